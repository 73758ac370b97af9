/*
 * Sets the name of the most recently started service entry in the list shared with the other parse
 * listeners.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class ServiceNameListener
    implements EndTextElementListener
{

    @Override
    public final void end(String s)
    {
        // Whitespace-only text is ignored, so a blank name element keeps the null default.
        if (s != null && !s.trim().equals(""))
            if (entries.size() > 0)
                ((ServiceConfigLoader.ServiceEntry)entries.get(-1 + entries.size())).setName(new String(s));
    }

    ServiceNameListener(ServiceConfigLoader loader, ArrayList arraylist)
    {
    	owner = loader;
        entries = arraylist;
    }

    final ArrayList entries;
    final ServiceConfigLoader owner;
}
