/*
 * Wraps the server envelope. fromJson sorts the "error" field by its JSON type: a string becomes
 * the error code, and an object becomes the extra map.
 */
package com.elrilor.xiashijsq.network.model

import org.json.JSONObject

/**
 * 服务器响应解析
 *
 * 格式: {"code":0,"data":{...}} 或 {"code":N,"error":"code","data":null}
 */
data class ApiResponse(
    val code: Int,
    val error: String?,
    val extra: Map<String, Any?>? = null,
    val data: JSONObject?
) {
    val isSuccess: Boolean get() = code == 0

    companion object {
        fun fromJson(json: JSONObject): ApiResponse {
            val error = json.opt("error")
            val extraMap = if (error is JSONObject) {
                error.keys().asSequence().associateWith { key -> error.opt(key) }
            } else null

            return ApiResponse(
                code = json.optInt("code", 0),
                error = if (error is String) error else null,
                extra = extraMap,
                data = if (json.has("data")) json.optJSONObject("data") else null
            )
        }
    }
}
