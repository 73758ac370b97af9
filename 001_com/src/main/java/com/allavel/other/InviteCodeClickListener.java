/*
 * On click, reads the current text of the invite code field and passes it, together with the
 * activity, to KSAboutActivity.submitInviteCode.
 */
package com.allavel.other;

import android.view.View;
import android.widget.EditText;

final class InviteCodeClickListener implements View.OnClickListener {
    final KSAboutActivity activity;
    final EditText inputText;

    InviteCodeClickListener(KSAboutActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    public final void onClick(View view) {
        String inviteCode = this.inputText.getText().toString();
        KSAboutActivity.submitInviteCode(this.activity, inviteCode);
    }
}
