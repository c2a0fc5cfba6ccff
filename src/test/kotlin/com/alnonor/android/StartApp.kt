package com.alnonor.android

import com.alnonor.core.services.router.navigation.ReverseNavigationType
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way this machine can host it: the stand-in server from stubs/ on loopback,
 * then Robolectric creates the Application and launches the launcher activity of the manifest.
 * Prints the route on screen and the texts it shows and draws the screen to
 * target/start-app.png (its view tree to target/start-app.txt). -Dapp.config=FILE serves FILE as the
 * config data file. -Dapp.states=FILE starts the app as built with FILE as its bundled remote
 * config (a multi-state app's names the states it serves). -Dapp.steps=FILE then acts as the user by the lines of FILE, one action a line
 * (see AppStart.step and the README), and prints each step's screen; the picture is the last one's.
 *
 *     mvn -B -o test -Dtest=StartApp -Dapp.config=stubs/server/data/config.json -Dapp.steps=steps.txt
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = AppStart.serve(System.getProperty("app.config")?.takeIf { it.isNotEmpty() }?.let(::File))
        try {
            var activity = AppStart.launch(System.getProperty("app.states")?.takeIf { it.isNotEmpty() }?.let(::File))
            System.getProperty("app.steps")?.takeIf { it.isNotEmpty() }?.let { steps ->
                println("start\n${AppStart.describe(activity)}")
                File(steps).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                    activity = AppStart.step(activity, line)
                    println("\n> $line\n${AppStart.describe(activity)}")
                }
            }
            val tree = File("target/start-app.txt").apply { writeText(AppStart.viewTree(activity.window.decorView)) }
            val picture = File("target/start-app.png")
            // Where Robolectric cannot draw natively, the view tree above stands for the picture.
            runCatching { AppStart.picture(activity, picture) }.onFailure { println("no picture: $it") }
            println("navigated: ${AppStart.events.joinToString { (route, type) -> "${if (type is ReverseNavigationType) "back from " else ""}${type.javaClass.simpleName} $route" }}")
            println(AppStart.describe(activity))
            println("picture: ${picture.absolutePath}, view tree: ${tree.absolutePath}")
            assertNotEquals("the boot never left the splash", "SplashFragment", AppStart.screens(activity).last().javaClass.simpleName)
        } finally {
            server.stop()
        }
    }
}
