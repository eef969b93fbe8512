/*
 * Defines the sealed error hierarchy the API layer throws, and each subtype builds a user-facing
 * Chinese message on demand from its own fields. Http and Business go through the shared companion
 * lookup: Http builds the key "http_" plus its status code, and Business passes its errorCode and
 * extra map. Network picks a message by inspecting its cause's text, and Parse always returns one
 * fixed text.
 */
package com.elrilor.xiashijsq.network.model

/**
 * API 层统一错误类型
 */
sealed class ApiError : Exception() {

    /**
     * HTTP 级错误
     */
    data class Http(val httpCode: Int, val body: String?) : ApiError() {
        /**
         * Passes no extra map. For example, 401 maps to the login-expired text, while an unlisted
         * status such as 502 falls through to the default "操作失败：http_502".
         */
        override val message: String get() = getUserMessage("http_$httpCode", null)
    }

    /**
     * 业务错误
     */
    data class Business(
        val code: Int,
        val errorCode: String,
        val extra: Map<String, Any?>? = null
    ) : ApiError() {
        /**
         * The extra map is forwarded so that too_frequent can show a retry_after value.
         */
        override val message: String get() = getUserMessage(errorCode, extra)
    }

    /**
     * 网络异常（超时/断网等）
     */
    data class Network(override val cause: Throwable?) : ApiError() {
        override val message: String
            get() {
                // A null cause or null message becomes an empty string, which matches neither
                // keyword and gives the generic text.
                val causeMessage = cause?.message ?: ""
                return when {
                    // Checked first, so a message containing both words, such as "connect
                    // timeout", is reported as a timeout.
                    causeMessage.contains("timeout", ignoreCase = true) -> "请求超时，请检查网络后重试"
                    causeMessage.contains("connect", ignoreCase = true) -> "网络连接失败，请检查网络设置"
                    else -> "网络异常，请稍后重试"
                }
            }
    }

    /**
     * 解析异常
     */
    data class Parse(override val cause: Throwable?) : ApiError() {
        override val message: String get() = "数据解析失败"
    }

    companion object {
        /**
         * 根据业务错误码返回友好的中文提示
         */
        private fun getUserMessage(errorCode: String, extra: Map<String, Any?>?): String {
            // Matching is exact and case-sensitive, and several codes share one text. An unknown
            // code is echoed into the default message so it stays visible to the user.
            return when (errorCode) {
                // 认证相关
                "unauthorized" -> "登录已过期，请重新登录"
                "password_incorrect" -> "密码错误"
                "invalid_email" -> "邮箱格式不正确"
                "invalid_code" -> "验证码错误"
                "code_invalid" -> "验证码错误"
                "missing_fields" -> "请填写完整信息"
                "missing_code" -> "请输入验证码"
                "invalid_or_expired_code" -> "验证码已失效"
                "code_used" -> "验证码已被使用"
                "email_already_taken" -> "该邮箱已被绑定"
                "password_too_short" -> "密码至少 8 位"
                "password_no_uppercase" -> "密码需包含大写字母"
                "password_no_lowercase" -> "密码需包含小写字母"
                "password_no_digit" -> "密码需包含数字"
                "password_weak" -> "密码需包含大写、小写字母和数字"

                // 频率限制
                "too_frequent" -> {
                    // The safe cast only accepts an Int. A value of another numeric type, a
                    // string, or a missing key gives null and the generic wording. With 30, the
                    // text reads "操作过于频繁，30秒后再试".
                    val retryAfter = extra?.get("retry_after") as? Int
                    if (retryAfter != null) "操作过于频繁，${retryAfter}秒后再试" else "操作过于频繁，请稍后再试"
                }
                "send_failed" -> "邮件发送失败，请稍后重试"

                // 密码相关
                "old_password_required" -> "请输入当前密码"
                "old_password_incorrect" -> "当前密码不正确"
                "same_password" -> "新密码不能与当前密码相同"

                // VIP / 商品相关
                "active_vip_exists" -> "您已有有效的 VIP"
                "vip_already_active" -> "您已有有效的 VIP，无法重复购买"
                "vip_web_active" -> "您有未过期的 VIP，无法注销账号"
                "server_vip_active" -> "您的账号有未过期的 VIP，无法绑定苹果订阅"
                "mail_send_failed" -> "邮件发送失败，请稍后重试"

                // 订单 / IAP 相关
                "invalid_order" -> "订单无效"
                "invalid_sku" -> "商品不存在"
                "order_not_found" -> "订单不存在"
                "order_not_pending" -> "订单状态异常"
                "price_mismatch" -> "价格不匹配"
                "already_bound_to_another_account" -> "该订阅已绑定到其他账号"
                "empty_response_data" -> "服务器响应数据为空，请稍后重试"
                "missing_order_no" -> "订单号缺失"

                // HTTP 状态
                "http_401" -> "登录已过期，请重新登录"
                "http_403" -> "没有权限"
                "http_404" -> "资源不存在"
                "http_429" -> "操作过于频繁"
                "http_500" -> "服务器繁忙，请稍后重试"
                "http_409" -> "数据冲突"

                // 默认
                else -> "操作失败：$errorCode"
            }
        }
    }
}
