package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.ErrorCallback;

/**
 * The new-folder task threw: says that no folder was made.
 */
final class CreateFolderErrorCallback extends ErrorCallback {
	final CreateFolderConfirmListener parent;

	CreateFolderErrorCallback(CreateFolderConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onError(Context context, Exception e) {
		parent.owner.showMessage("新建文件夹失败");
	}
}
