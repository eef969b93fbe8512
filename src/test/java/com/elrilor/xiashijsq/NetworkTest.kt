/*
 * Calls ApiService directly, without screens, to check the account endpoints. It also checks how
 * failures become ApiError subclasses carrying user-facing messages. refusal runs a suspending
 * call and returns the ApiError it throws, failing the test if the call succeeds.
 */
package com.elrilor.xiashijsq

import com.elrilor.xiashijsq.network.ApiService
import com.elrilor.xiashijsq.network.AuthManager
import com.elrilor.xiashijsq.network.HttpClient
import com.elrilor.xiashijsq.network.model.ApiError
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class NetworkTest : AppTest() {

    private fun refusal(call: suspend () -> Unit): ApiError = runBlocking {
        // fail throws an AssertionError, which is not an ApiError and so escapes the catch. The
        // throw after it gives the try branch type Nothing, so the whole expression has type
        // ApiError.
        try { call(); fail("call went through"); throw AssertionError() } catch (e: ApiError) { e }
    }

    @Test
    fun registerLogoutAndDeleteAccountThroughTheApi() = runBlocking {
        val email = newEmail()
        ApiService.sendCode(email, "register")
        AuthManager.onLoginSuccess(ApiService.register(email, PASSWORD, server.sentCodes.getValue("register:$email")))
        assertEquals(email, ApiService.me().email)

        ApiService.logout()
        // After logout, the old token is rejected and me() surfaces the expired-login message.
        assertEquals("登录已过期，请重新登录", refusal { ApiService.me() }.message)

        signIn(email)
        ApiService.sendCode(email, "delete_account")
        // A valid code with a wrong password is still refused, and the account remains until the
        // right password is given.
        assertEquals("密码错误", refusal { ApiService.deleteAccount("Wrong0pass", server.sentCodes.getValue("delete_account:$email")) }.message)
        ApiService.deleteAccount(PASSWORD, server.sentCodes.getValue("delete_account:$email"))
        assertFalse(server.accounts.containsKey(email))
    }

    @Test
    fun businessErrorsShowTheirMessageAndTooFrequentItsSeconds() {
        val email = newEmail()
        runBlocking { ApiService.sendLoginCode(email) }
        val again = refusal { ApiService.sendLoginCode(email) }
        // The second request comes right after the first, so it is refused. By the time the
        // message is built the seconds left may already be 59, so both 59 and 60 are accepted.
        assertTrue(again.message, Regex("操作过于频繁，(59|60)秒后再试").matches(again.message!!))
        assertEquals("邮箱格式不正确", refusal { ApiService.sendResetCode("not-an-email") }.message)
    }

    @Test
    fun nonJsonReplyIsAnHttpError() {
        // A server with no handlers answers 404 with an HTML body.
        val bare = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        try {
            System.setProperty(HttpClient.HOST_PROPERTY, "http://127.0.0.1:${bare.address.port}")
            val error = refusal { ApiService.sendResetCode("a@mail.example") }
            // A reply that is not JSON yields ApiError.Http, with the 404 mapped to the not-found
            // message.
            assertEquals(ApiError.Http::class, error::class)
            assertEquals("资源不存在", error.message)
        } finally {
            bare.stop(0)
        }
    }

    @Test
    fun nothingListeningIsANetworkError() {
        pointAtClosedPort()
        val error = refusal { ApiService.sendLoginCode("a@mail.example") }
        // A refused connection yields ApiError.Network rather than an HTTP error.
        assertEquals(ApiError.Network::class, error::class)
        assertEquals("网络连接失败，请检查网络设置", error.message)
    }
}
