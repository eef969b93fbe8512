/*
 * Fetches a proxy node list from a fixed set of servers, and posts an IP address to a second set
 * of servers. fetchServers starts a background job that polls the servers, hands the first usable
 * reply to parse, and stores the result in lastFetchedNodes. Callers that arrive while that job
 * runs join it and read the same field. isFetching and fetchJob are the state these concurrent
 * calls share.
 */
package com.elrilor.xiashijsq

import com.elrilor.xiashijsq.network.HttpClient

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object ServerFetcher {
    /**
     * Both request methods share this client, so any connect or read slower than 5 seconds throws
     * and counts as a failed server.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    private val servers get() = listOf(
        "https://203.0.113.1/aservers/index.txt",
        "https://203.0.113.2/aservers/index.txt",
        "https://203.0.113.3/aservers/index.txt",
        "https://203.0.113.4/aservers/index.txt"
    ).map(HttpClient::hostOf)

    private val infoServers get() = listOf(
        "https://203.0.113.1/info/index.php",
        "https://203.0.113.2/info/index.php",
        "https://203.0.113.3/info/index.php",
        "https://203.0.113.4/info/index.php"
    ).map(HttpClient::hostOf)

    private var isFetching = false
    private var fetchJob: Job? = null
    /**
     * This is only replaced when a fetch parses at least one node, so it keeps the previous list,
     * which starts empty.
     */
    var lastFetchedNodes: List<ProxyNode> = emptyList()
        private set

    suspend fun fetchServers(): List<ProxyNode> = withContext(Dispatchers.IO) {
        // A call made while a fetch runs waits for that fetch.
        if (isFetching) {
            fetchJob?.join()
            return@withContext lastFetchedNodes
        }
        isFetching = true

        // Each round tries every server in a fresh shuffled order, skipping errors and non-success
        // replies, and waits 3 seconds after a round with no result. A cancelled job ends in the
        // outer catch, which clears isFetching.
        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                while (true) {
                    for (serverUrl in servers.shuffled()) {
                        try {
                            val request = Request.Builder().url(serverUrl).build()
                            val response = client.newCall(request).execute()
                            if (response.isSuccessful) {
                                val body = response.body?.string() ?: ""
                                val nodes = parse(body)
                                if (nodes.isNotEmpty()) {
                                    lastFetchedNodes = nodes
                                    isFetching = false
                                    return@launch
                                }
                            } else response.close()
                        } catch (_: Exception) {
                            // 尝试下一个服务器
                        }
                    }
                    delay(3000) // 轮训间隔3秒
                }
            } catch (_: Exception) {
                isFetching = false
            }
        }
        // join returns after success or cancellation, so the result is whatever lastFetchedNodes
        // holds at that point.
        fetchJob?.join()
        return@withContext lastFetchedNodes
    }

    /**
     * Makes one try against a random info server, with no retry, and returns the trimmed body or
     * null.
     */
    suspend fun fetchRandomValueFromIp(ipAddress: String): String? = withContext(Dispatchers.IO) {
        val serverUrl = infoServers.random()
        val mediaType = "text/plain; charset=utf-8".toMediaType()
        val requestBody = ipAddress.toRequestBody(mediaType)
        val request = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
            .build()
        try {
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val body = response.body?.string()
                if (!body.isNullOrBlank()) return@withContext body.trim()
            } else response.close()
        } catch (e: Exception) {
            // ignore and return null
        }
        return@withContext null
    }

    /**
     * Blank fields are dropped before counting, so "a,,80" is skipped. For example,
     * "a,1,80;b,0,x,TCP" gives ("a", true, 80, "unknown") and ("b", false, 0, "tcp").
     */
    fun parse(input: String): List<ProxyNode> {
        if (input.isBlank()) return emptyList()
        return input.split(";")
            .filter { it.isNotBlank() }
            .mapNotNull { nodeStr ->
                val parts = nodeStr.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                // The flag is true only for "1", and a port that is not a number becomes 0.
                if (parts.size >= 3) {
                    try {
                        ProxyNode(
                            parts[0],
                            if (parts.size > 1) (parts[1] == "1") else false,
                            if (parts.size > 2) (parts[2].toIntOrNull() ?: 0) else 0,
                            if (parts.size > 3) parts[3].lowercase() else "unknown"
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
    }
}
