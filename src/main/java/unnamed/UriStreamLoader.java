/*
 * Glide loader that serves thumbnail-size requests for MediaStore URIs from the platform's stored
 * thumbnails. handles admits only MediaStore URIs, and buildLoadData returns null for any other
 * requested size, which tells Glide that this loader cannot serve that request.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * A {@link ModelLoader} that loads an {@link InputStream} for a {@link Uri} when the requested
 * dimensions are accepted.
 */
public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public UriStreamLoader(Context context) {
    // Keeps only the application context, so the loader does not hold on to an activity.
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(
          @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Sizes outside Glide's thumbnail limits, including an original-size request, get no load
    // data.
    if (MediaStoreUtil.isThumbnailSize(width, height)) {
      return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreUri(uri);
  }

  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public StreamFactory(Context context) {
      // Stores the context as given; the loader narrows it to the application context.
      this.context = context;
    }

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriStreamLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
