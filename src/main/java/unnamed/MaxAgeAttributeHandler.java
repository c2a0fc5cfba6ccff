package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

import java.util.Date;

/**
 * "Max-Age" cookie attribute handler.
 *
 */
@ImmutableObject
public class MaxAgeAttributeHandler extends BaseCookieAttributeHandler {

    @Override
    public void parseAttribute(
            final MutableCookie cookie,
            final String value) throws MalformedCookieException {
        ArgChecks.checkNotNull(cookie, "Cookie");
        if (value == null) {
            throw new MalformedCookieException("Missing value for max-age attribute");
        }
        final int age;
        try {
            // Text that is not a whole number, or does not fit in an int, becomes a
            // MalformedCookieException.
            age = Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            throw new MalformedCookieException(Outlines.concat("Invalid max-age attribute: ", value));
        }
        if (age < 0) {
            throw new MalformedCookieException(Outlines.concat("Negative max-age attribute: ", value));
        }
        // Multiplying by 1000L keeps the product in long, so large ages cannot overflow int. For
        // example, age 3600 expires one hour from now, and age 0 expires immediately.
        cookie.setExpiry(new Date(System.currentTimeMillis() + age * 1000L));
    }

}
