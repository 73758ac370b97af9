/*
 * Builds URL query strings from name/value pairs. b percent-encodes a value as UTF-8 with spaces
 * as %20, a(String) tests for a non-empty string, and a(List) joins pairs as name=value separated
 * by '&', running each value through b.
 */
package com.tencent.weibo.g;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

public final class e
{
    // Joins the pairs into a query string of the form name=value&name=value
    public static String a(List<NameValuePair> pairs)
    {
        // Each pair is written with a leading '&', which the return strips; e.g. pairs (a,"x y")
        // and (b,null) build "&a=x%20y&b=" and return "a=x%20y&b=".
        StringBuilder builder = new StringBuilder();
        Iterator<NameValuePair> iterator = pairs.iterator();
        while (true)
        {
            if (!iterator.hasNext())
                return builder.toString().substring(1);
            NameValuePair pair = iterator.next();
            builder.append('&');
            // Names are appended as they are, without encoding; only values pass through b.
            builder.append(pair.getName());
            builder.append('=');
            builder.append(b(pair.getValue()));
        }
    }

    public static boolean a(String value)
    {
        // Both null and "" count as empty.
        return (value != null) && (!"".equals(value));
    }

    // UTF-8 percent-encoding with spaces as %20, '*' and '#' escaped and '~' left as is
    public static String b(String value)
    {
        String str;
        // A null or empty value encodes to "", so its pair still appears as "name=".
        if (!a(value))
        {
            str = "";
        }
        else
        {
            try
            {
                // Replacing '+' is safe because a literal '+' was already encoded to %2B; '*' is
                // escaped to %2A and '~' is restored from %7E.
                str = URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~").replace("#", "%23");
            }
            catch (UnsupportedEncodingException encodingException)
            {
                // UTF-8 is always supported by the JVM, so the checked exception is rethrown
                // unchecked.
                throw new RuntimeException(encodingException.getMessage(), encodingException);
            }
        }
        return str;
    }
}
