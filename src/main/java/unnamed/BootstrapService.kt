package unnamed

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Completable

/**
 * Bootstraps using the provided [AppCompatActivity] and optional implementation specific params.
 */
interface BootstrapService {

    companion object{
        const val TAG = "BootstrapService"
    }

    /**
     * params defaults to null; what it holds is up to each implementation.
     */
    fun boot(activity: AppCompatActivity, params: Any? = null): Completable

    /**
     * Runs the app on [state], one of the states it serves; a boot that serves one state has none
     * to pick.
     */
    fun selectState(activity: AppCompatActivity, state: String) {}
}
