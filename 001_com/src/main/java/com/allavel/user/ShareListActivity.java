/*
 * Lists the share targets in UserService.shareTypes and acts on the one tapped. Share type 0 opens
 * a messaging app with the user's extra info as the message body. A type the user has already
 * bound runs ShareListTask through TaskRunner, with the ShareObject passed as a parameter. An
 * unbound type shows a credential dialog whose id is the share type. ShareAdapter labels each row
 * with the name UserService gives for its type.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.async.TaskRunner;

import java.util.ArrayList;

public class ShareListActivity extends BaseListActivity {

    /**
     * Captured at field initialization and used as the TaskRunner context in onListItemClick.
     */
    Activity activity = this;

    static private String TAG = "ShareListActivity";


    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResource.sharelist);
        UserService userService = UserService.getInstance(); 
        // ArrayAdapter works on this list directly, without copying it; shareTypes must be
        // non-null because its size is logged.
        ArrayList<ShareObject> list = userService.shareTypes ;
        Logger.verbose(TAG, "ShareListActivity=" + list.size());
        ShareAdapter adapter = new ShareAdapter(this, AppResources.LayoutResource.sharerow, list);
        setListAdapter(adapter);
    }

    private final class ShareAdapter extends ArrayAdapter<ShareObject> {
        
        public ShareAdapter(final Context context, final int resource, final ArrayList<ShareObject> list) {
            // ArrayAdapter stores the resource id, but getView inflates sharerow itself.
            super(context, resource, list);
        }

        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {
            View row = convertView;
            // convertView is reused when given, so a row is inflated only when there is none to
            // recycle.
            if (row == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the row's root layout parameters are ignored.
                row = layoutInflater.inflate(AppResources.LayoutResource.sharerow, null);
            }
            ShareObject shareObject = getItem(position);
            // A null item leaves a recycled row showing its previous label.
            if (shareObject != null) {
                TextView sharename = (TextView) row.findViewById(AppResources.IdResource.sharename);
                if (sharename != null) {
                	UserService userService = UserService.getInstance();
                    sharename.setText(userService.getShareTypeName(shareObject.getShareType()));
                }
            }
            return row;
        }
    }
    
    @Override
    protected Dialog onCreateDialog(final int id) {
        // id is the share type passed to showDialog; every id gets the same dialog layout, and the
        // id is passed on to the positive-button listener.
        AlertDialog.Builder builder = null;
        Dialog dialog = null;
        
        LayoutInflater factory = LayoutInflater.from(this);
        // Inflated once for each dialog that is created.
        final View shareView = factory.inflate(AppResources.LayoutResource.sharedialog, null);
                        
        builder = new AlertDialog.Builder(this);
        // The positive button uses ShareCredentialDialogListener with the view and the id; the
        // negative button uses ShareListCancelListener.
        builder.setTitle(getString(AppResources.StringResource.str_please_input)).setView(shareView).setPositiveButton(AppResources.StringResource.str_share, new ShareCredentialDialogListener(this,shareView,id)).setNegativeButton(AppResources.StringResource.str_cancel, new ShareListCancelListener(this));

        // Activity caches managed dialogs by id, so this runs once per share type for the life of
        // this activity.
        dialog = builder.create();
        
        return dialog;
    }
    
    @Override
    protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
        ShareAdapter shareAdapter = (ShareAdapter) getListAdapter();
        ShareObject shareObject = shareAdapter.getItem(position);
        
        // The type is checked in order: 0 first, then whether that type is bound, and otherwise
        // the dialog is shown.
        UserService userService = UserService.getInstance();
        
        // 判断是否为短信分享
        if (shareObject.getShareType() == 0) {
                
            // ACTION_VIEW with the mms-sms type opens a messaging app, with sms_body prefilling
            // the message text.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", userService.getExtraInfo());
            intent.setType("vnd.android-dir/mms-sms");
            startActivity(intent);
                
        } else if (userService.hasBoundShare(shareObject.getShareType())) { // 判断用户是否已绑定了改帐号
            
            TaskRunner taskRunner = new TaskRunner(activity);
            taskRunner.setTitle("分享提交中,请稍等...");
            // The ShareObject reaches the task as a TaskRunner parameter under the key
            // "shareObject", not through the task constructor.
            taskRunner.putParam("shareObject",shareObject);
            taskRunner.setTask(new ShareListTask(this));
            taskRunner.setSuccessCallback(new ShareListResultHandler(this));
            taskRunner.setErrorCallback(new ShareListErrorHandler(this));
            taskRunner.execute();
            
        } else { // 未绑定则输入帐号密码
        
            // The share type doubles as the dialog id, which onCreateDialog receives.
            showDialog(shareObject.getShareType());

        }

    }
    
}
