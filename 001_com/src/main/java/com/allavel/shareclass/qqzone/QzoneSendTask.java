/*
 * Sends one ExchangeInfo to QQ Zone through QqzoneShare.sendShare, using the content's icon URL as
 * the image and a fixed sync type of 5. The returned status becomes a Message for the share
 * helper's handler: some codes put a text in obj with what set to 6, the others pass through
 * unchanged as what. Only status 200 also dismisses the dialog on the UI thread and calls
 * ContextHelper.afterShare with type 5. The task always returns 0, so the outcome travels only
 * through the message.
 */
package com.allavel.shareclass.qqzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import com.allavel.common.ContextHelper;
import com.allavel.common.AssetItem;
import com.allavel.common.async.Task;
import com.allavel.exchange.model.ExchangeInfo;

import java.util.Map;

/**
 * QzoneSendTask
 * 任务task
 */
final class QzoneSendTask extends Task {
    final QqzoneShare shareHelper;
    
    // 需要分享的对象
    final ExchangeInfo content;
    final int syncType;
    
    final Activity activity;
    final Dialog dialog;
    final int shareType;
    final AssetItem callback;

    QzoneSendTask(QqzoneShare shareHelper, ExchangeInfo content, Activity activity, Dialog dialog, int shareType, AssetItem callback) {
        this.shareHelper = shareHelper;
        this.content = content;
        // QQ空间的分享类型
        this.syncType = 5;        
        
        this.activity = activity;
        this.dialog = dialog;
        this.shareType = shareType;
        this.callback = callback;
    }

    @Override
    public int execute(Context context, Map<String, Object> params)
            throws Exception {
        
        String imageurl= content.getIconUrl();        
        // 读取应用名称（结果未使用）
        context.getString(context.getApplicationInfo().labelRes);
        int state = shareHelper.sendShare(imageurl, syncType, content,context);
        
        // Message.obtain binds the message to shareHelper.handler, so sendToTarget at the end
        // delivers it there whichever branch ran.
        Message msg = Message.obtain(shareHelper.handler);
        
        if(state == 200) {
            msg.obj = "成功同步到QQ空间";
            msg.what = 6;
            // Dismissal is posted to the UI thread because Android dialogs must be touched from
            // the thread that owns them.
            activity.runOnUiThread(new DismissDialogRunnable(this));
            ContextHelper.afterShare(shareType,callback,activity,5);
        } else if(state == 20019) {
            msg.obj = "相同内容请间隔10分钟再进行发布哦！";
            msg.what = 6;
        } else if(state == 3034) {
            msg.what = 3034;
        }else if(state == 3064) {
            msg.what = 3064;
        }else if(state == -1) {
            msg.what = -1;
        }else if(state == 100016) {
            msg.what = 100016;
        }else if (state == 404) {
            msg.what = 404;
        }else if (state == 1000) {
            msg.what = 1000;
        }else if (state == -2) {
            msg.obj = "请不要发送重复的内容";
            msg.what = 6;
        } else {
            msg.what = 6;
            msg.obj = "发送失败，请稍候再试";
        }

        msg.sendToTarget();
        return 0;
    }
}
