/*
 * Shows or hides the collapsible check-in section on click and swaps the indicator image to match.
 */
package com.allavel.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class ToggleHideListener implements View.OnClickListener {
	ToggleHideListener(CheckInActivity outer){
		this.activity = outer;
	}
	@Override
	public final void onClick(View v) {
		// Any exception, such as from a missing view, is swallowed, so a click can silently do
		// nothing.
		try {
			ImageView cont = (ImageView) activity
					.findViewById(com.allavel.AppResources.IdResource.hideconent);
							
			LinearLayout hide = (LinearLayout) activity
					.findViewById(com.allavel.AppResources.IdResource.hidelinear);

			// GONE becomes VISIBLE with the up image, and VISIBLE becomes GONE with the down
			// image; INVISIBLE matches neither, so nothing changes.
			if (hide.getVisibility() == View.GONE && hide != null) {

				cont.setImageResource(com.allavel.AppResources.DrawableResource.hidecheckin_up);
				hide.setVisibility(View.VISIBLE);

			} else if (hide.getVisibility() == View.VISIBLE && hide != null) {
				cont.setImageResource(com.allavel.AppResources.DrawableResource.hidecheckin_down);
				hide.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			
		}		
	}
	final CheckInActivity activity;
}
