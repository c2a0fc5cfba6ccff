package unnamed;

import com.alnonor.core.AlnoNor;

import dagger.internal.Preconditions;

/**
 * Builds the push feature's component from the app component. The analytics configuration is the
 * app's one monitor registry, and the deep links are the app's one deep-link service.
 */
public final class DaggerXtremePushComponent implements XtremePushComponent {
    public final AppModule appModule;

    private DaggerXtremePushComponent(AppModule appModule) {
        this.appModule = appModule;
    }

    public static XtremePushComponent.Factory factory() {
        return new Factory();
    }

    @Override
    public void inject(XtremePushFeature xtremePushFeature) {
        xtremePushFeature.setAnalyticConfiguration(AlnoNor.Service.INSTANCE.getMonitorRegistry());
        xtremePushFeature.setDeepLinkService(AlnoNor.Service.INSTANCE.getDeepLinkService());
    }

    private static final class Factory implements XtremePushComponent.Factory {
        @Override
        public XtremePushComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerXtremePushComponent(appModule);
        }
    }
}
