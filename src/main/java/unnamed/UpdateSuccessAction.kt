package unnamed

/**
 * This is a stateless singleton, so one instance serves as the success callback.
 */
object UpdateSuccessAction : w45 {
    override fun run() {
        // Logs under ForceUpdateFragment's TAG so the message groups with that screen.
        te7.a(ForceUpdateFragment.TAG)
            .a("App updated successfully")
    }
}
