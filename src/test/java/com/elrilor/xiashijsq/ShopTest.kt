package com.elrilor.xiashijsq

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.elrilor.xiashijsq.network.ApiService
import com.elrilor.xiashijsq.network.AuthManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ShopTest : AppTest() {

    /**
     * The three plan cards in display order; which one is selected is read from their stroke
     * widths.
     */
    private val cards = listOf(R.id.card_plan_month, R.id.card_plan_quarter, R.id.card_plan_year)

    private fun shop(): ActivityController<ShopActivity> {
        val controller = Robolectric.buildActivity(ShopActivity::class.java).setup()
        // A condition that is already true just idles the main looper once, letting work posted
        // during setup run.
        waitUntil { true }
        return controller
    }

    /** Waits for checkout to open the payment page in a browser and returns its address. */
    private fun paymentUrl(shop: Activity): String {
        var started: Intent? = null
        // Polls the started intents until a view intent appears; any earlier intents are popped
        // and dropped on the way.
        waitUntil { started = shadowOf(shop).nextStartedActivity; started?.action == Intent.ACTION_VIEW }
        return started!!.dataString!!
    }

    @Test
    fun selectingAPlanHighlightsOnlyIt() {
        val shop = shop().get()
        shop.click(R.id.card_plan_year)
        // The selected card is drawn with stroke width 2, the others with 1.
        assertEquals(listOf(1, 1, 2), cards.map { shop.findViewById<MaterialCardView>(it).strokeWidth })
    }

    @Test
    fun checkoutCreatesTheOrderAndOpensItsPaymentPage() {
        signIn()
        val shop = shop().get()
        shop.click(R.id.card_plan_month)
        shop.click(R.id.btn_checkout)
        val url = paymentUrl(shop)
        // Page 1 of the new user's orders holds exactly the one order just created.
        val order = runBlocking { ApiService.orderList(1) }.orders.single()
        assertEquals("vip_30d", order.sku)
        assertEquals("${server.url}/pay/${order.orderNo}", url)
    }

    @Test
    fun checkoutAsksToLogInFirstThenGoesOn() {
        val shop = shop().get()
        // No card is clicked. The order later turns out to be vip_90d, so that is the plan
        // checkout uses by default.
        shop.click(R.id.btn_checkout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(shop).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component?.className)

        signIn()
        // Reporting RESULT_OK from login makes checkout carry on without another tap.
        shadowOf(shop).receiveResult(login.intent, Activity.RESULT_OK, null)
        assertTrue(paymentUrl(shop).contains("/pay/"))
        assertEquals("vip_90d", runBlocking { ApiService.orderList(1) }.orders.single().sku)
    }

    @Test
    fun cancelLinkRestoresTheCheckoutButton() {
        signIn()
        val controller = shop()
        val shop = controller.get()
        shop.click(R.id.btn_checkout)
        paymentUrl(shop)
        val button = shop.findViewById<MaterialButton>(R.id.btn_checkout)
        assertEquals(false, button.isEnabled)
        // The cancel link re-enables the button that checkout disabled and restores its purchase
        // label.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("xiashijsq://stripe/cancel")))
        assertTrue(button.isEnabled)
        assertEquals("立即购买", button.text.toString())
    }

    /** Billing is a stand-in that never takes payment: only a test makes a user VIP. */
    private fun makeVip(email: String) = server.accounts.getValue(email).apply {
        vipLevel = 1
        // Expiry is written in UTC as now plus three days and one hour: 3 × 86,400,000 + 3,600,000
        // = 262,800,000 ms ahead. That keeps the days-left text starting with 3 even a little
        // later.
        vipExpire = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3 * 86_400_000L + 3_600_000L))
    }

    @Test
    fun successLinkPollsUntilTheUserIsVip() {
        val email = signIn()
        val controller = shop()
        val shop = controller.get()
        shop.click(R.id.btn_checkout)
        paymentUrl(shop)
        makeVip(email)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("xiashijsq://stripe/success")))
        waitUntil {
            // Advances the looper clock two seconds per round, so delayed status polls run without
            // real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            ShadowToast.getTextOfLatestToast() == "支付成功，会员已开通！"
        }
        assertEquals(View.VISIBLE, shop.findViewById<View>(R.id.tv_vip_badge).visibility)
    }

    @Test
    fun vipUserSeesBadgeAndDaysLeft() {
        makeVip(signIn())
        // Refreshes the cached user so the shop sees the VIP fields as soon as it is created.
        runBlocking { AuthManager.refreshUser() }
        val shop = shop().get()
        assertEquals(View.VISIBLE, shop.findViewById<View>(R.id.tv_vip_badge).visibility)
        assertTrue(shop.findViewById<TextView>(R.id.tv_vip_days_left).text.startsWith("3天"))
        // A VIP user's checkout button reads as a renewal.
        assertEquals("续费", shop.findViewById<MaterialButton>(R.id.btn_checkout).text.toString())
    }

    @Test
    fun myOrdersPagesThroughTheUsersOrders() {
        signIn()
        // Twelve orders: the first page shows ten, and scrolling to the tenth row, the last one
        // loaded, fetches the remaining two.
        runBlocking { repeat(12) { ApiService.createOrder("vip_30d", 4.99) } }
        val orders = open(OrderListActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 10 }
        list.scrollToPosition(9)
        waitUntil { list.adapter!!.itemCount == 12 }
        assertEquals(View.GONE, orders.findViewById<View>(R.id.tv_empty).visibility)
    }

    @Test
    fun myOrdersShowsTheEmptyTextForAUserWithNone() {
        signIn()
        val orders = open(OrderListActivity::class.java)
        // A user with no orders gets the empty text once the load completes.
        waitUntil { orders.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
    }

    @Test
    fun refundPageShowsTheContactEmail() {
        val refund = open(RefundActivity::class.java)
        assertEquals("support@service.example", refund.findViewById<TextView>(R.id.tv_contact_email).text.toString())
    }
}
