/*
 * Creates the named folder under the dialog's currentDir and reports a status code and the full
 * path for the success callback.
 */
package com.allavel.other;

import android.content.Context;

import com.allavel.common.async.Task;

import java.io.File;
import java.util.Map;

final class CreateFolderTask extends Task {
	CreateFolderTask(CreateFolderConfirmListener createFolderConfirmListener){
		this.parent = createFolderConfirmListener;
	}
	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		// 0 = created, 1 = creation failed, 2 = already exists
		int result = 1;
		// For currentDir /sdcard/dl and the name " music ", the path is /sdcard/dl/music.
		String newPath = parent.owner.currentDir+"/"+parent.text.getText().toString().trim();
    	File f = new File(newPath);
		
		if(f.exists()){
			result = 2;
		}else{
			// mkdirs also creates missing parents; both checks must pass for status 0, otherwise
			// the status stays 1.
			if(f.mkdirs() && f.exists()){
				result = 0;
			}
		}
		
		putResult("result", result);
		putResult("newPath",newPath);
		// The run always returns 0; the outcome travels only in the "result" value.
		return 0;
	}
	final CreateFolderConfirmListener parent;
}
