/*
 * Home screen that holds the chosen node and a connected flag. Picking a node goes through
 * ServerSelectActivity via serverLauncher, which stores the returned ProxyNode and shows its
 * country flag and IP. The connect button then toggles the flag; connecting means asking
 * ServerFetcher for a value from the node's IP. onCreate also starts restoring the saved login,
 * loads and shows the open-app ad, and wires the three tabs.
 */
package com.elrilor.xiashijsq

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.elrilor.xiashijsq.network.AuthManager

import kotlinx.coroutines.launch

/**
 * Home screen: the chosen line, the connect button and the tabs to settings, shop and account.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var serverValue: TextView
    private lateinit var statusValue: TextView
    private lateinit var connectButton: MaterialButton
    private lateinit var connectProgress: ProgressBar
    private var selectedNode: ProxyNode? = null
    private var connected = false

    /**
     * The result is used only when it is RESULT_OK and carries a ProxyNode under
     * EXTRA_SELECTED_NODE. Anything else, such as backing out, keeps the previous choice.
     */
    private val serverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val node = result.data?.getSerializableExtra(ServerSelectActivity.EXTRA_SELECTED_NODE) as? ProxyNode
        if (result.resultCode == RESULT_OK && node != null) {
            selectedNode = node
            serverValue.text = "${node.country.toFlagEmoji()}  ${node.ip}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        serverValue = findViewById(R.id.serverValue)
        statusValue = findViewById(R.id.statusValue)
        connectButton = findViewById(R.id.connectButton)
        connectProgress = findViewById(R.id.connectProgress)

        // 恢复已保存的登录
        lifecycleScope.launch { AuthManager.restore() }

        // 开屏广告（开关在 AdStateManager）
        AppOpenAdManager(applicationContext).apply {
            loadAd()
            showAdIfAvailable(this@MainActivity)
        }

        findViewById<View>(R.id.tabHand).setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
        findViewById<View>(R.id.tabShop).setOnClickListener {
            startActivity(Intent(this, ShopActivity::class.java))
        }
        findViewById<View>(R.id.tabUser).setOnClickListener {
            // AuthManager.isLoggedIn is read at tap time, so the tab opens UserActivity or
            // LoginActivity depending on the login state at that moment, including after the
            // restore launched in onCreate has finished.
            val target = if (AuthManager.isLoggedIn) UserActivity::class.java else LoginActivity::class.java
            startActivity(Intent(this, target))
        }
        findViewById<View>(R.id.serverCard).setOnClickListener {
            serverLauncher.launch(ServerSelectActivity.newIntent(this))
        }
        connectButton.setOnClickListener { toggleConnection() }
    }

    private fun toggleConnection() {
        // Disconnecting only resets the flag and the labels; no network call is made.
        if (connected) {
            connected = false
            statusValue.text = "未连接"
            connectButton.text = "连接"
            return
        }
        // Copied to a local val so the null check still holds inside the coroutine below, even if
        // selectedNode changes later.
        val node = selectedNode
        if (node == null) {
            Toast.makeText(this, "请先选择线路", Toast.LENGTH_SHORT).show()
            return
        }
        connectProgress.visibility = View.VISIBLE
        connectButton.isEnabled = false
        statusValue.text = "连接中..."

        lifecycleScope.launch {
            // The node's info server must answer with a value before the line counts as up.
            connected = ServerFetcher.fetchRandomValueFromIp(node.ip) != null
            connectProgress.visibility = View.GONE
            connectButton.isEnabled = true
            statusValue.text = if (connected) "已连接" else "连接失败"
            connectButton.text = if (connected) "断开" else "连接"
        }
    }
}
