/*
 * Parses login or register results. Missing token fields become empty strings, and a missing user
 * is parsed from an empty JSONObject instead of failing.
 */
package com.elrilor.xiashijsq.network.model

import org.json.JSONObject

/**
 * 登录/注册响应
 */
data class AuthResponse(
    val token: String,
    val refreshToken: String,
    val user: User
) {
    companion object {
        fun fromJson(json: JSONObject): AuthResponse {
            val userJson = json.optJSONObject("user") ?: JSONObject()
            return AuthResponse(
                token = json.optString("token", ""),
                refreshToken = json.optString("refresh_token", ""),
                user = User.fromJson(userJson)
            )
        }
    }
}
