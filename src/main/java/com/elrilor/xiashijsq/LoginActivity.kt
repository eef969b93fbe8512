/*
 * Logs a user in with email, password and an emailed code. sendCode checks the email, starts a
 * 60-second countdown on the send button and asks ApiService to mail a code. attemptLogin checks
 * all three fields and calls AuthManager.login, ending with RESULT_OK and finish on success. Both
 * requests run in the lifecycle scope; on an exception each puts its message, or a fallback, in
 * tvError and gives its button back. countDownTimer is shared by sendCode, startCountDown and
 * onDestroy, and onDestroy cancels it so no tick touches the button after the screen is gone.
 */
package com.elrilor.xiashijsq

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Patterns
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.elrilor.xiashijsq.network.ApiService
import com.elrilor.xiashijsq.network.AuthManager

import kotlinx.coroutines.launch

/**
 * Email + password + emailed code login. Finishes with RESULT_OK on success, so a caller such as
 * ShopActivity can go on with what it queued.
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var etEmail: TextInputEditText
    private lateinit var etPassword: TextInputEditText
    private lateinit var etCode: TextInputEditText
    private lateinit var btnSendCode: MaterialButton
    private lateinit var btnLogin: MaterialButton
    private lateinit var tvError: TextView
    /**
     * Null until the first code request. startCountDown replaces it, and both the send-failure
     * path and onDestroy cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        etEmail = findViewById(R.id.et_email)
        etPassword = findViewById(R.id.et_password)
        etCode = findViewById(R.id.et_code)
        btnSendCode = findViewById(R.id.btn_send_code)
        btnLogin = findViewById(R.id.btn_login)
        tvError = findViewById(R.id.tv_error)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        btnSendCode.setOnClickListener { sendCode() }
        btnLogin.setOnClickListener { attemptLogin() }
        findViewById<View>(R.id.tv_forgot_password).setOnClickListener {
            startActivity(Intent(this, ResetPasswordActivity::class.java))
        }
    }

    private fun sendCode() {
        val email = etEmail.text.toString().trim()
        if (email.isEmpty()) { showError("请输入邮箱"); return }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) { showError("请输入有效的邮箱地址"); return }

        // The countdown starts before the request returns, so the button stays blocked during the
        // call. If the call throws, the catch cancels the timer and restores the label and enabled
        // state at once.
        btnSendCode.isEnabled = false
        tvError.visibility = View.GONE
        startCountDown()

        lifecycleScope.launch {
            try {
                ApiService.sendLoginCode(email)
                Toast.makeText(this@LoginActivity, "验证码已发送", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                countDownTimer?.cancel()
                btnSendCode.text = "获取验证码"
                btnSendCode.isEnabled = true
                showError(e.message ?: "发送失败，请重试")
            }
        }
    }

    private fun attemptLogin() {
        val email = etEmail.text.toString().trim()
        // The password is taken as typed, without trim, so leading or trailing spaces stay part of
        // it; the email and code are trimmed.
        val password = etPassword.text.toString()
        val code = etCode.text.toString().trim()

        if (email.isEmpty()) { showError("请输入邮箱"); return }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) { showError("请输入有效的邮箱地址"); return }
        if (password.isEmpty()) { showError("请输入密码"); return }
        if (code.isEmpty()) { showError("请输入验证码"); return }

        tvError.visibility = View.GONE
        btnLogin.isEnabled = false
        btnLogin.text = "登录中..."

        lifecycleScope.launch {
            try {
                AuthManager.login(email, password, code)
                Toast.makeText(this@LoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
                setResult(RESULT_OK)
                finish()
            } catch (e: Exception) {
                showError(e.message ?: "登录失败，请重试")
                btnLogin.isEnabled = true
                btnLogin.text = "登录"
            }
        }
    }

    private fun startCountDown() {
        countDownTimer?.cancel()
        // The timer runs 60_000 ms in 1_000 ms steps, and the label shows whole seconds. For
        // example, 59_400 ms left shows "59s", until onFinish brings back the original text.
        countDownTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                btnSendCode.text = "${millisUntilFinished / 1_000}s"
                // Disabling the button again on every tick keeps it off even if something else
                // enabled it during the countdown.
                btnSendCode.isEnabled = false
            }

            override fun onFinish() {
                btnSendCode.text = "获取验证码"
                btnSendCode.isEnabled = true
            }
        }.start()
    }

    private fun showError(msg: String) {
        tvError.text = msg
        tvError.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
