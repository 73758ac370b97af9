/*
 * Background task that posts to each bound Sina account the caller asked for. For every bound
 * account and every requested share type, it stamps the caller's name on the account as its
 * nickname. For type 1 matches, it then either flags a repeat from a saved preference or posts
 * through ShareSinaFactory, recording success or failure. All outcomes go into one map, stored
 * under "result" for ShareResultHandler.
 */
package com.allavel.shareclass.sinashare;

import android.app.Activity;
import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.NumberUtils;
import com.allavel.common.SettingsStore;
import com.allavel.common.async.Task;
import com.allavel.user.ShareAuthInfo;
import com.allavel.user.ShareObject;
import com.allavel.user.ShareSinaFactory;
import com.allavel.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SinaSendTask extends Task {
	final RecommendShare owner;
	final String shareTag;
	final String userName;
	final List shareTypes;
	final Activity activity;
	
	SinaSendTask(RecommendShare paramRecommendShare,
			String paramString1, String paramString2,
			List paramList, Activity paramactivity) {
		owner = paramRecommendShare;
		shareTag = paramString1;
		userName = paramString2;
		shareTypes = paramList;
		activity = paramactivity;
	}

	@Override
	public final int execute(Context context,
			Map<String, Object> paramMap)
			throws Exception {
		UserService localUserService = UserService
				.getInstance();
		// Collects the accounts posted successfully; the same list object sits in the map, so
		// later additions show there too.
		ArrayList lshareObj = new ArrayList();
		ArrayList localArrayList = localUserService
				.getBoundShareAccounts();
		// One map is shared across all accounts, so a later outcome overwrites keys written
		// earlier; a success followed by a failure leaves "list" in place but sets resultCode to
		// 1.
		Map localHashMap = new HashMap();
		ShareAuthInfo paramShareAuthInfo = null;
		// A null shareTag gives ShareAuthInfo a null token.
		if(this.shareTag == null) {
			paramShareAuthInfo = new ShareAuthInfo(
					this.userName, null);
		} else {
			paramShareAuthInfo = new ShareAuthInfo(
					this.userName, this.shareTag);
		}
		Logger.verbose(owner.tag,
				"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ list.size():"
						+ localArrayList.size());
		if ((localArrayList != null)
				&& (localArrayList.size() > 0)) {
			Iterator localObject = localArrayList
					.iterator();
			while (localObject.hasNext()) {
				ShareObject sharedobj = (ShareObject) localObject
						.next();
				// A null or empty shareTypes list posts nothing and returns an empty map, which
				// ShareResultHandler treats as failure and answers by launching authorization.
				if ((shareTypes != null) && (shareTypes.size() > 0)) {
					for (int i = 0; i < shareTypes.size(); i++) {
						Logger.verbose(owner.tag,
								"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ send Sharename"
										+ sharedobj.getShareName()
										+ " Sharetype="
										+ sharedobj.getShareType()
										);
						// Each share type is parsed from its string form, so a non-numeric entry
						// throws NumberFormatException out of execute.
						int tmpShareType = Integer
										.parseInt(shareTypes.get(i)
												.toString());
						// The nickname is overwritten with userName for every account before the
						// type check, so every preference key built from it uses the caller's
						// name.
						sharedobj
										.setShareNickname(userName);
						// Only type 1 is posted; other matching types are skipped.
						if ((sharedobj.getShareType() == tmpShareType)
								&& (tmpShareType == 1)) {
							// The key is nickname_type_username, for example "nick_1_user" for
							// nickname nick, type 1 and user user; true means this combination
							// already posted.
							boolean flag = SettingsStore
											.getBooleanPref(
													activity
															.getApplication(),
													activity
															.getPackageName(),
													sharedobj
															.getShareNickname()
															+ "_"
															+ sharedobj
																	.getShareType()
															+ "_"
															+ localUserService
																	.getUsername());
							if (flag == true) {
								localHashMap
										.put("repeat", Integer
														.valueOf(1));
							} else {
								ShareSinaFactory
										.getInstance();
								Map localHashMap1 = ShareSinaFactory
										.shareWithSina(
												activity,
												paramShareAuthInfo,
												sharedobj);
								// A null reply, or a resultCode other than 0, counts as failure; a
								// missing code counts as 1.
								if ((localHashMap1 == null)
										|| (NumberUtils
												.toInt(
														localHashMap1
																.get("resultCode"),
														1) != 0)) {
									localHashMap
											.put("result",
													"failed");
									localHashMap
											.put("resultCode",
													Integer
															.valueOf(1));
								} else {
									lshareObj
											.add(sharedobj);
									localHashMap
											.put("list",
													lshareObj);
									localHashMap
											.put("resultCode",
													localHashMap1
															.get("resultCode"));
									// Saving the flag after a success makes the next send for the
									// same nickname, type and user report a repeat instead of
									// posting.
									SettingsStore
											.putBooleanPref(
													activity
															.getApplication(),
													activity
															.getPackageName(),
													sharedobj
															.getShareNickname()
															+ "_"
															+ sharedobj
																	.getShareType()
															+ "_"
															+ localUserService
																	.getUsername(),
													true);
								}
								// Marks that a post was attempted; ShareResultHandler checks it in
								// its duplicate-content case.
								localHashMap.put("sharetype", 1);
							}
						}
					}
				}
			}
		}
		putResult("result", localHashMap);
		return 0;
	}
}
