/*
 * Parses a site's referer element text as an integer and stores it in the width field of the
 * newest SiteRule.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class SiteRefererListener implements EndTextElementListener {
	final SystemConfigManager owner;
	final ArrayList entries;

	SiteRefererListener(SystemConfigManager owner,
			ArrayList entries) {
		this.owner = owner;
		this.entries = entries;
	}

	@Override
	public final void end(String body) {
		if ((body == null) || (body.trim().equals(""))
				|| (entries.size() <= 0))
			return;
		// The text is trimmed before parsing. Text such as "abc" throws NumberFormatException,
		// which is swallowed, so width keeps whatever value it had.
		try {
			((SiteRuleManager.SiteRule) entries.get(-1 + entries.size())).width = Integer
					.parseInt(body.trim());
		} catch (NumberFormatException e) {
			return;
		}
	}
}
