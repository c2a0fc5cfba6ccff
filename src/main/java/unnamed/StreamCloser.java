package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class StreamCloser {
  public static final Logger LOGGER = Logger.getLogger(StreamCloser.class.getName());

  /**
   * Closes the given stream, logging any {@code IOException} that's thrown rather than
   * propagating it.
   *
   * @param closeable the stream to be closed, or null, in which case this method does nothing
   */
  public static void closeQuietly(@NullableDecl InputStream closeable) {
    if (closeable == null) {
      return;
    }
    // Only IOException is caught, so other exceptions from close still propagate. The log record
    // names Guava's Closeables as its source.
    try {
      closeable.close();
    } catch (IOException e) {
    	LOGGER.logp(Level.WARNING, "com.google.common.io.Closeables", "close",
                "IOException thrown while closing Closeable.", e);
    }
  }
}
