/*
 * Base activity that calls a_2.c before super.onCreate, a_2.b after super.onResume and a_2.a after
 * super.onPause. If a home button is present, it is made visible and wired to
 * BaseActivityGoHomeListener.
 */
package com.allavel.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.allavel.AppResources;
import com.umeng.a.a_2;

public class BaseActivity extends Activity {

	private Context context=this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        a_2.c(this);
		super.onCreate(savedInstanceState);
		// The button is found only if the layout is already set when this runs; otherwise the
		// lookup returns null and the button is skipped.
		Button btn = (Button) findViewById(AppResources.IdResource.btngohome);
		
		if (btn != null) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new BaseActivityGoHomeListener(this));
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
