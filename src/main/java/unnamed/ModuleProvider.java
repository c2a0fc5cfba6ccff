/*
 * Dagger-style factory that asks the module for a DeepLinkService on every get call and checks the
 * result with Preconditions.checkNotNull.
 */
package unnamed;

public final class ModuleProvider implements Factory<DeepLinkService> {
    public final Module module;

    public ModuleProvider(Module module) {
        this.module = module;
    }

    @Override
    public DeepLinkService get() {
        // Nothing is cached; each call goes back to the module.
        return provideNonNull(module);
    }

    public static ModuleProvider create(Module module2) {
        return new ModuleProvider(module2);
    }

    public static DeepLinkService provideNonNull(Module module) {
        return Preconditions.checkNotNull(module.provideDeepLinkService(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
