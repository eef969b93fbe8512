/*
 * Lets the user pick a proxy line and returns the tapped node to the caller as an activity result.
 * loadServers fetches the server list on the IO dispatcher, then sets the progress bar, status
 * text, retry button and list on the main thread. NodeAdapter keeps its own copy of the nodes and
 * sends taps to onNodeClick, which blocks VIP nodes unless AuthManager reports active VIP. A
 * top-level String extension turns two-letter country codes into flag emoji for the rows.
 */
package com.elrilor.xiashijsq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.elrilor.xiashijsq.network.AuthManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServerSelectActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnRetry: Button
    private lateinit var tvStatus: TextView
    private lateinit var adapter: NodeAdapter
    /**
     * Holds the last successful fetch. Each non-empty result replaces it completely, and an empty
     * result leaves it untouched.
     */
    private val nodes = mutableListOf<ProxyNode>()

    companion object {
        const val EXTRA_SELECTED_NODE = "selected_node"

        fun newIntent(context: Context): Intent {
            return Intent(context, ServerSelectActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_select)

        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progressBar)
        tvStatus = findViewById(R.id.tvStatus)
        btnRetry = findViewById(R.id.btnRetry)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        adapter = NodeAdapter { node -> onNodeClick(node) }
        recyclerView.adapter = adapter

        btnRetry.setOnClickListener { loadServers() }

        loadServers()
    }

    /**
     * Puts the screen back into its loading state and runs ServerFetcher.fetchServers on the IO
     * dispatcher. An empty list counts as a failure, and only then is the retry button shown.
     */
    private fun loadServers() {
        tvStatus.text = "正在获取线路..."
        progressBar.visibility = View.VISIBLE
        btnRetry.visibility = View.GONE
        recyclerView.visibility = View.GONE

        CoroutineScope(Dispatchers.Main).launch {
            val servers = withContext(Dispatchers.IO) {
                ServerFetcher.fetchServers()
            }
            progressBar.visibility = View.GONE
            if (servers.isEmpty()) {
                tvStatus.text = "暂无可用线路，请检查网络或稍后重试"
                btnRetry.visibility = View.VISIBLE
            } else {
                tvStatus.text = "共 ${servers.size} 个节点        "
                nodes.clear()
                nodes.addAll(servers)
                // The adapter copies these elements into its own list, so later changes to nodes
                // do not reach the rows until submitList runs again.
                adapter.submitList(nodes)
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun onNodeClick(node: ProxyNode) {
        // VIP 校验
        if (node.isVip() && !AuthManager.isVipActive) {
            Toast.makeText(this, "该线路仅限 VIP 使用", Toast.LENGTH_SHORT).show()
            return
        }
        val resultIntent = Intent().apply {
            putExtra(EXTRA_SELECTED_NODE, node)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    // ---- RecyclerView Adapter ----
    private inner class NodeAdapter(
        private val onItemClick: (ProxyNode) -> Unit
    ) : RecyclerView.Adapter<NodeAdapter.VH>() {

        private val list = mutableListOf<ProxyNode>()

        /**
         * Replaces every row and redraws the whole list without comparing old and new items.
         */
        fun submitList(newList: List<ProxyNode>) {
            list.clear()
            list.addAll(newList)
            notifyDataSetChanged()
        }

        inner class VH(val card: MaterialCardView, val tv: TextView) : RecyclerView.ViewHolder(card)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            /**
             * Converts dp to pixels using screen density, so density 2.0 gives a 12 px margin. The
             * radius and elevation below are passed as raw pixel values.
             */
            val dp6 = (6 * resources.displayMetrics.density).toInt()
            val card = MaterialCardView(this@ServerSelectActivity).apply {
                radius = 14f
                cardElevation = 2f
                setCardBackgroundColor(ContextCompat.getColor(this@ServerSelectActivity, R.color.white))
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(dp6, dp6, dp6, dp6)
                }
            }
            val tv = TextView(this@ServerSelectActivity).apply {
                textSize = 14f
                val dp16 = (16 * resources.displayMetrics.density).toInt()
                val dp12 = (12 * resources.displayMetrics.density).toInt()
                setPadding(dp16, dp12, dp16, dp12)
            }
            card.addView(tv)
            return VH(card, tv)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val node = list[position]
            val flag = node.country.toFlagEmoji()
            // VIP labels count by list position, not by VIP count. A VIP node at position 2 shows
            // vip3 even if it is the first VIP.
            val name = if (node.isVip()) "vip${position + 1}" else "免费"
            holder.tv.text = "$flag    $name  -  ${node.ip}"

            // VIP 节点标记颜色
            holder.tv.setTextColor(
                ContextCompat.getColor(
                    this@ServerSelectActivity,
                    if (node.isVip()) R.color.shop_text_primary else android.R.color.black
                )
            )

            // The listener captures this row's node, so rebinding a recycled holder replaces it
            // with the new node.
            holder.itemView.setOnClickListener { onItemClick(node) }
        }

        override fun getItemCount(): Int = list.size
    }
}

/**
 * 根据国家代码生成国旗 emoji。
 * 例如 "CN" -> "🇨🇳"
 */
fun String.toFlagEmoji(): String {
    // Any input that is not exactly two characters, or that has a character outside A–Z after
    // uppercasing, gets the globe symbol.
    if (this.length != 2) return "🌐"
    val code = this.uppercase()
    if (code.any { it !in 'A'..'Z' }) return "🌐"
    // Each letter maps to its regional indicator symbol by its offset from 'A'. For example, 'C'
    // gives 0x1F1E6 + 2 = 0x1F1E8. toChars returns a surrogate pair for each letter, and the pairs
    // are flattened and joined so the two symbols render as one flag.
    val flag = code.map { char ->
        Character.toChars(0x1F1E6 - 'A'.code + char.code)
    }.flatMap { it.toList() }
    return flag.joinToString("")
}
