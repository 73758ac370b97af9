/*
 * Wraps a ProgressDialog built from the message and activity given at construction. Each show()
 * builds a new indeterminate, cancelable dialog, and dismiss() closes the one built last.
 * Exceptions from either call are printed and swallowed, so a failure to show or close never
 * reaches the caller.
 */
package com.allavel.common;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * <br/>類說明：對話框
 */
public final class LoadingDialog
{
    private ProgressDialog dialog;

    private Activity       activity;

    private String         message;

    public LoadingDialog(String message, Activity activity)
    {
        this.message = message;
        this.activity = activity;
    }

    public final void show()
    {
        try
        {
            // The field is replaced on every show(), so a dialog from an earlier show() can no
            // longer be reached by dismiss().
            dialog = new ProgressDialog(activity);
            dialog.setMessage(message);
            dialog.setIndeterminate(true);
            dialog.setCancelable(true);
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void dismiss()
    {
        try
        {
            if (dialog != null)
            {
                dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
