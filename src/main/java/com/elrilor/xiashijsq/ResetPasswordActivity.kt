/*
 * Runs the password-reset screen: it checks the email locally, asks ApiService to send a code,
 * then checks the code and the new password before calling ApiService.resetPassword. Sending a
 * code disables the send button and starts a 60-second countdown on it. The failure handler and
 * onDestroy both cancel that countdown through the shared countDownTimer field. Every edit to
 * either password field redraws the strength list and the mismatch hint through
 * showPasswordStrength. On submit, passwordError applies the same rules, and a non-cancelable
 * success dialog is the only way back after a successful reset.
 */
package com.elrilor.xiashijsq

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elrilor.xiashijsq.databinding.ActivityResetPasswordBinding
import com.elrilor.xiashijsq.network.ApiService
import kotlinx.coroutines.launch

class ResetPasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityResetPasswordBinding
    /**
     * Kept so the countdown can be cancelled when sending fails or the activity is destroyed;
     * startCountDown replaces it each time.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupTextWatchers()
        setupSendCodeButton()
        setupSubmitButton()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupTextWatchers() {
        // A single watcher serves both fields, so typing in either one re-checks the password and
        // the mismatch against the other.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updatePasswordStrength()
            }
        }
        binding.etNewPassword.addTextChangedListener(watcher)
        binding.etConfirmPassword.addTextChangedListener(watcher)
    }

    private fun updatePasswordStrength() {
        showPasswordStrength(
            binding.etNewPassword.text.toString(), binding.etConfirmPassword.text.toString(),
            binding.layoutStrength, binding.tvStrengthLength, binding.tvStrengthUpper,
            binding.tvStrengthLower, binding.tvStrengthDigit, binding.tvConfirmMismatch
        )
    }

    private fun setupSendCodeButton() {
        binding.btnSendCode.setOnClickListener {
            val email = binding.etEmail.text.toString().trim()
            if (email.isEmpty()) {
                showError("请输入邮箱")
                return@setOnClickListener
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showError("请输入有效的邮箱地址")
                return@setOnClickListener
            }

            // The button is disabled and the countdown started before the request finishes, so
            // repeated taps cannot send again. The catch block undoes this and restores the same
            // label that onFinish sets.
            binding.btnSendCode.isEnabled = false
            binding.tvError.visibility = View.GONE
            startCountDown()

            lifecycleScope.launch {
                try {
                    ApiService.sendResetCode(email)
                } catch (e: Exception) {
                    showError(e.message ?: "发送失败")
                    countDownTimer?.cancel()
                    binding.btnSendCode.isEnabled = true
                    binding.btnSendCode.text = "获取验证码"
                }
            }
        }
    }

    private fun setupSubmitButton() {
        binding.btnSubmit.setOnClickListener {
            attemptReset()
        }
    }

    private fun attemptReset() {
        val email = binding.etEmail.text.toString().trim()
        val code = binding.etCode.text.toString().trim()
        val pwd = binding.etNewPassword.text.toString()
        val confirm = binding.etConfirmPassword.text.toString()

        // 前端校验
        if (email.isEmpty()) { showError("请输入邮箱"); return }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) { showError("请输入有效的邮箱地址"); return }
        if (code.isEmpty()) { showError("请输入验证码"); return }
        // Checked after trimming, so the code must be exactly 6 characters; "12345" is rejected
        // here before any request is made.
        if (code.length != 6) { showError("验证码为6位"); return }
        // Shows only the first rule broken, and the return inside let leaves attemptReset.
        passwordError(pwd, confirm)?.let { showError(it); return }

        binding.tvError.visibility = View.GONE
        // Re-enabled only in the catch block; after a success the dialog's button finishes the
        // activity instead.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.text = "提交中..."

        lifecycleScope.launch {
            try {
                ApiService.resetPassword(email, code, pwd)
                showSuccessDialog()
            } catch (e: Exception) {
                showError(e.message ?: "重置失败")
                binding.btnSubmit.isEnabled = true
                binding.btnSubmit.text = "确认重置"
            }
        }
    }

    private fun showSuccessDialog() {
        AlertDialog.Builder(this)
            .setTitle("重置成功")
            .setMessage("密码已重置，请使用新密码登录")
            .setCancelable(false)
            .setPositiveButton("返回登录") { _, _ -> finish() }
            .show()
    }

    private fun startCountDown() {
        countDownTimer?.cancel()
        // Runs for 60000 ms and ticks about every 1000 ms; integer division truncates, so 59500 ms
        // left shows "59s".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                binding.btnSendCode.text = "${seconds}s"
            }
            override fun onFinish() {
                binding.btnSendCode.isEnabled = true
                binding.btnSendCode.text = "获取验证码"
            }
        }.start()
    }

    private fun showError(msg: String) {
        binding.tvError.text = msg
        binding.tvError.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from writing to the button after the activity is gone.
        countDownTimer?.cancel()
    }
}

/**
 * Shows the live strength list and the mismatch hint for a new password and its confirmation.
 * Shared by ResetPasswordActivity and ChangePasswordActivity.
 */
internal fun showPasswordStrength(
    pwd: String, confirm: String, layoutStrength: View, tvLength: TextView, tvUpper: TextView,
    tvLower: TextView, tvDigit: TextView, tvMismatch: TextView
) {
    // 实时显示强度（有输入时显示）
    if (pwd.isNotEmpty()) {
        // Each item tests the same condition as one of passwordError's first four rules, so the
        // list matches what submit will accept.
        layoutStrength.visibility = View.VISIBLE
        setStrengthItem(tvLength, pwd.length >= 8)
        setStrengthItem(tvUpper, pwd.any { it.isUpperCase() })
        setStrengthItem(tvLower, pwd.any { it.isLowerCase() })
        setStrengthItem(tvDigit, pwd.any { it.isDigit() })
    } else {
        layoutStrength.visibility = View.GONE
    }

    // 两次密码一致性检查
    if (confirm.isNotEmpty() && confirm != pwd) {
        tvMismatch.visibility = View.VISIBLE
    } else {
        tvMismatch.visibility = View.GONE
    }
}

/**
 * Marks one strength item as met or unmet by its color and a leading symbol, rebuilding the text
 * from the view's tag.
 */
private fun setStrengthItem(textView: TextView, valid: Boolean) {
    textView.setTextColor(if (valid) 0xFF4CAF50.toInt() else 0xFFE53935.toInt())
    val prefix = if (valid) "✓ " else "✗ "
    val text = textView.text
    // The text is rewritten only when the current symbol differs, for example when it goes from "✗
    // " to "✓ ", so repeated calls with the same result only reset the color.
    if (!text.startsWith(prefix.trim())) {
        textView.text = prefix + textView.tag
    }
}

/** The first rule that a new password and its confirmation break, as its message, or null. */
internal fun passwordError(pwd: String, confirm: String): String? = when {
    // The order decides which message appears. "abcdefgh1" passes the length check but fails the
    // uppercase check, so it reports the missing uppercase letter. A mismatch is reported only
    // once the password itself passes every rule.
    pwd.length < 8 -> "密码至少8位"
    !pwd.any { it.isUpperCase() } -> "密码需包含大写字母"
    !pwd.any { it.isLowerCase() } -> "密码需包含小写字母"
    !pwd.any { it.isDigit() } -> "密码需包含数字"
    pwd != confirm -> "两次密码不一致"
    else -> null
}
