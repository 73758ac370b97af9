/*
 * List-screen counterpart of BaseActivity, with the same a_2 calls around create, resume and
 * pause. It shows the home button and wires it to BaseListGoHomeListener, and wires the back
 * button to BaseListBackListener, each only when present in the layout.
 */
package com.allavel.common.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.AppResources;
import com.umeng.a.a_2;

public class BaseListActivity extends ListActivity {

	private Context context=this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
                a_2.c(this);
		super.onCreate(savedInstanceState);
		Button btn = (Button) findViewById(AppResources.IdResource.btngohome);
		if (btn != null) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new BaseListGoHomeListener(this));
		}
		// The back button keeps the visibility its layout gives it; only the home button is forced
		// visible.
		Button btnback = (Button) findViewById(AppResources.IdResource.logout_back_button);
		if (btnback != null) {
			btnback.setOnClickListener(new BaseListBackListener(this));
		}
	}
	
	@Override
    protected void onResume() {
           super.onResume();
        a_2.b(this);
    }
        
        @Override
    protected void onPause() {
           super.onPause();
        a_2.a(this);
    }

}
