/*
 * Displays singers as a paged grid in a ListView where each list row is a group: one singer in the
 * first row, two in the second and up to three in each later row. onCreate installs a footer and a
 * SingerAdapter, then loadPage starts SongerLoaderThread for a page of `rows` singers from
 * `offset`, and fetchSongerPage builds and fetches that page's URL. The adapter reads
 * singerGroups, fills recycled row holders and loads avatars through ImageCache. When the last
 * group is drawn it advances offset and calls loadPage again, with hasMore and requestedCount
 * limiting that trigger. showSingers redraws the list after singerGroups changes.
 */
package com.allavel.shortvideo.mv;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.DeviceUtils;
import com.allavel.common.HttpUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.StringUtils;
import com.allavel.common.UpdateUtil;

import java.util.ArrayList;
import com.allavel.common.ApiUrls;

public class SongerListActivity extends ListActivity {

	SingerAdapter adapter;
	ArrayList<SingerInfo> singers;
	Context context;
	/**
	 * Start index of the last requested page; it grows by rows each time another page is asked
	 * for.
	 */
	int offset = 0;
	/**
	 * Page size sent with every request, both in onCreate and in the adapter's next-page trigger.
	 */
	int rows = 12;
	/**
	 * Group count at which the next page was last requested; -1 means none yet, so the first time
	 * the last row is drawn a load can start.
	 */
	int requestedCount = -1;
	private ImageCache imageLoader;

	/**
	 * Being final with constant initializers makes these compile-time constants, which lets
	 * getView use them as case labels.
	 */
	private final int typeFirst = 0;
	private final int typeSecond = 1;
	private final int typeThird = 2;

	private final int typeSecondRow = 1;
	private final int typeThirdRow = 2;

	/**
	 * Each inner list is one displayed row, and the adapter's count and items come straight from
	 * this list.
	 */
	ArrayList<ArrayList<SingerInfo>> singerGroups = null;

	View footerView;
	ArrayList<SingerInfo> pendingSingers = null;
	/**
	 * While false, drawing the last row requests no further page.
	 */
	boolean hasMore = true;

	// 按起始位置和行数拉取一页歌手数据
	static String fetchSongerPage(int start, int pageSize) throws Exception {
		// Fills the {start} and {rows} placeholders in the URL template. For example, start 12
		// with 12 rows requests the second page.
		return HttpUtils.getStringNoContext(StringUtils.replace(StringUtils.replace(ApiUrls.songerListUrl, "{start}",
				String.valueOf(start)), "{rows}", String.valueOf(pageSize)));
	}

	private static void setHeatText(ArrayList<SingerInfo> list, SingerInfo singer, TextView textView) {
		// Text is set only for a non-empty group and a positive average; otherwise, or for a group
		// of more than three, the view keeps whatever text it had.
		if ((list != null) && (list.size() != 0) && singer.getAverage() > 0) {
			// The wording shrinks with the number of singers in the row: with average 35, a group
			// of one shows "热度:35微博/Hour", a group of two "35微博/H", and a group of three just
			// "35".
			switch (list.size()) {
				case 1: {
					textView.setText("热度:" + singer.getAverage() + "微博/Hour");
					break; 
				}
				case 2: {
					textView.setText(singer.getAverage() + "微博/H");
					break; 
				}
				case 3: {
					textView.setText(String.valueOf(singer.getAverage()));
					break; 
				}
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testmainlist);
		context = this;
		imageLoader = ImageCache.getInstance();

		singerGroups = new ArrayList<ArrayList<SingerInfo>>();

		this.findViewById(R.id.moreData).setOnClickListener(new SongerReloadClickListener(this));

		// Footer holding the loading indicator and the retry button, toggled by loadPage.
		footerView = View.inflate(this, R.layout.listfooter, null);
		ListView listView = getListView();
		listView.setFooterDividersEnabled(false);
		// Added before setListAdapter, which older ListView versions require for a footer to show.
		listView.addFooterView(footerView);
		this.footerView.findViewById(R.id.btnredata).setOnClickListener(new SongerRetryClickListener(this));

		adapter = new SingerAdapter(this);
		setListAdapter(adapter);

		// The first load asks for offset 0 and 12 rows, with first set to true.
		this.loadPage(true, offset, rows);

		// The update check runs on every creation of the activity.
		UpdateUtil
				.checkUpdate(SongerListActivity.this
						);
		// Passes the partner string resource to DeviceUtils.
		DeviceUtils.initPartner(this, getString(R.string.partner));
	}

	void loadPage(boolean first, int currentPage, int pageSize) {
		// 隐藏`加载更多`
		((Button) this.findViewById(R.id.moreData)).setVisibility(View.GONE);
		this.footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
		this.footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);
		// The fetch runs on its own thread and receives the page start, the page size and whether
		// this is the first load.
		SongerLoaderThread songerLoaderThread = new SongerLoaderThread(this, currentPage, pageSize, first);
		songerLoaderThread.start();
	}

	final class SingerAdapter extends BaseAdapter {
		final int typeHeader = 3;

		final int typeRowTwo = 0;
		final int typeRowThree = 1;
		final int typeRowFour = 2;

		LinearLayout headerView = null;

		Context context;

		LayoutInflater inflater;

		public SingerAdapter(Context context) {
			this.context = context;
			// One inflater serves all three row layouts.
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public final int getCount() {
			// One list row per group, not per singer.
			return singerGroups.size();
		}

		@Override
		public final Object getItem(int position) {
			return singerGroups.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		// 允许的类型数量
		@Override
		public final int getViewTypeCount() {
			// Must cover every value getItemViewType returns (0, 1 and 2) so the list only
			// recycles a layout into rows of the same type.
			return 3;
		}

		@Override
		public final int getItemViewType(int position) {
			// Position 0 maps to the one-singer layout testfir, position 1 to the two-singer
			// testsec, and every later position to the three-singer testthr.
			if (position == 0) {// 第一行有一个海报
				return typeFirst;
			} else if (position == 1) {// 第二行两个海报
				return typeSecond;
			} else {// 其余每行3个海报
				return typeThird;
			}
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// The type decides both which holder is filled and how many slots are read from the
			// group.
			int type = getItemViewType(position);

			RowHolderTwo rowTwoHolder = null;
			RowHolderThree rowThreeHolder = null;
			RowHolderOne rowFourHolder = null;

			// A new row is inflated for its type, and its child views are looked up once into a
			// holder kept as the view's tag.
			if (convertView == null) {
				switch (type) {
					case typeFirst:
						convertView = this.inflater.inflate(R.layout.testfir, parent, false);
						rowFourHolder = new RowHolderOne();
						rowFourHolder.name = (TextView) convertView.findViewById(R.id.testfir_text1);
						rowFourHolder.heat = (TextView) convertView.findViewById(R.id.testfir_texthot1);
						rowFourHolder.avatar = (ImageView) convertView.findViewById(R.id.testfir_image1);
						convertView.setTag(rowFourHolder);
						break;
					case typeSecond:
						convertView = this.inflater.inflate(R.layout.testsec, parent, false);
						rowTwoHolder = new RowHolderTwo();
						rowTwoHolder.name1 = (TextView) convertView.findViewById(R.id.testsec_text1);
						rowTwoHolder.heat1 = (TextView) convertView.findViewById(R.id.testsec_texthot1);
						rowTwoHolder.avatar1 = (ImageView) convertView.findViewById(R.id.testsec_image1);
						rowTwoHolder.name2 = (TextView) convertView.findViewById(R.id.testsec_text2);
						rowTwoHolder.heat2 = (TextView) convertView.findViewById(R.id.testsec_texthot2);
						rowTwoHolder.avatar2 = (ImageView) convertView.findViewById(R.id.testsec_image2);
						convertView.setTag(rowTwoHolder);
						break;
					case typeThird:
						convertView = this.inflater.inflate(R.layout.testthr, parent, false);
						rowThreeHolder = new RowHolderThree();
						rowThreeHolder.name1 = (TextView) convertView.findViewById(R.id.testthr_text1);
						rowThreeHolder.avatar1 = (ImageView) convertView.findViewById(R.id.testthr_image1);
						rowThreeHolder.name2 = (TextView) convertView.findViewById(R.id.testthr_text2);
						rowThreeHolder.avatar2 = (ImageView) convertView.findViewById(R.id.testthr_image2);
						rowThreeHolder.name3 = (TextView) convertView.findViewById(R.id.testthr_text3);
						rowThreeHolder.avatar3 = (ImageView) convertView.findViewById(R.id.testthr_image3);
						convertView.setTag(rowThreeHolder);
						break;
				}
			} else {
				// The list only hands back a view of the same type, so the tag is cast to that
				// type's holder.
				switch (type) {
					case typeFirst:
						rowFourHolder = (RowHolderOne) convertView.getTag();
						break;
					case typeSecond:
						rowTwoHolder = (RowHolderTwo) convertView.getTag();
						break;
					case typeThird:
						rowThreeHolder = (RowHolderThree) convertView.getTag();
						break;
				}
			}

			// Row 1 reads indices 0–1 and later rows read indices 0–2. The slots that a short last
			// group lacks are made invisible.
			ArrayList<SingerInfo> movieThumbInfoGroup = (ArrayList<SingerInfo>) getItem(position);

			switch (type) {
				case typeFirst: {
					SingerInfo singer = movieThumbInfoGroup.get(0);
					if (singer != null) {
						if (rowFourHolder.name != null) {
							rowFourHolder.name.setText(singer.getSingerName());
						}
						if (rowFourHolder.heat != null) {
							setHeatText(movieThumbInfoGroup, singer, rowFourHolder.heat);
						}
						if ((rowFourHolder.avatar != null) && (singer != null)) {
							// A recycled view may still show an earlier image, so the loading
							// placeholder is set and the tag is replaced with this singer's
							// picture URL before the cache is asked; a missing or empty URL gets
							// the default avatar instead.
							rowFourHolder.avatar.setImageResource(R.drawable.singerloading);
							if ((singer.getSingerPic() != null) && (singer.getSingerPic().length() != 0)) {
								rowFourHolder.avatar.setTag(singer.getSingerPic());
								// A non-null return is a bitmap ready at once and replaces the
								// placeholder; on null the callback object stays with the cache.
								Bitmap imageViewBitmap = imageLoader.loadBitmapAsync(singer.getSingerPic(), new SongerIconImageCallback(SongerListActivity.this));
								if (imageViewBitmap != null) {
									rowFourHolder.avatar.setImageBitmap(imageViewBitmap);
								}
							} else
								rowFourHolder.avatar.setImageResource(R.drawable.singerdefaultuser);
						}
						// The avatar's click is bound to this singer object.
						rowFourHolder.avatar.setOnClickListener(new SongerLinkClickListener(SongerListActivity.this, singer));
					}
					break;
				}
				case typeSecond:
					if ((movieThumbInfoGroup != null) && (movieThumbInfoGroup.size() != 0)) {
						SingerInfo singer = movieThumbInfoGroup.get(0);
						if (singer != null) {
							if (rowTwoHolder.name1 != null) {
								rowTwoHolder.name1.setText(singer.getSingerName());
							}
							if (rowTwoHolder.heat1 != null) {
								setHeatText(movieThumbInfoGroup, singer, rowTwoHolder.heat1);
							}
							if ((rowTwoHolder.avatar1 != null) && (singer != null)) {
								rowTwoHolder.avatar1.setImageResource(R.drawable.singerloading);
								if ((singer.getSingerPic() != null) && (singer.getSingerPic().length() != 0)) {
									rowTwoHolder.avatar1.setTag(singer.getSingerPic());
									Bitmap imageViewBitmap = imageLoader.loadBitmapAsync(singer.getSingerPic(), new SongerImageCallback(SongerListActivity.this));
									if (imageViewBitmap != null) {
										rowTwoHolder.avatar1.setImageBitmap(imageViewBitmap);
									}
								} else
									rowTwoHolder.avatar1.setImageResource(R.drawable.singerdefaultuser);
							}
							rowTwoHolder.avatar1.setOnClickListener(new SingerInfoClickListener(SongerListActivity.this, singer));
							// A group of one leaves the second slot empty.
							singer = movieThumbInfoGroup.size() > 1 ? movieThumbInfoGroup.get(1) : null;
							// INVISIBLE rather than GONE keeps the empty slot's space in the row.
							int shown = singer != null ? View.VISIBLE : View.INVISIBLE;
							rowTwoHolder.avatar2.setVisibility(shown);
							rowTwoHolder.name2.setVisibility(shown);
							rowTwoHolder.heat2.setVisibility(shown);
							if (singer != null) {
								if (rowTwoHolder.name2 != null) {
									rowTwoHolder.name2.setText(singer.getSingerName());
								}
								if (rowTwoHolder.heat2 != null) {
									setHeatText(movieThumbInfoGroup, singer, rowTwoHolder.heat2);
								}
								if ((rowTwoHolder.avatar2 != null) && (singer != null)) {
									rowTwoHolder.avatar2.setImageResource(R.drawable.singerloading);
									if ((singer.getSingerPic() != null) && (singer.getSingerPic().length() != 0)) {
										rowTwoHolder.avatar2.setTag(singer.getSingerPic());
										Bitmap imageViewBitmap = imageLoader.loadBitmapAsync(singer.getSingerPic(), new SongerImageCallbackAlt(SongerListActivity.this));
										if (imageViewBitmap != null) {
											rowTwoHolder.avatar2.setImageBitmap(imageViewBitmap);
										}
									} else
										rowTwoHolder.avatar2.setImageResource(R.drawable.singerdefaultuser);
								}
								rowTwoHolder.avatar2.setOnClickListener(new SongerCoverClickListener(SongerListActivity.this, singer));
							}
						}
					}
					break;
				case typeThird:
					if ((movieThumbInfoGroup != null) && (movieThumbInfoGroup.size() != 0)) {
						SingerInfo singer = movieThumbInfoGroup.get(0);
						if (singer != null) {
							if (rowThreeHolder.name1 != null) {
								rowThreeHolder.name1.setText(singer.getSingerName());
							}
							if ((rowThreeHolder.avatar1 != null) && (singer != null)) {
								rowThreeHolder.avatar1.setImageResource(R.drawable.singerloading);
								if ((singer.getSingerPic() != null) && (singer.getSingerPic().length() != 0)) {
									rowThreeHolder.avatar1.setTag(singer.getSingerPic());
									Bitmap imageViewBitmap = imageLoader.loadBitmapAsync(singer.getSingerPic(), new SongerAvatarImageCallback(SongerListActivity.this));
									if (imageViewBitmap != null) {
										rowThreeHolder.avatar1.setImageBitmap(imageViewBitmap);
									}
								} else
									rowThreeHolder.avatar1.setImageResource(R.drawable.singerdefaultuser);
							}
							rowThreeHolder.avatar1.setOnClickListener(new SongerTitleClickListener(SongerListActivity.this, singer));
							// Same pattern as the second row; a last group of two hides only the
							// third slot, and a group of one hides the second and third.
							singer = movieThumbInfoGroup.size() > 1 ? movieThumbInfoGroup.get(1) : null;
							int shown = singer != null ? View.VISIBLE : View.INVISIBLE;
							rowThreeHolder.avatar2.setVisibility(shown);
							rowThreeHolder.name2.setVisibility(shown);
							if (singer != null) {
								if (rowThreeHolder.name2 != null) {
									rowThreeHolder.name2.setText(singer.getSingerName());
								}
								if ((rowThreeHolder.avatar2 != null) && (singer != null)) {
									rowThreeHolder.avatar2.setImageResource(R.drawable.singerloading);
									if ((singer.getSingerPic() != null) && (singer.getSingerPic().length() != 0)) {
										rowThreeHolder.avatar2.setTag(singer.getSingerPic());
										Bitmap imageViewBitmap = imageLoader.loadBitmapAsync(singer.getSingerPic(), new SongerPosterImageCallback(SongerListActivity.this));
										if (imageViewBitmap != null) {
											rowThreeHolder.avatar2.setImageBitmap(imageViewBitmap);
										}
									} else
										rowThreeHolder.avatar2.setImageResource(R.drawable.singerdefaultuser);
								}
								rowThreeHolder.avatar2.setOnClickListener(new SongerItemClickListener(SongerListActivity.this, singer));
							}
							// The third slot is shown only when the group has at least three
							// singers.
							singer = movieThumbInfoGroup.size() > 2 ? movieThumbInfoGroup.get(2) : null;
							shown = singer != null ? View.VISIBLE : View.INVISIBLE;
							rowThreeHolder.avatar3.setVisibility(shown);
							rowThreeHolder.name3.setVisibility(shown);
							if (singer != null) {
								if (rowThreeHolder.name3 != null) {
									rowThreeHolder.name3.setText(singer.getSingerName());
								}
								if ((rowThreeHolder.avatar3 != null) && (singer != null)) {
									rowThreeHolder.avatar3.setImageResource(R.drawable.singerloading);
									if ((singer.getSingerPic() != null) && (singer.getSingerPic().length() != 0)) {
										rowThreeHolder.avatar3.setTag(singer.getSingerPic());
										Bitmap imageViewBitmap = imageLoader.loadBitmapAsync(singer.getSingerPic(), new SongerThumbImageCallback(SongerListActivity.this));
										if (imageViewBitmap != null) {
											rowThreeHolder.avatar3.setImageBitmap(imageViewBitmap);
										}
									} else
										rowThreeHolder.avatar3.setImageResource(R.drawable.singerdefaultuser);
								}
								rowThreeHolder.avatar3.setOnClickListener(new SongerRowClickListener(SongerListActivity.this, singer));
							}
						}
					}
					break;
			}

			// 显示到最后一组时加载下一页
			if (position == (getCount() - 1) && hasMore && getCount() != requestedCount) {
				requestedCount = getCount();
				offset += rows;
				loadPage(false, offset, rows);
			}
			return convertView;
		}

	}

	/**
	 * Created when the activity is constructed, so it is bound to the looper of the thread that
	 * builds the activity.
	 */
	Handler handler = new SongerListHandler(this);

	// 首页数据到达后显示歌手列表
	void showSingers() {
		// Makes the list reread singerGroups and redraw every visible row.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Views of the one-singer first row.
	 */
	final class RowHolderOne {
		TextView name;
		TextView heat;
		ImageView avatar;
	}

	/**
	 * Views of the two-singer second row.
	 */
	final class RowHolderTwo {
		TextView name1;
		TextView heat1;
		ImageView avatar1;
		TextView name2;
		TextView heat2;
		ImageView avatar2;
	}

	/**
	 * Views of a three-singer row, which has no heat text.
	 */
	final class RowHolderThree {
		TextView name1;
		ImageView avatar1;
		TextView name2;
		ImageView avatar2;
		TextView name3;
		ImageView avatar3;
	}
}
