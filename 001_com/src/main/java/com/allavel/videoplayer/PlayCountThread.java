/*
 * Worker thread that reports a channel's play status to a web service. run fills the placeholders
 * of a URL template one after another with the package name, channel code, MAC address, status and
 * token, and then adds a key derived from the token. Status 0 stores the response text in lastUrl.
 * Any other status only sends the request.
 */
package com.allavel.videoplayer;

import com.allavel.common.HttpUtils;
import com.allavel.common.StringUtils;

final class PlayCountThread extends Thread
{
	
    final String tvCode;
    final String token;
    final SoftVideoPlayerActivity activity;
    final int status;
    
    PlayCountThread(SoftVideoPlayerActivity activity, String tvCode, int status, String token)
    {
        this.activity = activity;
        this.tvCode = tvCode;
        this.status = status;
        this.token = token;
    }

    public final void run()
    {
        try
        {
            String template = "http://w.tvportal.example/webservice/live/tvplayCount.jsp?tvcode={tvcode}&packagename={packagename}&mac={mac}&username={username}&playstatus={playstatus}&token={token}&key={key}";
            String withPackage = StringUtils.replace(template, "{packagename}", this.activity.getPackageName());
            String withTvCode = StringUtils.replace(withPackage, "{tvcode}", this.tvCode);
            String withMac = StringUtils.replace(withTvCode, "{mac}", this.activity.getMacAddress());
            String withUserName = StringUtils.replace(withMac, "{username}", this.activity.getMacAddress());
            String withStatus = StringUtils.replace(withUserName, "{playstatus}", this.status + "");
            String withToken = StringUtils.replace(withStatus, "{token}", this.token);
            // The key is computed from the application and the same token that was placed in the
            // URL.
            String requestUrl = StringUtils.replace(withToken, "{key}", StringUtils.getKey(this.activity.getApplication(), this.token));
            if (this.status == 0)
            {
                // This field is written from the worker thread, not from the main thread.
                this.activity.lastUrl = HttpUtils.getString(this.activity.getApplication(), requestUrl);
                return;
            }
            // The returned stream is not read; only the request is sent.
            HttpUtils.getStream(this.activity.getApplication(), requestUrl);
            return;
        }
        catch (Exception e)
        {
            // Any failure is only printed. The thread ends without retrying, and lastUrl keeps its
            // previous value.
            e.printStackTrace();
        }
    }
}
