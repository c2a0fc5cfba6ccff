/*
 * ActiveResources uses these as HashMap keys, so equals and hashCode decide which entries match;
 * updateDiskCacheKey feeds a MessageDigest, with CHARSET fixed to UTF-8.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key2 {

  String CHARSET_NAME = "UTF-8";
  Charset CHARSET = Charset.forName(CHARSET_NAME);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();

  void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
