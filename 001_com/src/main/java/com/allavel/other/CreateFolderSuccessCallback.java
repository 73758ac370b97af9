package com.allavel.other;

import android.content.Context;

import com.allavel.common.NumberUtils;
import com.allavel.common.async.SuccessCallback;

import java.util.Map;

/**
 * Reads the outcome of CreateFolderTask: 0 created (the chooser then opens the new folder), 1 not
 * created, 2 already there.
 */
final class CreateFolderSuccessCallback extends SuccessCallback {
	final CreateFolderConfirmListener parent;

	CreateFolderSuccessCallback(CreateFolderConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> params) {
		int result = NumberUtils.toInt(params.get("result"), 1);
		String newPath = (String) params.get("newPath");
		if (result == 0) {
			parent.owner.currentDir = newPath;
			parent.owner.loadDirs();
			parent.owner.showMessage("新建文件夹成功");
		} else if (result == 2) {
			parent.owner.showMessage("文件夹已存在");
		} else {
			parent.owner.showMessage("新建文件夹失败");
		}
	}
}
