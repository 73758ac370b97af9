/*
 * On click, asks the input method manager (the "input_method" system service) to show the soft
 * keyboard for the clicked view, with flags 0.
 */
package com.allavel.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardClickListener implements View.OnClickListener
{
    final UserLoginActivity activity;
    
    ShowKeyboardClickListener(final UserLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        ((InputMethodManager)this.activity.getSystemService("input_method")).showSoftInput(view, 0);
    }
}
