package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Turns the Bitmap produced by another decoder into a BitmapDrawable tied to the given Resources.
 */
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
        this.resources = NullChecks.checkNotNull(resources);
        this.decoder = NullChecks.checkNotNull(decoder);
    }

    @Override
    public boolean canDecode(@NonNull DataType source, @NonNull Options options) throws IOException {
        // Accepts exactly the sources that the wrapped decoder accepts.
        return decoder.canDecode(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull Options options)
            throws IOException {
        Resource<Bitmap> bitmapResource = decoder.decode(source, width, height, options);
        return DrawableResourceUtils.wrap(resources, bitmapResource);
    }
}
