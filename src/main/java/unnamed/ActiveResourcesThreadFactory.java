/*
 * Creates threads with a fixed name whose bodies run through PriorityRunnable, so each task starts
 * at background priority.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.ThreadFactory;

public class ActiveResourcesThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(new PriorityRunnable(this, r), "glide-active-resources");
    }
}
