/*
 * Lets a signed-in user change their email. The send-code button checks the new address, requests
 * a verification code and starts a 60-second countdown that keeps the button disabled. The submit
 * button checks the address and code, calls the update endpoint, passes the returned user to
 * AuthManager and closes the screen on success. Both flows report problems through the shared
 * tvError label, which is hidden again before each request. The countdown timer is the one piece
 * of state shared by the send path, its failure handling and onDestroy.
 */
package com.elrilor.xiashijsq

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elrilor.xiashijsq.databinding.ActivityChangeEmailBinding
import com.elrilor.xiashijsq.network.ApiService
import com.elrilor.xiashijsq.network.AuthManager
import kotlinx.coroutines.launch

class ChangeEmailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChangeEmailBinding
    /**
     * Kept so a failed send, a new countdown or onDestroy can cancel the running timer; null until
     * the first send.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupSendCodeButton()
        setupSubmitButton()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupSendCodeButton() {
        binding.btnSendCode.setOnClickListener {
            val email = binding.etNewEmail.text.toString().trim()
            if (email.isEmpty()) {
                showError("请输入新邮箱")
                return@setOnClickListener
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showError("请输入有效的邮箱地址")
                return@setOnClickListener
            }
            // With no signed-in user currentEmail is null, so this check never blocks the send.
            val currentEmail = AuthManager.currentUser?.email
            if (email == currentEmail) {
                showError("新邮箱不能与当前邮箱相同")
                return@setOnClickListener
            }

            binding.btnSendCode.isEnabled = false
            binding.tvError.visibility = View.GONE

            // Started before the request so the button shows a countdown at once; the catch below
            // undoes it if sending throws.
            startCountDown()

            lifecycleScope.launch {
                try {
                    ApiService.sendEmailCode(email)
                    Toast.makeText(this@ChangeEmailActivity, "验证码已发送", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    // Cancelling stops later onTick calls from disabling the button again after
                    // the reset below.
                    countDownTimer?.cancel()
                    binding.btnSendCode.text = "获取验证码"
                    binding.btnSendCode.isEnabled = true
                    showError(e.message ?: "发送失败，请重试")
                }
            }
        }
    }

    private fun setupSubmitButton() {
        binding.btnSubmit.setOnClickListener {
            attemptUpdateEmail()
        }
    }

    private fun attemptUpdateEmail() {
        val newEmail = binding.etNewEmail.text.toString().trim()
        // Unlike the send path, submitting does not compare the new address with the current
        // email.
        val code = binding.etCode.text.toString().trim()

        if (newEmail.isEmpty()) {
            showError("请输入新邮箱")
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()) {
            showError("请输入有效的邮箱地址")
            return
        }
        if (code.isEmpty()) {
            showError("请输入验证码")
            return
        }

        binding.tvError.visibility = View.GONE
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.text = "提交中..."

        lifecycleScope.launch {
            try {
                val user = ApiService.updateEmail(newEmail, code)
                AuthManager.onUserRefreshed(user)
                Toast.makeText(this@ChangeEmailActivity, "邮箱修改成功", Toast.LENGTH_SHORT).show()
                finish()
            } catch (e: Exception) {
                showError(e.message ?: "修改失败，请重试")
            } finally {
                binding.btnSubmit.isEnabled = true
                binding.btnSubmit.text = "确认修改"
            }
        }
    }

    private fun startCountDown() {
        // Cancelling first keeps two timers from writing to the same button at once.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 59,999 ms left shows as "59s".
                val seconds = millisUntilFinished / 1_000
                binding.btnSendCode.text = "${seconds}s"
                // Set on every tick so the button stays disabled for the full minute.
                binding.btnSendCode.isEnabled = false
            }

            override fun onFinish() {
                binding.btnSendCode.text = "获取验证码"
                binding.btnSendCode.isEnabled = true
            }
        }.start()
    }

    private fun showError(msg: String) {
        binding.tvError.text = msg
        binding.tvError.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from updating the views after the activity is destroyed.
        countDownTimer?.cancel()
    }
}
