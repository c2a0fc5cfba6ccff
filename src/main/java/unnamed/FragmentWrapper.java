/*
 * Adapts an androidx Fragment to the RemoteFragment.Base interface so callers can query and drive
 * it through that interface. Every override makes one call on the wrapped fragment. Fragment
 * results go back through wrap, and views go out as ObjectHandles via ObjectHandleWrapper.wrap.
 * Incoming handles are unwrapped and cast to View before being passed on.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

@PublicApi
public final class FragmentWrapper extends RemoteFragment.Base {

    /**
     * This field is public and non-final, so it can be replaced after construction. Every method
     * reads it at call time and would throw NullPointerException if it were set to null.
     */
    public Fragment fragment;

    public FragmentWrapper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null for a null fragment instead of a wrapper around null. This way
     * getParentFragment and getTargetFragment return null, rather than a wrapper, whenever the
     * fragment call gives them null.
     */
    @PublicApi
    public static FragmentWrapper wrap(Fragment fragment) {
        if (fragment != null) {
            return new FragmentWrapper(fragment);
        }
        return null;
    }

    @Override
    public final boolean isHidden() {
        return fragment.H();
    }

    @Override
    public final RemoteFragment getParentFragment() {
        return wrap(fragment.N());
    }

    @Override
    public final boolean isAdded() {
        return fragment.a0();
    }

    @Override
    public final boolean isRemoving() {
        return fragment.d0();
    }

    @Override
    public final boolean isResumed() {
        return fragment.e0();
    }

    @Override
    public final boolean isDetached() {
        return fragment.V();
    }

    @Override
    public final int getRequestCode() {
        return fragment.O();
    }

    @Override
    public final ObjectHandle getView() {
        // The fragment's result leaves this class only as an opaque ObjectHandle.
        return ObjectHandleWrapper.wrap(fragment.Q());
    }

    @Override
    public final void setView(ObjectHandle view) {
        // The handle must hold a View; anything else fails with ClassCastException at the cast.
        fragment.a((View) ObjectHandleWrapper.unwrap(view));
    }

    @Override
    public final void setHasOptionsMenu(boolean hasMenu) {
        fragment.i(hasMenu);
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        fragment.m(menuVisible);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        fragment.k(isVisibleToUser);
    }

    @Override
    public final Bundle getArguments() {
        return fragment.p();
    }

    @Override
    public final int getId() {
        return fragment.y();
    }

    @Override
    public final boolean isVisible() {
        return fragment.g0();
    }

    @Override
    public final void setRetainInstance(boolean retain) {
        fragment.l(retain);
    }

    @Override
    public final ObjectHandle getHostView() {
        return ObjectHandleWrapper.wrap(fragment.G());
    }

    @Override
    public final ObjectHandle getActivityView() {
        return ObjectHandleWrapper.wrap(fragment.k());
    }

    @Override
    public final RemoteFragment getTargetFragment() {
        return wrap(fragment.E());
    }

    @Override
    public final boolean isInLayout() {
        return fragment.X();
    }

    @Override
    public final boolean getRetainInstance() {
        return fragment.P();
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public final boolean isAddedSafe() {
        return fragment.W();
    }

    @Override
    public final String getTag() {
        return fragment.M();
    }

    @Override
    public final void startActivity(Intent intent) {
        fragment.a(intent);
    }

    @Override
    public final void registerForContextMenu(ObjectHandle view) {
        // The same unwrap-and-cast rule as setView applies to this handle.
        fragment.c((View) ObjectHandleWrapper.unwrap(view));
    }
}
