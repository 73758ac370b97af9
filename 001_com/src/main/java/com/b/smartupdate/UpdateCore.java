/*
 * Core of the update SDK behind UpdateManager. checkUpdateInfo starts CheckUpdateTask, which calls
 * fetchUpdateInfo on a worker thread and fillUpdateInfo on the UI thread. upgradeApp chooses
 * between upgradeInBackground, which binds the helper package's update service, and openMarket,
 * which opens a store page. downloadApk fetches the helper's installer, using a notification from
 * createNotification. All state is static, and initChannel must set a non-empty channel first,
 * because checking, downloading, opening the market and background upgrades each do nothing
 * without it.
 */
package com.b.smartupdate;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.b.smartupdate.aidl.UpdateCallback;
import com.b.smartupdate.aidl.UpdateService;
import com.sdk.smart.update.util.AssistantDownloader;
import com.sdk.smart.update.util.Logger;
import com.sdk.smart.update.util.PackageUtil;
import com.sdk.smart.update.util.ResourceUtil;
import com.sdk.smart.update.util.SystemInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

// 升级SDK核心逻辑:检查更新、前台/后台升级与91助手的下载

final class UpdateCore {
    static PackageAddedReceiver installer = null;

    /**
     * 渠道号
     */
    static String channel = null;
    
    /**
     * 远程升级服务接口
     */
    static UpdateService updateService = null;
    
    
    /**
     * These two values go to createNotification and are compared again in ProgressHandler to
     * choose the title and which InstallFlags switch gates drawing.
     */
    static int TYPE_DOWNLOAD=0;
    static int TYPE_UPGRADE=1;

    // 控制是否使用定时器
    private static boolean useTimer = false;

    /**
     * A single shared connection: on connect it stores the remote interface in updateService, and
     * on disconnect it sets it back to null.
     */
    static ServiceConnection serviceConnection = new UpdateServiceConnection();
    
    /**
     * 创建升级通知流程<br>
     * 注意:
     * UpdateCore.TYPE_DOWNLOAD代表下载91助手通知
     * UpdateCore.TYPE_UPGRADE代表升级通知
     */
    private static Handler createNotification(Context context, int type){
    	
    	NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	int icon = context.getResources().getIdentifier("nd_icon_notify", "drawable", context.getPackageName());
    	//引入布局(nd_assistant_noitifyview)
    	int res = context.getResources().getIdentifier("nd_assistant_noitifyview", "layout", context.getPackageName());
    	//动态id
    	 int textViewId = ResourceUtil.getId(context, "nd_assistant_textview");
         int progressId = ResourceUtil.getId(context, "nd_assistant_progress");
    	Handler handler = null;
    	// getIdentifier returns 0 for a missing resource. Any 0 here makes this method return
    	// null, so callers and the download runnables must cope with a null handler.
    	if (icon != 0 && res != 0 && textViewId != 0 && progressId != 0) {
    		//空的连接, 不动作
    		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
    		
    		Notification notification = new Notification();
    		notification.icon = icon;
    		//顶部的标题
    		String name = "";
    		// For a type that is neither constant, the ticker and the text prefix stay empty.
    		if(type==TYPE_DOWNLOAD){
    			name="下载91助手";
    		}else if(type==TYPE_UPGRADE){
    			name="升级";
    		}
    		
    		notification.tickerText = name;
    		notification.contentView = new RemoteViews(context.getPackageName(), res);
    		notification.contentIntent = contentIntent;
    		
    		//通知栏进度由该Handler更新
    		handler = new ProgressHandler(type,
    				notification, textViewId, name, progressId, mNotificationManager, res);
    		
        }
    	
    	// The result is null when any id was 0. Otherwise it is a ProgressHandler that also uses
    	// the layout id res as the notification id for notify and cancel.
    	return handler;
    }

    /**
     * 异步检查更新信息
     *
     * @param updateInfoListener 更新监听
     */
    protected static void checkUpdateInfo(Context context,UpdateInfoListener updateInfoListener, String packageName,String packageChannel, int packageVersionCode) {
    	//根据渠道判断是否可以更新
    	if (!TextUtils.isEmpty(channel)){
    		// The check starts only with a non-empty channel. Without one, the listener is never
    		// called.
    		UpdateInfo response = new UpdateInfo();

    	    // AsyncTask runs onPostExecute after doInBackground returns, so the UpdateInfo filled
    	    // on the worker thread is complete when fillUpdateInfo reads it.
    	    new CheckUpdateTask(context,response,packageName,packageChannel,packageVersionCode,updateInfoListener).execute(new String[0]);
        }
    }

    /**
     * <p>使用当前应用升级自己</p> 
     * <p>不提供检测升级信息,直接进入升级逻辑</p>
     * @param updateListener 升级监听器
     * @param context context
     */
    protected static void upgradeCurrentApp(Context context,UpdateListener updateListener) {
        upgradeApp(context,context.getPackageName(),updateListener);
    }

    /**
     * 填写91助手的安装情况与提示信息,并回调监听器
     * @param response 检查结果
     * @param updateInfoListener InfoListener信息监听器
     * {@link UpdateInfoListener}
     */
    static void fillUpdateInfo(Context context,UpdateInfo response, UpdateInfoListener updateInfoListener) {
	    // Indices: [0] installed, [1] versionCode at least 45, [2] update service resolvable.
	    // installStatus grows from 0 to 3 along that chain; for example, installed with
	    // versionCode 50 and the service present gives 3.
	    boolean[] status_install = checkInstalledApps(context);

	    if(status_install[0]){ // 已安装91助手
	    	if(status_install[1]){ // 已安装新版
	    		if(status_install[2]){ // 已安装新版并支持无界面
	    			response.installStatus = 3;
	    		}
	    		else { // 已安装新版
	    			response.installStatus = 2;
	    		}
	    	}
	    	else { // 已安装老版
	    		response.installStatus = 1;
	    	}
	    }
	    else {// 未安装91助手
	    	response.installStatus = 0;
	    }


		// Default text, kept for an unknown state or an unknown installStatus.
		String msg = "下载91助手，享受智能升级的快乐！";
		if(response.state == 0){ // 无升级信息
			if(response.installStatus==0){
				msg="下载91助手，享受智能升级的快乐！";
			}
			else{
    			msg="使用91助手智能升级，节省流量。";
			}
		}
		else if(response.state == 1) // 无增量升级
		{
			if(response.installStatus==0){
				msg="安装91助手，使用91助手智能升级，节省流量。";
			}
			else{
				msg="使用91助手智能升级，节省流量。";
			}
		}
		else if(response.state == 2) // 有增量升级
		{
			// Example: pendingSize 1572864 is divided twice, to 1536 KB and then 1.5 MB, and
			// printed as "1.50MB". 500 stays "500.00B", and sizes above the MB range stay in MB,
			// so 2147483648 gives "2048.00MB".
			float size = response.pendingSize;
			String sizeUnit = "B";
			if (size >= 1024) {
				sizeUnit = "KB";
				size = size / 1024;
				if (size >= 1024) {
					sizeUnit = "MB";
					size = size / 1024;
				}
			}

			DecimalFormat format = new DecimalFormat("0.00");
			format.setGroupingSize(2);
			String sizeStr = format.format(size);
			sizeStr = sizeStr + sizeUnit;

			if(response.installStatus==0){
				msg=String.format("安装91助手，使用智能升级可以为您节省%1$s流量。", sizeStr);
			}
			else if(response.installStatus==1)
			{
				msg=String.format("升级91助手，使用智能升级可以为您节省%1$s流量。", sizeStr);
			}
			else if(response.installStatus==2 || response.installStatus==3){
				msg=String.format("使用91助手智能升级可以为您节省%1$s流量。", sizeStr);
			}
			else {
				msg="下载91助手，享受智能升级的快乐！";
			}
		}
		else { // 异常情况
			msg="下载91助手，享受智能升级的快乐！";
		}

	    // message is set on every path before the listener call; with a null listener the result
	    // is simply dropped.
	    response.message = msg;
         if(updateInfoListener != null){
            updateInfoListener.onUpdateInfo(response);
        }
    }

    /**
     * 发起检查更新信息网络请求
     * @param response 检查更新返回响应
     */
    static void fetchUpdateInfo(Context context,UpdateInfo response, String packageName,String packageChannel, int packageVersionCode) {
        // Any exception, such as a failed device id read or a network or JSON error, is caught
        // below. It leaves response as set so far, which is state 0 for a fresh UpdateInfo, so
        // fillUpdateInfo still builds a default message.
        try {
            String osv = SystemInfo.getOsVersion();
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telMgr.getDeviceId();
            // Null ids become empty strings so the URL does not carry the text "null".
            if (imei == null) {
                imei = "";
            }

            telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telMgr.getSubscriberId();
            if (imsi == null){
            	imsi = "";
            }
            
            // channel is the static value set by initChannel.
            String url="http://update.service.example/service.ashx?act=208&iv=7&increment=2&mt=4&osv="+osv+"&imei="+imei+"&imsi="+imsi+"&updateChannel="+channel;
            
            // With no packageName, the current app is described. versionCode and versionName come
            // from its PackageInfo, falling back to 1 and "" before the lookup, and packageChannel
            // then holds the versionName.
            if(packageName==null){
            	 packageName=context.getPackageName();
            	 packageVersionCode=1;
            	 packageChannel="";
            	 
            	// 未指定包名时使用当前应用的包信息
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                	packageVersionCode = info.versionCode;
                	packageChannel = info.versionName;
                }
            }

            // Builds "name,code,channel,signature;" and drops the trailing ';', giving for example
            // "installedSofts=a.b,12,1.2,S".
            StringBuffer softs=new StringBuffer();
            softs.append(packageName+",");
            softs.append(packageVersionCode+",");
            softs.append(packageChannel+",");
            softs.append(PackageUtil.getPackageSign(context, packageName) + ";");
            String content = "installedSofts="+softs.substring(0, softs.length()-1);
            JSONObject res=AssistantDownloader.request(context,url,content);

            // A null response leaves state at its default of 0.
            if(res!=null){
            	JSONArray packages=res.optJSONArray("Result");
            	// A missing or empty Result array means no update info, state 0. Only the first
            	// element is read.
            	if(packages==null || packages.length()==0){
            		response.state=0;
            	}else{
            		JSONObject json=packages.getJSONObject(0);
            		response.finishedSize=json.optLong("fincSize");
            		response.totalSize=json.optLong("fsize");
                    // Example: fsize 5000000 and fincSize 1200000 give state 2 and pendingSize
                    // 3800000. fincSize 0 gives state 1 and leaves pendingSize at 0.
                    if (response.finishedSize == 0) { // 无增量升级
                        response.state = 1;
                    }
                    else { // 有增量升级
                        response.state = 2;
                        // 可节省的大小
                    	response.pendingSize = response.totalSize - response.finishedSize;
                    }
            	}
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Walks from path up to, but not including, the parent of the files directory, running chmod
     * 755 on each level. With files dir /data/data/p/files and path /data/data/p/files/a/b, it
     * changes b, a and files, then stops at /data/data/p.
     */
    public static void chmodParents(Context context,String path) {
	      try {
	          // The files directory check keeps the walk inside the app's data directory; any
	          // other path is left untouched.
	          if (isInFilesDir(context,path)) {
	              String limit = new File(context.getFilesDir()
	                      .getAbsolutePath()).getParent();
	              while (!path.equals(limit)) {
	  
	                  
	                      // Each chmod failure is caught on its own so the walk still moves
	                      // upward. exec starts the process without waiting for it to finish.
	                      try {
	                          //修改目录权限为755
	                          Runtime.getRuntime().exec(new String[] { "chmod", "755", path });
	                      } catch (Exception e) {
	                          e.printStackTrace();
	                          
	                      }
	                  
	                  path = new File(path).getParent();
	              }
	          }
	      } catch (Exception e) {
	          e.printStackTrace();
	      }
	  }

    /**
     * 定时执行升级请求任务
     */
    static void scheduleUpgrade(Context context, String packageName, UpdateCallback callback, UpdateListener updateListener) {
        Timer timer = new Timer();
        // The first run comes after 1000 ms and then every 500 ms on the timer's own thread. The
        // timer is passed into the task together with the callback.
        timer.schedule(new DownloadRetryTask(timer, context, packageName, updateListener, callback), 1000, 500);
    }

	/**
	 * <p>目标包名的进行升级,支持无界面升级服务时进行后台升级,否则进行前台升级</p>
	 * @param context Context
     * @param packageName 升级应用包名
	 * @param listner 升级监听器
	 */
    protected static void upgradeApp(Context context,String packageName, UpdateListener listner) {
        // If any service resolves the update action, the upgrade runs in the background; if none
        // does, the market page is opened instead.
        if (isServiceAvailable(context,"com.nd.android.smartupdate.aidl.UpdateService")) { // 支持无界面
        	Logger.log("后台升级");
        	upgradeInBackground(context,packageName, listner);
		}
		else{ // 不支持后台升级
			Logger.log("前台升级");
			openMarket(context,packageName,listner);
		}
    }
    
    /**
     * <p>下载91助手安装包,并通过通知栏显示进度</p>
     * @param context context
     * @param packageName 升级应用包名
     * @param updateListner 升级监听器
     * @param installNotificationListener 91助手安装监听器
     */
    protected static void downloadApk(Context context,
    		String packageName,
    		UpdateListener updateListner, 
    		UpdateListener installNotificationListener){
    	String savePath=null;
        // The path is the internal files directory in both branches, so the external storage state
        // does not change where the APK is saved.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            savePath = context.getFilesDir()+"/"+ "91assistant.apk";
        } else {
            savePath = context.getFilesDir()+"/"+ "91assistant.apk";
        }
        
        //需要使用的渠道号
        if (!TextUtils.isEmpty(channel)){
	        // Without a channel nothing is downloaded and no listener is called.
	        String url="http://stats.service.example/stat.ashx?act=110&appid=APP_ID&appchl="+channel;
	        
	        // handler is null when notification resources are missing. InstallTask is started
	        // either way.
	        Handler handler=createNotification(context,TYPE_DOWNLOAD);
	        
	        DownloadHandler resHandler=new DownloadHandler(updateListner,context);
           
	        new InstallTask(context,url,savePath,handler,resHandler, packageName, updateListner, installNotificationListener).execute(new String[0]);
        }
    }
    
    /**
     * 判断是否有能力处理Intent
     */
    private static boolean canHandleIntent(Context context,Intent intent){
    	// Returns true only when at least one activity resolves the intent; a failing query counts
    	// as false.
    	boolean flag=false;
    	PackageManager pm=context.getPackageManager();
    	List<ResolveInfo> infolist = null;
    	try {
    		infolist=pm.queryIntentActivities(intent, 0);
    	    if (!infolist.isEmpty()){
    		    flag = true;
    	    }
		} catch (Exception e) {
        
		}

		return flag;
    }

   /**
    * 判断当前设备91助手的安装情况,依次是:
    *
    * 1. 已安装91助手时为true
    * 2. 91助手为新版(versionCode不小于45)时为true
    * 3. 支持无界面升级服务时为true
    */
    static boolean[] checkInstalledApps(Context context)
    {
        boolean[] result = new boolean[3];
        PackageManager pm=context.getPackageManager();
        PackageInfo info = null;
     	String packageName = "com.dragon.android.pandaspace";
     	// getPackageInfo throws NameNotFoundException for an absent package, and the catch leaves
     	// all three entries false.
     	try {
			info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	        if (info != null) {
		        result[0] = true;
		        // A versionCode of 45 or more counts as the new version. Only then is the service
		        // checked, so result[2] implies result[1].
		        if (info.versionCode >= 0x2D) { // 新版91助手
		              result[1] = true;
		              if(isServiceAvailable(context,"com.nd.android.smartupdate.aidl.UpdateService"))
		              {
		            	  result[2] = true;
		              }
		        }
		        else {
			        result[1] = false;
		        }
	        } else{
	            	result[0] = false;
			        result[1] = false;
			    }
		} catch (Exception e) {
		}

        return result;
    }

    // 延时后根据应用与91助手是否在前台选择升级方式
    protected static void startUpgradeMonitor(Context context,
    		String packageName, 
    		UpdateListener updateListener) 
    {
      //延时加载
        if (useTimer) {
            // With useTimer set, PollTask checks every second, starting 1 s after this call, and
            // tells UpgradeHandler which path to take. Otherwise DelayedUpgradeHandler opens the
            // market after 1 s.
            Handler handler = new UpgradeHandler(context,
            		packageName,
            		updateListener);
            //定时任务延时
            Timer timer = new Timer();
            timer.schedule(new PollTask(context,timer,handler), 1000, 1000);
        }
        else {
            // Both handlers are created on the calling thread, so this must be called on a thread
            // with a Looper, and that thread then runs the upgrade.
            Handler handler = new DelayedUpgradeHandler(context,
            		packageName,
            		updateListener);
            //延时加载
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    protected static boolean initChannel(Context context,String channelId) {
        boolean flag = false;
        try {
            // 未传入渠道号时从AndroidManifest.xml的meta-data读取
            if (TextUtils.isEmpty(channelId)){
                // If the manifest has no meta-data, metaData is null and the exception is caught.
                // The method then returns false and channel keeps its previous value.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object value = appInfo.metaData.get("91SMARTUPDATE_CHANNEL");
                // 未配置渠道号时保持为空,避免得到字符串"null"
                channel = value == null ? null : String.valueOf(value);
            } else {
                // An explicit channelId takes priority over the manifest value.
                channel = channelId;
            }

            // Success means only that channel ended up non-empty.
            if (!TextUtils.isEmpty(channel)){
                flag = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }
    
    /**
     * 判断服务是否可用
     * @param context
     * @param action 服务对应action
     * @return true表示可用,false表示不可用
     */
    public static boolean isServiceAvailable(Context context,String action){
    	// Uses an implicit service Intent. Returns true when at least one installed service
    	// declares the action, and false for an empty list or a failing query.
    	boolean flag = false;
    	PackageManager pm=context.getPackageManager();
    	List<ResolveInfo> infolist = null;
       try {
    	infolist=pm.queryIntentServices(new Intent(action), 0);
        if (!infolist.isEmpty()){
        	flag = true;
        }
        } catch (Exception e) {
        }

       return flag;
    }
    
    /**
     * 判断指定应用程序是否打开，且在前台
     * @param context  context
     * @param packageName 进行判断的包
     * @return true表示应用在前台，false表示在后台
     */
    @SuppressWarnings("deprecation")
	public static boolean isAppForeground(Context context,String packageName){
    	boolean flag = false;
    	ActivityManager am = (ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
    	// Only the most recent task is read. The result is true when that task's top activity
    	// belongs to packageName.
    	List<ActivityManager.RunningTaskInfo> taskList=am.getRunningTasks(1);
        if (!taskList.isEmpty()){
        	ComponentName cn = taskList.get(0).topActivity;
        	if(cn.getPackageName().equals(packageName)){
        		flag= true;
        	}
        	
        }

        return flag;
    }
    
    
    static void openMarket(Context context,String packageName,UpdateListener updateListener){
    	//需要使用的渠道号
    	if(!TextUtils.isEmpty(channel)){
    		try {
				Uri pandaUri = Uri.parse("91market://details?id="+packageName);
			    Intent pandaIntent = new Intent("android.intent.action.VIEW",pandaUri);
			    pandaIntent.putExtra("AUTODOWNLOAD",true);
			    pandaIntent.putExtra("FROMUPDATE",true);
			    // NEW_TASK is needed because context may not be an Activity.
			    pandaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    
	            if(canHandleIntent(context, pandaIntent)){
	            	context.startActivity(pandaIntent);
				}else{
					Uri uri= Uri.parse("market://details?id="+packageName);
					Intent marketIntent = new Intent("android.intent.action.VIEW",uri);
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		
		    		if(canHandleIntent(context, marketIntent)){
		    			context.startActivity(marketIntent);
					}
					else{
						 if(updateListener!=null) {
							 updateListener.onFailure();
						 }
					}
				}
			} catch (Exception e) {
				if(updateListener!=null) {
					 updateListener.onFailure();
				 }
				e.printStackTrace();
			}
    	}
    }

    /**
     * 打开系统安装界面安装指定路径的APK
     * @param path APK文件路径
     */
    static void installApk(Context context, String path) {
        try {
            File file = new File(path);
            // Nothing happens when the file is absent. Otherwise the system installer is asked to
            // open it as a package archive through a file URI.
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用后台升级方式进行升级
     */
    static void upgradeInBackground(Context context,String packageName,UpdateListener updateListener) 
    {
    	if(!TextUtils.isEmpty(channel)){
    		// Created on the calling thread, so the service's callbacks are delivered on that
    		// thread's Looper through UpdateCallbackImpl.
    		Handler handler = new Handler();

    	    Handler notificationHandler=createNotification(context,TYPE_UPGRADE);
    	    //开启服务
    	    UpdateCallbackImpl callback=new UpdateCallbackImpl(handler,notificationHandler, updateListener, context, packageName);
    	    
    	    Intent service = new Intent("com.nd.android.smartupdate.aidl.UpdateService");
    	    // Android 5.0起绑定服务须使用显式Intent:服务由91助手提供
    	    service.setPackage("com.dragon.android.pandaspace");
            Timer timer = new Timer();
            // ServiceBindTask runs immediately and then every 1000 ms, and receives its timer
            // along with the callback.
            timer.schedule(new ServiceBindTask(context,service,timer,packageName,updateListener,callback), 0, 1000);
    	}
    }
    
    
    /**
     * 是否位于应用的files目录下
     * @param path 文件夹路径
     * @return true表示位于files目录下
     */
    static boolean isInFilesDir(Context context,String path) {
        // A plain prefix test on the absolute files path; a null path gives false.
        return path != null
                && path.startsWith(context.getFilesDir().getAbsolutePath());
    }
}
