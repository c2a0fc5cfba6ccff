package unnamed;

import java.util.Set;

public abstract class ComponentDependencies extends ComponentModule {
    @NonNull
    public abstract Set<Class<?>> getSupportedClasses();

    /**
     * The default is no config. Subclasses override this to supply one.
     */
    @Nullable
    public RequestListenerHolder.RequestListener getOptionalConfig() {
        return null;
    }
}
