/*
 * Background step of the registration form. It sends the typed username, password, nickname and
 * birthday to UserService.submitUserInfo, together with gender and share fields read from the form
 * activity. The reply is stored under "UserResult".
 */
package com.allavel.user;

import android.content.Context;

import com.allavel.common.async.Task;

import java.util.Map;

final class RegisterTask extends Task
{
    final ValidateAndSubmitListener parent;
    final String username;
    final String password;
    final String nickname;
    final String birthday;
    
    RegisterTask(final ValidateAndSubmitListener parent, final String username, final String password, final String nickname, final String birthday) {
        super();
        this.parent = parent;
        this.username = username;
        this.password = password;
        this.nickname = nickname;
        this.birthday = birthday;
    }
    
    @Override
    public final int execute(final Context context, final Map<String, Object> map) {
        // Gender, share name, tokens, share type and expiry are read when the task runs, not when
        // it is built; the empty string fills the one argument the form does not supply.
        this.putResult("UserResult", UserService.getInstance().submitUserInfo(this.username, this.password, this.nickname, this.parent.activity.genderText, this.birthday, this.parent.activity.shareName, "", this.parent.activity.accessToken, this.parent.activity.accessTokenSecret, this.parent.activity.shareType, this.parent.activity.sinaExpireIn, this.parent.activity.context));
        return 0;
    }
}
