// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.util;

import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.CarouselNotificationHelper;
import unnamed.PushNotificationBuilder;

/**
 * Stand-in for the push SDK's image job (the push SDK is not served): it loads the images of the
 * notification that the job was scheduled for, and shows it again with them.
 */
public class ImageHandlerJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        PushNotificationBuilder pending = CarouselNotificationHelper.pendingNotifications == null ? null
                : CarouselNotificationHelper.pendingNotifications.remove(params.getJobId());
        if (pending != null) PushNotificationBuilder.loadBitmapsAndNotify(pending, this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
