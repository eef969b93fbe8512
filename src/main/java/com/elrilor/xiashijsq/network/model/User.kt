/*
 * Turns a JSON object from the network into an immutable User, supplying a default for every
 * absent key so parsing does not fail on partial responses, and derives email binding from the
 * parsed email.
 */
package com.elrilor.xiashijsq.network.model

import org.json.JSONObject

data class User(
    val id: Int,
    val email: String,
    val isPremium: Boolean,
    val vipLevel: Int,
    val vipExpire: String,
    val vipSource: String,
    val appleSub: String,
    val hasPassword: Boolean,
    val hasIap: Boolean,
    val originalId: String,
    val np: String? = null
) {
    companion object {
        /**
         * Absent keys become zero, false or empty text, except vipSource, which becomes "none"; np
         * stays null unless the key exists.
         */
        fun fromJson(json: JSONObject): User {
            return User(
                id = json.optInt("id", 0),
                email = json.optString("email", ""),
                isPremium = json.optBoolean("is_premium", false),
                vipLevel = json.optInt("vip_level", 0),
                vipExpire = json.optString("vip_expire", ""),
                vipSource = json.optString("vip_source", "none"),
                appleSub = json.optString("apple_sub", ""),
                hasPassword = json.optBoolean("has_password", false),
                hasIap = json.optBoolean("has_iap", false),
                originalId = json.optString("original_id", ""),
                np = if (json.has("np")) json.optString("np", null) else null
            )
        }
    }

    /**
     * An empty email, including the default for a missing key, counts as unbound.
     */
    val isEmailBound: Boolean
        get() = email.isNotEmpty()
}
