/*
 * Sets the entrance of the newest entry in the shared parse list from the element text.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class ServiceEntranceListener implements EndTextElementListener {
	final ServiceConfigLoader owner;

	@Override
	public final void end(String body) {
		// Blank text, or an empty list because no service start was seen, leaves everything
		// unchanged.
		if (body != null && !body.trim().equals(""))
			if (entries.size() > 0)
				((ServiceConfigLoader.ServiceEntry) entries.get(-1 + entries
						.size())).setEntrance(new String(body));
	}

	ServiceEntranceListener(ServiceConfigLoader loader, ArrayList arraylist) {
		owner = loader;
		entries = arraylist;
	}

	final ArrayList entries;
}
