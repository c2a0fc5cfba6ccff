/*
 * Orders strings with null first: equal strings, or two nulls, give 0; null sorts before any
 * string; otherwise natural compareTo order applies. Any argument that is not a String throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class NullSafeStringComparator implements Comparator {

	public NullSafeStringComparator(ComparatorOwner owner) {
	}

	@Override
	public final int compare(Object one, Object two) {
		String string1 = (String)one;
		String string2 = (String)two;

		// Optimize for reference
		if (string1 == string2 || (string1 != null && string1.equals(string2)))
		{
		    return 0;
		}
		else if (string1 == null)
		{
		    return -1;
		}
		else if (string2 == null)
		{
		    return 1;
		}
		else
		{
		    return string1.compareTo(string2);
		}
	}
}
