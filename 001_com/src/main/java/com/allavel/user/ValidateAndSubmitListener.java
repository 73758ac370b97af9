/*
 * Submit handler of the user info form. It reads username, password, nickname and birthday. It
 * rejects blank fields, an invalid username or a birthday later than now. Only then does it run
 * RegisterTask on a TaskRunner with RegisterSuccessHandler and RegisterErrorHandler, which reach
 * the form activity through this listener.
 */
package com.allavel.user;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.async.TaskRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ValidateAndSubmitListener implements View.OnClickListener
{
    final UserInfoSupActivity activity;
    final EditText nicknameEdit;
    
    ValidateAndSubmitListener(final UserInfoSupActivity activity, final EditText nicknameEdit) {
        this.activity = activity;
        this.nicknameEdit = nicknameEdit;
    }
    
    @Override
    public final void onClick(final View view) {
        final AutoCompleteTextView usernameView = (AutoCompleteTextView)this.activity.findViewById(AppResources.IdResource.ksusername);
        final EditText passwordEdit = (EditText)this.activity.findViewById(AppResources.IdResource.kspassword);
        final String username = usernameView.getText().toString();
        final String password = passwordEdit.getText().toString();
        final String nickname = this.nicknameEdit.getText().toString();
        final String birthday = this.activity.birthdayView.getText().toString();
        // The nickname is not checked, so an empty nickname is submitted as is; the other three
        // fields count as empty when they hold only spaces.
        if (username == null || username.trim().length() == 0 || password == null || password.trim().length() == 0 || birthday == null || birthday.trim().length() == 0) {
            Toast.makeText(this.activity.activity, this.activity.getString(AppResources.StringResource.str_reg_alert), Toast.LENGTH_SHORT).show();
            return;
        }
        // UsernameValidator decides validity; a rejected name shows the registerError string.
        if (!UsernameValidator.isValidUsername(username)) {
            Toast.makeText(this.activity.activity, this.activity.getString(AppResources.StringResource.registerError), Toast.LENGTH_SHORT).show();
            return;
        }
        // The birthday is parsed as yyyy-MM-dd. SimpleDateFormat is lenient by default, so a month
        // of 13 rolls into the next year instead of failing, while text that cannot be parsed only
        // logs and leaves birthdayDate null.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date birthdayDate;
        try {
            birthdayDate = simpleDateFormat.parse(birthday);
        }
        catch (ParseException ex) {
            Logger.verbose("UserInfoSupActivity", "birthday format is error");
            birthdayDate = null;
        }
        // An unparsable birthday skips this check and is still submitted; only a date after the
        // current moment is refused.
        if (birthdayDate != null && birthdayDate.after(new Date())) {
            Toast.makeText(this.activity.activity, "生日日期不正确，不能晚于当前时间", Toast.LENGTH_SHORT).show();
            return;
        }
        final TaskRunner taskRunner = new TaskRunner(this.activity.activity);
        taskRunner.setTitle("提交中,请稍等...");
        // The raw birthday string is sent, not the parsed Date.
        taskRunner.setTask(new RegisterTask(this, username, password, nickname, birthday));
        taskRunner.setSuccessCallback(new RegisterSuccessHandler(this));
        taskRunner.setErrorCallback(new RegisterErrorHandler(this));
        taskRunner.execute();
    }
}
