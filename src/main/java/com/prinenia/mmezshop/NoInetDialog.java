/*
 * Shows an alert with the no-connection title and a Cancel button. A static flag allows only one
 * such alert across all instances; it is set on show and cleared only when Cancel is pressed.
 */
package com.prinenia.mmezshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class NoInetDialog {

    private AlertDialog.Builder builder;
    static Boolean isVisible = false;

    public NoInetDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void show() {
        if (!isVisible) {
            builder.setTitle(R.string.no_inet_connection_text);
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isVisible = false;
                }
            });
            builder.show();
            isVisible = true;
        }
    }
}
