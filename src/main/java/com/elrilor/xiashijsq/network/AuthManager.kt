package com.elrilor.xiashijsq.network

import com.elrilor.xiashijsq.SecureStore
import com.elrilor.xiashijsq.network.model.ApiError
import com.elrilor.xiashijsq.network.model.AuthResponse
import com.elrilor.xiashijsq.network.model.User

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Authentication manager — single source of truth for auth state.
 */
object AuthManager {

    sealed class State {
        object Unauthenticated : State()
        data class Authenticated(val user: User) : State()
    }

    private val _state = MutableStateFlow<State>(State.Unauthenticated)
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * isLoggedIn, currentUser, isVipActive and vipExpire are all read from _state.
     */
    val isLoggedIn: Boolean get() = _state.value is State.Authenticated

    /** Reads and writes the auth state; null logs out. */
    var currentUser: User?
        get() = (_state.value as? State.Authenticated)?.user
        set(value) { _state.value = value?.let { State.Authenticated(it) } ?: State.Unauthenticated }
    /**
     * A null user or a vipLevel of 0 counts as not VIP. Only levels above 0 are active.
     */
    val isVipActive: Boolean get() = (currentUser?.vipLevel ?: 0) > 0
    val vipExpire: String?
        get() = currentUser?.vipExpire?.ifEmpty { null }

    /**
     * Restore auth state on app launch. If a JWT exists in [SecureStore],
     * we validate it by fetching the current user.
     */
    suspend fun restore() {
        val token = SecureStore.getToken()
        // A null or empty token skips the network check and leaves the app logged out.
        if (token.isNullOrEmpty()) {
            _state.value = State.Unauthenticated
            return
        }
        try {
            val user = ApiService.me()
            onUserRefreshed(user)
        } catch (e: Exception) {
            // Only a token the server refuses (401) is cleaned up; offline or timed out, it stays.
            if (e is ApiError.Business && e.code == 401 || e is ApiError.Http && e.httpCode == 401) {
                SecureStore.onLogout()
                _state.value = State.Unauthenticated
            }
        }
    }

    /**
     * Login with email, password and code.
     */
    suspend fun login(email: String, password: String, code: String): AuthResponse {
        // If the call throws, onLoginSuccess is skipped and nothing is stored.
        val resp = ApiService.login(email, password, code)
        onLoginSuccess(resp)
        return resp
    }

    /** 仅更新用户对象（不改 token） */
    fun onUserRefreshed(user: User) {
        // Only id and email are persisted here. The stored token is left as it is.
        SecureStore.setUserId(user.id.toString())
        SecureStore.setUserEmail(user.email)
        _state.value = State.Authenticated(user)
    }

    /** 登录成功，保存 token + 用户，进入已登录状态 */
    fun onLoginSuccess(resp: AuthResponse) {
        // The token is stored before the state changes, so any request triggered by the new state
        // already gets the Authorization header.
        SecureStore.setToken(resp.token)
        SecureStore.setUserId(resp.user.id.toString())
        SecureStore.setUserEmail(resp.user.email)
        _state.value = State.Authenticated(resp.user)
    }

    /** 旁路刷新当前用户信息（VIP 状态/到期时间） */
    suspend fun refreshUser() {
        // Failures are swallowed. The previous state and user remain unchanged.
        try {
            val user = ApiService.me()
            onUserRefreshed(user)
        } catch (_: Exception) {}
    }

    suspend fun logout() {
        // Local logout goes ahead even if the server call fails.
        try { ApiService.logout() } catch (_: Exception) {}
        SecureStore.onLogout()
        _state.value = State.Unauthenticated
    }
}
