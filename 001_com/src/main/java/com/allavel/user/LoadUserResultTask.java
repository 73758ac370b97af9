/*
 * Background task that unbinds the share of the given type for the current user. It stores the
 * service reply under "UserResult" for the success callback.
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class LoadUserResultTask extends Task
{
    final UserForVideoActivity activity;
    final int type;
    
    LoadUserResultTask(final UserForVideoActivity activity, final int type) {
        super();
        this.activity = activity;
        this.type = type;
    }
    
    @Override
    public final int execute(final Context context, final Map<String, Object> map) {
        final UserService userService = UserService.getInstance();
        final ShareObject boundShare = userService.getBoundShare(this.type);
        // The username, password and share type all come from the bound share fetched just above.
        // UnbindSuccessHandler2 reads the same key and casts it to ApiResult.
        this.putResult("UserResult", userService.unbindShare(boundShare.getShareUsername(), boundShare.getSharePassword(), boundShare.getShareType(), this.activity.activity));
        return 0;
    }
}
