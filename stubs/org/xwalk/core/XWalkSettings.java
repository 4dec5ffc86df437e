// Stand-in for Crosswalk's view settings (not served): it keeps what is set.
package org.xwalk.core;

public class XWalkSettings {

    private boolean javaScriptEnabled;
    private boolean domStorageEnabled;

    public void setJavaScriptEnabled(boolean enabled) {
        javaScriptEnabled = enabled;
    }

    public void setDomStorageEnabled(boolean enabled) {
        domStorageEnabled = enabled;
    }
}
