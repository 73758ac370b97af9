/*
 * Shows a list of singer categories read from a remote line-based config and opens a singer list
 * for the tapped category. onCreate wires the buttons, adds a list footer with loading and retry
 * views, installs an empty SingerTypeAdapter and calls loadSingers. loadSingers switches the
 * footer to its loading state and starts SingerMainLoaderThread on its own thread. readSingerTypes
 * turns the config into rank-sorted RankedItem objects with one item per rank. The adapter renders
 * each item's title and an icon fetched through the shared ImageCache, and the handler and
 * resetClickListener fields are built from the activity.
 */
package com.allavel.shortvideo.mv;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.common.HttpUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.allavel.common.ApiUrls;

public class SingerMainActivity extends ListActivity
{
   /**
    * Same object as this; set in onCreate and used for the adapter and for the Intent in
    * onListItemClick.
    */
   SingerMainActivity   context;
   private ImageCache imageCache = null;
   /**
    * Log tag used by onListItemClick.
    */
   private String tag = "SingerMainActivity";

   /** Called when the activity is first created. */
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.singertypeconf);
      context = this;
      imageCache = ImageCache.getInstance();
      // The top `moreData` button and the footer `btnredata` button each get their own listener,
      // and loadSingers hides both before a load.
      findViewById(R.id.moreData).setOnClickListener(new SingerMainRefreshClickListener(this));
      NavigationHelper.setupNavigation(this);
      footerView = View.inflate(this, R.layout.listfooter, null);
      ListView listView = getListView();
      listView.setFooterDividersEnabled(false);
      // The footer is added before setListAdapter, which older ListView versions require for a
      // footer to appear.
      listView.addFooterView(footerView);
      this.footerView.findViewById(R.id.btnredata).setOnClickListener(new SingerMainMoreClickListener(this));
      // The list starts empty, so only the footer shows while the first load runs.
      setListAdapter(new SingerTypeAdapter(context, new ArrayList<RankedItem>()));
      // The first load passes flush as false.
      this.loadSingers(false);
      
	  ImageView viewById = (ImageView) this.findViewById(R.id.search_icon);
	  // The search icon may be absent from the layout, so it is shown and wired only when it is
	  // found.
	  if (viewById != null) {
          viewById.setVisibility(View.VISIBLE);
          viewById.setOnClickListener(new SingerMainSearchClickListener(this));
      }
   }
   
   // 针对`加载更多`视图切换进行预处理
   final void loadSingers(boolean flush) {
       // 隐藏`加载更多`
       ((Button) this.findViewById(R.id.moreData)).setVisibility(View.GONE);
       // The footer shows its loading spinner and hides the retry button until a load result comes
       // back.
       this.footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
       this.footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);

       // 线程调度
       SingerMainLoaderThread singerMainLoaderThread = new SingerMainLoaderThread(this, flush);
       // The load runs on a new thread rather than the UI thread.
       singerMainLoaderThread.start();
   }

   // 歌手类型配置解析器
   @SuppressWarnings("unchecked")
   final List<RankedItem> readSingerTypes() {
       List<RankedItem> singerTypes = new ArrayList<RankedItem>();
       String singerTypesUrl = ApiUrls.singerTypesUrl;
       try {
           InputStream singerTypesInputStream = HttpUtils.getStreamNoContext(singerTypesUrl);
           if (singerTypesInputStream == null) {
               throw new IOException("inputStream is null:"+singerTypesUrl);
           }
           // Each line is decoded as GBK and must read "rank#url#title"; blank lines and lines
           // without '#' add nothing.
           BufferedReader bufferReader = new BufferedReader(new InputStreamReader(singerTypesInputStream, "gbk"));
           String singerType = "";
           while ((singerType = bufferReader.readLine()) != null) {
               RankedItem item = null;
               if (singerType == null || singerType.trim().length() == 0) {
               } else if (singerType.indexOf("#") < 0) {
               } else {
                   String[] types = singerType.split("#");
                   item = new RankedItem();
                   // A non-numeric rank, or a line with fewer than three fields, throws here, and
                   // the catch returns only the items parsed before that line, unsorted and with
                   // duplicates kept.
                   item.setRank(Integer.parseInt(types[0]));
                   item.setUrl(types[1]);
                   item.setTitle(types[2]);
               }
               if (item != null) {
            	   singerTypes.add(item);
               }
           }
           bufferReader.close();
       } catch (Exception e) {
           return singerTypes;
       }
       if (singerTypes.size() > 0) {
           // Items are keyed by their rank as text, so a later line with the same rank replaces an
           // earlier one: lines "2#a#X", "1#b#Y", "2#c#Z" leave only Y and Z.
           Map<String, RankedItem> map = new HashMap<String, RankedItem>();
           for (int i=0; i < singerTypes.size(); i++) {
        	   RankedItem st = singerTypes.get(i);
               map.put("" + st.getRank(), st);
           }
           // 从映射表中得到唯一的排序集合
           List<RankedItem> uniqueSet = new ArrayList<RankedItem>();
           Iterator repeatableSetIt = map.keySet().iterator();
           while (repeatableSetIt.hasNext()) {
               uniqueSet.add(map.get(repeatableSetIt.next()));
           }
           // HashMap key order is arbitrary, so this sort is what fixes the display order.
           Collections.sort(uniqueSet, new SingerTypeComparator());
           // 返回已排序的集合
           return uniqueSet;
       } else {
    	   Collections.sort(singerTypes, new SingerTypeComparator());
       }
       return singerTypes;
   }

   // 按排序号应用自定义顺序规则
   final class SingerTypeComparator implements Comparator {
       @Override
       public final int compare(Object object1, Object object2) {
           RankedItem type1 = (RankedItem) object1;
           RankedItem type2 = (RankedItem) object2;
           // Ordering is fully delegated to RankedItem.compareRank.
           return type1.compareRank(type2);
       }
   }
   
   /**
    * Footer holding the loading indicator and the retry button; created in onCreate and toggled by
    * loadSingers.
    */
   View footerView;
   final class SingerTypeAdapter extends ArrayAdapter<RankedItem> {
       final SingerMainActivity activity = SingerMainActivity.this;

       public SingerTypeAdapter(Context context, List<RankedItem> objects) {
           super(context, R.layout.singertypeconfrow, objects);
       }

       @Override
       public final View getView(int position, View convertView, final ViewGroup parent) {
           // A recycled row is reused when the list offers one, and a row is inflated only when it
           // is null.
           View row = convertView;
           // 检测是否需要更新
           if (row == null) {
               LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               row = inflater.inflate(R.layout.singertypeconfrow, null);
           }
           // 填充内容
           RankedItem item = getItem(position);
           if (item != null) {
               TextView nameView = (TextView) row.findViewById(R.id.toptext);
               if (nameView != null) {
                   nameView.setText(item.getTitle());
               }
               // 设置歌手图标
               ImageView images = (ImageView) row.findViewById(R.id.paihangImage);
               if (images != null) {
                   // A recycled row still shows the previous item's icon, so the placeholder is
                   // set first and the tag is changed to this item's URL.
                   images.setImageResource(R.drawable.image_loading);
                   images.setTag(item.getUrl());
                   // When loadBitmapAsync returns a bitmap it is shown at once; on null the
                   // placeholder stays and the cache keeps the SingerMainImageCallback.
                   Bitmap imageViewBitmap = imageCache.loadBitmapAsync(item.getUrl(), new SingerMainImageCallback(this));
                   if (imageViewBitmap != null) {
                       images.setImageBitmap(imageViewBitmap);
                   }
               }
           }
           return row;
       }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
       super.onCreateOptionsMenu(menu);
       // Item id 0 is the one matched in onOptionsItemSelected.
       menu.add(0, 0, 0, "刷新");
       return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       boolean result = true;
       switch (item.getItemId()) {
           case 0:
               // The refresh entry reuses the reset listener and passes it the view with id
               // menu_refresh.
               this.resetClickListener.onClick(this.findViewById(R.id.menu_refresh));
           break;
           default:
               result = super.onOptionsItemSelected(item);
       }
       return result;
   }

   @Override
   protected void onListItemClick(ListView listView, View listItemView, int listItemPosition, long listItemId) {
       // The footer row reports id -1, and its position equals the adapter count; either check
       // stops a footer tap before an item is read.
       if (listItemId == -1) {
           return;
       }
       if (listItemPosition == getListAdapter().getCount()) {
           return;
       }
       RankedItem type = (RankedItem)getListAdapter().getItem(listItemPosition);
       if (type != null) {
           Intent intent = new Intent();
           intent.setClass(context, SingerListActivity.class);
           // The category's rank, as text, becomes the "language" extra for SingerListActivity.
           intent.putExtra("language", type.getRank() + "");
           Logger.verbose(this.tag, "language---------" + type.getRank());
           startActivity(intent);
       }
   }
   
   /**
    * Created when the activity is constructed, so it is bound to the looper of the thread that
    * builds the activity.
    */
   Handler handler = new SingerMainHandler(this);
   
   /**
    * Listener that onOptionsItemSelected calls for the refresh entry.
    */
   View.OnClickListener resetClickListener = new SingerMainResetClickListener(this);
}
