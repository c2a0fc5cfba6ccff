/*
 * Supplies a ChuckInterceptor on each get call by taking the Application from applicationProvider
 * and asking ChuckModule.provideChuckInterceptor for one. The static create and
 * provideChuckInterceptor methods build the factory or produce an interceptor directly, and the
 * result passes through bu4.a together with a message about null returns.
 */
package unnamed;

import android.app.Application;

import com.readystatesoftware.chuck.ChuckInterceptor;

   public final class ChuckInterceptorFactory implements tt4<ChuckInterceptor> {
  public final ChuckModule module;

  public final wj5<Application> applicationProvider;

  public ChuckInterceptorFactory(ChuckModule module, wj5<Application> applicationProvider) {
   this.module = module;
   this.applicationProvider = applicationProvider;
}

  @Override
  public ChuckInterceptor get() {
   return provideChuckInterceptor(module, applicationProvider.get());
}

  public static ChuckInterceptorFactory create(ChuckModule module, wj5<Application> applicationProvider) {
   return new ChuckInterceptorFactory(module, applicationProvider);
}

  public static ChuckInterceptor provideChuckInterceptor(ChuckModule instance, Application application) {
   return bu4.a(instance.provideChuckInterceptor(application), "Cannot return null from a non-@Nullable @Provides method");
}
}
