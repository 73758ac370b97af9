/*
 * Background task that shares content to each bound account whose type appears in shareTypes. For
 * each matching pair it checks a per-user preference flag to skip content already shared.
 * Otherwise it calls ShareFactory.share, adds accounts that return "ok" to a list, and sets their
 * flag. It stores one map under "result", with keys repeat, list, resultCode and sharetype, which
 * ShareResultCallback reads. execute returns 0 whenever it does not throw.
 */
package com.allavel.shareclass.b;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareFactory;
import com.allavel.user.ShareHandler;
import com.allavel.user.ShareObject;
import com.allavel.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShareTask extends Task {
	final KaixinShare owner;
	final String content;
	final String note;
	final List shareTypes;
	final Activity activity;
	final ShareFactory session;

	ShareTask(KaixinShare kaixinshare, String shareContent, String shareNote,
			List shareTypes, Activity activity,ShareFactory session) {
		super();
		owner = kaixinshare;
		content = shareContent;
		note = shareNote;
		this.shareTypes = shareTypes;
		this.activity = activity;
		this.session = session;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		UserService userservice = UserService.getInstance();
		ArrayList shareSucess = new ArrayList();
		Map resultObj = new HashMap();
		ArrayList<ShareObject> list = userservice.getBoundShareAccounts();
		// Built once from the content and note and reused for every account.
		ShareAuthInfo auth = new ShareAuthInfo(this.content,this.note);
		Logger.verbose(owner.tag, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():"+list.size());
		if (list != null && list.size() > 0) {
			for (ShareObject shareModel : list) {
					// Every account is compared against every requested type. If a type is listed
					// twice, a matching account goes through the check twice; after a first
					// success, the second pass finds the stored flag and sets "repeat".
					if (shareTypes != null && shareTypes.size() > 0) {
						for (int i = 0; i < shareTypes.size(); i++) {
							Logger.verbose(owner.tag, "@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"+shareModel.getShareName()+" Sharetype="+shareModel.getShareType());
							// Each entry is parsed from its toString, so entries can be Integers
							// or numeric strings. A non-numeric entry throws NumberFormatException
							// out of execute.
							int shareType = Integer.parseInt(shareTypes.get(i).toString());
							// The nickname is replaced by the content before the check, so the key
							// becomes content_type_username. For example, content "hi", type 3 and
							// user "u" give "hi_3_u".
							shareModel.setShareNickname(this.content);
							if ( shareModel.getShareType() == shareType)
							{
								// 已分享过的内容不再重复发送
								boolean isShared = SettingsStore.getBooleanPref(activity.getApplication(),activity.getPackageName(),shareModel.getShareNickname()+ "_"+ shareModel.getShareType()+ "_"+ userservice.getUsername());
								if (isShared){
									// The value 3 is never read; ShareResultCallback only checks
									// that the key is present.
									resultObj.put("repeat", 3);
								}else{
									// ShareHandler.token is static, so the package name is written
									// only the first time, when the token is still null.
									if (ShareHandler.token == null){
										ShareHandler.token = activity.getPackageName();
									}
								    Map resultMap= this.session.share(auth, shareModel, this.activity);
									// A share counts as successful only when "result" equals "ok".
									// NumberUtils.getString defaults to "", so a missing result
									// counts as a failure.
									if (resultMap != null&& resultMap.size() > 0&& NumberUtils.getString(resultMap.get("result"),"").equals("ok")) {
										shareSucess.add(shareModel);
										// The same list object is put back after every success, so
										// it collects all accounts that succeeded.
										resultObj.put("list", shareSucess);
										SettingsStore.putBooleanPref(activity.getApplication(),activity.getPackageName(),
												shareModel.getShareNickname()+ "_"+ shareModel.getShareType()+ "_"+ userservice.getUsername(),
												true);
									}
									    // These two keys are overwritten on each share call, so
									    // after several calls the map holds the code and type of
									    // the last one only.
									    resultObj.put("resultCode",resultMap.get("resultCode"));
										resultObj.put("sharetype",shareModel.getShareType());
								}
							}
						}
					}
			}
		}
		// With no matching account the map stays empty, and ShareResultCallback shows its
		// network-error toast.
		putResult("result", resultObj);
		return 0;
	}
}
