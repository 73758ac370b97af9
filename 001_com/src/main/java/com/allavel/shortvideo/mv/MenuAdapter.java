package com.allavel.shortvideo.mv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the bottom menu sheet (alert_dialog_menu_layout): the title when it is not empty, the
 * items, then the cancel row. ListItemClickListener takes the title row into account.
 */
final class MenuAdapter extends BaseAdapter {
	final Context context;
	final String title;
	final String[] items;
	final String cancel;

	MenuAdapter(Context context, String title, String[] items, String cancel) {
		this.context = context;
		this.title = title;
		this.items = items;
		this.cancel = cancel;
	}

	private boolean hasTitle() {
		return title != null && !title.equals("");
	}

	@Override
	public int getCount() {
		return (hasTitle() ? 1 : 0) + items.length + (cancel != null ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return text(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String text(int position) {
		if (hasTitle()) {
			if (position == 0) return title;
			position--;
		}
		return position < items.length ? items[position] : cancel;
	}

	private int layout(int position) {
		if (hasTitle()) {
			if (position == 0) return R.layout.alert_dialog_menu_list_layout_title;
			position--;
		}
		return position < items.length ? R.layout.alert_dialog_menu_list_layout : R.layout.alert_dialog_menu_list_layout_cancel;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		int layout = layout(position);
		return layout == R.layout.alert_dialog_menu_list_layout ? 0 : layout == R.layout.alert_dialog_menu_list_layout_title ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layout(position), null);
		}
		((TextView) view.findViewById(R.id.popup_text)).setText(text(position));
		return view;
	}
}
