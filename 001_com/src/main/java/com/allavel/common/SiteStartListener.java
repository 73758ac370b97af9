/*
 * Starts each site record: when a site element opens, it appends a fresh SiteRule created as an
 * inner instance of the given SiteRuleManager, and the text listeners then fill this last entry.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class SiteStartListener implements StartElementListener {
    final Object owner;
    final ArrayList entries;
    final SiteRuleManager configs;

    SiteStartListener(Object owner, ArrayList entries, SiteRuleManager configs)
    {
        this.owner = owner;
        this.entries = entries;
        this.configs = configs;
    }

    @Override
    public final void start(Attributes attributes)
    {
        // The other listeners always write to the last list element, so this append must happen
        // before any child text of the site ends.
        entries.add(configs.new SiteRule());
    }
}
