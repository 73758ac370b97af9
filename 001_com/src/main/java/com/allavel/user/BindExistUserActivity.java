/*
 * Screen for binding credentials passed in the intent to an existing account. onCreate reads
 * username, password and type from the extras, autofills the username field, and wires the bind
 * and create buttons to separate listeners. saveUserCredentials stores the three values in the
 * user service's shared preferences file.
 */
package com.allavel.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import com.allavel.AppResources;
import com.allavel.common.activity.BaseActivity;

public class BindExistUserActivity extends BaseActivity {
    String shareUsername;
    String sharePassword;
    int shareType;

    private String logTag = "BindExistUserActivity";
    BindExistUserActivity self = this;

    // 保存用户名、密码和分享类型
    static void saveUserCredentials(BindExistUserActivity activity, String username, String password, int type) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = activity.self.getSharedPreferences("KuaiShouUserService", 0).edit();
        editor.remove("username");
        editor.remove("password");
        editor.remove("usersharetype");
        // The old keys are removed and committed first, then the new values are written in a
        // second commit. The type is stored as text, so 2 becomes "2".
        editor.commit();
        editor.putString("username", username);
        editor.putString("password", password);
        editor.putString("usersharetype", "" + type);
        editor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResource.binduser);

        //获取传入的参数
        Intent intent = getIntent();
        shareUsername = intent.getStringExtra("shareusername");
        sharePassword = intent.getStringExtra("sharepassword");
        // sharetype arrives as a string extra, and Integer.parseInt throws NumberFormatException
        // if it is absent or not a number.
        shareType = Integer.parseInt(intent.getStringExtra("sharetype"));

        //auto fill 用户列表
        UsernameFiller.fill(AppResources.IdResource.ksusername, self);

        Button userBindButton = (Button)findViewById(AppResources.IdResource.user_bind_button);
        userBindButton.setOnClickListener(new BindClickListener2(this));

        Button userRegisterButton = (Button)findViewById(AppResources.IdResource.user_create_button);
        userRegisterButton.setOnClickListener(new BindNavigateListener(this));

    }

}
