/*
 * Lets Glide load straight from in-memory byte arrays. The loader accepts every byte[] model, keys
 * it by the array, and gives the array to a fetcher that converts it at once through a
 * ByteConverter. The two nested factories supply converters that expose the same bytes as an
 * InputStream or as a ByteBuffer. The fetcher does no I/O, so cleanup and cancel have nothing to
 * release, and the data is reported as local.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A {@link ModelLoader} that converts byte[] models into another data type.
 *
 * @param <Data> the type of data loaded from the byte[].
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
  public final ByteConverter<Data> converter;

  /**
   * getDataClass must name the same type that convert returns, because the fetcher reports it to
   * Glide as the class of the data it delivers.
   */
  public interface ByteConverter<Data> {
    Data convert(byte[] model);

    Class<Data> getDataClass();
  }

  public ByteArrayLoader(ByteConverter<Data> converter) {
    this.converter = converter;
  }

  @Override
  public LoadData<Data> buildLoadData(
          @NonNull byte[] model, int width, int height, @NonNull Options options) {
    // ObjectKey compares its model with equals, and arrays use identity equality, so two separate
    // arrays holding the same bytes get different cache keys.
    return new LoadData<>(
        new ObjectKey(model), new ByteArrayFetcher<>(model, converter));
  }

  @Override
  public boolean handles(@NonNull byte[] model) {
    // Every array is accepted, including an empty one.
    return true;
  }

  public static class ByteArrayInputStreamFactory
      implements ModelLoaderFactory<byte[], InputStream> {
    @Override
    @NonNull
    public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory unused) {
      return new ByteArrayLoader<>(
          new ByteConverter<InputStream>() {
            @Override
            public InputStream convert(byte[] model) {
              // The stream reads the given array directly, so later changes to the array show
              // through the stream.
              return new ByteArrayInputStream(model);
            }

            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }
          });
    }

    @Override
    public void teardown() {}
  }

  public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

    @Override
    @NonNull
    public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory unused) {
      return new ByteArrayLoader<>(
          new ByteConverter<ByteBuffer>() {
            @Override
            public ByteBuffer convert(byte[] model) {
              // The buffer shares the array, starting at position 0 with its limit at the array
              // length.
              return ByteBuffer.wrap(model);
            }

            @Override
            public Class<ByteBuffer> getDataClass() {
              return ByteBuffer.class;
            }
          });
    }

    @Override
    public void teardown() {}
  }

  public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
    public final byte[] bytes;
    public final ByteConverter<Data> converter;

    public ByteArrayFetcher(byte[] bytes, ByteConverter<Data> converter) {
      this.bytes = bytes;
      this.converter = converter;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
      // The conversion runs on the calling thread, and the callback fires before loadData returns.
      // onLoadFailed is never called, so an exception from the converter propagates out of
      // loadData.
      callback.onDataReady(converter.convert(bytes));
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      // The bytes are already in memory, so the data is reported as local.
      return DataSource.LOCAL;
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {
      // Delegating to the converter keeps the reported class in line with whatever the converter
      // produces.
      return converter.getDataClass();
    }
  }
}
