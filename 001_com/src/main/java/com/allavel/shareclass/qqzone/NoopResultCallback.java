/*
 * Success callback that takes no action: onSuccess ignores both the context and the result map it
 * is given, so any outcome must be reported elsewhere.
 */
package com.allavel.shareclass.qqzone;

import android.content.Context;

import com.allavel.common.async.SuccessCallback;

import java.util.Map;

/**
 * NoopResultCallback / 空返回回调类
 */
final class NoopResultCallback extends SuccessCallback {
    final QqzoneShare shareHelper;

    NoopResultCallback(QqzoneShare shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onSuccess(Context context, Map<String, Object> params) {
    }
}
