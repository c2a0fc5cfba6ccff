/*
 * Member injector that fills a UserMenuFragment's navigator and presenter from two providers via
 * UserMenuFragmentMembers.
 */
package unnamed;

import com.alnonor.android.feature.usermenu.main.UserMenuFragment;
import com.alnonor.core.services.router.InternalRouter;

public final class UserMenuFragment_MembersInjector implements MemberInjector<UserMenuFragment> {
    public final InstanceProvider<Navigation.Navigator> navigatorProvider;
    /**
     * Despite its name, this provider supplies an InternalRouter, which injectPresenter receives.
     */
    public final InstanceProvider<InternalRouter> presenterProvider;

    public UserMenuFragment_MembersInjector(InstanceProvider<Navigation.Navigator> navigatorProvider, InstanceProvider<InternalRouter> presenterProvider) {
        this.navigatorProvider = navigatorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MemberInjector<UserMenuFragment> create(InstanceProvider<Navigation.Navigator> navigatorProvider, InstanceProvider<InternalRouter> presenterProvider) {
        return new UserMenuFragment_MembersInjector(navigatorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(UserMenuFragment instance) {
        // Both providers are queried on every injectMembers call, navigator before presenter. Each
        // injection therefore gets whatever instances the providers return at that time.
        UserMenuFragmentMembers.injectNavigator(instance, this.navigatorProvider.get());
        UserMenuFragmentMembers.injectPresenter(instance, this.presenterProvider.get());
    }
}
