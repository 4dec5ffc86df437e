/*
 * Shows a non-cancelable no-connection alert whose only button retries loading in the attached web
 * view. setView and setHomeUrl must be called before the button is clicked, because its handler
 * reads both fields. A per-instance flag stops a second alert from stacking while one is open.
 */
package com.prinenia.mmezshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import org.xwalk.core.XWalkView;

public class TryAgainDialog {

    private AlertDialog.Builder builder;
    private XWalkView view;
    /**
     * Cleared only in the button handler, which is the only way to close the dialog because
     * setCancelable(false) blocks back-key and outside-tap dismissal.
     */
    private Boolean isVisible = false;
    private String homeUrl;

    public TryAgainDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setView(XWalkView xView) {
        view = xView;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void show() {
        Log.d("DIALOG", "SHOW");
        if (isVisible) {
            Log.d("DIALOG", "ALREADY_VISIBLE");
        } else {
            // The builder is reconfigured on each show, so every alert gets the same title, the
            // same button and the same non-cancelable setting.
            builder.setCancelable(false);
            builder.setTitle(R.string.no_inet_connection_text);
            builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d("DIALOG", "CLICKED");
                    isVisible = false;

                    Log.d("DIALOG", "URL: " + view.getUrl());
                    Log.d("DIALOG", "ORIGINAL URL: " + view.getOriginalUrl());
                    // Nothing loaded yet: start from the home page, otherwise retry the current one
                    if (view.getUrl() == null) {
                        view.loadUrl(homeUrl);
                    } else {
                        view.reload(0);
                    }
                }
            });
            builder.show();
            isVisible = true;
        }
    }

}
