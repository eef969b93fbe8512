package com.elrilor.xiashijsq

import android.app.Activity
import android.os.Looper
import android.view.View

import com.elrilor.xiashijsq.network.ApiService
import com.elrilor.xiashijsq.network.AuthManager
import com.elrilor.xiashijsq.network.HttpClient
import com.elrilor.xiashijsq.stub.StandInServer

import java.io.File
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.runBlocking

import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs each test against the stand-in servers, logged out, on a fresh app. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        const val PASSWORD = "Passw0rdA"
        val server: StandInServer by lazy { StandInServer(File("stubs/server/nodes.txt").readText().trim()).start() }
        private val emails = AtomicInteger()
    }

    @Before
    fun pointAtStandIn() {
        System.setProperty(HttpClient.HOST_PROPERTY, server.url)
        AuthManager.currentUser = null
    }

    /** Points every server at a local port where nothing listens, as when offline. */
    fun pointAtClosedPort() {
        System.setProperty(HttpClient.HOST_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
    }

    fun newEmail() = "user${emails.incrementAndGet()}-${System.nanoTime()}@mail.example"

    /** Logs a new account in through the app's own AuthManager, as LoginActivity does. */
    fun signIn(email: String = newEmail()): String = runBlocking {
        ApiService.sendLoginCode(email)
        AuthManager.login(email, PASSWORD, server.sentCodes.getValue("login:$email"))
        email
    }

    /** Runs the main looper until [done] holds, letting IO threads answer in between. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
