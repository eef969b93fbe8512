/*
 * Exercises the home screen: restoring a saved login at launch, the bottom tabs, choosing a line
 * from the server list, and connecting. Lines come from the test server's node list. Tests find
 * the node they want in ServerFetcher.lastFetchedNodes and rely on the list rows appearing in that
 * same order. MainActivity receives the chosen line as an activity result, so returnLine hands the
 * selection screen's result code and intent to it by hand.
 */
package com.elrilor.xiashijsq

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrilor.xiashijsq.network.AuthManager
import com.elrilor.xiashijsq.network.HttpClient
import com.elrilor.xiashijsq.stub.StandInServer

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {

    private fun home(): MainActivity = open(MainActivity::class.java)

    /** Opens the line list from [main], taps the first node that [pick] accepts, and returns the screen. */
    private fun pickLine(main: MainActivity, pick: (ProxyNode) -> Boolean): ServerSelectActivity {
        // Tapping the server card starts the line list for a result. That intent is reused so the
        // list screen gets the same extras MainActivity sent.
        main.click(R.id.serverCard)
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        val select = Robolectric.buildActivity(ServerSelectActivity::class.java, intent).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows appear only once the nodes have loaded, so this waits for a visible, non-empty
        // list.
        waitUntil { list.visibility == View.VISIBLE && list.childCount > 0 }
        val nodes = ServerFetcher.lastFetchedNodes
        // Row index matches node index, so this taps the row of the first node that pick accepts.
        list.getChildAt(nodes.indexOfFirst(pick)).performClick()
        return select
    }

    private fun returnLine(main: MainActivity, select: ServerSelectActivity) {
        val shadow = shadowOf(select)
        // receiveResult looks up the request code by this intent, so it has to equal the intent
        // MainActivity started the list with.
        shadowOf(main).receiveResult(ServerSelectActivity.newIntent(main), shadow.resultCode, shadow.resultIntent)
    }

    @Test
    fun launchOpensHomeAndRestoresSavedLogin() {
        val email = signIn()
        AuthManager.currentUser = null // the token stays saved, as after a restart

        // SplashActivity forwards straight to MainActivity and finishes itself.
        val splash = open(SplashActivity::class.java)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // MainActivity restores the login from the saved token in the background, and the user
        // record comes back from the server.
        waitUntil { AuthManager.isLoggedIn }
        assertEquals(email, AuthManager.currentUser?.email)
    }

    @Test
    fun offlineLaunchKeepsTheSavedLoginButARefusedTokenIsCleared() = runBlocking {
        val email = signIn()
        AuthManager.currentUser = null
        // With nothing listening, the token cannot be checked, and restore must keep it rather
        // than treat the failure as a refusal.
        pointAtClosedPort()
        AuthManager.restore()
        assertFalse(SecureStore.getToken().isNullOrEmpty())

        System.setProperty(HttpClient.HOST_PROPERTY, server.url)
        AuthManager.restore()
        assertEquals(email, AuthManager.currentUser?.email)

        // A token the server does not recognise makes restore log out and clear the store.
        SecureStore.setToken("refused")
        AuthManager.restore()
        assertFalse(AuthManager.isLoggedIn)
        assertEquals(null, SecureStore.getToken())
    }

    @Test
    fun tabsOpenSettingsShopAndTheAccountOrLogin() {
        val main = home()
        // Clicks a tab and pops the intent it started, so each call sees only its own navigation.
        fun opened(id: Int): String? { main.click(id); return shadowOf(main).nextStartedActivity.component?.className }
        assertEquals(SettingActivity::class.java.name, opened(R.id.tabHand))
        assertEquals(ShopActivity::class.java.name, opened(R.id.tabShop))
        // The user tab leads to login while signed out and to the account page after signIn.
        assertEquals(LoginActivity::class.java.name, opened(R.id.tabUser))
        signIn()
        assertEquals(UserActivity::class.java.name, opened(R.id.tabUser))
    }

    @Test
    fun pickedFreeLineShowsOnHomeAndVipLineIsRefused() {
        val main = home()
        // A VIP-only line is refused with a toast, and the list stays open.
        val refused = pickLine(main) { it.isVip() }
        assertEquals("该线路仅限 VIP 使用", ShadowToast.getTextOfLatestToast())
        assertFalse(refused.isFinishing)

        val select = pickLine(main) { !it.isVip() }
        assertTrue(select.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        returnLine(main, select)
        val node = ServerFetcher.lastFetchedNodes.first { !it.isVip() }
        // Home shows the chosen node as its country's flag emoji, two spaces, then its IP.
        assertEquals("${node.country.toFlagEmoji()}  ${node.ip}", main.findViewById<TextView>(R.id.serverValue).text.toString())
    }

    @Test
    fun firstOpenOfTheLineListWaitsForTheServersNodes() {
        // A separate server whose list has two entries, so the count below can only come from this
        // fetch.
        val fresh = StandInServer("198.51.100.30,0,443,de;198.51.100.31,1,443,fr;").start()
        System.setProperty(HttpClient.HOST_PROPERTY, fresh.url)
        val select = open(ServerSelectActivity::class.java)
        // The progress bar is hidden once the fetch completes.
        waitUntil { select.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals(2, select.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount)
        fresh.stop()
    }

    @Test
    fun connectNeedsALineThenConnectsAndDisconnects() {
        val main = home()
        val status = main.findViewById<TextView>(R.id.statusValue)
        // Without a chosen line, connect only shows a toast.
        main.click(R.id.connectButton)
        assertEquals("请先选择线路", ShadowToast.getTextOfLatestToast())

        returnLine(main, pickLine(main) { !it.isVip() })
        main.click(R.id.connectButton)
        waitUntil { status.text == "已连接" }
        // A second press while connected disconnects at once, with no waiting.
        main.click(R.id.connectButton)
        assertEquals("未连接", status.text)
    }

    @Test
    fun connectFailsWhenTheInfoServerDoesNotAnswer() {
        val main = home()
        returnLine(main, pickLine(main) { !it.isVip() })
        // The line is chosen while the server still answers, so only the connect call meets the
        // closed port.
        pointAtClosedPort()
        main.click(R.id.connectButton)
        waitUntil { main.findViewById<TextView>(R.id.statusValue).text == "连接失败" }
    }
}
