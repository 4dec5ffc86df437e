/*
 * Hosts a full-screen Crosswalk web view that opens a fixed home URL and keeps a launcher layout
 * in front of it until the first page finishes loading while online. The on-screen back and
 * forward buttons, link clicks and resource load starts all check isNetworkAvailable first. When a
 * load starts offline it is stopped, and the user sees either the blocking retry dialog (before
 * any successful load) or a short toast (after one). The firstLoad flag, shared by these handlers,
 * decides which of the two appears. The hardware back key walks the web history before falling
 * back to the default behaviour.
 */
package com.prinenia.mmezshop;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class MainActivity extends AppCompatActivity
{
    private XWalkView xView;
    private Button backButton;
    private Button forwardButton;
    private View progressBar;
    private View launcherLayout;
    private TryAgainDialog tryAgainDialog;

    /**
     * Stays true until a load finishes while the network is up, and until then offline load starts
     * raise the retry dialog instead of a toast.
     */
    private Boolean firstLoad = true;
    private Boolean isCreated = false;

    private final String homeUrl = "http://www.store.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // IMMERSIVE keeps the status and navigation bars hidden until the user swipes from an
        // edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(R.layout.activity_main);

        launcherLayout = findViewById(R.id.launcher_layout);
        xView = findViewById(R.id.frontend_xwalk_view);
        // The dialog needs the view and the home URL because its retry button either reloads the
        // page or starts again from home.
        tryAgainDialog = new TryAgainDialog(this);
        tryAgainDialog.setView(xView);
        tryAgainDialog.setHomeUrl(homeUrl);

        backButton = findViewById(R.id.button_back);
        forwardButton = findViewById(R.id.button_forward);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no history this does nothing; when offline it shows a toast instead of
                // stepping back.
                if (xView.getNavigationHistory().canGoBack()) {
                    if (isNetworkAvailable()) {
                        xView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_inet_connection_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xView.getNavigationHistory().canGoForward()) {
                    if (isNetworkAvailable()) {
                        xView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.FORWARD, 1);
                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_inet_connection_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        if (!isCreated) {
            // progressBar is assigned only here, and both clients installed by setViewWebClient
            // call setLoadingView, which uses it.
            progressBar = findViewById(R.id.content_loading_progress);
            xView.getSettings().setJavaScriptEnabled(true);
            xView.getSettings().setDomStorageEnabled(true);

            xView.loadUrl(homeUrl);
            setViewWebClient();

            isCreated = true;
        } else {
            launcherLayout.setVisibility(View.GONE);
            xView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The UI client drives the progress view from page load start and stop; the resource client
     * gates loads on connectivity and reveals the web view after the first successful load.
     */
    protected void setViewWebClient() {

        xView.setUIClient(new XWalkUIClient(xView) {
            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                setLoadingView(true);
                super.onPageLoadStarted(view, url);
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                setLoadingView(false);
                super.onPageLoadStopped(view, url, status);
            }
        });

        xView.setResourceClient(new XWalkResourceClient(xView) {
            @Override
            public void onLoadStarted(XWalkView view, String url) {
                // For example, if the first load of homeUrl starts offline, firstLoad is still
                // true, so the non-cancelable retry dialog appears; once a page has loaded, a
                // later offline click only shows the toast.
                if (!isNetworkAvailable()) {
                    view.stopLoading();
                    setLoadingView(false);

                    if (firstLoad) {
                        tryAgainDialog.show();
                    } else {
                        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_inet_connection_text), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    super.onLoadStarted(view, url);
                }
            }

            @Override
            public void onLoadFinished(XWalkView view, String url) {
                // A finish that happens while offline leaves firstLoad true, so the launcher stays
                // up and the next offline start shows the dialog again.
                if (isNetworkAvailable() && firstLoad) {
                    firstLoad = false;

                    if (launcherLayout.getVisibility() == View.VISIBLE) {
                        launcherLayout.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // Links are followed inside the view, and only while a network is available
                if (isNetworkAvailable()) {
                    view.loadUrl(url);
                }
                // Returning true tells the view not to handle the URL itself, so when offline the
                // click does nothing.
                return true;
            }
        });
    }

    protected void setLoadingView(Boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        // The system back key, unlike the on-screen button, steps back without checking
        // connectivity, and leaves the activity only when there is no web history.
        if (xView != null && xView.getNavigationHistory().canGoBack()) {
            xView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
        } else {
            super.onBackPressed();
        }
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A null result means there is no active network, so it counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
