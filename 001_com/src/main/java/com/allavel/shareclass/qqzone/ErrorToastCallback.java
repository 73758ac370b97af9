/*
 * On error, shows the exception's own message in a long toast on the context passed to the
 * callback; the stored QqzoneShare is kept but not consulted.
 */
package com.allavel.shareclass.qqzone;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

/**
 * ErrorToastCallback
 * 错误回调
 */
final class ErrorToastCallback extends ErrorCallback {
    final QqzoneShare shareHelper;

    ErrorToastCallback(QqzoneShare shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onError(Context context, Exception error) {
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
