/*
 * Glide bitmap transformation that rounds an image's corners with a fixed pixel radius. Equality,
 * the hash code and the disk-cache key all depend only on the radius, so two instances with the
 * same radius share cached results.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** A {@link BitmapTransformation} which rounds corners. */
public final class RoundedCornersTransformation extends BitmapTransformation {
  public static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners";
  /**
   * Encoded once and written first into every cache key.
   */
  public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  public final int radius;

  /**
   * {@link RoundedCornersTransformation} constructor.
   *
   * @param roundingRadius the corner radius; must be greater than 0.
   */
  public RoundedCornersTransformation(int roundingRadius) {
    // Zero or a negative radius throws IllegalArgumentException.
    Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
    radius = roundingRadius;
  }

  @Override
  public Bitmap transform(
          @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    // outWidth and outHeight are ignored; the rounding applies to the bitmap as passed in.
    return TransformationUtils.roundedCorners(pool, toTransform, radius);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof RoundedCornersTransformation) {
      RoundedCornersTransformation other = (RoundedCornersTransformation) o;
      return radius == other.radius;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes a fixed seed with the radius, so equal radii give equal hashes, in line with equals.
    return Util.hashCode(-569625254, Util.hashCode(radius));
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
    // Adds the radius as four big-endian bytes after the id; for example, radius 16 adds 00 00 00
    // 10.
    messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
  }
}
