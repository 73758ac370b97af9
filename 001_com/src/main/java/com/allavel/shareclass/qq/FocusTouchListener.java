/*
 * Makes a view take focus when it is pressed or released, logging each event under QQLogin.TAG. It
 * returns false so the view's own touch handling still runs.
 */
package com.allavel.shareclass.qq;

import android.view.MotionEvent;
import android.view.View;

import com.allavel.common.Logger;

final class FocusTouchListener
	implements View.OnTouchListener
{
	private final QQLogin login;

	FocusTouchListener(QQLogin login)
	{
		this.login = login;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP, as the log texts show.
		case 0:
			Logger.verbose(QQLogin.TAG, "MotionEvent.ACTION_DOWN");
			// 无 break：按下时同样执行下面的焦点处理
		case 1:
			Logger.verbose(QQLogin.TAG, "MotionEvent.ACTION_UP");
			// Focus is requested only when the view lacks it, so a second tap only logs.
			if (!view.hasFocus())
			{
				Logger.verbose(QQLogin.TAG, "MotionEvent.ACTION_UP requestFocus()");
				view.requestFocus();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
