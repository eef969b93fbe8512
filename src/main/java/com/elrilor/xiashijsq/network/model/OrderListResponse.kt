/*
 * Builds one page of orders and its pagination block from a response, passing each entry to
 * OrderItem.fromJson and the block to Pagination.fromJson.
 */
package com.elrilor.xiashijsq.network.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * Order list response.
 *
 * JSON shape: { orders: OrderItem[], pagination: Pagination }
 */
data class OrderListResponse(
    val orders: List<OrderItem>,
    val pagination: Pagination,
) {
    companion object {
        fun fromJson(json: JSONObject): OrderListResponse {
            val ordersArray = json.optJSONArray("orders") ?: JSONArray()
            // A non-object entry still yields an all-default OrderItem, so the list keeps the
            // array's length.
            val orders = (0 until ordersArray.length()).map { i ->
                OrderItem.fromJson(ordersArray.optJSONObject(i) ?: JSONObject())
            }
            val paginationJson = json.optJSONObject("pagination") ?: JSONObject()
            val pagination = Pagination.fromJson(paginationJson)
            return OrderListResponse(orders = orders, pagination = pagination)
        }
    }
}
