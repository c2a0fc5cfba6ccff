package unnamed;

import android.app.Application;

public final class ServiceFactory implements Factory<AuthInterceptor> {
    public final Provider2<AppConfig> configProvider;
    public final Provider2<Application> applicationProvider;

    public ServiceFactory(Provider2<AppConfig> provider, Provider2<Application> provider2) {
        this.configProvider = provider;
        this.applicationProvider = provider2;
    }

    @Override
    public AuthInterceptor get() {
        // Config is wrapped lazily so AuthInterceptor resolves it on use, while the Application is
        // fetched now. Each get builds a new interceptor.
        return newInstance(Providers.lazy(this.configProvider), this.applicationProvider.get());
    }

    public static ServiceFactory create(Provider2<AppConfig> provider, Provider2<Application> provider2){
        return new ServiceFactory(provider, provider2);
    }

    public static AuthInterceptor newInstance(Lazy<AppConfig> config, Application application) {
        return new AuthInterceptor(config, application);
    }
}
