/*
 * Sells time-limited VIP plans: the user picks one of three plan cards and taps checkout. The
 * activity then asks the backend for an order and a payment link, and opens that link in an
 * external browser. A checkout made while logged out is stored as a pending action, which the
 * login result callback replays after refreshing the user. The order number is kept in
 * pendingOrderNo so that onResume, or a stripe success deep link, can poll the refreshed user
 * until VIP is active. bindUserInfo and setupVipStatus redraw from AuthManager.currentUser
 * whenever the user may have changed.
 */
package com.elrilor.xiashijsq

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import com.elrilor.xiashijsq.databinding.ActivityShopBinding
import com.elrilor.xiashijsq.network.ApiService
import com.elrilor.xiashijsq.network.AuthManager
import com.elrilor.xiashijsq.network.model.CreateOrderResponse
import com.elrilor.xiashijsq.network.model.CreatePaymentIntentResponse
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShopActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShopBinding
    /**
     * Set only by the login dialog's confirm button. It is nulled before it runs, so one login
     * replays it once, and the login card entry clears it so a plain login never starts a
     * purchase.
     */
    private var pendingActionAfterLogin: (() -> Unit)? = null
    /**
     * Order awaiting payment confirmation, set once the backend returns a non-empty order number
     * and cleared when polling ends either way; while it is non-null, every onResume starts a new
     * poll.
     */
    private var pendingOrderNo: String? = null

    /**
     * sku and priceUsd are sent to createOrder; priceDisplay is display text only.
     */
    data class Plan(
        val days: Int,
        val priceDisplay: String,
        val sku: String,
        val priceUsd: Double
    )

    /**
     * Keyed by the card's view id, so the click listeners, selectedPlanId and the checkout lookup
     * all share one key.
     */
    private val plans: Map<Int, Plan> = mapOf(
        R.id.card_plan_month to Plan(30, "$4.99", "vip_30d", 4.99),
        R.id.card_plan_quarter to Plan(90, "$13.99", "vip_90d", 13.99),
        R.id.card_plan_year to Plan(365, "$44.99", "vip_365d", 44.99)
    )

    /**
     * Only ever assigned from plans.keys, so the lookups in setupButtons find a plan for it.
     */
    private var selectedPlanId: Int = R.id.card_plan_quarter

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. Non-OK results do nothing, and any stored pending action
     * stays stored.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // 登录成功后刷新用户信息
            lifecycleScope.launch {
                AuthManager.refreshUser()
                bindUserInfo()
                setupVipStatus()
                // Runs after the refresh and redraw, so the replayed purchase starts with the
                // logged-in user already loaded.
                pendingActionAfterLogin?.let { action ->
                    pendingActionAfterLogin = null
                    action.invoke()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopBinding.inflate(layoutInflater)
        setContentView(binding.root)

        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            startActivity(Intent(this, Setting_PrivacyPolicy::class.java))
        }
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            startActivity(Intent(this, Setting_Term::class.java))
        }
        findViewById<TextView>(R.id.tv_refund_policy).setOnClickListener {
            startActivity(Intent(this, RefundActivity::class.java))
        }

        setupToolbar()
        bindUserInfo()
        setupVipStatus()
        setupPlanCards()
        setupButtons()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the browser after paying, so VIP state
        // is redrawn even without a deep link.
        lifecycleScope.launch {
            AuthManager.refreshUser()
            bindUserInfo()
            setupVipStatus()
            // 如果有待查询的支付结果，继续轮询
            if (pendingOrderNo != null) {
                checkPaymentResult(pendingOrderNo!!)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Deep links delivered to the running instance are routed here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * 处理 xiashijsq://stripe/success 和 xiashijsq://stripe/cancel 深度链接。
     */
    private fun handleDeepLink(intent: Intent?) {
        val data = intent?.data ?: return
        // Other schemes or hosts are ignored, and paths other than /success and /cancel match no
        // branch of the when and change nothing.
        if (data.scheme != "xiashijsq" || data.host != "stripe") return

        when (data.path) {
            "/success" -> {
                // 支付成功，轮询会员状态确认
                pendingOrderNo?.let { orderNo ->
                    lifecycleScope.launch {
                        checkPaymentResult(orderNo)
                    }
                }
            }
            "/cancel" -> {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show()
                binding.btnCheckout.isEnabled = true
                setupVipStatus()
            }
        }
    }

    private fun bindUserInfo() {
        val user = AuthManager.currentUser
        // A user with an empty email is shown as logged out.
        if (user != null && user.email.isNotEmpty()) {
            // 已登录：邮箱显示为“我的账户”，点击跳转个人中心
            binding.tvUserEmail.text = "我的账户"
            binding.tvUserEmail.setTextColor(ContextCompat.getColor(this, R.color.shop_accent))
            binding.cardLoginEntry.setClickable(true)
            binding.cardLoginEntry.setStrokeColor(ContextCompat.getColor(this, R.color.shop_divider))
            binding.cardLoginEntry.setOnClickListener {
                startActivity(Intent(this, UserActivity::class.java))
            }
        } else {
            // 未登录：显示提示"点击登录"
            binding.tvUserEmail.text = "点击登录"
            binding.tvUserEmail.setTextColor(ContextCompat.getColor(this, R.color.shop_accent))
            binding.cardLoginEntry.setClickable(true)
            binding.cardLoginEntry.setStrokeColor(ContextCompat.getColor(this, R.color.shop_accent))
            binding.cardLoginEntry.setOnClickListener {
                pendingActionAfterLogin = null
                loginLauncher.launch(Intent(this, LoginActivity::class.java))
            }
        }
    }

    private fun setupVipStatus() {
        val user = AuthManager.currentUser
        // All three conditions are needed, because vipExpire is then parsed by calculateDaysLeft.
        if (user != null && user.vipLevel > 0 && user.vipExpire.isNotEmpty()) {
            // 已购买 VIP
            binding.tvVipBadge.visibility = View.VISIBLE
            binding.tvVipDaysLeft.visibility = View.VISIBLE
            binding.tvVipDaysLeft.text = calculateDaysLeft(user.vipExpire)
            binding.tvVipExpire.text = "到期时间：${user.vipExpire}"
            binding.tvVipExpire.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            binding.tvVipExpire.setTextColor(Color.parseColor("#6B7280"))
            binding.btnCheckout.text = "续费"
        } else {
            // 未开通 VIP
            binding.tvVipBadge.visibility = View.GONE
            binding.tvVipDaysLeft.visibility = View.GONE
            binding.tvVipExpire.text = "开通VIP解锁加速功能"
            binding.tvVipExpire.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            binding.tvVipExpire.setTextColor(Color.parseColor("#1A1D29"))
            binding.btnCheckout.text = "立即购买"
        }
    }

    /**
     * Reads the expiry as UTC in yyyy-MM-dd HH:mm:ss and splits the remaining milliseconds into
     * whole days and hours. For example, 90,000,000 ms gives days 1 with a remainder of 3,600,000,
     * so hours 1 and "1天1小时后过期". Under one hour gives "0小时后过期", and a parse failure returns an
     * empty label.
     */
    private fun calculateDaysLeft(expireStr: String): String {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val expire = sdf.parse(expireStr) ?: return ""
            val now = System.currentTimeMillis()
            val diff = expire.time - now
            if (diff <= 0) return "已过期"
            // The day length, 86,400,000, fits in Int, and diff is Long, so the division is done
            // in Long.
            val days = diff / (1000 * 60 * 60 * 24)
            val hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
            return if (days > 0) {
                "${days}天${hours}小时后过期"
            } else {
                "${hours}小时后过期"
            }
        } catch (e: Exception) {
            return ""
        }
    }

    private fun setupPlanCards() {
        // Painted before any listener exists, so the default quarter card shows as selected at
        // once.
        updatePlanSelectionUI()

        plans.keys.forEach { planId ->
            binding.root.findViewById<View>(planId).setOnClickListener {
                selectedPlanId = planId
                updatePlanSelectionUI()
            }
        }
    }

    private fun updatePlanSelectionUI() {
        // Every card is repainted on each click, so only the card for selectedPlanId is
        // highlighted.
        plans.keys.forEach { planId ->
            val card = binding.root.findViewById<MaterialCardView>(planId)
            if (planId == selectedPlanId) {
                card.setCardBackgroundColor(getColor(R.color.shop_card_selected))
                card.strokeColor = getColor(R.color.shop_card_border_selected)
                card.strokeWidth = 2
            } else {
                card.setCardBackgroundColor(getColor(R.color.white))
                card.strokeColor = getColor(R.color.shop_divider)
                card.strokeWidth = 1
            }
        }
    }

    private fun setupButtons() {
        binding.btnCheckout.setOnClickListener {
            if (!AuthManager.isLoggedIn) {
                AlertDialog.Builder(this)
                    .setTitle("需要登录")
                    .setMessage("购买会员需要先登录账户")
                    .setPositiveButton("去登录") { _, _ ->
                        pendingActionAfterLogin = {
                            val plan = plans[selectedPlanId]
                            if (plan != null) {
                                createOrderAndCheckout(plan)
                            }
                        }
                        loginLauncher.launch(Intent(this, LoginActivity::class.java))
                    }
                    .setNegativeButton("取消", null)
                    .show()
                return@setOnClickListener
            }

            val plan = plans[selectedPlanId] ?: return@setOnClickListener
            createOrderAndCheckout(plan)
        }
    }

    private fun createOrderAndCheckout(plan: Plan) {
        // Disabled for the whole backend round trip so that repeated taps do not create extra
        // orders.
        binding.btnCheckout.isEnabled = false
        binding.btnCheckout.text = "创建订单中..."

        lifecycleScope.launch {
            try {
                // 1. 后端创建订单
                val order: CreateOrderResponse = ApiService.createOrder(plan.sku, plan.priceUsd)

                // setupVipStatus restores the button's normal label, which was replaced above.
                if (order.orderNo.isEmpty()) {
                    Toast.makeText(this@ShopActivity, "订单创建失败：订单号为空", Toast.LENGTH_LONG).show()
                    binding.btnCheckout.isEnabled = true
                    setupVipStatus()
                    return@launch
                }

                // Stored before the payment link is requested, so an exception from that call
                // still leaves the order number set.
                pendingOrderNo = order.orderNo
                binding.btnCheckout.text = "跳转支付中..."

                // 2. 申请支付链接
                val paymentIntent: CreatePaymentIntentResponse = ApiService.createPaymentIntent(order.orderNo)
                val paymentUrl = paymentIntent.url

                // This path re-enables the button but keeps pendingOrderNo, so the next onResume
                // still polls for that order.
                if (paymentUrl.isEmpty()) {
                    Toast.makeText(this@ShopActivity, "支付链接为空", Toast.LENGTH_LONG).show()
                    binding.btnCheckout.isEnabled = true
                    return@launch
                }

                // 3. 用系统浏览器打开支付链接
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl)))
            } catch (e: Exception) {
                // Catches failures from either backend call. The button label is reset through
                // setupVipStatus.
                Toast.makeText(this@ShopActivity, "支付失败：${e.message}", Toast.LENGTH_LONG).show()
                binding.btnCheckout.isEnabled = true
                setupVipStatus()
            }
        }
    }

    /**
     * Launches its own coroutine and waits before each check, so at most six refreshes happen over
     * about 12 seconds. A payment confirmed on the third check is reported after about 6 seconds.
     */
    private fun checkPaymentResult(orderNo: String) {
        lifecycleScope.launch {
            // 轮询会员状态，最多 6 次，每次间隔 2 秒
            var attempts = 0
            val maxAttempts = 6
            while (attempts < maxAttempts) {
                delay(2000)
                AuthManager.refreshUser()
                if (AuthManager.isVipActive) {
                    // 会员已开通
                    pendingOrderNo = null
                    binding.btnCheckout.isEnabled = true
                    setupVipStatus()
                    Toast.makeText(this@ShopActivity, "支付成功，会员已开通！", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                attempts++
            }

            // 超时未确认，恢复按钮
            pendingOrderNo = null
            binding.btnCheckout.isEnabled = true
            setupVipStatus()
            Toast.makeText(this@ShopActivity, "支付结果确认中，VIP状态将稍后更新", Toast.LENGTH_LONG).show()
        }
    }
}
