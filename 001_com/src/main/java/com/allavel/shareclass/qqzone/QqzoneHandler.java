/*
 * Handler owned by QqzoneShare that turns message codes into toasts on the owner's activity. Codes
 * -1, 1000, 3034 and 3064 show fixed failure texts. Code 100016 shows an expiry text and starts
 * QQzoneLogin. Code 6 shows the String carried in message.obj. Any other code shows nothing, and
 * the base handleMessage runs after the switch in every case.
 */
package com.allavel.shareclass.qqzone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allavel.shareclass.qq.QQzoneLogin;

final class QqzoneHandler extends Handler {
         final QqzoneShare owner;
         QqzoneHandler(QqzoneShare qqzoneshare) {
                 super();
                 owner = qqzoneshare;
         }

         @Override
         public final void handleMessage(Message message) {
                 // These codes match the values QqzoneShare.sendShare can return, apart from 200,
                 // -2 and 111, which fall through silently.
                 switch (message.what) {
                         case -1: {
                             Toast.makeText(owner.activity, "分享失败", Toast.LENGTH_SHORT).show();
                         }
                                 break;
                                 case 1000: {
                                 	Toast.makeText(owner.activity, "本接口私有参数错误,请根据上文的参数列表检查参数名及参数值是否正确.", Toast.LENGTH_SHORT).show();
                                 }
                                 break;
                                 case 3034: {
                                 	Toast.makeText(owner.activity, "空间被封,不能进行分享.", Toast.LENGTH_SHORT).show();
                                 }
                                 break;
                                 case 3064: {
                                 	Toast.makeText(owner.activity, "1秒钟内,分享次数超过2次.", Toast.LENGTH_SHORT).show();
                                 }
                                 break;
                                 case 100016: {
                                 	Toast.makeText(owner.activity, "授权过期,请重新授权.", Toast.LENGTH_SHORT).show();
                                 	// Login starts right after the toast, using the owner's
                                 	// current activity.
                                 	new QQzoneLogin(owner.activity).login();
                                 }
                                 break;
                         // Matches QqzoneShare.toastMessageCode. message.obj must be a String, or
                         // the cast throws ClassCastException.
                         case 6: {
                             String text = (String) message.obj;
                             Toast.makeText(owner.activity, text, Toast.LENGTH_SHORT).show();
                         }
                                 break;
                 }
                 super.handleMessage(message);

    }
 }
