/*
 * End callback registered on each service element by ServiceConfigLoader; it performs no work.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class ServiceEndListener
    implements EndElementListener
{

    @Override
    public final void end()
    {
    }

    ServiceEndListener(ServiceConfigLoader loader)
    {
    	owner = loader;
    }

    final ServiceConfigLoader owner;
}
