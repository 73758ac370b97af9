/*
 * Click listener that simply finishes the UserForVideoActivity it holds, ending that screen.
 */
package com.allavel.user;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener
{
    final UserForVideoActivity activity;
    
    FinishClickListener2(final UserForVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
