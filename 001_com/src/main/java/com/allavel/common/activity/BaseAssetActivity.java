/*
 * Base for screens that show one asset. onCreate asks AssetItemStore for the asset named by the
 * "assetKey" and "assetType" intent extras, then attaches remoteControlListener to the
 * remote-control button when the layout has one.
 */
package com.allavel.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.AppResources;
import com.allavel.CloudShare.Machine;
import com.allavel.common.AssetItem;
import com.allavel.common.AssetItemStore;

import java.util.List;

public class BaseAssetActivity extends Activity {

	private Context context = null;
	private AssetItem asset = null;
	private String assetKey = null;
	private String assetType = null;
	private List<Machine> shareList = null;
	private String logTag = "BaseAssetActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// getStringExtra gives null for a missing extra, and that null is passed to the store as
		// it is.
		asset = AssetItemStore.getInstance().getAsset(getIntent().getStringExtra("assetKey"),
				getIntent().getStringExtra("assetType"), getApplication());
		
		// 遙控器按鈕
		Button remoteControlPanel_btn = (Button) findViewById(AppResources.IdResource.remoteControlPanel_btn);
		// The button is found only if the layout is set before this point; a layout without it
		// leaves the lookup null and nothing is attached.
		if (remoteControlPanel_btn != null) {
			// remoteControlListener is a field initializer, so it already exists when onCreate
			// runs, and a subclass can assign another listener before calling super.
			remoteControlPanel_btn.setOnClickListener(remoteControlListener);
		}
	}
	
	/**
	 * 遙控器面板監聽器
	 */
	public View.OnClickListener remoteControlListener = new AssetEmptyClickListener(this);
}
