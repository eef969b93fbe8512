/*
 * Shows the user's orders in a RecyclerView backed by the shared orders list. loadPage fetches one
 * page from ApiService.orderList in the lifecycle scope. Page 1 replaces the list, any other page
 * appends, and the response's pagination sets page and hasMore. The scroll listener asks for page
 * + 1 when the list cannot scroll further down, hasMore is true and no load is running; pull to
 * refresh and onCreate ask for page 1. OrderAdapter reads straight from orders.
 */
package com.elrilor.xiashijsq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elrilor.xiashijsq.network.ApiService
import com.elrilor.xiashijsq.network.model.OrderItem

import kotlinx.coroutines.launch

/**
 * The user's orders, a page at a time: the next page loads when the list reaches its end while
 * the server says there are more, and pull to refresh starts again at page 1.
 */
class OrderListActivity : AppCompatActivity() {

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var tvEmpty: TextView
    private val orders = mutableListOf<OrderItem>()
    private val adapter = OrderAdapter()
    /**
     * The last page the server reported, not the next one to load; the scroll listener adds one.
     */
    private var page = 1
    private var hasMore = false
    /**
     * Set for the whole request and cleared in finally, so repeated onScrolled calls at the bottom
     * start only one load.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)

        swipeRefresh = findViewById(R.id.swipe_refresh)
        progressBar = findViewById(R.id.progress_bar)
        tvEmpty = findViewById(R.id.tv_empty)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) loadPage(page + 1)
            }
        })
        swipeRefresh.setOnRefreshListener { loadPage(1) }

        loadPage(1)
    }

    private fun loadPage(target: Int) {
        loading = true
        // The centre spinner shows only for a first load. During a pull the swipe indicator
        // already shows progress, and later pages show none.
        if (target == 1 && !swipeRefresh.isRefreshing) progressBar.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                val resp = ApiService.orderList(target)
                // The list is cleared after the response arrives, not before the call, so the old
                // rows stay on screen while a refresh runs and remain if it fails.
                if (target == 1) orders.clear()
                orders.addAll(resp.orders)
                // For example, after loading page 2 with hasMore false, page is 2 and the listener
                // stops asking for page 3.
                page = resp.pagination.page
                hasMore = resp.pagination.hasMore
                adapter.notifyDataSetChanged()
                tvEmpty.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                Toast.makeText(this@OrderListActivity, e.message ?: "加载失败", Toast.LENGTH_LONG).show()
            } finally {
                loading = false
                progressBar.visibility = View.GONE
                swipeRefresh.isRefreshing = false
            }
        }
    }

    private inner class OrderAdapter : RecyclerView.Adapter<OrderAdapter.VH>() {

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val orderNo: TextView = view.findViewById(R.id.tv_order_no)
            val productName: TextView = view.findViewById(R.id.tv_product_name)
            val amount: TextView = view.findViewById(R.id.tv_amount)
            val status: TextView = view.findViewById(R.id.tv_status)
            val time: TextView = view.findViewById(R.id.tv_time)
            val days: TextView = view.findViewById(R.id.tv_days)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val order = orders[position]
            holder.orderNo.text = "订单号：${order.orderNo}"
            holder.productName.text = order.productName
            holder.amount.text = "${order.amount} ${order.currency}"
            // Refunded is checked first, so an order with both flags set shows as refunded.
            holder.status.text = when {
                order.isRefunded -> "已退款"
                order.isPaid -> "已支付"
                else -> "未支付"
            }
            // Shows paidAt, or createdAt when paidAt is empty.
            holder.time.text = order.paidAt.ifEmpty { order.createdAt }
            holder.days.text = "${order.days}天"
        }

        override fun getItemCount(): Int = orders.size
    }
}
