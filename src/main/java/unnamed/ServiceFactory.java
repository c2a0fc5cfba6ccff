/*
 * Dagger factory that builds a new AuthInterceptor on each get call from an Application and an
 * AuthenticationService provider.
 */
package unnamed;

import android.app.Application;

import com.alnonor.core.services.authentication.AuthenticationService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<AuthInterceptor> {
    public final Provider<AuthenticationService> configProvider;
    public final Provider<Application> applicationProvider;

    public ServiceFactory(Provider<AuthenticationService> provider, Provider<Application> provider2) {
        this.configProvider = provider;
        this.applicationProvider = provider2;
    }

    @Override
    public AuthInterceptor get() {
        // Only the Application is resolved here; the AuthenticationService provider is passed on
        // unresolved, so this call obtains no AuthenticationService itself.
        return newInstance(this.configProvider, this.applicationProvider.get());
    }

    public static ServiceFactory create(Provider<AuthenticationService> provider, Provider<Application> provider2){
        return new ServiceFactory(provider, provider2);
    }

    public static AuthInterceptor newInstance(Provider<AuthenticationService> config, Application application) {
        return new AuthInterceptor(config, application);
    }
}
