/*
 * Shows the signed-in user's account screen. In onCreate it reads AuthManager.currentUser once to
 * fill the email and VIP fields, and wires buttons that open the password, email, order and refund
 * screens. It also offers a confirmed logout, which clears SecureStore, sets the auth state to
 * Unauthenticated through currentUser and returns to MainActivity on a cleared task.
 */
package com.elrilor.xiashijsq

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.elrilor.xiashijsq.databinding.ActivityUserBinding
import com.elrilor.xiashijsq.network.AuthManager

class UserActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 绑定修改密码按钮
        binding.btnChangePassword.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
        
        // 绑定修改邮箱按钮
        binding.btnChangeEmail.setOnClickListener {
            startActivity(Intent(this, ChangeEmailActivity::class.java))
        }
        
        // 绑定我的订单按钮
        binding.btnMyOrders.setOnClickListener {
            startActivity(Intent(this, OrderListActivity::class.java))
        }
        
        // 绑定退款政策按钮
        binding.btnRefundPolicy.setOnClickListener {
            startActivity(Intent(this, RefundActivity::class.java))
        }
        
        setupToolbar()
        bindUserInfo()
        setupLogoutButton()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun bindUserInfo() {
        // With no user the fields keep their layout defaults; the screen is filled only in
        // onCreate, so later auth changes are not shown until the activity is recreated.
        val user = AuthManager.currentUser ?: return
        binding.tvUserEmail.text = user.email
        // The VIP badge shows only when vipLevel is above zero and an expiry string exists; a
        // level of 1 with an empty vipExpire falls into the else branch.
        if (AuthManager.isVipActive && user.vipExpire.isNotEmpty()) {
            binding.tvVipBadge.visibility = View.VISIBLE
            binding.tvVipBadge.text = "VIP ACTIVE"
            binding.tvVipStatus.text = user.vipExpire
        } else {
            binding.tvVipBadge.visibility = View.GONE
            binding.tvVipStatus.text = "未开通 VIP"
        }
    }

    private fun setupLogoutButton() {
        binding.btnLogout.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("退出登录")
                .setMessage("确定要退出当前账号吗？")
                .setPositiveButton("退出") { _, _ ->
                    SecureStore.clearAll()
                    // Setting null makes AuthManager publish Unauthenticated, which isLoggedIn and
                    // state observers then see.
                    AuthManager.currentUser = null
                    Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this, MainActivity::class.java)
                    // CLEAR_TOP removes the activities above an existing MainActivity instance, so
                    // pressing back does not return to this screen.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }
    
    private fun addOrderItem(title: String, price: String, status: String, desc: String, orderNo: String) {
    }
}
