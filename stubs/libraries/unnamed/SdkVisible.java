// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the push SDK's marker of its public API (the push SDK is not served).
 */
@Retention(RetentionPolicy.CLASS)
public @interface SdkVisible {
}
