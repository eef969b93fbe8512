package com.elrilor.xiashijsq

import java.io.Serializable

/**
 * One node from the node list, in ServerFetcher.parse's order: "ip,vip,port,country".
 */
data class ProxyNode(
    val ip: String,
    val vip: Boolean,
    val port: Int,
    val country: String
) : Serializable {
    fun isVip(): Boolean = vip
}
