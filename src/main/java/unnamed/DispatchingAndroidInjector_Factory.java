/*
 * Factory that builds a DispatchingAndroidInjector from two maps of injector factories, one keyed
 * by class and one by string name. Each map comes from its own provider. get reads both maps from
 * their providers on every call and passes them to newDispatchingAndroidInjector, so each call
 * returns a new injector built from whatever the providers yield at that moment.
 */
package unnamed;

import dagger.android.DispatchingAndroidInjector;

import java.util.Map;

public final class DispatchingAndroidInjector_Factory<T> implements Factory<DispatchingAndroidInjector<T>> {
    public final InstanceProvider<Map<Class<?>, InstanceProvider<ComponentInjector.InjectorFactory<?>>>> classInjectorFactories;
    public final InstanceProvider<Map<String, InstanceProvider<ComponentInjector.InjectorFactory<?>>>> nameInjectorFactories;

    public DispatchingAndroidInjector_Factory(InstanceProvider<Map<Class<?>, InstanceProvider<ComponentInjector.InjectorFactory<?>>>> classInjectorFactoriesProvider, InstanceProvider<Map<String, InstanceProvider<ComponentInjector.InjectorFactory<?>>>> nameInjectorFactoriesProvider) {
        this.classInjectorFactories = classInjectorFactoriesProvider;
        this.nameInjectorFactories = nameInjectorFactoriesProvider;
    }

    @Override
    public DispatchingAndroidInjector<T> get() {
        // The class-keyed map is fetched first, then the name-keyed map. Both are passed straight
        // through.
        return newDispatchingAndroidInjector(this.classInjectorFactories.get(), this.nameInjectorFactories.get());
    }

    /**
     * Static entry point for wiring code. It only stores the two providers, and nothing is
     * resolved until get is called.
     */
    public static <T> DispatchingAndroidInjector_Factory<T> create(InstanceProvider<Map<Class<?>, InstanceProvider<ComponentInjector.InjectorFactory<?>>>> classInjectorFactoriesProvider, InstanceProvider<Map<String, InstanceProvider<ComponentInjector.InjectorFactory<?>>>> nameInjectorFactoriesProvider) {
        return new DispatchingAndroidInjector_Factory<>(classInjectorFactoriesProvider, nameInjectorFactoriesProvider);
    }

    public static <T> DispatchingAndroidInjector<T> newDispatchingAndroidInjector(Map<Class<?>, InstanceProvider<ComponentInjector.InjectorFactory<?>>> classInjectorFactories, Map<String, InstanceProvider<ComponentInjector.InjectorFactory<?>>> nameInjectorFactories) {
        return new DispatchingAndroidInjector<>(classInjectorFactories, nameInjectorFactories);
    }
}
