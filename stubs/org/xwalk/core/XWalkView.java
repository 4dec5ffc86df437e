// Stand-in for Crosswalk's web view (the runtime, a renderer, is not served). It renders and fetches nothing, but loads
// on the main looper as the runtime does, calls its clients in the runtime's order and keeps the navigation history.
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
        return history.currentUrl();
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

    // index: the history entry that the load goes to, or -1 for a new entry
    void load(final String url, final int index) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                stopped = false;
                uiClient.onPageLoadStarted(XWalkView.this, url);
                resourceClient.onLoadStarted(XWalkView.this, url);
                if (stopped) {
                    uiClient.onPageLoadStopped(XWalkView.this, url, XWalkUIClient.LoadStatus.CANCELLED);
                    return;
                }
                history.commit(url, index);
                resourceClient.onLoadFinished(XWalkView.this, url);
                uiClient.onPageLoadStopped(XWalkView.this, url, XWalkUIClient.LoadStatus.FINISHED);
            }
        });
    }
}
