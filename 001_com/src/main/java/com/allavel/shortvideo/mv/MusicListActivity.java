package com.allavel.shortvideo.mv;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.user.UserService;
import com.allavel.user.favorite.CloudFavorites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的歌单: the user's music forms (with the default ones not made yet), multi-delete in "del" mode,
 * reload from the server. Tapping a form opens its songs in MusicActivity.
 */
public class MusicListActivity extends ListActivity {
	static String TAG = "MusicListActivity";

	Context context;
	/** "list" or "del". */
	String mode = "list";
	/** Forms ticked for deletion, by name (the default forms not made yet all have id 0). */
	Map<String, MusicForm> selectedForms = new HashMap<String, MusicForm>();
	List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_music_list);
		context = this;
		View footerView = LayoutInflater.from(this).inflate(R.layout.listfooter, null);
		footerView.findViewById(R.id.listLoading).setVisibility(View.GONE);
		footerView.findViewById(R.id.btnredata).setOnClickListener(new ReloadClickListener(this));
		getListView().addFooterView(footerView, null, false);
		setListAdapter(new MusicFormAdapter(this, new ArrayList<MusicForm>()));

		findViewById(R.id.btnrefresh).setOnClickListener(new ClearAdapterClickListener(this));
		findViewById(R.id.btndelete).setOnClickListener(new ListDeleteClickListener(this));
		final Button deleteButton = (Button) findViewById(R.id.btndeletemf);
		deleteButton.setOnClickListener(new DeleteAllClickListener(this, deleteButton));
		findViewById(R.id.btncancelmf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = "list";
				setDeleteBarVisibility(View.GONE);
			}
		});
		((CheckBox) findViewById(R.id.delete_all_ckb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				selectedForms.clear();
				if (isChecked) {
					for (int i = 0; i < getListAdapter().getCount(); i++) {
						MusicForm mf = (MusicForm) getListAdapter().getItem(i);
						if (mf != null && mf.getMusicId() != 0) {
							selectedForms.put(mf.getDirectoryName(), mf);
						}
					}
				}
				deleteButton.setEnabled(selectedForms.size() > 0);
				((MusicFormAdapter) getListAdapter()).notifyDataSetChanged();
			}
		});
		loadMusicForms();
	}

	/** Back from a form's songs (renamed, emptied or deleted there): show the store again. */
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshList();
	}

	/** Fetches the user's forms from the server into the local store, then shows them. */
	void loadMusicForms() {
		showStatus(true, getString(R.string.getdata));
		new Thread() {
			@Override
			public void run() {
				if (UserService.getInstance().getUsername() != null) {
					CloudFavorites.syncDirectories(context, context.getString(R.string.packagename));
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshList();
					}
				});
			}
		}.start();
	}

	/** Shows the forms of the local store again. */
	void refreshList() {
		MusicFormAdapter adapter = (MusicFormAdapter) getListAdapter();
		adapter.clear();
		selectedForms.clear();
		checkBoxes.clear();
		ArrayList<MusicForm> forms = MusicFormService.getDirectories(context);
		for (MusicForm mf : forms) {
			adapter.add(mf);
		}
		adapter.notifyDataSetChanged();
		showStatus(false, "共" + adapter.getCount() + "个歌单");
	}

	void setDeleteBarVisibility(int visibility) {
		findViewById(R.id.musicform_operate).setVisibility(visibility);
		if (visibility != View.VISIBLE) {
			selectedForms.clear();
			((CheckBox) findViewById(R.id.delete_all_ckb)).setChecked(false);
			findViewById(R.id.btndeletemf).setEnabled(false);
		}
		((MusicFormAdapter) getListAdapter()).notifyDataSetChanged();
	}

	private void showStatus(boolean loading, String text) {
		((ProgressBar) findViewById(R.id.statusProgress)).setVisibility(loading ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.status)).setText(text);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		final MusicForm mf = (MusicForm) getListAdapter().getItem(position);
		if (mf == null) {
			return;
		}
		if (mode.equals("del")) {
			if (mf.getMusicId() != 0) {
				((CheckBox) v.findViewById(R.id.delete_musicform_ckb)).performClick();
			}
			return;
		}
		showStatus(true, getString(R.string.getdata));
		new Thread() {
			@Override
			public void run() {
				final ArrayList<MusicItem> songs = MusicFormService.getSongs(context, CloudFavorites.getEncodedUsername(), mf.getMusicId());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showStatus(false, "共" + getListAdapter().getCount() + "个歌单");
						MusicActivity.pendingMusicList = songs;
						Intent intent = new Intent(context, MusicActivity.class);
						intent.putExtra("musicForm", mf);
						intent.putExtra("directoryId", mf.getMusicId());
						intent.putExtra("directoryName", mf.getDirectoryName());
						startActivity(intent);
					}
				});
			}
		}.start();
	}

	/** Rows of musicform_row; the checkbox shows in "del" mode. */
	final class MusicFormAdapter extends ArrayAdapter<MusicForm> {
		final MusicListActivity activity;

		MusicFormAdapter(MusicListActivity activity, List<MusicForm> forms) {
			super(activity, R.layout.musicform_row, forms);
			this.activity = activity;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = LayoutInflater.from(activity).inflate(R.layout.musicform_row, parent, false);
			}
			final MusicForm mf = getItem(position);
			((TextView) row.findViewById(R.id.mfname)).setText(mf.getDirectoryName());
			((TextView) row.findViewById(R.id.countText)).setText(mf.getCount() + "首");
			final CheckBox checkBox = (CheckBox) row.findViewById(R.id.delete_musicform_ckb);
			if (!checkBoxes.contains(checkBox)) {
				checkBoxes.add(checkBox);
			}
			// Forms not made yet (id 0) have nothing on the server to delete.
			checkBox.setVisibility(mode.equals("del") && mf.getMusicId() != 0 ? View.VISIBLE : View.GONE);
			checkBox.setChecked(selectedForms.containsKey(mf.getDirectoryName()));
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkBox.isChecked()) {
						selectedForms.put(mf.getDirectoryName(), mf);
					} else {
						selectedForms.remove(mf.getDirectoryName());
					}
					findViewById(R.id.btndeletemf).setEnabled(selectedForms.size() > 0);
				}
			});
			return row;
		}
	}
}
