package com.jalvatia.monitor;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class DownloadManager {
	
	private static DownloadManager instance = null;
	private Context context;
	/* SD卡路径 */
	static String sdCardPath = null;
	/* 下载队列 */
	ArrayList queue = null;
	/* 下载完成广播 */
	private FinishedReceiver finishReceiver = new FinishedReceiver(this);
	
	private DownloadManager(Context context) {
		super();
		this.context = context;
    	if(sdCardPath == null)
    	{
    		sdCardPath = MonitorUtil.getDownloadDir();
    	}
	}
	
	public static DownloadManager getInstance(Context context){
		if(instance == null){
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/**
	 * 处理下载点击
	 */
	public void handleDownloadClick(final Context ctx, final String url,int adType) 
	{
		if (TextUtils.isEmpty(url)) 
		{
			return;
		}
		sdCardPath = MonitorUtil.getDownloadDir();
		Uri uri = Uri.parse(url);
		/* 安装包名称 */
		String filename = Uri.decode(uri.getLastPathSegment());

		/* 在数据库中保存广告点击类型 */
		DatabaseHelper instance = DatabaseHelper.getInstance(this.context);
		Cursor query = instance.query("adType", new String[] { "*" },"filename=?", new String[] { filename }, null, null, null);
		/* 根据查询结果赋值全局变量 */
		if (query != null) 
		{
			ContentValues values = new ContentValues();
			values.put("adtype", adType);
			if (query.getCount() == 0) 
			{
				values.put("filename", filename);
				instance.insert("adType", null, values);
			} 
			else 
			{
				instance.update("adType", values,"filename=?", new String[] { filename });
			}
			query.close();
		}

		/* 判断是否是安卓商店 */
		if (url.contains("anzhuoshangdian")) 
		{
			final String path = Uri.decode(sdCardPath + File.separator + Uri.parse(url).getLastPathSegment());
			/* 已安装 */
			if (isAnzhuoInstalled(ctx)) 
			{
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName("com.anzhuoshangdian.market", "com.anzhuoshangdian.market.MainActivity");
				intent.setComponent(cn);
				ctx.startActivity(intent);
			} 
			else 
			{
				if (MonitorUtil.isValidApkFile(ctx, path)) 
				{
					MonitorUtil.installApk(ctx, path, true);
				} 
				else 
				{
					new Handler().post(new InnerMarketDownloader(this.context, url));
				}
			}
		} 
		else 
		{
			/* 本地是否存在该安装包 */
			String path = Uri.decode(sdCardPath + File.separator + Uri.parse(url).getLastPathSegment());
			if (MonitorUtil.isValidApkFile(ctx, path)) 
			{
				MonitorUtil.installApk(ctx, path, true);
			} 
			else 
			{
				if (!HttpRequester.isWifiConnected(ctx)) 
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					boolean isChinese = MonitorUtil.isChineseLocale();
					builder.setTitle(isChinese ? "确认下载" : "Notice");
					builder.setMessage(isChinese ? "您现在使用的是非WIFI网络(2G/3G网络)，确定要下载吗？": "Your current network is not WIFI, are you sure to start downloading?");
					builder.setPositiveButton(android.R.string.ok, new OkClickListener(this, ctx, url));
					builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this, ctx, url));
					AlertDialog builder2 = builder.create();
					builder2.show();
				} 
				else 
				{
					queueDownload(ctx, url);
				}
			}
		}

    }
    
	public void registerFinishReceiver(Context context) 
	{
		if (queue == null) 
		{
			queue = new ArrayList();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("download_finished");
		context.registerReceiver(finishReceiver, filter);
	}
	
    
	/**
	 * 加入下载队列并启动下载服务
	 */
	final void queueDownload(Context context, String url) 
	{
		boolean isChinese = MonitorUtil.isChineseLocale();
        /* 检测是否存在存储卡 */
        if (TextUtils.isEmpty(sdCardPath)) 
        {
    		Toast.makeText(context, isChinese ? "没有存储卡" : "No SD card", 0 ).show();
            return;
        }
    	/* 判断是否有足够空间存储， 默认为10M*/
        if(!MonitorUtil.hasEnoughSpace(sdCardPath,  1024 * 1024 * 10))
        {
    		Toast.makeText(context,isChinese ? "存储空间不足" : "No more space", 0 ).show();
            return;
        }
        /* 文件名 */
        Uri uri = Uri.parse(url);
        String filename = Uri.decode(uri.getLastPathSegment());
        /* 判断队列中是否存在该下载项 */
        if (queue != null && queue.contains(url))
        {
    		Toast.makeText(context, isChinese ? "已经在下载队列中" : "Added to the queue", 0 ).show();
        	return;
        }
        if(queue != null && queue.size()>0)
        {
    		Toast.makeText(context, isChinese ? "等待下载..." : "waiting to download...", 0 ).show();
        }
        if(queue != null)
        {
        	queue.add(url);
        }
        /* 开始下载 */
        Toast.makeText(context, isChinese ? "开始下载..." : "begin to download...", Toast.LENGTH_SHORT).show();
        final Intent intent = new Intent(context, ArchiveMonitorDownloadService.class);
        intent.setAction("org.jalvatia.download.action");
        intent.putExtra("url", url);
        intent.putExtra("multithread", true);
        context.startService(intent);
    }
	
	private static boolean isAnzhuoInstalled(Context ctx){
		boolean bool = false;
    	try {
    		PackageInfo pinfo = ctx.getPackageManager().getPackageInfo("com.anzhuoshangdian.market", PackageManager.GET_PERMISSIONS);
			if (pinfo != null) {
	    		bool = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			bool = false;
		}
		return bool;
    }
}
