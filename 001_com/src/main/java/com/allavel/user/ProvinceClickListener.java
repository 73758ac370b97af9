/*
 * Click handler for a province entry. The view's tag, as text, goes to CountyActivity as the
 * "province" extra, and AddressActivity then finishes, so it is no longer on the back stack.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class ProvinceClickListener implements View.OnClickListener {

	final AddressActivity activity;

	ProvinceClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String code = v.getTag().toString();

		this.activity.startActivity(new Intent(this.activity, CountyActivity.class).putExtra("province", code));
		this.activity.finish();
	}

}
