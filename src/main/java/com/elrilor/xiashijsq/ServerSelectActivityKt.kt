@file:JvmName("ServerSelectActivityKt")

package com.elrilor.xiashijsq

/**
 * 根据国家代码生成国旗 emoji。
 * 例如 "CN" -> "🇨🇳"
 */
fun String.toFlagEmoji(): String {
    if (this.length != 2) return "🌐"
    val code = this.uppercase()
    if (code.any { it !in 'A'..'Z' }) return "🌐"
    // Maps each letter A–Z onto the regional indicators starting at U+1F1E6, so 'C' becomes
    // U+1F1E8.
    val flag = code.map { char ->
        Character.toChars(0x1F1E6 - 'A'.code + char.code)
    }.flatMap { it.toList() }
    return flag.joinToString("")
}
