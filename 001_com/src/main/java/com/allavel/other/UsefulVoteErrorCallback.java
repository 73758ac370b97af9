/*
 * Error callback for the useful vote: it shows the exception's message as a long toast in the
 * given context, and the stored dialog listener is not used.
 */
package com.allavel.other;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.async.ErrorCallback;

final class UsefulVoteErrorCallback extends ErrorCallback {
	UsefulVoteErrorCallback(CheckInItemDialogListener outer){
		this.parent = outer;
	}
	@Override
	public final void onError(Context context, Exception ex) {
		 Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
	}
	
	final CheckInItemDialogListener parent;
}
