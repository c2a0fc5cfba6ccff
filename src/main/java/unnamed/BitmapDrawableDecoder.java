/*
 * Wraps a Bitmap decoder so its results come back as BitmapDrawable resources. handles() and
 * decode() both forward to the wrapped decoder, and decode() then pairs the decoded bitmap
 * resource with the stored Resources through LazyBitmapDrawableResource. Every constructor ends in
 * the two-argument one, which rejects a null Resources or decoder.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    public final ResourceDecoder<DataType, Bitmap> decoder;

    public final Resources resources;

    public BitmapDrawableDecoder(Context context, ResourceDecoder<DataType, Bitmap> decoder) {
        this(context.getResources(), decoder);
    }

    @Deprecated
    public BitmapDrawableDecoder(Resources resources, MemoryCache unused, ResourceDecoder<DataType, Bitmap> decoder) {
        this(resources, decoder);
    }

    public BitmapDrawableDecoder(
            @NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> decoder) {
        this.resources = Preconditions.checkNotNull(resources);
        this.decoder = Preconditions.checkNotNull(decoder);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        return decoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull Options options)
            throws IOException {
        Resource<Bitmap> bitmapResource = decoder.decode(source, width, height, options);
        // If the wrapped decoder returns null, obtain returns null too, so a failed decode passes
        // through without a drawable.
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
