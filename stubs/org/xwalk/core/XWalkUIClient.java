// Stand-in for Crosswalk's UI client (not served): it does nothing.
package org.xwalk.core;

public class XWalkUIClient {

    public enum LoadStatus { FINISHED, CANCELLED }

    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }
}
