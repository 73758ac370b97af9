/*
 * Shows a ranked list of short videos fetched from the rank-list URL and sends the chosen item on
 * for playing. onCreate reads the rank type from the launching intent, installs an empty
 * PaiHangAdapter and calls loadData, which starts LoadListThread; fetchRankList turns the JSON
 * reply into MusicItem objects ranked from 1. A tap stores currentPosition and passes the item to
 * sendItems. When playback returns RESULT_OK, onActivityResult advances currentPosition and sends
 * the following row, so the list plays through in order. Background work runs through TaskRunner
 * with separate success and error callbacks, and UI updates go through the two Handler fields.
 */
package com.allavel.shortvideo.mv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.allavel.common.HttpUtils;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.SiteRuleManager;
import com.allavel.common.SystemConfigManager;
import com.allavel.common.TrackingReporter;
import com.allavel.common.async.TaskRunner;
import com.allavel.common.ApiUrls;

/**
 * 排行列表
 * 
 */
public class ShortvideoPaiHangListActivity extends ListActivity {

    /**
     * Tag passed to Logger.verbose when building and reading the request.
     */
    String logTag = "ShortvideoPaiHangListActivity";

    /**
     * Set to this in onCreate and used as the Context for tasks and dialogs, so it is null before
     * onCreate runs.
     */
    ShortvideoPaiHangListActivity activity;

    // 列表底部的加载提示
    View footerView;

    /**
     * Shared ImageCache instance that the adapter uses to load cover images.
     */
    private ImageCache imageLoader;

    // 上次浏览的位置
    int currentPosition = 0;

    /**
     * The Bundle handed to onCreate, kept as given; it is null on a first launch.
     */
    Bundle savedState = null;

    /**
     * Static, so it is shared by every instance; set true when a result arrives while the list is
     * still empty, and reset to false when the end of the list is passed or playback is canceled.
     */
    static boolean autoPlayNext = false;

    /**
     * Rank type parsed from the "toptype" extra; only values above zero are added to the request
     * URL.
     */
    private int topType;

    String[] urls = null;

    /**
     * Same value as the literal 1 that onActivityResult checks.
     */
    protected final int playRequestCode = 1;

    public ShortvideoPaiHangListActivity() {
    }

    MusicItem selectedItem;

    /**
     * Filled by startDownload from ShortvideoTabActivity's static field; null until then.
     */
    DownloadService downloadService = null;

    /**
     * Adds an item to the playlist called name in a background TaskRunner with a progress title;
     * AddToPlaylistCallback2 runs on success and AddFailedCallback on error.
     */
    void addToMusicForm(String name, int index) {
        TaskRunner taskRunner = new TaskRunner(activity);
        taskRunner.setTitle(getString(R.string.mf_svadd_ing));
        taskRunner.setTask(new AddToPlaylistTask2(this, name, index));
        taskRunner.setSuccessCallback(new AddToPlaylistCallback2(this, name));
        taskRunner.setErrorCallback(new AddFailedCallback(this));
        taskRunner.execute();
    }

    /**
     * Sends the given items in a background TaskRunner; PlayStatsCallback gets the same list on
     * success and NetworkRetryCallback runs on error.
     */
    void sendItems(final List<MusicItem> items) {
        TaskRunner taskRunner = new TaskRunner(activity);
        taskRunner.setTitle(getString(R.string.unicast_sending));
        taskRunner.setTask(new PlayVideoTask2(this, items));
        taskRunner.setSuccessCallback(new PlayStatsCallback(this, items));
        taskRunner.setErrorCallback(new NetworkRetryCallback(this));
        taskRunner.execute();
    }

    /**
     * Posts text to messageHandler with what = 6, so it can be called from a worker thread and is
     * handled on the handler's thread.
     */
    void sendTextMessage(String text) {
        Message message = Message.obtain(messageHandler);
        message.what = 6;
        message.obj = text;
        message.sendToTarget();
    }

    /**
     * Builds a playlist in a background TaskRunner, with RefreshCallback on success and
     * PlaylistFailureListener on error.
     */
    void buildMusicForm() {
        TaskRunner taskRunner = new TaskRunner(activity);
        taskRunner.setTitle(getString(R.string.mf_build_ing));
        taskRunner.setTask(new RefreshStateTask(this));
        taskRunner.setSuccessCallback(new RefreshCallback(this));
        taskRunner.setErrorCallback(new PlaylistFailureListener(this));
        taskRunner.execute();
    }

    /**
     * 接收返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only request code 1 with RESULT_OK moves to the next row; a canceled result stops
        // auto-play whatever its request code.
        if (1 == requestCode && resultCode == RESULT_OK) {
            // With nothing loaded yet there is no next row, so only the flag is set.
            if (getListAdapter().getCount() == 0) {
                autoPlayNext = true;
            } else {
                // Example: after row 2 of 5 finishes, currentPosition becomes 3, which is below 5,
                // so row 3 is reported, announced with a toast and sent.
                currentPosition++;
                if (getListAdapter() != null
                        && getListAdapter().getCount() > currentPosition) {
                    MusicItem item = (MusicItem) getListAdapter()
                            .getItem(currentPosition);
                    if (item != null) {
                        TrackingReporter.sendRequest(item.getId(),
                                getString(R.string.appcode), 4, "1", activity);
                        Toast.makeText(
                                this,
                                getString(R.string.auto_playnextmv) + " 【"
                                        + item.getAssetName() + "】",
                                Toast.LENGTH_LONG).show();
                        // Records the singer of the auto-played item, as a tap does in
                        // onListItemClick.
                        new SingerDatabase(activity).saveSinger(item
                                .getSinger());

                        // send to remote clients
                        List<MusicItem> items = new ArrayList<MusicItem>();
                        items.add(item);
                        sendItems(items);
                    }
                } else {
                    // Past the last row; -1 marks that no row is current and auto-play ends.
                    currentPosition = -1;
                    autoPlayNext = false;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            currentPosition = -1;
            autoPlayNext = false;
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paihanglist);
        activity = this;
        imageLoader = ImageCache.getInstance();
        this.savedState = savedInstanceState;
        footerView = View.inflate(this, R.layout.listfooter, null);
        getListView().setFooterDividersEnabled(false);

        // The footer is added before setListAdapter, which older ListView versions require for
        // addFooterView.
        getListView().addFooterView(footerView);
        Button btnredata = (Button) footerView.findViewById(R.id.btnredata);
        btnredata.setOnClickListener(new RankListActionClickListener(this));

        NavigationHelper.setupNavigation(this);

        String toptype = getIntent().getStringExtra("toptype");
        // Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
        // so callers must pass a numeric string.
        this.topType = Integer.parseInt(toptype);

        // Starts with an empty list; rows appear only after the load started below completes.
        setListAdapter(new PaiHangAdapter(activity,
                new ArrayList<MusicItem>()));

        loadData();

        // 布局中有搜索按钮时显示它
        ImageView searchbtn = (ImageView) findViewById(R.id.search_icon);
        if (searchbtn != null) {
            searchbtn.setVisibility(View.VISIBLE);
            searchbtn.setOnClickListener(new SearchClickListener3(this));
        }
    }

    /**
     * 得到排行列表
     */
    final List<MusicItem> fetchRankList() {
        // Returns null only when the HTTP call gives no content. A JSON or field error is caught,
        // so the items parsed before it are returned, possibly an empty list.
        List<MusicItem> items = new ArrayList<MusicItem>();
        try {
            String url = ApiUrls.rankListUrl;
            if (topType > 0) {
                // Example: topType 2 gives the rank-list URL plus "?toptype=2"; zero or less
                // requests the URL unchanged.
                url += "?toptype=" + topType;
            }
            Logger.verbose(logTag, "url:" + url);
            String content = HttpUtils.getStringNoContext(url);
            if (content == null)
                return null;
            // The reply must be a top-level JSON array; each element must be an object with all
            // fields read below, or parsing stops at that element.
            JSONArray jsonArray = new JSONArray(content.trim());
            Logger.verbose(logTag, "content size:" + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject result_obj = (JSONObject) jsonArray.get(i);
                MusicItem item = new MusicItem();
                // Rank comes from array position, so index 0 is rank 1 and the server's order
                // defines the ranking.
                item.setRank(i + 1);
                // Name, play URL and singer pass through decodeGbk, so a missing-looking or blank
                // value becomes ""; resourcescode and oplusphoto are stored as sent.
                item.setAssetName(decodeGbk(result_obj.getString("assetname")));
                item.setLastModify(result_obj.getLong("lastmodifystamp"));
                item.setPlayUrl(decodeGbk(result_obj.getString("playurl")));
                item.setId(result_obj.getLong("id"));
                item.setSinger(decodeGbk(result_obj.getString("singer")));
                item.setPlayCount(result_obj.getLong("count"));
                item.setTopSort(result_obj.getInt("topsort"));
                // The resource code is kept in reservedStr2 and later mapped to a source name by
                // getSourceName.
                item.setReservedStr2(result_obj.getString("resourcescode"));
                item.setOplusPhoto(result_obj.getString("oplusphoto"));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    Handler messageHandler = new ListLoadHandler(this);

    String[] songNames = null;

    public final void startDownload() {
        // Reads the download service reference that the tab activity holds statically; it is null
        // if that service has not been connected yet.
        downloadService = ShortvideoTabActivity.downloadService;
        TaskRunner taskRunner = new TaskRunner(activity);
        taskRunner.setTitle("下载请求中,请稍等...");
        taskRunner.setTask(new DownloadTask2(this));
        taskRunner.setSuccessCallback(new DownloadStatsCallback(this));
        taskRunner.setErrorCallback(new NetworkProblemCallback(this));
        taskRunner.execute();
    }

    /**
     * 加载数据
     */
    final void loadData() {
        // 请求服务端加载数据
        footerView.findViewById(R.id.listLoading).setVisibility(View.VISIBLE);
        // The loading indicator shows and the retry button is hidden while the load thread runs.
        footerView.findViewById(R.id.btnredata).setVisibility(View.GONE);

        new LoadListThread(this).start();
    }

    /**
     * 判断长标题跟短标题
     */
    public static boolean isShortTitle(String name) {
        // Example: "ab中文" has 2 CJK characters, and its length 4 is within 24 - 2 = 22, so it is
        // short; a string of 12 or more CJK characters is never short.
        boolean ss = false;
        Pattern p = Pattern.compile(("[\\u4e00-\\u9fa5]"));
        Matcher m = p.matcher(name);
        int count = 0;
        while (m.find()) {
            // The pattern has no groups, so groupCount is 0 and the inner loop adds exactly 1 per
            // match.
            for (int j = 0; j <= m.groupCount(); j++) {
                count++;
            }
        }
        if (count > 0) {// 代表有中文
            if (count < 12) {
                if (name.length() <= 24 - count) {
                    ss = true;
                }
            }
        } else {
            // Without CJK characters the limit is 21 characters.
            if (name.length() <= 21) {
                ss = true;
            }
        }
        return ss;
    }

    /**
     * 列表
     * 
     */
    final class PaiHangAdapter extends ArrayAdapter<MusicItem> {

        /**
         * Reference to the enclosing activity for the row listeners.
         */
        final ShortvideoPaiHangListActivity activity = ShortvideoPaiHangListActivity.this;

        private PaiHangAdapter(Context context, List<MusicItem> items) {
            super(context, R.layout.shortvideorowtop, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;

            // Recycled rows are reused, so every field below is reset for the current item.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.shortvideorowtop, null);
            }
            final MusicItem item = (MusicItem) this.getItem(position);
            if (item != null) {

                TextView text = (TextView) row.findViewById(R.id.toptext);
                TextView text2 = (TextView) row.findViewById(R.id.toptext2);
                ImageView imageView = (ImageView) row
                        .findViewById(R.id.oplusphoto);
                if (text != null)
                    text.setText(item.getAssetName());
                if (text2 != null) {
                    text2.setText(item.getSinger());
                }

                TextView smallPlayImg = (TextView) row
                        .findViewById(R.id.smallPlayImg);
                if (imageView != null && smallPlayImg != null) {
                    // Resets cover state left over from a recycled row before loading this item's
                    // cover.
                    smallPlayImg.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.image_loading);
                    Bitmap bitmap;
                    // load cover
                    String imageUrl = item.getOplusPhoto();
                    // The tag records which URL this recycled view currently shows.
                    imageView.setTag(imageUrl);
                    if (imageUrl != null && imageUrl.length() > 0) {
                        // A non-null result is shown at once; otherwise the loading image stays
                        // and ThumbnailLoadCallback receives the later result.
                        bitmap = imageLoader.loadBitmapAsync(imageUrl,
                                new ThumbnailLoadCallback(this, smallPlayImg));

                        if (bitmap != null) {
                            smallPlayImg.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(bitmap);
                        }
                    } else {
                        // Items without a cover URL get the no-image drawable.
                        smallPlayImg.setVisibility(View.GONE);
                        imageView
                                .setImageResource(R.drawable.mv_no_image);
                    }
                }

                // 来源
                TextView countText = (TextView) row
                        .findViewById(R.id.countText);
                if (countText != null) {
                    // Shows the source name that matches the item's resource code.
                    countText.setText("来自:"
                            + getSourceName(item.getReservedStr2()));
                }

                // 菜单按钮
                ImageView seditmenu = (ImageView) row
                        .findViewById(R.id.moremenuimage);
                if (seditmenu != null) {
                    // Each row gets its own listener that carries its position and item.
                    seditmenu
                            .setOnClickListener(new ItemMenuClickListener2(
                                    this, position, item));
                }
            }

            return (row);
        }
    }

    /**
     * URL-decodes text using GBK bytes and returns "" for null, blank input or an unsupported
     * encoding. A malformed escape throws IllegalArgumentException, which is not caught here but
     * in fetchRankList, ending the parse.
     */
    private static String decodeGbk(String content) {
        String p_name = "";
        if (content != null && content.trim().length() != 0) {
            try {
                p_name = java.net.URLDecoder.decode(content, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return p_name;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        AlertDialog.Builder builder;
        // Id 1 builds the options dialog and id 3 the new playlist name dialog; any other id gives
        // null.
        switch (id) {
        case 1:
            String isDlnaSupported = getString(R.string.isDlnaSupported);
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setItems(R.array.dialog_array,
                            new OptionsDialogListener(this, isDlnaSupported))
                    .create();
            dialog = dlg;
            break;
        case 3:
            LinearLayout textEntryView = (LinearLayout) ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialogview, null);

            // Stored in a field so the OK and Cancel listeners can read or clear the entered name.
            nameInput = (EditText) textEntryView
                    .findViewById(R.id.addmusicformname);
            // The hint proposes the next default playlist name from MusicFormService.
            nameInput.setHint(MusicFormService.getNextNewDirectoryName(activity));

            builder = new AlertDialog.Builder(activity)
                    .setView(textEntryView)
                    .setTitle(getString(R.string.add_new_musicform))
                    .setPositiveButton("确定", new ValidateNameDialogListener(this))
                    .setNegativeButton("取消", new ClearInputDialogListener(this));
            dialog = builder.create();
            break;
        default:
            dialog = null;
        }
        return dialog;
    }

    Handler refreshHandler = new PlaylistHandler(this);

    EditText nameInput = null;

    /**
     * Shared by the refresh menu item.
     */
    View.OnClickListener refreshClickListener = new ClearAndReloadClickListener(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.shortvideomenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.menu_refresh:
            // The refresh menu item reuses the click listener, with the ListView as the clicked
            // view.
            refreshClickListener.onClick(getListView());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        MusicItem item = (MusicItem) l.getItemAtPosition(position);
        if (item != null) {
            TrackingReporter.sendRequest(item.getId(),
                    getString(R.string.appcode), 4, "1", activity);
            new SingerDatabase(activity).saveSinger(item.getSinger());

            // Stored so that onActivityResult continues from the tapped row.
            currentPosition = position;

            List<MusicItem> items = new ArrayList<MusicItem>();
            items.add(item);
            sendItems(items);
        }
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "position" for later restoring.
        outState.putInt("position", currentPosition);
    }

    /**
     * Searches the configured site rules for one whose code equals the given code. Returns the
     * default label when no manager, no rules or no match is found, or when any exception is
     * thrown.
     */
    private String getSourceName(String code) {
        String ret = "其他";
        try {
            SystemConfigManager manager = SystemConfigManager
                    .getInstance(getApplication());
            if (manager == null)
                return ret;
            SiteRuleManager siteRuleManager = manager.getSiteConfigs();
            if (siteRuleManager == null)
                return ret;
            List<SiteRuleManager.SiteRule> siteRules = siteRuleManager
                    .getAllSites();
            if ((siteRules == null) || siteRules.size() == 0)
                return ret;
            for (SiteRuleManager.SiteRule siteRule : siteRules) {
                String siteCode = siteRule.getCode();
                if (siteCode.equals(code)) {
                    ret = siteRule.getName();
                    break;
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

}
