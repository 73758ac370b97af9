/*
 * Forwards a tap in a list dialog to an IndexCallback, then dismisses the dialog and returns focus
 * to the given list view.
 */
package com.allavel.shortvideo.mv;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final String title;
	final SelectionCallbacks.IndexCallback callback;
	final Dialog dialog;
	final ListView listview;

	ListItemClickListener(String passedInTitle, SelectionCallbacks.IndexCallback passedInCallback,
			final Dialog passedInDialog, final ListView passedInListview) {

		title = passedInTitle;
		callback = passedInCallback;
		dialog = passedInDialog;
		listview = passedInListview;
	}

	@Override
	public final void onItemClick(AdapterView<?> av, View view, int index,
			long id) {
		// A non-empty title means row 0 is a header, so item indexes shift down by one: tapping
		// row 3 reports 2. Row 0 itself takes the else branch and reports 0.
		if (title != null && !title.equals("") && (index - 1 >= 0)) { // has
																		// title
			callback.onSelected(index - 1);
			dialog.dismiss();
			listview.requestFocus();
		} else {
			callback.onSelected(index);
			dialog.dismiss();
			listview.requestFocus();
		}
	}
}
