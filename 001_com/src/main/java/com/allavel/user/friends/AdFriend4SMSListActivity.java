package com.allavel.user.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allavel.AppResources;
import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.activity.BaseListActivity;
import com.allavel.common.async.TaskRunner;
import com.allavel.user.UserService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the phone's contacts as friend candidates and syncs them with the server. The user must be
 * logged in; otherwise a dialog is shown.
 */
public class AdFriend4SMSListActivity extends BaseListActivity {
	
	private String logTag = "AdFriend4SMSListActivity";
	Activity activity;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, presumably because the base class looks up
		// views during its own setup.
		setContentView(AppResources.LayoutResource.importfriend_list);// 设置要显示的XML的布局
        super.onCreate(savedInstanceState);
        activity = this;
        TextView TitleButton = (TextView) findViewById(AppResources.IdResource.title_msg);
        if(TitleButton != null) {
        	TitleButton.setText("从通讯录添加好友");
        }
        
        Button backButton = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (backButton != null){
			backButton.setOnClickListener(new AdFriendBackListener(this));
		}
		
		String username= UserService.getInstance().getUsername();
    	if(username!=null && username.trim().length() >0){
    		TaskRunner t = new TaskRunner(this);
    		t.setTitle("加载中，请稍等…");
    		t.setTask(new ReadAdnContactsTask(this));
    		t.setSuccessCallback(new AdFriendContactsSuccessCallback(this,username));
    		t.setErrorCallback(new AdFriendContactsErrorCallback(this));
    		t.execute();
    	}else{
    		new AlertDialog.Builder(this).setTitle(getString(AppResources.StringResource.not_login_str))
    		.setPositiveButton(AppResources.StringResource.alert_dialog_ok, new AdFriendLoginListener(this))
    		.setNegativeButton(AppResources.StringResource.alert_dialog_cancel, new AdFriendExitListener(this)).create().show();
    	}
    }
    
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	// Each list item is an AddFriendInfo; it is passed whole to the detail screen.
    	AddFriendInfo addFinfo = (AddFriendInfo) this.getListView().getAdapter().getItem(position);
    	
    	Intent intent = new Intent();
		intent.setClass(this, AddFriendDetailActivity.class);
		intent.putExtra("addfriend", addFinfo);
		startActivity(intent);
    }
    
	@Override
    protected void onResume() {
    	super.onResume();
	}
    
    // 与服务器同步
    static void syncContacts(AdFriend4SMSListActivity activity, String payload, String extra) {
    	TaskRunner t = new TaskRunner(activity);
    	t.setTitle("同步服务器…");
    	t.setTask(new UploadContactsTask(activity, payload, extra));
    	t.setSuccessCallback(new AdFriendStatusSuccessCallback(activity));
    	t.setErrorCallback(new AdFriendStatusErrorCallback(activity));
    	t.execute();
    }
    
    //获取全部联系人方法
    
	Uri contentUri = null;
	Uri phoneContentUri = null;
	
    /**
     * Returns a JSON array of {contactName, phoneNumber, loginName} objects. It needs
     * initContentUris() to have run first, and filter is parsed as the SIM content URI.
     */
    final String readContacts(String filter) {
    	Cursor pCur = null;
    	JSONArray friends = new JSONArray();
        // API level 5 or above uses the ContactsContract tables; older levels use Contacts.People.
        if ((Build.VERSION.SDK != null)&&(NumberUtils.parseInt(Build.VERSION.SDK, 0)>=5)) {
        	Cursor cur = null;
        	try {
				cur = getContentResolver().query(contentUri, null, null, null, null);
				if (cur.moveToFirst()) {
					int idColumn = cur.getColumnIndex("_id");
					int displayNameColumn = cur.getColumnIndex("display_name");
					do {
						// All of a contact's numbers are joined with commas and a trailing comma,
						// for example "123,456,". A contact with no number gets "".
						String number = "";
						String id = cur.getString(idColumn);
						String name = cur.getString(displayNameColumn);
						int flag = cur.getInt(cur.getColumnIndex("has_phone_number"));
						if (flag > 0) {
							// The id comes from the cursor itself and is concatenated into the
							// selection.
							pCur = getContentResolver().query(phoneContentUri, null, "contact_id = " + id, null, null);
							if(pCur.moveToFirst()) {
								int crsColumn = pCur.getColumnIndex("data1");
								do{
									number += pCur.getString(crsColumn) +",";
								}while(pCur.moveToNext());
							}
							pCur.close();
						}
						
						try {
							JSONObject jo = new JSONObject();
							jo.put("contactName", name);
							jo.put("phoneNumber", number);
							jo.put("loginName", "");
							friends.put(jo);
							
						} catch (JSONException e) { 
						}
						
					} while (cur.moveToNext());
					
				}
			} catch (Exception e) {
			} finally {
				// Any exception ends the scan without error, so a partial list can be returned.
				if(cur != null)cur.close();
			}
        } else {
        	Cursor  cursor = null;
    		try {
    			String[] mINTERNALProjection = { 
    	                Contacts.People._ID, 
    	                Contacts.People.NAME, 
    	                Contacts.People.NUMBER 
    	            }; 
    			cursor = getContentResolver().query(contentUri, mINTERNALProjection, null, null, null);
    			if (cursor.moveToFirst()) {
    				int f1 = cursor.getColumnIndex(Contacts.People.NAME);
    				int f2 = cursor.getColumnIndex(Contacts.People.NUMBER); 
    				do {
    					try {
    						JSONObject jo = new JSONObject();
    						String name = cursor.getString(f1);
    						String number = cursor.getString(f2);
    						jo.put("contactName", name);
    						jo.put("phoneNumber", number);
    						jo.put("loginName", "");
    						friends.put(jo);
    						
    					} catch (Exception e) { 
    					}
    				} while (cursor.moveToNext());
    			} 
    		} finally {
    			if(cursor !=null) {
    				cursor.close();
    			}
    		}
        }
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        
		// SIM contacts are read only when the SIM is ready. They are appended without loginName
		// and may duplicate phone contacts.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Intent intent = new Intent();
			intent.setData(Uri.parse(filter));
			Uri simUri = intent.getData();	
			Cursor cursor = getContentResolver().query(simUri, null, null, null, null);
			try {
				if (cursor != null) {
					while (cursor.moveToNext()) {
						try {
							String name = cursor.getString(cursor.getColumnIndex("name"));
							String number = cursor.getString(cursor.getColumnIndex("number"));
	
							JSONObject jo = new JSONObject();
							jo.put("contactName", name);
							jo.put("phoneNumber", number);
							friends.put(jo);
							
						} catch (JSONException e) {
						}
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
        }
		return friends.toString();
	}
	
    // 初始化查询联系人所需的 URI
    public final void initContentUris() {
        if (new Integer(Build.VERSION.SDK).intValue() >= 5) {
            try {
                Class clazz = Class.forName("android.provider.ContactsContract$Contacts");
                Field uriField = clazz.getField("CONTENT_URI");
                contentUri = (Uri)uriField.get(clazz);
                Class clazz2 = Class.forName("android.provider.ContactsContract$CommonDataKinds$Phone");
                Field uriField2 = clazz2.getField("CONTENT_URI");
                phoneContentUri = (Uri)uriField2.get(clazz2);
            } catch (Throwable e) {
            	Logger.logException("PickDemo", "Exception when determining CONTENT_URI", e);
            }
        } else {
            contentUri = Contacts.People.CONTENT_URI;
        }
    }
    
    /**
     * Row adapter. The status text follows AddFriendInfo.getStatus(): "0" invite, "1" add, "2"
     * already added, anything else blank. A null status throws.
     */
    final class FriendContactAdapter extends ArrayAdapter<AddFriendInfo> { 
		private List<AddFriendInfo> contacts;      
		public FriendContactAdapter(Context context, int textViewResourceId,List<AddFriendInfo> contacts) {
			super(context, textViewResourceId, contacts);
			this.contacts = contacts;
		}  

		@Override
		public View getView(int position, View convertView, ViewGroup parent) { 
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(AppResources.LayoutResource.friend4sms_row, null);
			}
			
			AddFriendInfo addFriendInfo = contacts.get(position);
			TextView contactName = (TextView) v.findViewById(AppResources.IdResource.txtName);
			if (contactName != null) {
				contactName.setText(addFriendInfo.getContactName());
			}
			
			TextView contactCmd = (TextView) v.findViewById(AppResources.IdResource.txtstatus);
			if (contactCmd != null) {
				// Clears the icon on every bind because recycled rows may still carry the icon
				// from the "1" state.
				contactCmd.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				if(addFriendInfo.getStatus().equals("0")) {
					contactCmd.setText("邀请");
					contactCmd.setTextColor(getResources().getColor(
							AppResources.ColorResource.solid_blue));
				}else if (addFriendInfo.getStatus().equals("1")) {
					contactCmd.setText("添加");
					contactCmd.setTextColor(getResources().getColor(
							AppResources.ColorResource.bad_vote_color));	
					contactCmd.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableResource.insert1,0,0,0);
				}else if (addFriendInfo.getStatus().equals("2")) {
					contactCmd.setText("已添加");
					contactCmd.setTextColor(getResources().getColor(
							AppResources.ColorResource.background));
				}else {
					contactCmd.setText("");
				}
			}	
			return v;  
		}
	}
    
}
