package com.jalvatia.monitor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.jalvatia.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务类<br>
 * 动态注册下载广播。
 */
public class ArchiveMonitorDownloadService extends Service {
	/* 定时发送扫描安装 */
	private Handler handler = new ServiceHandler(this);
    Context context = null;
    private DownloadReceiver receiver = null;
    /* 下载列表 */
    private ArrayList downloadList = new ArrayList();
    /* 通知管理 */
    NotificationManager notificationManager = null;
    /* 下载线程表 */
    HashMap threadMap = new HashMap();
    /* 下载包大小 */
    HashMap totalSizes = new HashMap();
    /* 通知栏Notification */
    HashMap notificationHolders = new HashMap();
    /* 获取包大小线程池 */
    private ExecutorService singleExecutor = Executors.newFixedThreadPool(1);
    /* 下载线程池 */
    private ExecutorService threadPool = Executors.newFixedThreadPool(4);
    /* 扫描安装的路径 */
    ArrayList pendingPaths = new ArrayList();
    /* 扫描安装指定结尾apk */
    ArrayList scanSuffixes = new ArrayList();
    int scanIndex = 0;
    /* 定时扫描任务 */
    private Timer timer = null;

    /* 判断是否为中文环境 */
    boolean isChinese = MonitorUtil.isChineseLocale();
    
	private long lastUpdateTime = 0;
	
	/* 已下载完成列表 */
	HashMap finishedUrls = null;

	/**
	 * 网络状态改变或解锁时恢复下载
	 */
	final void resumeDownloads()
	{
		boolean isWifiConnected = HttpRequester.isWifiConnected(context);
		/* 查询配置表 */
		DatabaseHelper instance = DatabaseHelper.getInstance(context);
		DownloadInfo[] downloadInfos = instance.getDownloadInfos();
		if (downloadInfos != null)
		{
			/* 如果查询数据库为空，则取消定时扫描 */
			if (downloadInfos.length == 0 && timer != null)
			{
				timer.cancel();
				timer = null;
			}
			/* 遍历实例 */
			for (DownloadInfo info : downloadInfos)
			{
				/* 根据网络状态和类型 */
				int netType = info.getNetType();
				/* 已连接WIFI或网络类型不为1 */
				if (isWifiConnected || netType != 1)
				{
					Logger.log("ArchiveMonitorDownloadService", "status : " + info.getStatus() + ", url : " + info.getUrl());
					/* 不包含下载链接，则添加下载链接到队列 */
					if (downloadList == null || !downloadList.contains(info.getFileName()))
					{
						/* 添加到下载列表 */
						downloadList.add(info.getFileName());
						/* 继续下载 */
						startDownload(context, info.getUrl(),false);
					}
				}
			}
		}
    }

	/**
	 * 开始定时扫描
	 */
	private void scheduleScan(int interval)
	{
		Message msg = Message.obtain(null, 100);
		scanIndex = interval;
		msg.arg1 = interval;
		handler.sendMessageDelayed(msg, 300000L);
	}

	/**
	 * 开始下载
	 * @param status 通知栏首次刷新
	 */
	private void startDownload(Context context, String url, boolean status)
	{
		DatabaseHelper instance = DatabaseHelper.getInstance(context);
		Cursor query = instance.query("config", new String[]{"_id","totalsize"},"url=?", new String[]{url}, null, null,null);
		int totalSize = 0;
        if (query != null) 
        {
            if (query.moveToNext()) 
            {
                totalSize = query.getInt(query.getColumnIndex("totalsize"));
            }
            query.close();
        }
    	int downloadSize = getDownloadedSize(url);
    	/* 移除已完成列表中的url */
		if(finishedUrls != null && finishedUrls.containsKey(url))
		{
			finishedUrls.remove(url);
		}
		Logger.log("ArchiveMonitorDownloadService","totalSize : " + totalSize + ", downloadSize : " + downloadSize + ", mDownloadList : "+downloadList.toString());
		/* 已知文件大小 */
    	if(totalSize > 0)
    	{
    		/* 检查剩余空间 */
            boolean hasEnoughSpace = MonitorUtil.hasEnoughSpace(MonitorUtil.getDownloadDir(), ( totalSize - downloadSize )); 
            Logger.log("ArchiveMonitorDownloadService","hasEnoughSpace : " + hasEnoughSpace);
            /* 空间不足 */
            if(!hasEnoughSpace){
            	/* 移除下载列表 */
				cancelDownload(url);
				if (status) {
					Toast.makeText(this.context, MonitorUtil.isChineseLocale() ? "存储空间不足" : "No more space", Toast.LENGTH_SHORT).show();
				}
				return;
            }
            totalSizes.put(url, totalSize);
            /* 开始分块下载 */
            startSections(url,totalSize,status);
    	}
    	else
    	{
    		/* 获取文件大小*/
			singleExecutor.execute(new FetchPackageSizeRunnable(context, url, handler));
    	}
    	/* 无需通知栏提示 */
		if(!status){
			return;
		}
    	/*********************************** 下载通知栏********************************************/
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationHolder holder = new NotificationHolder();
		// 创建Notification
		holder.notification = new Notification(android.R.drawable.stat_sys_download, "正在下载", System.currentTimeMillis());
		holder.notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 定义Notification的各种属性
		Intent intent = new Intent();
		intent.setAction("hide_notification");
		intent.putExtra("url", url);
		// 把PendingIntent封装成对象
		holder.notification.deleteIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		// 定义下拉通知栏时要展现的内容信息
		Intent cancel_intent = new Intent();
		cancel_intent.setAction("hide_notification");
		cancel_intent.putExtra("url", url);
		PendingIntent cancel_pintent = PendingIntent.getBroadcast(this.context, 0, cancel_intent,PendingIntent.FLAG_ONE_SHOT);
		String name = getApkName(url);
		String message = isChinese ? "正在下载：0%" : "Downloading Task：0%";
		holder.notification.setLatestEventInfo(this.context, message, name, cancel_pintent);
		holder.id = url.hashCode();
		notificationHolders.put(url, holder);
		notificationManager.notify(holder.id, holder.notification);
	}

	/**
	 * 下载结束：安装包有效则上报并安装，否则更新下载状态
	 */
	static void onDownloadComplete(ArchiveMonitorDownloadService service, String url)
	{
		String path = MonitorUtil.getDownloadDir() + File.separator + Uri.decode(Uri.parse(url).getLastPathSegment());
		if (MonitorUtil.isValidApkFile(service.context, path))
		{
			/* 删除子线程记录 */
			DatabaseHelper.getInstance(service.context).delete("subConfig", "url=?", new String[]{url});
			synchronized (service.finishedUrls)
			{
				/* 每个url只上报一次 */
				if (!service.finishedUrls.containsKey(url))
				{
					int id = service.notificationHolders.containsKey(url) ? ((NotificationHolder) service.notificationHolders.get(url)).id : 0;
					new ArchiveStatReporter().recordDownload(service.context, new File(path), id);
					service.finishedUrls.put(url, true);
				}
			}
			DatabaseHelper.getInstance(service.context).delete("config", "filename=?", new String[]{Uri.decode(Uri.parse(url).getLastPathSegment())});
			service.removeFromDownloadList(Uri.decode(Uri.parse(url).getLastPathSegment()));
			MonitorUtil.installApk(service.context, path, true);
		}
		else
		{
			service.removeFromDownloadList(Uri.decode(Uri.parse(url).getLastPathSegment()));
			String filename = Uri.decode(Uri.parse(url).getLastPathSegment());
			ContentValues values = new ContentValues();
			values.put("status", 2);
			DatabaseHelper.getInstance(service.context).update("config", values, "filename=?", new String[]{filename});
		}
	}

	/**
	 * 所有分块都不再处于状态0或1时，发送下载完成广播并启动收尾线程
	 */
	static void onSectionFinished(ArchiveMonitorDownloadService service, String url, int totalSize)
	{
		boolean running = false;
		for (int i = 0; i < 4; i++)
		{
			String key = url + "_" + i;
			if (service.threadMap.containsKey(key)
					&& (((ArchiveSectionDownloader) service.threadMap.get(key)).getStatus() == 1
					|| ((ArchiveSectionDownloader) service.threadMap.get(key)).getStatus() == 0))
			{
				running = true;
				break;
			}
		}
		if (!running)
		{
			Intent intent = new Intent();
			intent.setAction("download_finished");
			intent.putExtra("url", url);
			service.sendBroadcast(intent);
			new Thread(new DownloadCompleteTask(service, url, totalSize)).start();
		}
	}
	
	/**
	 * 分块下载
	 * @param url  下载链接
	 * @param totalSize 文件大小
	 * @param status 是否发送通知栏(首次刷新)
	 */
	private void startSections(String url, int totalSize, boolean status)
	{
		/* 分四部分下载 */
		int end = 0;
		int num = 4;
		int block_size = totalSize / num;
		try
		{
			new RandomAccessFile(MonitorUtil.getDownloadDir() + File.separator + Uri.decode(Uri.parse(url).getLastPathSegment()), "rw");
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			Toast.makeText(context,"FileNotFoundException",0).show();
			return;
		}
		DatabaseHelper instance = DatabaseHelper.getInstance(context);
		/* 查询子线程表 */
		Cursor query = instance.query("subConfig", new String[]{"*"}, "url=? AND status<>3", new String[]{url}, null, null, "sid asc");
		/* 已标记过 */
		if(query != null)
		{
			/* 重启线程，继续下载 */
			if(query.getCount() > 0)
			{
				while (query.moveToNext()) 
				{
					ArchiveSectionDownloader section_file = new ArchiveSectionDownloader(context, url, 
									query.getInt(query.getColumnIndex("start")), 
									query.getInt(query.getColumnIndex("end")),
									query.getInt(query.getColumnIndex("sid")), 
									handler, status);
					threadMap.put(url +"_"+query.getInt(query.getColumnIndex("sid")), section_file);
					threadPool.execute(section_file);
				}
				query.close();
				return;
			}
			query.close();
		}
		
		/* 没有被标记过，分块下载 */
		for (int i = 0; i < num; i++)
		{
			end = ((i + 1) == num) ? totalSize - 1 : ((block_size * (i + 1)) - 1);
			ArchiveSectionDownloader section_file = new ArchiveSectionDownloader(context, url,
							block_size * i, 
							end, 
							i, handler, status);
			/* 将下载任务存入table */
			threadMap.put(url +"_"+ i, section_file);
			/* 每一个分块开启一个下载线程进行下载 */
			threadPool.execute(section_file);
		}
	}
	/**
	 * 获取下载的APK名称
	 */
	static String getApkName(String url)
	{
		Uri uri = Uri.parse(url);
		String u = uri.getEncodedFragment();
		if (u != null)
		{
			String[] split = u.split("&");
			for (String s : split)
			{
				if (s.startsWith("apk="))
				{
					String name_code = s.substring("apk=".length());
					/* 如果有设置文件名 */
					return name_code != null ? Uri.decode(name_code) : uri.getLastPathSegment();
				}
			}
		}
		return uri.getLastPathSegment();
	}

	/**
	 * 从指定位置开始扫描路径列表，找到安装包后继续定时扫描
	 */
	static void scanPendingPaths(ArchiveMonitorDownloadService service, int startIndex)
	{
		synchronized (service.pendingPaths)
		{
			int i;
			for (i = startIndex; i < service.pendingPaths.size(); i++)
			{
				if (service.scanForApk((String) service.pendingPaths.get(i)))
				{
					service.scheduleScan(i + 1);
					return;
				}
			}
			if (startIndex == 0 && i == service.pendingPaths.size())
			{
				service.scanIndex = 0;
				return;
			}
			if (startIndex <= i || startIndex >= service.pendingPaths.size())
			{
				service.scheduleScan(0);
			}
			return;
		}
	}

	/**
	 * 刷新通知栏下载进度
	 */
	static void updateNotification(ArchiveMonitorDownloadService service, String url)
	{
		if (service.notificationHolders.containsKey(url))
		{
			int downloaded = 0;
			for (int i = 0; i < 4; i++)
			{
				int size;
				if (service.threadMap.containsKey(url + "_" + i))
				{
					size = ((ArchiveSectionDownloader) service.threadMap.get(url + "_" + i)).getDownloadedSize();
				}
				else if (i == 3)
				{
					int blockSize = ((Integer) service.totalSizes.get(url)).intValue() / 4;
					size = ((Integer) service.totalSizes.get(url)).intValue() % 4 + blockSize;
				}
				else
				{
					size = ((Integer) service.totalSizes.get(url)).intValue() / 4;
				}
				downloaded += size;
			}
			int progress = (int) ((double) downloaded / ((Integer) service.totalSizes.get(url)).intValue() * 100.0);
			NotificationHolder holder = (NotificationHolder) service.notificationHolders.get(url);
			if (progress == 100)
			{
				holder.notification.icon = android.R.drawable.stat_sys_download_done;
				Intent intent = new Intent();
				intent.setAction("install_package");
				intent.putExtra("url", url);
				PendingIntent pintent = PendingIntent.getBroadcast(service.context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
				holder.notification.setLatestEventInfo(service.context,
						service.isChinese ? "下载完成" : "Finish Downloading",
						getApkName(url) + (service.isChinese ? "已经下载完成" : " has Finish Download"),
						pintent);
			}
			else
			{
				Logger.log("ArchiveMonitorDownloadService", "progress:" + progress);
				if (!holder.hidden)
				{
					Intent intent = new Intent();
					intent.setAction("hide_notification");
					intent.putExtra("url", url);
					PendingIntent pintent = PendingIntent.getBroadcast(service.context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
					holder.notification.setLatestEventInfo(service.context,
							service.isChinese ? "正在下载：" + progress + "%" : "Downloading Task :" + progress + "%",
							getApkName(url), pintent);
				}
			}
			if (!holder.hidden || progress == 100)
			{
				service.notificationManager.notify(holder.id, holder.notification);
			}
		}
	}

	/**
	 * 获取到文件大小后开始分块下载
	 */
	static void onPackageSizeFetched(ArchiveMonitorDownloadService service, String url, int totalSize)
	{
		boolean hasEnoughSpace = MonitorUtil.hasEnoughSpace(MonitorUtil.getDownloadDir(), totalSize);
		if (totalSize != 0 && hasEnoughSpace)
		{
			service.totalSizes.put(url, totalSize);
			service.startSections(url, totalSize, service.notificationHolders.containsKey(url));
		}
		else
		{
			service.cancelDownload(url);
			if (!hasEnoughSpace)
			{
				Toast.makeText(service.context, MonitorUtil.isChineseLocale() ? "存储空间不足" : "No more space", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 从下载列表移除
	 */
	final void removeFromDownloadList(String filename)
	{
    	/* 更新下载列表 */
		if(downloadList != null && downloadList.contains(filename))
		{
			Logger.log("ArchiveMonitorDownloadService", "updateDownloadList remove : "+filename);
			downloadList.remove(filename);
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			/* 启动十分钟执行一次，延迟五分钟执行的任务 */
			timer = new Timer();
			timer.schedule(new ScanTask(this), 300000L, 600000L);
		}
	}
	
	/**
	 * 获取文件当前大小
	 */
	private static int getDownloadedSize(String url){
   	 int curSize = 0;
	 FileInputStream inputStream = null;
	 try {
		File  fin = new File(MonitorUtil.getDownloadDir() + File.separator + Uri.decode(Uri.parse(url).getLastPathSegment()));
		if (!fin.exists() ){
			return curSize;
		}
		inputStream = new FileInputStream(fin);
		curSize = inputStream.available();
		inputStream.close();
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	 Logger.log("ArchiveMonitorDownloadService", "curSize : " + curSize);
	return curSize;   	
   }
   
	/**
	 * 取消下载并移除通知栏
	 */
	final void cancelDownload(String url)
	{
		removeFromDownloadList(Uri.decode(Uri.parse(url).getLastPathSegment()));
		if(notificationHolders.containsKey(url))
		{
			/* 移除通知栏刷新 */
			notificationManager.cancel(((NotificationHolder)notificationHolders.get(url)).id);
			notificationHolders.remove(url);
		}
	}
	   
	/**
	 * 扫描安装
     * 扫描指定目录下的所有文件，开始安装未安装的apk
     */
    public boolean scanForApk(String fileName) {
        
        File file = new File(fileName);
        Logger.log("ArchiveMonitorDownloadService", "startScan --- "+fileName);
        if (file.exists() && file.isDirectory()) 
        {
        	Logger.log("ArchiveMonitorDownloadService", "startScan --- start");
            File files[] = file.listFiles();
            if (files == null) 
            {
                return false;
            }
            synchronized (scanSuffixes) 
            {
                for (int i = 0; i < files.length; i++) 
                {
                    File f = files[i];
                    if (f.isFile()) 
                    {
                        for (Iterator it = scanSuffixes.iterator(); it.hasNext();) 
                        {
                            String suffix = (String) it.next();
                            if (f.getAbsolutePath().endsWith(suffix)) 
                            {
                                MonitorUtil.installApk(getApplicationContext(), f.getAbsolutePath(), false);
                                return true;
                            }
                        }
                    } 
                    else 
                    {
                        scanForApk(f.getAbsolutePath());
                    }
                }
            }
        }
        Logger.log("ArchiveMonitorDownloadService", "startScan --- end");
        return false;
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	
	@Override
	public void onCreate(){
		super.onCreate();
		finishedUrls = new HashMap();
       /* 动态注册下载广播 */
       receiver = new DownloadReceiver(ArchiveMonitorDownloadService.this);
       IntentFilter filter = new IntentFilter();
       filter.addAction("cancel_notification");
       filter.addAction("hide_notification");
       filter.addAction("install_package");
		this.registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		this.unregisterReceiver(receiver);//销毁注销广播
	}
	
	/**
	 * 启动开始下载
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
        context = getApplicationContext();
        //处理从各个地方得到的action
        if (intent != null) 
        {
        	try {
	            String action = intent.getAction();
	            /* 判断Action是否为Null */
	            if (action != null) 
	            {
	            	Logger.log("ArchiveMonitorDownloadService", "action : " + action);
	            	/* 下载广播 */
	                if (action.equals("org.jalvatia.download.action")) {
	                    final String url = intent.getStringExtra("url");
	                    intent.getBooleanExtra("multithread", false);
	                    startDownload(context, url,true);
	                }
	                /* 网络变化广播  || 解锁广播*/
	                else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equals(Intent.ACTION_USER_PRESENT)){
	                	resumeDownloads();
	                }
	                /* 监测安装包 */
	                else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) 
	                {
	        			ArchiveStatReporter reporter = new ArchiveStatReporter();
	        			/* 获取安装包名 */
	        			String packageName = intent.getStringExtra("packagename");
	        			/* 删除安装包 */
	        			MonitorUtil.removeApk(context, packageName);
	            		/* 查询数据库 */
	            		if (reporter.clearRecord(context, packageName)) 
	            		{
	            			PackageManager packageManager = getPackageManager();
	            			/* 尝试启动APP */
	            			Intent appLaunchIntent = packageManager.getLaunchIntentForPackage(packageName);
	            			if (appLaunchIntent!=null)
	            			{
	            				List<ResolveInfo> activities = getPackageManager().queryIntentActivities(appLaunchIntent, 0);
	            				if (activities!=null && activities.size()>0)
	            				{
	            					startActivity(appLaunchIntent);
	            				}
	            			}
	            			if (MonitorUtil.isNetworkConnected(context))
	            			{
	            				/* 调用激活回调 */
	            				new Thread(new InstallTask(this,reporter,packageName)).start();
	            			}
	            		}
	                }
                }
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        return START_STICKY;
	}
}
