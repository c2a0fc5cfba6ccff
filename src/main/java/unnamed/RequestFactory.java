/*
 * Builds a RequestKey from everything that tells one load apart from another: model, signature,
 * target size, transformations, resource and transcode classes, and options.
 */
package unnamed;

import java.util.Map;

public class RequestFactory {
    public RequestKey build(Object model, Key2 signature, int width, int height,
                            Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass,
                            Class<?> transcodeClass, Options options) {
        return new RequestKey(model, signature, width, height, transformations, resourceClass,
                transcodeClass, options);
    }
}
