/*
 * Callback contract with the same arguments as a broadcast receiver's onReceive.
 */
package com.obtano.backend;

import android.content.Context;
import android.content.Intent;

public interface IBackendProcessor {
	public void onReceive(Context context, Intent intent);
}
