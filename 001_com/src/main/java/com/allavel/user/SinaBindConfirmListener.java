/*
 * OK handler of the bind dialog. It reads username and password from the inflated view and rejects
 * blank input with a toast. It then runs SinaBindTask on a TaskRunner with a progress title and
 * the matching success and error handlers.
 */
package com.allavel.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.async.TaskRunner;

final class SinaBindConfirmListener implements DialogInterface.OnClickListener
{
    final SinaBindClickListener parent;
    
    SinaBindConfirmListener(final SinaBindClickListener parent, final View view) {
        this.parent = parent;
        this.view = view;
    }
    
    /**
     * The dialog view from SinaBindClickListener; it is declared after the constructor but
     * assigned inside it.
     */
    final View view;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final String username = ((EditText)this.view.findViewById(AppResources.IdResource.share_username_edit)).getText().toString();
        final String password = ((EditText)this.view.findViewById(AppResources.IdResource.share_password_edit)).getText().toString();
        // Input made only of spaces counts as empty, so no task starts for it.
        if (username == null || username.trim().length() == 0 || password == null || password.trim().length() == 0) {
            Toast.makeText(this.parent.activity.activity, this.parent.activity.getString(AppResources.StringResource.str_login_failed_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every setter runs before execute, so the runner starts with its task and both callbacks
        // in place. The handlers reach the activity through this listener's parent chain.
        final TaskRunner taskRunner = new TaskRunner(this.parent.activity.activity);
        taskRunner.setTitle("绑定中,请稍等...");
        taskRunner.setTask(new SinaBindTask(this, username, password));
        taskRunner.setSuccessCallback(new SinaBindSuccessHandler(this));
        taskRunner.setErrorCallback(new SinaBindErrorHandler(this));
        taskRunner.execute();
    }
}
