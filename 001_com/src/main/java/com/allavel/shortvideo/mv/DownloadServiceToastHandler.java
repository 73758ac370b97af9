/*
 * Shows each handler message as a short toast on the download service, reading the text from
 * msg.obj, which must be a String or the cast fails.
 */
package com.allavel.shortvideo.mv;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadServiceToastHandler extends Handler {
    final DownloadService service;
    
    DownloadServiceToastHandler(DownloadService service) {
        this.service = service;
    }
    
    @Override
    public void handleMessage(Message msg) {
        String tip = (String) msg.obj;
        Toast.makeText(service, tip, Toast.LENGTH_SHORT).show();
        super.handleMessage(msg);
    }
}
