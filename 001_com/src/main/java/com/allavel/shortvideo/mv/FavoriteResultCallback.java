/*
 * Success callback for the favorite request that shows a short toast chosen by the numeric result
 * in extraInfo.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class FavoriteResultCallback extends SuccessCallback {

	final SquareMusicActivity activity;
	FavoriteResultCallback(SquareMusicActivity activity) {
		this.activity=activity;
	}
	
	
	
	@Override
	public void onSuccess(Context context, Map<String, Object> extraInfo) {
		// Any nonzero result shows the favorite_suc text prefixed with formName in brackets, while
		// 0 shows the faved text. A missing result throws NullPointerException, and a non-numeric
		// one throws NumberFormatException.
		if (Integer.parseInt(extraInfo.get("result").toString()) !=0){
            Toast.makeText(activity, "[" + activity.formName + "]" + activity.getString(R.string.favorite_suc),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity, activity.getString(R.string.faved), Toast.LENGTH_SHORT).show();
        }

	}

}
