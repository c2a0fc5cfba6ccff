package unnamed

import java.nio.charset.Charset

/** Returns a [Charset] for the given [charsetName]. */
@InlineOnly
public inline fun charsetForName(charsetName: String): Charset = Charset.forName(charsetName)
