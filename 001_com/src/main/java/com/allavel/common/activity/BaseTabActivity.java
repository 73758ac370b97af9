/*
 * Tab-host base that, unlike the other bases, makes no a_2 calls. It shows the home button and
 * wires it to BaseTabGoHomeListener, and wires the back button to BaseTabBackListener, each only
 * when the layout has it.
 */
package com.allavel.common.activity;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.AppResources;

public class BaseTabActivity extends TabActivity {

	private Context context=this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button btn = (Button) findViewById(AppResources.IdResource.btngohome);
		if (btn != null) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new BaseTabGoHomeListener(this));
		}
		// The back button's visibility is left as the layout defines it.
		Button btnback = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (btnback != null) {
			btnback.setOnClickListener(new BaseTabBackListener(this));
		}
	}
}
