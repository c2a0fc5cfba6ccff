/*
 * Collects optional components for an image loader through chained setters and assembles them in
 * build. build fills every component that is still null with a default. It creates the memory size
 * calculator before the bitmap pool, array pool and memory cache, because their sizes come from
 * its b(), a() and c(). The executors and the disk cache factory are settled before the Engine,
 * which is created only when none was supplied, so a supplied Engine ignores the cache and
 * executor settings. Finally, the listener list is frozen and everything goes to ImageLoader,
 * together with defaultRequestOptions.Z().
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EngineBuilder {

  public GlideExecutor sourceExecutor;
  public GlideExecutor diskCacheExecutor;
  public ConnectivityMonitorFactory connectivityMonitorFactory;
  public DiskCache.a diskCache;
  public MemoryCache memoryCache;
  @Nullable
  public RequestListenerHolder.RequestManagerFactory requestManagerFactory;
  public Engine engine;
  public BitmapPool bitmapPool;
  public ArrayPool arrayPool;
  public MemorySizeCalculator memorySizeCalculator;
  public GlideExecutor animationExecutor;
  public int logLevel = Log.INFO;
  public boolean isActiveResourceRetentionAllowed;
  public RequestOptions defaultRequestOptions = new RequestOptions();
  /**
   * Keyed by resource class, so setting options for the same class again replaces the earlier
   * entry.
   */
  public final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions =
      new ArrayMap<Class<?>, TransitionOptions<?,?>>();
  /**
   * Null until the first addRequestListener. build replaces it with an unmodifiable list, so
   * adding a listener after build throws UnsupportedOperationException.
   */
  @Nullable
  public List<RequestListener<Object>> requestListeners;
  public boolean isConfigEnabled;

  /** Sets the {@link BitmapPool} implementation. */
  @NonNull
  public EngineBuilder setBitmapPool(@Nullable BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
    return this;
  }

  /** Sets the {@link GlideExecutor} used for the disk cache. */
  @NonNull
  public EngineBuilder setDiskCacheExecutor(@Nullable GlideExecutor diskCacheExecutor) {
    this.diskCacheExecutor = diskCacheExecutor;
    return this;
  }

  /** Same as {@link #setSourceExecutor(GlideExecutor)}. */
  @Deprecated
  public EngineBuilder setLegacyExecutor(@Nullable GlideExecutor executor) {
    // Forwards to setSourceExecutor, so both setters write the same field and the later call wins.
    return setSourceExecutor(executor);
  }

  /** Sets the {@link GlideExecutor} used to load source data. */
  @NonNull
  public EngineBuilder setSourceExecutor(@Nullable GlideExecutor sourceExecutor) {
    this.sourceExecutor = sourceExecutor;
    return this;
  }

  /** Sets the {@link ArrayPool} implementation. */
  @NonNull
  public EngineBuilder setArrayPool(@Nullable ArrayPool arrayPool) {
    this.arrayPool = arrayPool;
    return this;
  }

  /**
   * Passed unchanged to ImageLoader as its last constructor argument.
   */
  public EngineBuilder setConfigEnabled(boolean configEnabled) {
    isConfigEnabled = configEnabled;
    return this;
  }

  /** Sets the {@link MemoryCache} implementation. */
  @NonNull
  public EngineBuilder setMemoryCache(@Nullable MemoryCache memoryCache) {
    this.memoryCache = memoryCache;
    return this;
  }

  /** Sets the factory of the disk cache. */
  @NonNull
  public EngineBuilder setDiskCache(@Nullable DiskCache.a diskCacheFactory) {
    diskCache = diskCacheFactory;
    return this;
  }

  /** Sets the GlideExecutor to use for animations. */
  @NonNull
  public EngineBuilder setAnimationExecutor(@Nullable GlideExecutor executor) {
    animationExecutor = executor;
    return this;
  }

  /**
   * Sets the default set of options to apply to all loads.
   *
   * @param requestOptions The options to apply.
   */
  @NonNull
  public EngineBuilder setDefaultRequestOptions(@Nullable RequestOptions requestOptions) {
    defaultRequestOptions = requestOptions;
    return this;
  }

  @NonNull
  public <T> EngineBuilder setDefaultTransitionOptions(
      @NonNull Class<T> resourceClass, @Nullable TransitionOptions<?, T> options) {
    defaultTransitionOptions.put(resourceClass, options);
    return this;
  }

  /**
   * Allows setting a custom {@link MemorySizeCalculator}.
   */
  @NonNull
  public EngineBuilder setMemorySizeCalculator(
      @NonNull MemorySizeCalculator.a calculatorBuilder) {
    // Resolves the builder through a() right away and stores the result through the other
    // overload.
    return setMemorySizeCalculator(calculatorBuilder.a());
  }

  /**
   * Allows setting a prebuilt {@link MemorySizeCalculator}.
   */
  @NonNull
  public EngineBuilder setMemorySizeCalculator(
      @Nullable MemorySizeCalculator memorySizeCalculator) {
    this.memorySizeCalculator = memorySizeCalculator;
    return this;
  }

  /**
   * Sets the {@link ConnectivityMonitorFactory} implementation.
   */
  @NonNull
  public EngineBuilder setConnectivityMonitorFactory(
      @Nullable ConnectivityMonitorFactory connectivityMonitorFactory) {
    this.connectivityMonitorFactory = connectivityMonitorFactory;
    return this;
  }

  /**
   * Sets the log level.
   *
   * <p>Defaults to {@link Log#INFO}.
   *
   * @param logLevel One of {@link Log#VERBOSE}, {@link Log#DEBUG}, {@link Log#INFO}, {@link
   *     Log#WARN}, or {@link Log#ERROR}.
   * @return This Builder object.
   */
  @NonNull
  public EngineBuilder setLogLevel(int logLevel) {
    // The bounds are inclusive, so Log.ASSERT, which lies above Log.ERROR, is rejected.
    if (logLevel < Log.VERBOSE || logLevel > Log.ERROR) {
      throw new IllegalArgumentException("Log level must be one of Log.VERBOSE, Log.DEBUG,"
          + " Log.INFO, Log.WARN, or Log.ERROR");
    }
    this.logLevel = logLevel;
    return this;
  }

  /**
   * Sets whether active resources may be retained.
   *
   * <p>Defaults to false.
   */
  @NonNull
  public EngineBuilder setActiveResourceRetentionAllowed(boolean isActiveResourceRetentionAllowed) {
    this.isActiveResourceRetentionAllowed = isActiveResourceRetentionAllowed;
    return this;
  }

  @NonNull
  public EngineBuilder addRequestListener(@NonNull RequestListener<Object> listener) {
    // The list is created lazily, so a builder with no listeners keeps it null until build.
    if (requestListeners == null) {
      requestListeners = new ArrayList<>();
    }
    requestListeners.add(listener);
    return this;
  }

  /**
   * Unlike the other setters, this one returns nothing and cannot be chained.
   */
  public void setRequestManagerFactory(
      @Nullable RequestListenerHolder.RequestManagerFactory requestManagerFactory) {
    this.requestManagerFactory = requestManagerFactory;
  }

  /**
   * A non-null Engine set here makes build skip its own Engine construction entirely.
   */
  public EngineBuilder setEngine(Engine engine) {
    this.engine = engine;
    return this;
  }

  @NonNull
  public ImageLoader build(@NonNull Context context) {
    // Each default below applies only where the caller set nothing; components that were set
    // explicitly are used as given.
    if (sourceExecutor == null) {
      sourceExecutor = GlideExecutor.d();
    }

    if (diskCacheExecutor == null) {
      diskCacheExecutor = GlideExecutor.c();
    }

    if (animationExecutor == null) {
      animationExecutor = GlideExecutor.b();
    }

    // Must run before the pool and cache defaults below, which read their sizes from this
    // calculator.
    if (memorySizeCalculator == null) {
      memorySizeCalculator = new MemorySizeCalculator.a(context).a();
    }

    if (connectivityMonitorFactory == null) {
      connectivityMonitorFactory = new DefaultConnectivityMonitorFactory();
    }

    // Example: if b() returns 0, the builder falls back to EmptyBitmapPool; any positive size
    // gives a SizedBitmapPool of that size.
    if (bitmapPool == null) {
      int size = memorySizeCalculator.b();
      if (size > 0) {
        bitmapPool = new SizedBitmapPool(size);
      } else {
        bitmapPool = new EmptyBitmapPool();
      }
    }

    if (arrayPool == null) {
      arrayPool = new SizedArrayPool(memorySizeCalculator.a());
    }

    if (memoryCache == null) {
      memoryCache = new SizedMemoryCache(memorySizeCalculator.c());
    }

    if (diskCache == null) {
      diskCache = new InternalCacheDiskCacheFactory(context);
    }

    // GlideExecutor.e() is passed as the fifth argument and cannot be configured through this
    // builder.
    if (engine == null) {
      engine =
          new Engine(
              memoryCache,
              diskCache,
              diskCacheExecutor,
              sourceExecutor,
              GlideExecutor.e(),
              animationExecutor,
              isActiveResourceRetentionAllowed);
    }

    // Null becomes Collections.emptyList(), so ImageLoader always receives a non-null list.
    List<RequestListener<Object>> defaultRequestListeners = requestListeners;
    if (defaultRequestListeners == null) {
      requestListeners = Collections.emptyList();
    } else {
      requestListeners = Collections.unmodifiableList(defaultRequestListeners);
    }

    // Only the request manager factory, which may be null, goes into RequestListenerHolder.
    RequestListenerHolder requestBuilderFactory =
        new RequestListenerHolder(requestManagerFactory);
    return new ImageLoader(
        context,
        engine,
        memoryCache,
        bitmapPool,
        arrayPool,
        requestBuilderFactory,
        connectivityMonitorFactory,
        logLevel,
        defaultRequestOptions.Z(),
        defaultTransitionOptions,
        requestListeners,
        isConfigEnabled);
  }
}
