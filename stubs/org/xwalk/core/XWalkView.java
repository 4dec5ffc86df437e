// Stand-in for Crosswalk's web view (a renderer, not served): it renders and fetches nothing, but loads on the main
// looper, calls its clients in the runtime's order and keeps the navigation history.
package org.xwalk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XWalkView extends FrameLayout {

    private final XWalkSettings settings = new XWalkSettings();
    private final XWalkNavigationHistory history = new XWalkNavigationHistory(this);
    private XWalkUIClient uiClient = new XWalkUIClient(this);
    private XWalkResourceClient resourceClient = new XWalkResourceClient(this);
    private boolean stopped;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public String getUrl() {
        return history.currentUrl();
    }

    public String getOriginalUrl() {
        return getUrl();
    }

    public void loadUrl(String url) {
        load(url, -1);
    }

    public void reload(int mode) {
        load(getUrl(), history.current);
    }

    public void stopLoading() {
        stopped = true;
    }

    void load(String url, int index) { // index: the entry loaded, or -1 for a new one
        new Handler(Looper.getMainLooper()).post(() -> {
            stopped = false;
            uiClient.onPageLoadStarted(this, url);
            resourceClient.onLoadStarted(this, url);
            if (stopped) {
                uiClient.onPageLoadStopped(this, url, XWalkUIClient.LoadStatus.CANCELLED);
                return;
            }
            history.commit(url, index);
            resourceClient.onLoadFinished(this, url);
            uiClient.onPageLoadStopped(this, url, XWalkUIClient.LoadStatus.FINISHED);
        });
    }
}
