/*
 * Background task for one scan. It encodes the machine code with StringUtils.encode, asks
 * CaptureActivity.queryBindResult for the server reply, and stores that reply, which may be null.
 */
package com.allavel.zxing2dcode;

import android.content.Context;

import com.allavel.common.StringUtils;
import com.allavel.common.async.Task;

import java.util.Map;

final class BindMachineTask extends Task {
	final CaptureActivity activity;
	final String username;
	final String machineCode;
	
	BindMachineTask(
			final CaptureActivity activity,
			final String username,
			final String machineCode) {
		this.activity = activity;
		this.username = username;
		this.machineCode = machineCode;
	}
	@Override
	public int execute(Context context, Map<String, Object> result) throws Exception {
		// The key must match the one BindResultCallback reads back from the result map.
		putResult("resultJsonObject", activity.queryBindResult(username, "" + StringUtils.encode(machineCode)));
		return 0;
	}
}
