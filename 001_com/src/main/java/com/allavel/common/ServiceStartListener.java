/*
 * At each service start tag, appends a fresh ServiceEntry bound to the owning loader to the shared
 * list.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class ServiceStartListener
    implements StartElementListener
{

    @Override
    public final void start(Attributes attributes)
    {
        // Must run before the text listeners, which write to the last entry.
        entries.add(owner. new ServiceEntry());
    }

    ServiceStartListener(ServiceConfigLoader loader, ArrayList arraylist)
    {
    	owner = loader;
        entries = arraylist;
    }

    final ArrayList entries;
    final ServiceConfigLoader owner;

}
