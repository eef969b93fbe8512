/*
 * Shows the fixed refund policy and contact email, with a toolbar whose up arrow finishes the
 * screen and whose title is set last.
 */
package com.elrilor.xiashijsq

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class RefundActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund)

        // 退款政策内容，与用户条款第 3 条一致
        findViewById<TextView>(R.id.tv_content).text = """
    1. 自动续费

    订阅将在每个周期结束时自动续费，除非您在到期24小时之前取消。您可通过账户设置或应用商店的订阅管理取消自动续费。


    2. 取消与退款

    取消将在当前付费周期结束时生效；当前周期内未使用的部分不予部分退款。
    退款按照适用的消费者保护法和相关应用商店的退款政策处理。


    3. 申请退款

    如需申请退款，请附上您的账户邮箱和订单号，通过以下邮箱联系我们：
""".trimIndent()
        findViewById<TextView>(R.id.tv_contact_email).text = "support@service.example"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        supportActionBar?.title = "退款政策"
    }
}
