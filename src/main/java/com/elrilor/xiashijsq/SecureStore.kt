package com.elrilor.xiashijsq

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the login token and the user's id and email in SharedPreferences. [init] runs from
 * [XiashiApplication] before any screen opens.
 */
object SecureStore {
    private const val KEY_TOKEN = "token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_EMAIL = "user_email"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("secure_store", Context.MODE_PRIVATE)
    }

    /** The token, or "" when logged out. */
    val token: String
        @JvmName("tokenOrEmpty") get() = getToken() ?: ""

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    fun setToken(token: String) = prefs.edit().putString(KEY_TOKEN, token).apply()

    fun setUserId(id: String) = prefs.edit().putString(KEY_USER_ID, id).apply()

    fun setUserEmail(email: String) = prefs.edit().putString(KEY_USER_EMAIL, email).apply()

    /** Forgets the session: token, user id and email. */
    fun onLogout() = prefs.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_USER_EMAIL).apply()

    fun clearAll() = prefs.edit().clear().apply()
}
