package unnamed;

import org.junit.runners.model.InitializationError;

public class sa7 {
    public static sa7 a() {
        return new sa7();
    }

    public za7 a(sb7 b, Class<?>[] cs) throws InitializationError {
        // Wraps the builder so each class is resolved through this instance.
        return new mb7(new sb7() {
            @Override
            public za7 c(Class<?> c) throws Throwable {
                return sa7.this.a(b, c);
            }
        }, cs);
    }

    /**
     * Every class given to the wrapper builder is routed here, so overriding this changes how all
     * of them are resolved.
     */
    public za7 a(sb7 sb, Class<?> c) throws Throwable {
        return sb.c(c);
    }
}
