package com.alnonor.core.services

import com.alnonor.stubs.StandInServer
import java.nio.file.Paths

/**
 * Starts the stand-in server of stubs/server once for the test JVM. The mark is a System property
 * because Robolectric loads this object anew in each sandbox; a port held by anything else fails.
 */
object StandIn {
    fun start() {
        if (System.getProperty("standin.started") != null) return
        StandInServer(Paths.get("stubs/server/data"), StandInServer.PORT).start()
        System.setProperty("standin.started", "true")
    }
}
