/*
 * Holds the page counters of a paged response and reports whether another page exists.
 */
package com.elrilor.xiashijsq.network.model

import org.json.JSONObject

/**
 * Pagination metadata from the API.
 *
 * JSON shape: { page, page_size, total, total_pages }
 */
data class Pagination(
    val page: Int,
    val pageSize: Int,
    val total: Int,
    val totalPages: Int,
) {
    /**
     * Page 2 of 3 gives true and page 3 of 3 gives false; the defaults (page 1, totalPages 1) also
     * give false.
     */
    val hasMore: Boolean get() = page < totalPages

    companion object {
        fun fromJson(json: JSONObject): Pagination {
            return Pagination(
                page = json.optInt("page", 1),
                pageSize = json.optInt("page_size", 10),
                total = json.optInt("total", 0),
                totalPages = json.optInt("total_pages", 1),
            )
        }
    }
}
