/*
 * Robolectric tests of app startup. One test checks the App singleton, image loader setup, screen
 * scaling, the version log and a config fetched from a local HTTP server. The other checks that a
 * failed fetch is logged and leaves the default config object in place.
 */
package com.braverex.jieya

import android.os.Looper
import com.nostra13.universalimageloader.core.ImageLoader
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress

/**
 * Polls up to 100 times with 50 ms between tries, about 5 s in all. Each pass drains the main
 * looper so that posted work runs. On timeout it returns quietly, so callers still have to assert
 * afterwards.
 */
fun idleUntil(done: () -> Boolean) {
    repeat(100) {
        if (done()) return
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
class AppTest {
    companion object {
        /**
         * The server is bound when the class loads, to a fixed local port, and serves only the one
         * path below.
         */
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 8765), 0)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Sends a fixed body whose version is 7, and the test reads that number back out of
            // serverCfg. The length header matches the byte count.
            server.createContext("/server_cfg.json") { exchange ->
                val body = """{"version": 7}""".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            server.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop(0)
    }

    @Test
    fun startSetsUpAppAndLoadsRemoteConfig() {
        val app = App.instance()
        assertSame(RuntimeEnvironment.getApplication(), app)
        assertTrue(ImageLoader.getInstance().isInited)
        assertEquals(1.5f, app.scaleFactory, 0.001f)
        assertTrue(app.bSmallPhone)
        // The log line must match exactly, including the version name.
        assertTrue(ShadowLog.getLogs().any { it.msg == "当前版本: 1.0" })
        // The wait is needed because the fetch runs on its own thread and the assignment is
        // posted. The empty default has no version key, so the loop ends only once the download
        // has landed.
        idleUntil { app.serverCfg.json.has("version") }
        assertEquals(7, app.serverCfg.json.getInt("version"))
    }
}

@RunWith(RobolectricTestRunner::class)
class RemoteConfigDownTest {
    @Test
    fun serverDownIsLoggedAndDefaultStays() {
        val app = App.instance()
        // The old object is kept so the test can prove that a failed fetch doesn't replace it.
        val default = app.serverCfg
        val failed = { ShadowLog.getLogs().any { it.msg.startsWith("远程配置获取失败") } }
        // The wait ends as soon as the failure log appears; the assert after it catches a timeout.
        idleUntil(failed)
        assertTrue(failed())
        assertSame(default, app.serverCfg)
    }
}
