/*
 * Gives the Firebase feature its analytics configuration, taken from the monitor registry of the
 * AlnoNor.Service singleton. The factory requires an app module and rejects null, but inject never
 * reads it.
 */
package unnamed;

import com.alnonor.core.AlnoNor;

import dagger.internal.Preconditions;

/**
 * Builds the Firebase feature's component from the app component. The analytics configuration is
 * the app's one monitor registry.
 */
public final class DaggerFirebaseInitilizeComponent implements FirebaseInitilizeComponent {
    public final AppModule appModule;

    private DaggerFirebaseInitilizeComponent(AppModule appModule) {
        this.appModule = appModule;
    }

    public static FirebaseInitilizeComponent.Factory factory() {
        return new Factory();
    }

    @Override
    public void inject(FirebaseFeature firebaseFeature) {
        // Read anew on every inject call rather than stored in the component.
        firebaseFeature.setAnalyticConfiguration(AlnoNor.Service.INSTANCE.getMonitorRegistry());
    }

    private static final class Factory implements FirebaseInitilizeComponent.Factory {
        @Override
        public FirebaseInitilizeComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerFirebaseInitilizeComponent(appModule);
        }
    }
}
