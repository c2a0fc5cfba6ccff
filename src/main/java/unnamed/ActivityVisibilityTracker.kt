/*
 * Counts started activities to detect when the app as a whole becomes visible or hidden.
 * ActivityStartedEvent is posted on the move from zero started activities to one, and
 * ActivityStoppedEvent on the move from one back to zero. For example, starting A (0→1, posts),
 * starting B (1→2), stopping A (2→1) and stopping B (1→0, posts) gives exactly two events. The
 * other lifecycle callbacks do nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alnonor.core.services.messagebroker.MessageBroker

class ActivityVisibilityTracker(
  private val messageBroker: MessageBroker
) : Application.ActivityLifecycleCallbacks {

  private var activityCount = 0

  override fun onActivityStarted(activity: Activity?) {
    // The check comes before the increment so only the first start is seen at zero.
    if (activityCount == 0) {
      messageBroker.post(ActivityStartedEvent())
    }
    activityCount++
  }

  override fun onActivityStopped(activity: Activity?) {
    // The decrement comes before the check so only the last stop reaches zero.
    activityCount--
    if (activityCount == 0) {
      messageBroker.post(ActivityStoppedEvent())
    }
  }

  override fun onActivityPaused(activity: Activity?) = Unit
  override fun onActivityCreated(activity: Activity?, bundle: Bundle?) = Unit
  override fun onActivityResumed(activity: Activity?) = Unit
  override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) = Unit
  override fun onActivityDestroyed(activity: Activity?) = Unit
}
