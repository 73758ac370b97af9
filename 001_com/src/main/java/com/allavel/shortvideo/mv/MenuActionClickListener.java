/*
 * Maps the chosen move-menu entry back to an action by comparing its label with the three labels
 * ItemMenuHandler sets, calling moveItem with "top", "up" or "down"; other labels do nothing.
 */
package com.allavel.shortvideo.mv;

import android.content.DialogInterface;

final class MenuActionClickListener implements android.content.DialogInterface.OnClickListener
{

	MenuActionClickListener(ItemMenuHandler itemMenuHandler)
	{
		owner = itemMenuHandler;
	}
	final ItemMenuHandler owner;
    
	public final void onClick(DialogInterface dialog, int n) {
		if (owner.activity.menuItems[n].equals("置顶"))
			owner.activity.moveItem("top");
		else
		if (owner.activity.menuItems[n].equals("上移"))
			owner.activity.moveItem("up");
		else
		if (owner.activity.menuItems[n].equals("下移"))
			owner.activity.moveItem("down");
	}
}
