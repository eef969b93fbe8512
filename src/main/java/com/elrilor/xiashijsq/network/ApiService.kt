/*
 * Wraps the app's calls to a JSON HTTP backend as suspend functions that return parsed models or
 * throw ApiError. Each public function builds a JSONObject body or a query string and hands it to
 * post, postWithAuth or getWithAuth. Those helpers move to Dispatchers.IO, attach the bearer token
 * from SecureStore where needed, and pass the request to execute. execute runs it on the shared
 * HttpClient.instance and turns the reply's envelope into an ApiResponse or an ApiError. Callers
 * then either check isSuccess or turn data into a model with fromJson. Any authenticated call made
 * before a token is stored fails with Business(401) and sends nothing.
 */
package com.elrilor.xiashijsq.network

import com.elrilor.xiashijsq.SecureStore
import com.elrilor.xiashijsq.network.model.ApiError
import com.elrilor.xiashijsq.network.model.ApiResponse
import com.elrilor.xiashijsq.network.model.AuthResponse
import com.elrilor.xiashijsq.network.model.CreateOrderResponse
import com.elrilor.xiashijsq.network.model.CreatePaymentIntentResponse
import com.elrilor.xiashijsq.network.model.OrderListResponse
import com.elrilor.xiashijsq.network.model.User

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * A stateless singleton: its only field is the fixed JSON media type, and nothing is cached
 * between calls.
 */
object ApiService {

    /**
     * UTF-8 JSON content type shared by both POST helpers for every request body.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    // POST /api/v1/auth/register
    suspend fun register(email: String, password: String, code: String): AuthResponse {
        val body = JSONObject()
            .put("email", email)
            .put("password", password)
            .put("code", code)
        return parseAuth(post("/api/v1/auth/register", body))
    }

    // POST /api/v1/auth/login（邮箱+密码+验证码登录）
    suspend fun login(email: String, password: String, code: String): AuthResponse {
        val body = JSONObject()
            .put("email", email)
            .put("password", password)
            .put("code", code)
        return parseAuth(post("/api/v1/auth/login", body))
    }

    // POST /api/v1/auth/login/send-code —— 登录验证码
    suspend fun sendLoginCode(email: String) {
        val body = JSONObject().put("email", email)
        val r = post("/api/v1/auth/login/send-code", body)
        // Unlike sendCode and the other senders, this one forwards r.extra, so callers can read
        // extra fields the server put in the error object.
        if (!r.isSuccess) {
            throw ApiError.Business(r.code, r.error ?: "unknown", r.extra)
        }
    }

    // GET /api/v1/auth/me
    suspend fun me(): User {
        val r = getWithAuth("/api/v1/auth/me")
        // A successful reply without a data object is still reported as Business, with "no_data"
        // unless the server gave an error string.
        return User.fromJson(r.data ?: throw ApiError.Business(r.code, r.error ?: "no_data"))
    }

    // POST /api/v1/auth/logout
    suspend fun logout() {
        postWithAuth("/api/v1/auth/logout", JSONObject())
    }

    // POST /api/v1/auth/send-code  {"email": "...", "type": "register"}
    suspend fun sendCode(email: String, type: String) {
        val body = JSONObject().put("email", email).put("type", type)
        val r = post("/api/v1/auth/send-code", body)
        if (!r.isSuccess) {
            throw ApiError.Business(r.code, r.error ?: "unknown")
        }
    }

    // POST /api/v1/auth/send-email-code  需鉴权，给待绑定邮箱发验证码
    suspend fun sendEmailCode(email: String) {
        val body = JSONObject().put("email", email)
        val r = postWithAuth("/api/v1/auth/send-email-code", body)
        if (!r.isSuccess) {
            throw ApiError.Business(r.code, r.error ?: "unknown")
        }
    }

    // POST /api/v1/auth/send-reset-code  发送密码重置邮件
    suspend fun sendResetCode(email: String) {
        val body = JSONObject().put("email", email)
        val r = post("/api/v1/auth/send-reset-code", body)
        if (!r.isSuccess) {
            throw ApiError.Business(r.code, r.error ?: "unknown")
        }
    }

    // POST /api/v1/user/email  {"email": "...", "code": "xxxxxxxx"}
    // 鉴权接口，用于绑定/修改个人信息中的邮箱
    suspend fun updateEmail(email: String, code: String): User {
        val body = JSONObject().put("email", email).put("code", code)
        val r = postWithAuth("/api/v1/user/email", body)
        // The user is read through AuthResponse.fromJson, so the data object is expected to have
        // the same shape as a login reply.
        return AuthResponse.fromJson(
            r.data ?: throw ApiError.Business(r.code, r.error ?: "unknown")
        ).user
    }

    // POST /api/v1/auth/change-password
    suspend fun changePassword(oldPassword: String, newPassword: String) {
        val body = JSONObject().put("old_password", oldPassword).put("new_password", newPassword)
        val r = postWithAuth("/api/v1/auth/change-password", body)
        if (!r.isSuccess) {
            throw ApiError.Business(r.code, r.error ?: "unknown")
        }
    }

    // POST /api/v1/auth/reset-password  {"email":"...","code":"xxxxxxxx","password":"newpass"}
    suspend fun resetPassword(email: String, code: String, password: String) {
        val body = JSONObject()
            .put("email", email)
            .put("code", code)
            .put("password", password)
        val r = post("/api/v1/auth/reset-password", body)
        if (!r.isSuccess) {
            throw ApiError.Business(r.code, r.error ?: "unknown")
        }
    }

    // GET /api/v1/shop/orders/list?page=1&page_size=10
    suspend fun orderList(page: Int, pageSize: Int = 10): OrderListResponse {
        // page and pageSize go into the query string as given; for example, page=2 with the
        // default gives "?page=2&page_size=10".
        val r = getWithAuth("/api/v1/shop/orders/list?page=$page&page_size=$pageSize")
        return OrderListResponse.fromJson(
            r.data ?: throw ApiError.Business(r.code, r.error ?: "no_data")
        )
    }

    // POST /api/v1/auth/delete-account  {"password":"...","code":"..."}
    suspend fun deleteAccount(password: String, code: String) {
        val body = JSONObject()
            .put("password", password)
            .put("code", code)
        val r = postWithAuth("/api/v1/auth/delete-account", body)
        if (!r.isSuccess) {
            throw ApiError.Business(r.code, r.error ?: "empty_response_data")
        }
    }

    // POST /api/v1/shop/orders
    suspend fun createOrder(
        sku: String,
        amount: Double,
        currency: String = "USD",
    ): CreateOrderResponse {
        // amount goes into the body as a JSON number and currency defaults to "USD"; the server's
        // reply data becomes a CreateOrderResponse.
        val body = JSONObject()
            .put("sku", sku)
            .put("amount", amount)
            .put("currency", currency)
        val r = postWithAuth("/api/v1/shop/orders", body)
        return CreateOrderResponse.fromJson(r.data ?: throw ApiError.Business(r.code, r.error ?: "unknown"))
    }

    // POST /api/v1/shop/payment-intent
    suspend fun createPaymentIntent(
        orderNo: String,
        source: String = "app",
    ): CreatePaymentIntentResponse {
        val body = JSONObject()
            .put("order_no", orderNo)
            .put("source", source)
        val r = postWithAuth("/api/v1/shop/payment-intent", body)
        return CreatePaymentIntentResponse.fromJson(
            r.data ?: throw ApiError.Business(r.code, r.error ?: "empty_response_data")
        )
    }

    // ── private helpers ──

    private suspend fun post(path: String, body: JSONObject): ApiResponse = withContext(Dispatchers.IO) {
        val req = Request.Builder()
            .url(HttpClient.BASE_URL + path)
            .post(body.toString().toRequestBody(JSON))
            .build()
        execute(req)
    }

    private suspend fun postWithAuth(path: String, body: JSONObject): ApiResponse = withContext(Dispatchers.IO) {
        val token = SecureStore.token
        // An empty stored token ends the call here with a 401 Business error, before any request
        // is built.
        if (token.isEmpty()) throw ApiError.Business(401, "unauthorized")
        val req = Request.Builder()
            .url(HttpClient.BASE_URL + path)
            .post(body.toString().toRequestBody(JSON))
            .addHeader("Authorization", "Bearer $token")
            .addHeader("X-Client-Platform", "android")
            .build()
        execute(req)
    }

    private suspend fun get(path: String): ApiResponse = withContext(Dispatchers.IO) {
        val req = Request.Builder()
            .url(HttpClient.BASE_URL + path)
            .get()
            .build()
        execute(req)
    }

    /**
     * Same as postWithAuth but for GET, so authenticated reads carry the same Authorization and
     * X-Client-Platform headers.
     */
    private suspend fun getWithAuth(path: String): ApiResponse = withContext(Dispatchers.IO) {
        val token = SecureStore.token
        if (token.isEmpty()) throw ApiError.Business(401, "unauthorized")
        val req = Request.Builder()
            .url(HttpClient.BASE_URL + path)
            .get()
            .addHeader("Authorization", "Bearer $token")
            .addHeader("X-Client-Platform", "android")
            .build()
        execute(req)
    }

    /**
     * Blocking call; it is only reached from the helpers above, which already run on
     * Dispatchers.IO.
     */
    private fun execute(req: Request): ApiResponse {
        return try {
            val resp = HttpClient.instance.newCall(req).execute()
            // A missing body becomes "", which JSONObject rejects, so the call ends up as an Http
            // error carrying the status code.
            val bodyString = resp.body?.string() ?: ""
            // Any body that is not a JSON object, such as an HTML error page, is reported as Http
            // with the status code and raw text.
            val json = try { JSONObject(bodyString) } catch (e: Exception) {
                // 非 JSON 响应按 HTTP 错误处理
                throw ApiError.Http(resp.code, bodyString)
            }

            // A reply without a "code" key counts as success, and the whole object is used as
            // data; for example, {"id":1} gives ApiResponse(0, null, null, {"id":1}).
            if (!json.has("code")) {
                // 兼容非标准返回（直接返回数据对象）
                return ApiResponse(0, null, null, json)
            }

            val code = json.optInt("code", 0)
            // optJSONObject gives null when "data" is an array or a scalar, so those replies reach
            // callers as having no data.
            val data = if (json.has("data")) json.optJSONObject("data") else null
            val errorAny = json.opt("error")
            // "error" may be a plain string or an object whose own "error" key holds the message;
            // any other type gives "".
            val errorString = when (errorAny) {
                is String -> errorAny
                is JSONObject -> errorAny.optString("error", "unknown")
                else -> ""
            }
            // Every key of an error object is kept. For {"error":"bad_code","retry":30}, extra is
            // a map of error to "bad_code" and retry to 30.
            val errorExtra: Map<String, Any?>? = if (errorAny is JSONObject) {
                errorAny.keys().asSequence().associateWith { key -> errorAny.opt(key) }
            } else null

            // Any nonzero code throws. For example, {"code":5} with no error field becomes
            // Business(5, "http_5"), so callers only ever see code 0 returned.
            if (code != 0) {
                throw ApiError.Business(code, errorString.ifEmpty { "http_$code" }, errorExtra)
            }

            // An empty error string is stored as null, so callers' `r.error ?: ...` fallbacks
            // apply.
            ApiResponse(code, errorString.ifEmpty { null }, errorExtra, data)
        } catch (e: ApiError) {
            // ApiError thrown above is rethrown as it is, so the general Exception branch below
            // does not wrap it as Parse.
            throw e
        } catch (e: IOException) {
            // Transport failures such as timeouts or refused connections are wrapped as Network.
            throw ApiError.Network(e)
        } catch (e: Exception) {
            // Anything else thrown while reading or mapping the reply is wrapped as Parse.
            throw ApiError.Parse(e)
        }
    }

    /**
     * Shared by register and login: a failed response, or a successful one without data, becomes
     * Business before AuthResponse.fromJson runs.
     */
    private fun parseAuth(r: ApiResponse): AuthResponse {
        if (!r.isSuccess) throw ApiError.Business(r.code, r.error ?: "request_failed")
        val data = r.data ?: throw ApiError.Business(r.code, "no_data")
        return AuthResponse.fromJson(data)
    }
}
