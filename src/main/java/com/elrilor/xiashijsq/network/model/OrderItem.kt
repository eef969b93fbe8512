/*
 * Parses one order object from JSON into an immutable record, using fixed defaults for missing
 * keys, and derives paid and refunded flags from the status string.
 */
package com.elrilor.xiashijsq.network.model

import org.json.JSONObject

/**
 * A single order entry in the order list.
 *
 * JSON fields:
 *   order_no, sku, days, amount, currency, status, product_name, paid_at, refunded_at, created_at
 */
data class OrderItem(
    val orderNo: String,
    val sku: String,
    val days: Int,
    val amount: String,
    val currency: String,
    val status: String,          // e.g. "paid" | "refunded"
    val productName: String,
    val paidAt: String,
    val refundedAt: String?,
    val createdAt: String,
) {
    /**
     * Exact, case-sensitive match, so a status such as "pending" or "" makes both flags false.
     */
    val isRefunded: Boolean get() = status == "refunded"
    val isPaid: Boolean get() = status == "paid"

    companion object {
        fun fromJson(json: JSONObject): OrderItem {
            // refundedAt is null when the key is absent or holds JSON null; other text falls back
            // to "", with amount "0" and currency "USD".
            return OrderItem(
                orderNo = json.optString("order_no", ""),
                sku = json.optString("sku", ""),
                days = json.optInt("days", 0),
                amount = json.optString("amount", "0"),
                currency = json.optString("currency", "USD"),
                status = json.optString("status", ""),
                productName = json.optString("product_name", ""),
                paidAt = json.optString("paid_at", ""),
                refundedAt = if (json.isNull("refunded_at") || !json.has("refunded_at"))
                    null else json.optString("refunded_at"),
                createdAt = json.optString("created_at", ""),
            )
        }
    }
}
