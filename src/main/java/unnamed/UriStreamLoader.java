package unnamed;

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
    // The application context is kept so the loader does not hold an activity.
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(
          @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Returns null for rejected dimensions, which means this loader yields no data for that
    // request.
    if (UriUtil.isValidDimensions(width, height)) {
      return new LoadData<>(new ObjectKey(uri), UriFetcher.build(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // Only URIs that UriUtil identifies as MediaStore URIs are claimed.
    return UriUtil.isMediaStoreUri(uri);
  }

  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public StreamFactory(Context context) {
      this.context = context;
    }

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The loader converts the stored context to the application context itself.
      return new UriStreamLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
