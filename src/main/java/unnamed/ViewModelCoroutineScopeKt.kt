package unnamed

const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

/**
 * Coroutine scope kept as a tag of this view model under [JOB_KEY].
 * On first access it is created with a new job and the main dispatcher.
 */
val tn.viewModelScope: fs6
    get() {
        // A scope already stored under JOB_KEY is returned instead of creating another.
        val scope: fs6? = this.a(JOB_KEY)
        if (scope != null) {
            return scope
        }
        val owner = wm(vu6.a(null).plus(ts6.g()))
        return this.a(JOB_KEY, owner)
    }
