/*
 * Stores an owner delegate, an activity and two bundles at construction. Each state-change
 * notification looks up the owner's delegate and passes the stored activity and bundles to its
 * onInflate.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleCallback
    implements ActivityDelegate.LifecycleCallback {
  public final ActivityDelegate owner;
  public final Activity activity;
  public final Bundle savedInstanceState;
  public final Bundle persistentState;

  public ActivityLifecycleCallback(ActivityDelegate owner, Activity activity, Bundle savedInstanceState,
      Bundle persistentState) {
    this.owner = owner;
    this.activity = activity;
    this.savedInstanceState = savedInstanceState;
    this.persistentState = persistentState;
  }

  @Override
  public final int getState() {
    // The reported state is fixed at 0 and does not follow any notification received.
    return 0;
  }

  @Override
  public final void onStateChanged(LifecycleState state) {
    // The state argument is not read, so every notification repeats the same onInflate call with
    // the same captured values.
    ActivityDelegate.getDelegate(owner)
        .onInflate(activity, savedInstanceState, persistentState);
  }
}
