/*
 * Drives the account screens through Robolectric against the local test server that AppTest
 * starts: login, password reset, the user page, and password and email change. Tests type into
 * fields, click buttons, then call waitUntil, because the activities answer on IO threads and post
 * their results back to the main looper. Verification codes are read from server.sentCodes, keyed
 * by purpose and address such as login:<email>, so every code a test types is one the server
 * actually issued. After the UI settles, state is checked through AuthManager and SecureStore.
 */
package com.elrilor.xiashijsq

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.elrilor.xiashijsq.network.ApiService
import com.elrilor.xiashijsq.network.AuthManager

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AccountTest : AppTest() {

    /**
     * Shorthand for setting an EditText's text by ID; the view must be an EditText or the lookup's
     * cast fails.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Presses the positive button of the most recently shown AlertDialog, then idles the main
     * looper. That lets the click's follow-up work, such as finishing the activity or starting
     * another, run before the assertions.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Leaves the login form filled except for the code. The code request is asynchronous, so it
     * waits until the server has recorded a code for this address before any caller reads it.
     */
    private fun sendLoginCodeAndFill(login: LoginActivity, email: String) {
        login.type(R.id.et_email, email)
        login.click(R.id.btn_send_code)
        waitUntil { server.sentCodes.containsKey("login:$email") }
        login.type(R.id.et_password, PASSWORD)
    }

    @Test
    fun loginWithEmailedCodeReturnsOkAndSavesTheToken() {
        val email = newEmail()
        val login = open(LoginActivity::class.java)
        sendLoginCodeAndFill(login, email)
        // Types the exact code the server generated, so this is the successful path.
        login.type(R.id.et_code, server.sentCodes.getValue("login:$email"))
        login.click(R.id.btn_login)
        waitUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(SecureStore.token.isNotEmpty())
        assertEquals(email, AuthManager.currentUser?.email)
    }

    @Test
    fun loginChecksFieldsAndShowsTheServersRefusal() {
        val login = open(LoginActivity::class.java)
        login.click(R.id.btn_login)
        // With every field empty, the email check fires first, so validation runs in field order.
        assertEquals("请输入邮箱", login.text(R.id.tv_error))
        sendLoginCodeAndFill(login, newEmail())
        login.click(R.id.btn_login)
        assertEquals("请输入验证码", login.text(R.id.tv_error))
        // A code the server never issued. The error comes from the server's reply, hence waitUntil
        // rather than an immediate check.
        login.type(R.id.et_code, "000000x")
        login.click(R.id.btn_login)
        waitUntil { login.text(R.id.tv_error) == "验证码错误" }
        assertFalse(login.isFinishing)
    }

    @Test
    fun resetPasswordLetsTheNewPasswordLogIn() {
        val email = newEmail()
        // Creates the account directly through ApiService, bypassing the UI, so only the reset
        // flow is exercised on screen.
        runBlocking {
            ApiService.sendCode(email, "register")
            ApiService.register(email, PASSWORD, server.sentCodes.getValue("register:$email"))
        }
        val reset = open(ResetPasswordActivity::class.java)
        reset.type(R.id.et_email, email)
        reset.click(R.id.btn_send_code)
        waitUntil { server.sentCodes.containsKey("reset:$email") }
        reset.type(R.id.et_code, server.sentCodes.getValue("reset:$email"))

        // "weak" has four characters, so the length rule shows a cross while the lowercase rule
        // already shows a tick; the strength labels update as the text changes.
        reset.type(R.id.et_new_password, "weak")
        assertEquals("✗ 至少8位", reset.text(R.id.tv_strength_length))
        assertEquals("✓ 包含小写字母", reset.text(R.id.tv_strength_lower))
        reset.click(R.id.btn_submit)
        assertEquals("密码至少8位", reset.text(R.id.tv_error))

        reset.type(R.id.et_new_password, "NewPassw0rd")
        // The confirmation differs only by its missing last character, which must make the
        // mismatch hint visible before submit.
        reset.type(R.id.et_confirm_password, "NewPassw0r")
        assertEquals(View.VISIBLE, reset.findViewById<View>(R.id.tv_confirm_mismatch).visibility)
        reset.type(R.id.et_confirm_password, "NewPassw0rd")
        reset.click(R.id.btn_submit)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        confirmDialog()
        assertTrue(reset.isFinishing)

        // Logs in with the new password through AuthManager; isLoggedIn being true proves the
        // reset reached the server.
        runBlocking {
            ApiService.sendLoginCode(email)
            AuthManager.login(email, "NewPassw0rd", server.sentCodes.getValue("login:$email"))
        }
        assertTrue(AuthManager.isLoggedIn)
    }

    @Test
    fun accountPageShowsEmailAndLogoutLogsOut() {
        val email = signIn()
        val user = open(UserActivity::class.java)
        assertEquals(email, user.text(R.id.tv_user_email))
        // A freshly signed-in account has no VIP, so the status shows the not-activated text.
        assertEquals("未开通 VIP", user.text(R.id.tv_vip_status))
        user.click(R.id.btn_logout)
        // Logout is guarded by a confirmation dialog. Only after confirming is the user cleared,
        // the token removed and MainActivity started.
        confirmDialog()
        assertFalse(AuthManager.isLoggedIn)
        assertNull(SecureStore.getToken())
        assertEquals(MainActivity::class.java.name, shadowOf(user).nextStartedActivity.component?.className)
    }

    @Test
    fun changePasswordRefusesAWrongOldPasswordThenChangesIt() {
        signIn()
        val page = open(ChangePasswordActivity::class.java)
        page.type(R.id.et_new_password, "Fresh0pass")
        page.type(R.id.et_confirm_password, "Fresh0pass")
        page.click(R.id.btn_submit)
        // Every field is filled except the old password, so the client-side check for it is what
        // fails.
        assertEquals("请输入当前密码", page.text(R.id.tv_error))
        page.type(R.id.et_old_password, "Wrong0pass")
        page.click(R.id.btn_submit)
        // Wrong0pass passes the local checks, so this refusal comes from the server.
        waitUntil { page.text(R.id.tv_error) == "当前密码不正确" }
        page.type(R.id.et_old_password, PASSWORD)
        page.click(R.id.btn_submit)
        waitUntil { page.isFinishing }
    }

    @Test
    fun changeEmailRefusesAWrongCodeThenUpdatesTheUser() {
        signIn()
        val newEmail = newEmail()
        val page = open(ChangeEmailActivity::class.java)
        page.type(R.id.et_new_email, newEmail)
        page.click(R.id.btn_send_code)
        // Codes for an email change are keyed by the new address under the email purpose.
        waitUntil { server.sentCodes.containsKey("email:$newEmail") }
        page.type(R.id.et_code, "999999x")
        page.click(R.id.btn_submit)
        waitUntil { page.text(R.id.tv_error) == "验证码错误" }
        page.type(R.id.et_code, server.sentCodes.getValue("email:$newEmail"))
        page.click(R.id.btn_submit)
        waitUntil { page.isFinishing }
        // After success, the cached user already holds the new address without another sign-in.
        assertEquals(newEmail, AuthManager.currentUser?.email)
    }
}
