/*
 * Turns the result of an add-to-form task into a toast, reading the "outcome" and "assetname"
 * entries that AddToFormTask2 puts in the result map. Only on success does it also close dialogs 2
 * and 3 and reload the cached form names.
 */
package com.allavel.shortvideo.mv;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

final class AddToFormCallback2 extends SuccessCallback {
    final String formName;

    final SingerInfoActivity activity;

    AddToFormCallback2(SingerInfoActivity activity,
            String formName) {
        this.activity = activity;
        this.formName = formName;
    }

    @Override
    public final void onSuccess(Context context,
            Map<String,Object> data) {
        // "outcome" is stored as an Integer and parsed back through its string form, so a missing
        // key throws NullPointerException here.
        Integer outcome = Integer
                .parseInt(data.get("outcome").toString());
        String assetName = data.get("assetname").toString();
        // Outcome 1 means added, 2 means already in the form, 4 shows the mf_max_contain message,
        // and any other value shows the add_failed message with the asset name.
        if (outcome.intValue() == 1) {
            Toast
                    .makeText(
                            activity.context,
                            "[" + assetName + "] 成功加入 ["
                                    + formName + "] "
                                    + activity.getString(R.string.add_mfsuc_click),
                            Toast.LENGTH_SHORT).show();
            activity.dismissDialog(2);
            activity.dismissDialog(3);
            // Reloading formNames here means the next picker, posted by RefreshFormsThread, lists
            // the forms as they now are.
            activity.formNames = MusicFormService
                    .getDirectoryNames(context);
        } else if (outcome.intValue() == 2) {
            Toast.makeText(
                    activity.context,
                    "[" + assetName + "] 已经在 ["
                            + formName + "] "
                            + activity.getString(R.string.have_inmf_renamed),
                    Toast.LENGTH_SHORT).show();
        } else if (outcome.intValue() == 4) {
            Toast
                    .makeText(activity.context,
                            activity.getString(R.string.mf_max_contain),
                            Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context,
                    "[" + assetName + "] "
                            + activity.getString(R.string.add_failed),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
