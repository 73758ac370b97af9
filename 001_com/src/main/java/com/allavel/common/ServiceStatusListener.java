/*
 * Stores the numeric status of the newest service entry from the status element text.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class ServiceStatusListener
    implements EndTextElementListener
{

    @Override
    public final void end(String s)
    {
        // The check trims but the parse does not, so text such as " 1" or "abc" throws
        // NumberFormatException out of the parse, and parseServices then returns false.
        if (s != null && !s.trim().equals(""))
            if (entries.size() > 0)
                ((ServiceConfigLoader.ServiceEntry)entries.get(-1 + entries.size())).status = Integer.parseInt(s);
    }

    ServiceStatusListener(ServiceConfigLoader loader, ArrayList arraylist)
    {
    	owner = loader;
        entries = arraylist;
    }

    final ArrayList entries;
    final ServiceConfigLoader owner;
}
