/*
 * Background task that submits an invite code to the server. It stores the resultcode and
 * resultmsg of the JSON reply as task results, the keys that InviteResultCallback reads.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.HttpUtils;
import com.allavel.common.StringUtils;
import com.allavel.common.async.Task;

import java.util.Map;

import org.json.JSONObject;

final class InviteCodeTask extends Task {
    final KSAboutActivity activity;
    final String inviteCode;

    InviteCodeTask(KSAboutActivity activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    public int execute(Context context, Map<String, Object> params) throws Exception {
        // An empty invite code yields resultcode -1 without contacting the server
        if (inviteCode != null && inviteCode.trim().length() != 0) {
            String url = "http://w.appsite.example/ksapps/kslog/i.jsp?action={action}&appCode={packageName}&ic={inviteCode}&token={token}";
            // The placeholders are filled one at a time. action becomes "invite" and packageName
            // becomes the app's package name. In the next step, inviteCode becomes the text of
            // decodeToken applied to the code, and token becomes the activity's token.
            url = StringUtils.replace(
                        StringUtils.replace(url, "{action}", "invite" ),
                        "{packageName}", context.getPackageName());

            String response = HttpUtils.getString(context, 
                    StringUtils.replace(
                            StringUtils.replace(url, "{inviteCode}", String.valueOf(KSAboutActivity.decodeToken(inviteCode))),
                            "{token}", String.valueOf(activity.token)));

            // getInt and getString throw JSONException when the reply is not JSON or lacks either
            // key, and that exception ends execute.
            JSONObject jsonObj = new JSONObject(response);
            putResult("resultcode", Integer.valueOf(jsonObj.getInt("resultcode")) );
            putResult("resultmsg", jsonObj.getString("resultmsg"));
        } else {
            putResult("resultcode", Integer.valueOf(-1));
        }
        return 0;
    }
}
