/*
 * Injects the shortcuts feature. Its configuration and i18n services come from the app component
 * and are null-checked. Its deep-link service is read directly from AlnoNor.Service. No providers
 * are cached, and instances are made only through factory().
 */
package unnamed;

import com.alnonor.core.AlnoNor;

import dagger.internal.Preconditions;

/**
 * Builds the shortcuts feature's component from the app component; the deep links are the app's
 * one deep-link service.
 */
public final class ShortcutsComponentBuilder implements ShortcutsFeatureComponent {
    public final AppModule appModule;

    private ShortcutsComponentBuilder(AppModule appModule) {
        this.appModule = appModule;
    }

    public static ShortcutsFeatureComponent.Factory factory() {
        return new Factory();
    }

    @Override
    public void inject(ShortcutsFeature shortcutsFeature) {
        shortcutsFeature.setConfigurationService(Preconditions.checkNotNull(appModule.configurationService(), "Cannot return null from a non-@Nullable component method"));
        // Not taken from appModule, so no null check applies and the component's dependency does
        // not choose it.
        shortcutsFeature.setDeepLinkService(AlnoNor.Service.INSTANCE.getDeepLinkService());
        shortcutsFeature.setI18nService(Preconditions.checkNotNull(appModule.i18nService(), "Cannot return null from a non-@Nullable component method"));
    }

    private static final class Factory implements ShortcutsFeatureComponent.Factory {
        @Override
        public ShortcutsFeatureComponent create(AppModule appModule) {
            // A null app component fails here, before any component is built.
            Preconditions.checkNotNull(appModule);
            return new ShortcutsComponentBuilder(appModule);
        }
    }
}
