package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * The exchange wall: the ExchangeView of the layout loads the wall page of every category.
 */
public class ExchangeListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchangelist_activity);

		Button back = (Button) findViewById(R.id.logout_back_button);
		if (back != null) {
			back.setOnClickListener(new ExchangeListBackClickListener(this));
		}
	}
}
