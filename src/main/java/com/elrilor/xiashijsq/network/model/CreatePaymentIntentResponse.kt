package com.elrilor.xiashijsq.network.model

import org.json.JSONObject

/**
 * Response to creating a payment intent.
 *
 *   - url: checkout URL
 *   - session_id: optional, only read when present
 */
data class CreatePaymentIntentResponse(
    val url: String,
    val sessionId: String?,
) {
    companion object {
        /**
         * A missing url becomes an empty string rather than an error. session_id is null only when
         * the key is absent.
         */
        fun fromJson(json: JSONObject): CreatePaymentIntentResponse {
            return CreatePaymentIntentResponse(
                url = json.optString("url"),
                sessionId = if (json.has("session_id")) json.optString("session_id") else null,
            )
        }
    }
}
