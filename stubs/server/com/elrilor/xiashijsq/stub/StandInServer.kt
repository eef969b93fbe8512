// Stand-in for the app's backend (every ApiService endpoint) and for its node-list and info
// servers, none of which can be had here: a small HTTP server on this machine that keeps accounts,
// tokens, emailed codes and orders in memory and computes each answer from the request.
// Mail is not sent: each code is printed and kept in sentCodes. Payment is not taken: an order
// stays pending, and nothing here makes a user VIP.
package com.elrilor.xiashijsq.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONObject

class StandInServer(private val nodeList: String) {

    class Account(val id: Int, var email: String, var password: String) {
        var vipLevel = 0
        var vipExpire = ""
    }

    private class Order(val no: String, val id: Int, val owner: Account, val sku: String, val days: Int,
                        val amount: Double, val currency: String, val createdAt: String)

    /** A refused request: HTTP status and business code [code], and the "error" value. */
    private class Refusal(val code: Int, val error: Any) : Exception()

    /** Accounts by email. */
    val accounts = ConcurrentHashMap<String, Account>()
    /** The last code "mailed" for each "purpose:email"; purpose is login, register, email, reset or a send-code type. */
    val sentCodes = ConcurrentHashMap<String, String>()
    private val sentAt = ConcurrentHashMap<String, Long>()
    private val tokens = ConcurrentHashMap<String, Account>()
    private val orders = CopyOnWriteArrayList<Order>()
    private val plans = mapOf("vip_30d" to (30 to 4.99), "vip_90d" to (90 to 13.99), "vip_365d" to (365 to 44.99))
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private var nextId = 1

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    fun start(): StandInServer {
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool()
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            path == "/aservers/index.txt" -> send(ex, 200, nodeList, "text/plain")
            // The info server answers each posted ip with a fresh value.
            path == "/info/index.php" -> send(ex, 200, UUID.randomUUID().toString(), "text/plain")
            path.startsWith("/pay/") -> send(ex, 200, "Stand-in checkout: no payment is taken here.", "text/plain")
            else -> {
                val (status, json) = try {
                    200 to JSONObject().put("code", 0).put("data", route(ex, path, JSONObject(body.ifBlank { "{}" })))
                } catch (e: Refusal) {
                    e.code to JSONObject().put("code", e.code).put("error", e.error)
                }
                send(ex, status, json.toString(), "application/json")
            }
        }
    }

    private fun send(ex: HttpExchange, status: Int, text: String, type: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun route(ex: HttpExchange, path: String, req: JSONObject): JSONObject {
        val done = JSONObject()
        return when ("${ex.requestMethod} $path") {
            "POST /api/v1/auth/send-code" -> {
                val (email, type) = need(req, "email", "type")
                if (type == "register" && accounts.containsKey(checkEmail(email))) throw Refusal(409, "email_already_taken")
                mail(type, checkEmail(email)); done
            }
            "POST /api/v1/auth/register" -> {
                val (email, password, code) = need(req, "email", "password", "code")
                if (accounts.containsKey(checkEmail(email))) throw Refusal(409, "email_already_taken")
                checkCode("register", email, code)
                val account = newAccount(email, password)
                sentCodes.remove("register:$email")
                issue(account, token = null)
            }
            "POST /api/v1/auth/login/send-code" -> { mail("login", checkEmail(need(req, "email")[0])); done }
            "POST /api/v1/auth/login" -> {
                val (email, password, code) = need(req, "email", "password", "code")
                checkCode("login", checkEmail(email), code)
                // No screen registers: the first login of an email makes its account.
                val account = accounts[email] ?: newAccount(email, password)
                if (account.password != password) throw Refusal(400, "password_incorrect")
                sentCodes.remove("login:$email")
                issue(account, token = null)
            }
            "GET /api/v1/auth/me" -> userJson(auth(ex))
            "POST /api/v1/auth/logout" -> { auth(ex); tokens.remove(bearer(ex)); done }
            "POST /api/v1/auth/send-email-code" -> {
                auth(ex)
                val email = checkEmail(need(req, "email")[0])
                if (accounts.containsKey(email)) throw Refusal(409, "email_already_taken")
                mail("email", email); done
            }
            "POST /api/v1/auth/send-reset-code" -> { mail("reset", checkEmail(need(req, "email")[0])); done }
            "POST /api/v1/user/email" -> {
                val account = auth(ex)
                val (email, code) = need(req, "email", "code")
                if (accounts.containsKey(checkEmail(email))) throw Refusal(409, "email_already_taken")
                checkCode("email", email, code)
                sentCodes.remove("email:$email")
                accounts.remove(account.email)
                account.email = email
                accounts[email] = account
                issue(account, bearer(ex))
            }
            "POST /api/v1/auth/change-password" -> {
                val account = auth(ex)
                val (old, new) = need(req, "old_password", "new_password")
                if (old != account.password) throw Refusal(400, "old_password_incorrect")
                if (new == old) throw Refusal(400, "same_password")
                account.password = checkStrength(new); done
            }
            "POST /api/v1/auth/reset-password" -> {
                val (email, code, password) = need(req, "email", "code", "password")
                checkCode("reset", checkEmail(email), code)
                val account = accounts[email] ?: throw Refusal(404, "user_not_found")
                account.password = checkStrength(password)
                sentCodes.remove("reset:$email"); done
            }
            "GET /api/v1/shop/orders/list" -> orderPage(auth(ex), ex.requestURI.query.orEmpty())
            "POST /api/v1/auth/delete-account" -> {
                val account = auth(ex)
                val (password, code) = need(req, "password", "code")
                if (password != account.password) throw Refusal(400, "password_incorrect")
                checkCode("delete_account", account.email, code)
                if (account.vipLevel > 0) throw Refusal(409, "vip_web_active")
                sentCodes.remove("delete_account:${account.email}")
                accounts.remove(account.email)
                tokens.values.removeAll { it === account }
                orders.removeAll { it.owner === account }; done
            }
            "POST /api/v1/shop/orders" -> {
                val account = auth(ex)
                val sku = need(req, "sku")[0]
                val (days, price) = plans[sku] ?: throw Refusal(400, "invalid_sku")
                if (req.optDouble("amount") != price) throw Refusal(400, "price_mismatch")
                val id = nextId++
                val order = Order("XS%08d".format(id), id, account, sku, days, price,
                    req.optString("currency", "USD"), now())
                orders.add(order)
                JSONObject().put("order_no", order.no).put("id", order.id)
            }
            "POST /api/v1/shop/payment-intent" -> {
                val account = auth(ex)
                val no = need(req, "order_no")[0]
                orders.find { it.no == no && it.owner === account } ?: throw Refusal(404, "order_not_found")
                JSONObject().put("url", "$url/pay/$no").put("session_id", "cs_$no")
            }
            else -> throw Refusal(404, "not_found")
        }
    }

    private fun need(req: JSONObject, vararg keys: String): List<String> =
        keys.map { req.optString(it).trim().ifEmpty { throw Refusal(400, "missing_fields") } }

    private fun checkEmail(email: String): String =
        email.takeIf { Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(it) } ?: throw Refusal(400, "invalid_email")

    private fun checkStrength(password: String): String =
        password.takeIf { it.length >= 8 && it.any(Char::isUpperCase) && it.any(Char::isLowerCase) && it.any(Char::isDigit) }
            ?: throw Refusal(400, "password_weak")

    private fun checkCode(purpose: String, email: String, code: String) {
        if (sentCodes["$purpose:$email"] != code) throw Refusal(400, "invalid_code")
    }

    /** "Mails" a fresh six-digit code: one a minute for each purpose and address. */
    private fun mail(purpose: String, email: String) {
        val key = "$purpose:$email"
        val wait = 60 - (System.currentTimeMillis() - (sentAt[key] ?: 0L)) / 1000
        if (wait > 0) throw Refusal(429, JSONObject().put("error", "too_frequent").put("retry_after", wait.toInt()))
        val code = "%06d".format((0 until 1_000_000).random())
        sentAt[key] = System.currentTimeMillis()
        sentCodes[key] = code
        println("[stand-in mail] $purpose code for $email: $code")
    }

    private fun newAccount(email: String, password: String): Account =
        Account(nextId++, email, checkStrength(password)).also { accounts[email] = it }

    private fun bearer(ex: HttpExchange): String =
        ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")

    private fun auth(ex: HttpExchange): Account = tokens[bearer(ex)] ?: throw Refusal(401, "unauthorized")

    private fun issue(account: Account, token: String?): JSONObject {
        val t = token ?: UUID.randomUUID().toString().also { tokens[it] = account }
        return JSONObject().put("token", t).put("refresh_token", "").put("user", userJson(account))
    }

    private fun userJson(a: Account): JSONObject = JSONObject()
        .put("id", a.id).put("email", a.email).put("is_premium", a.vipLevel > 0)
        .put("vip_level", a.vipLevel).put("vip_expire", a.vipExpire)
        .put("vip_source", if (a.vipLevel > 0) "web" else "none")
        .put("has_password", true).put("has_iap", false)

    private fun orderPage(account: Account, query: String): JSONObject {
        val params = query.split("&").mapNotNull { it.split("=").takeIf { p -> p.size == 2 } }
            .associate { (k, v) -> k to v.toIntOrNull() }
        val page = (params["page"] ?: 1).coerceAtLeast(1)
        val size = (params["page_size"] ?: 10).coerceIn(1, 100)
        val mine = orders.filter { it.owner === account }.reversed()
        val items = JSONArray()
        mine.drop((page - 1) * size).take(size).forEach { o ->
            items.put(JSONObject().put("order_no", o.no).put("sku", o.sku).put("days", o.days)
                .put("amount", "%.2f".format(Locale.US, o.amount)).put("currency", o.currency)
                .put("status", "pending").put("product_name", "VIP ${o.days}天")
                .put("paid_at", "").put("refunded_at", JSONObject.NULL).put("created_at", o.createdAt))
        }
        val pagination = JSONObject().put("page", page).put("page_size", size).put("total", mine.size)
            .put("total_pages", maxOf(1, (mine.size + size - 1) / size))
        return JSONObject().put("orders", items).put("pagination", pagination)
    }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
