package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.async.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏的歌单: the forms of other users this user favourited (login needed). Long press unfavourites
 * one; in "del" mode several are selected and unfavourited together. Tapping a form opens its songs in
 * SquareMusicActivity.
 */
public class FavoritesActivity extends ListActivity {
	static String TAG = "FavoritesActivity";

	Context context;
	Handler handler;
	ArrayList<MusicForm> favorites;
	View footerView;
	/** "list" or "del". */
	String mode = "list";
	MusicForm selectedItem;
	Map<String, MusicForm> selectedItems = new HashMap<String, MusicForm>();
	List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_activity);
		context = this;
		handler = new FavoritesHandler(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.listfooter, null);
		footerView.findViewById(R.id.btnredata).setOnClickListener(new FavoritesReloadClickListener(this));
		getListView().addFooterView(footerView, null, false);
		setListAdapter(new FavoritesAdapter(this, new ArrayList<MusicForm>()));
		getListView().setOnItemLongClickListener(new FavoriteLongClickListener(this));

		findViewById(R.id.btnrefresh).setOnClickListener(new FavoritesClearClickListener(this));
		findViewById(R.id.btndelete).setOnClickListener(new FavoritesDeleteClickListener(this));
		findViewById(R.id.btncancelmf).setOnClickListener(new FavoritesListClickListener(this));
		Button deleteButton = (Button) findViewById(R.id.btndeletemf);
		deleteButton.setOnClickListener(new DeleteSelectedClickListener(this, deleteButton));
		((CheckBox) findViewById(R.id.delete_all_ckb)).setOnCheckedChangeListener(new SelectAllCheckListener(this, deleteButton));
		reload();
	}

	/** Checks the login (opening the login screen when needed), then loads the favourites. */
	void reload() {
		footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
		footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
		TaskRunner runner = new TaskRunner(this);
		runner.setTitle(getString(R.string.getdata));
		runner.setTask(new FavoritesLoginTask(this));
		runner.setSuccessCallback(new FavoritesEmptyCallback(this));
		runner.setErrorCallback(new FavoritesLoadFailCallback(this));
		runner.execute();
	}

	void loadFavorites() {
		new FavoritesLoadThread(this).start();
	}

	static void setDeleteControlsVisibility(FavoritesActivity fa, int visibility) {
		fa.findViewById(R.id.musicform_operate).setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			fa.selectedItems.clear();
			((CheckBox) fa.findViewById(R.id.delete_all_ckb)).setChecked(false);
		}
		((FavoritesAdapter) fa.getListAdapter()).notifyDataSetChanged();
	}

	static void showMessage(FavoritesActivity fa, String text) {
		Message message = Message.obtain(fa.handler);
		message.what = 1;
		message.obj = text;
		message.sendToTarget();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			return new AlertDialog.Builder(this).setTitle(R.string.fav_favorites).setMessage("取消收藏这个歌单？")
					.setPositiveButton("取消收藏", new DialogDeleteListener(this))
					.setNegativeButton("返回", new DialogCancelListener(this)).create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		MusicForm mf = (MusicForm) getListAdapter().getItem(position);
		if (mf == null) {
			return;
		}
		if (mode.equals("del")) {
			((CheckBox) v.findViewById(R.id.delete_musicform_ckb)).performClick();
			return;
		}
		SquareMusicActivity.open(this, mf);
	}

	/** Rows of favorites; the checkbox shows in "del" mode. */
	final class FavoritesAdapter extends ArrayAdapter<MusicForm> {
		final FavoritesActivity outer;

		FavoritesAdapter(FavoritesActivity fa, List<MusicForm> forms) {
			super(fa, R.layout.favorites, forms);
			this.outer = fa;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = LayoutInflater.from(outer).inflate(R.layout.favorites, parent, false);
			}
			MusicForm mf = getItem(position);
			((TextView) row.findViewById(R.id.mfname)).setText(mf.getDirectoryName());
			((TextView) row.findViewById(R.id.creatername)).setText(mf.getUserCode());
			((TextView) row.findViewById(R.id.countText)).setText(mf.getCount() + "首");
			CheckBox checkBox = (CheckBox) row.findViewById(R.id.delete_musicform_ckb);
			if (!checkBoxes.contains(checkBox)) {
				checkBoxes.add(checkBox);
			}
			checkBox.setVisibility(mode.equals("del") ? View.VISIBLE : View.GONE);
			checkBox.setChecked(selectedItems.containsKey("" + mf.getMusicId()));
			checkBox.setOnClickListener(new FavoriteItemCheckListener(this, checkBox, mf));
			return row;
		}
	}
}
