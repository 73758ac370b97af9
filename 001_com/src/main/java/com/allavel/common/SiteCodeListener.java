/*
 * Copies a site's code element text into the code field of the last SiteRule in the shared list,
 * the rule SiteStartListener appended when that site opened.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class SiteCodeListener implements EndTextElementListener {
	final Object owner;
	final ArrayList entries;

	SiteCodeListener(Object owner,
			ArrayList entries) {
		this.owner = owner;
		this.entries = entries;
	}

	@Override
	public final void end(String body) {
		// Blank text leaves code null, which makes parseSites reject the whole configuration.
		if ((body == null) || (body.trim().equals(""))
				|| (entries.size() <= 0))
			return;
		((SiteRuleManager.SiteRule) entries.get(-1 + entries.size())).code = new String(
				body);
	}
}
