package com.elrilor.xiashijsq

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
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
        val pwd = binding.etNewPassword.text.toString()
        val confirm = binding.etConfirmPassword.text.toString()

        if (pwd.isNotEmpty()) {
            binding.layoutStrength.visibility = View.VISIBLE
            setStrengthItem(binding.tvStrengthLength, pwd.length >= 8)
            setStrengthItem(binding.tvStrengthUpper, pwd.any { it.isUpperCase() })
            setStrengthItem(binding.tvStrengthLower, pwd.any { it.isLowerCase() })
            setStrengthItem(binding.tvStrengthDigit, pwd.any { it.isDigit() })
        } else {
            binding.layoutStrength.visibility = View.GONE
        }
        binding.tvConfirmMismatch.visibility =
            if (confirm.isNotEmpty() && confirm != pwd) View.VISIBLE else View.GONE
    }

    private fun setStrengthItem(textView: TextView, valid: Boolean) {
        textView.setTextColor(if (valid) 0xFF4CAF50.toInt() else 0xFFE53935.toInt())
        val prefix = if (valid) "✓ " else "✗ "
        if (!textView.text.startsWith(prefix.trim())) {
            textView.text = prefix + textView.tag
        }
    }

    private fun attemptChange() {
        val old = binding.etOldPassword.text.toString()
        val pwd = binding.etNewPassword.text.toString()
        val confirm = binding.etConfirmPassword.text.toString()

        if (old.isEmpty()) { showError("请输入当前密码"); return }
        if (pwd.length < 8) { showError("密码至少8位"); return }
        if (!pwd.any { it.isUpperCase() }) { showError("密码需包含大写字母"); return }
        if (!pwd.any { it.isLowerCase() }) { showError("密码需包含小写字母"); return }
        if (!pwd.any { it.isDigit() }) { showError("密码需包含数字"); return }
        if (pwd != confirm) { showError("两次密码不一致"); return }

        binding.tvError.visibility = View.GONE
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
