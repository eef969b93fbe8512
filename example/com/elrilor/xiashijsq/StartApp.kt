package com.elrilor.xiashijsq

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.elrilor.xiashijsq.network.HttpClient
import com.elrilor.xiashijsq.stub.StandInServer

import java.io.File
import java.time.Duration

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start with Robolectric as its host: the stand-in servers, then the launcher
 * (SplashActivity) and the home screen it opens, whose texts are printed and whose picture is
 * written to target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StandInServer(File("stubs/server/nodes.txt").readText().trim()).start()
        System.setProperty(HttpClient.HOST_PROPERTY, server.url)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val root = home.window.decorView
        println("Home screen (${home.javaClass.simpleName}):")
        fun texts(view: View) {
            if (view is TextView && view.isShown) println("  ${view.text}")
            if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it)) }
        }
        texts(root)

        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/home.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen picture: target/home.png")
        server.stop()
    }
}
