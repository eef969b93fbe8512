/*
 * Lets a logged-in user change their password. The new and confirm fields are both watched, so
 * each edit redraws the strength list and mismatch hint through showPasswordStrength, and the
 * submit button runs attemptChange. attemptChange checks the input locally first, then disables
 * the button and calls ApiService.changePassword in the activity's lifecycle scope. On success it
 * shows a toast and closes the screen; on any exception it shows the exception's message in
 * tvError and restores the button.
 */
package com.elrilor.xiashijsq

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elrilor.xiashijsq.databinding.ActivityChangePasswordBinding
import com.elrilor.xiashijsq.network.ApiService
import kotlinx.coroutines.launch

/**
 * Changes the password of the logged-in account: old, new and confirm, with the same live strength
 * list and checks as ResetPasswordActivity.
 */
class ChangePasswordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // One watcher serves both fields, so typing in either one recomputes the strength list and
        // the mismatch hint from the current text of both.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updatePasswordStrength()
            }
        }
        binding.etNewPassword.addTextChangedListener(watcher)
        binding.etConfirmPassword.addTextChangedListener(watcher)
        binding.btnSubmit.setOnClickListener { attemptChange() }
    }

    private fun updatePasswordStrength() {
        showPasswordStrength(
            binding.etNewPassword.text.toString(), binding.etConfirmPassword.text.toString(),
            binding.layoutStrength, binding.tvStrengthLength, binding.tvStrengthUpper,
            binding.tvStrengthLower, binding.tvStrengthDigit, binding.tvConfirmMismatch
        )
    }

    private fun attemptChange() {
        val old = binding.etOldPassword.text.toString()
        val pwd = binding.etNewPassword.text.toString()
        val confirm = binding.etConfirmPassword.text.toString()

        if (old.isEmpty()) { showError("请输入当前密码"); return }
        // A non-null message from passwordError is shown and ends the attempt; null lets the
        // request go ahead.
        passwordError(pwd, confirm)?.let { showError(it); return }

        binding.tvError.visibility = View.GONE
        // Disabling the button stops a second tap from sending another request while this one
        // runs. Success finishes the activity, so the catch branch is the only place that
        // re-enables it.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.text = "提交中..."

        lifecycleScope.launch {
            try {
                ApiService.changePassword(old, pwd)
                Toast.makeText(this@ChangePasswordActivity, "密码修改成功", Toast.LENGTH_SHORT).show()
                finish()
            } catch (e: Exception) {
                showError(e.message ?: "修改失败，请重试")
                binding.btnSubmit.isEnabled = true
                binding.btnSubmit.text = "确认修改"
            }
        }
    }

    private fun showError(msg: String) {
        binding.tvError.text = msg
        binding.tvError.visibility = View.VISIBLE
    }
}
