package com.alnonor.core.services

import com.alnonor.stubs.StandInServer
import java.net.BindException
import java.nio.file.Paths

/** Starts the stand-in server of stubs/server once for the test JVM. */
object StandIn {
    fun start() {
        try {
            StandInServer(Paths.get("stubs/server/data"), StandInServer.PORT).start()
        } catch (e: BindException) {
            // already started by an earlier test class (another Robolectric class loader)
        }
    }
}
