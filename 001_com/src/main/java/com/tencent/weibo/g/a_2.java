package com.tencent.weibo.g;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * List of name/value pairs that only takes pairs with a non-empty value.
 */
public final class a_2 extends ArrayList
{
    @Override
    public final boolean add(Object pairObject)
    {
        // Casting means adding anything that is not a NameValuePair throws ClassCastException
        // instead of being stored.
        return a((NameValuePair)pairObject);
    }

    /**
     * Pairs whose value is null or empty are dropped and false is returned; a null pair throws.
     */
    public final boolean a(NameValuePair pair)
    {
        return e.a(pair.getValue()) ? super.add(pair) : false;
    }
}
