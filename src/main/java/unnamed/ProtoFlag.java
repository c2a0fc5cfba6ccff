/*
 * Flag whose stored value is a base64 string, decoded and turned into an object by the converter.
 * The last string and its result are cached under lock, so reading the same string again skips
 * decoding. A failed decode or conversion is logged and yields null.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;

public final class ProtoFlag extends Flag {
	public final Object lock = new Object();
	public final Converter2 converter;
	public String lastBase64;
	public Object lastValue;

	public ProtoFlag(
			FlagFactory flags, String key, Object defaultValue, Converter2 converter) {
		super(flags, key, defaultValue, null);
		this.converter = converter;
	}

	@Override
	public final Object getFromPreferences(SharedPreferences preferences) {
		try {
			// A missing key reads as the empty default. A stored value that is not a string throws
			// ClassCastException, which is logged and returns null.
			return parseValue(preferences.getString(name, ""));
		} catch (ClassCastException e) {
			String flagName = String.valueOf(name);
			Log.e("PhenotypeFlag",
					flagName.length() != 0 ? "Invalid byte[] value in SharedPreferences for ".concat(flagName) :
							new String("Invalid byte[] value in SharedPreferences for "), e);
			return null;
		}
	}

	@Override
	public final Object parseValue(String encoded) {
		try {
			synchronized (lock) {
				if (!encoded.equals(lastBase64)) {
					Object proto = converter.convert(
							Base64.decode(encoded, 3));
					// The cache is written only after conversion succeeds, so bad input is retried
					// on every call and the previous good value stays cached.
					lastBase64 = encoded;
					lastValue = proto;
				}
				return lastValue;
			}
		} catch (IOException | IllegalArgumentException e) {
			String flagName = name;
			// Capacity hint: 27 is the length of "Invalid byte[] value for " (25) plus ": " (2).
			int length = String.valueOf(encoded).length() + (String.valueOf(flagName).length() + 27);
			Log.e("PhenotypeFlag",
					new StringBuilder(
							length).append("Invalid byte[] value for ").append(flagName).append(": ").append(
							encoded).toString());
			return null;
		}
	}
}
