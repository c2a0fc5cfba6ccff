/*
 * Parses a cookie's Max-Age attribute into an absolute expiry date counted from the current clock.
 * Null, non-numeric and negative values each throw MalformedCookieException before the cookie is
 * touched. On any failure the cookie therefore keeps its previous expiry.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.SetCookie;
import cz.msebera.android.httpclient.impl.cookie.AbstractCookieAttributeHandler;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.cookie.MalformedCookieException;

import java.util.Date;

/**
 * "Max-Age" cookie attribute handler.
 *
 */
@ImmutableClass
public class MaxAgeAttributeHandler extends AbstractCookieAttributeHandler {

    @Override
    public void parse(
            final SetCookie cookie,
            final String value) throws MalformedCookieException {
        Args.notNull(cookie, "Cookie");
        if (value == null) {
            throw new MalformedCookieException("Missing value for max-age attribute");
        }
        final int age;
        try {
            // Decimals, surrounding whitespace and values outside int range all fail here.
            age = Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            throw new MalformedCookieException("Invalid max-age attribute: " + value);
        }
        if (age < 0) {
            throw new MalformedCookieException("Negative max-age attribute: " + value);
        }
        // The 1000L factor widens the product to long, so even Integer.MAX_VALUE seconds does not
        // overflow; an age of 0 sets the expiry to the current instant.
        cookie.setExpiryDate(new Date(System.currentTimeMillis() + age * 1000L));
    }

}
