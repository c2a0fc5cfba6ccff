package unnamed;

/**
 * Reports the install referrer for the app package.
 */
public final class InstallReferrerReporter implements Runnable {

    /**
     * Source of the install referrer reporter.
     */
    public final ja2 referrerClient;

    /**
     * Logger to log messages.
     */
    public final e92 logger;

    /**
     * Constructor.
     */
    public InstallReferrerReporter(z92 inputParams, ja2 referrerClient, e92 logger) {
        this.referrerClient = referrerClient;
        this.logger = logger;

    }

    @Override
    public final void run() {
        // A null result is only logged, and the task ends without reporting.
        if (referrerClient.s() == null) {
            logger.u().a("Install Referrer Reporter is null");
        } else {
            u92 referrerInfo = referrerClient.s();
            referrerInfo.a.i();
            // Reports under the package name obtained from referrerInfo.a.c().
            referrerInfo.a(referrerInfo.a.c().getPackageName());
        }
    }
}
