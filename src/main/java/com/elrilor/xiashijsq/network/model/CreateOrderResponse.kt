/*
 * Parses order creation data. A missing order_no becomes an empty string, and id is null only when
 * the key is absent.
 */
package com.elrilor.xiashijsq.network.model

import org.json.JSONObject

/**
 * 创建订单响应
 */
data class CreateOrderResponse(
    val orderNo: String,
    val id: Int?
) {
    companion object {
        fun fromJson(json: JSONObject): CreateOrderResponse {
            return CreateOrderResponse(
                orderNo = json.optString("order_no"),
                id = if (json.has("id")) json.optInt("id") else null
            )
        }
    }
}
