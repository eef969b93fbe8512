/*
 * Displays a fixed Chinese user-terms text, reusing the privacy-policy screen's layout and toolbar
 * setup. onCreate inflates that layout, fills its content view, then installs the toolbar as the
 * action bar with an up arrow and sets the title. The toolbar calls keep the same order as the
 * privacy screen.
 */
package com.elrilor.xiashijsq

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class Setting_Term : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This shares the privacy-policy layout, so renaming or removing tv_content or toolbar
        // there breaks this screen as well.
        setContentView(R.layout.activity_privacy_policy)

        // 设置用户条款内容
        val contentTextView = findViewById<TextView>(R.id.tv_content)
        contentTextView.text = """
    本协议管辖您对示例（以下简称"本服务"）的使用，本服务由示例公司（以下简称"我们"）运营。使用本服务即表示您同意受本协议约束。

    1. 服务描述

    示例提供基于订阅或消耗性质的软件工具和IT基础设施解决方案，专注于加密网络连接和连接优化。我们的产品专为开发者、IT专业人员和数字游民设计，用于建立安全的加密网络连接和管理网络基础设施。服务功能、可用性和性能可能因用户配置、网络条件和适用法律而异。


    2. 可接受使用

    您同意不将本服务用于任何非法活动，包括但不限于：分发病毒或恶意软件、欺诈活动、网络钓鱼、网络攻击、未经授权访问第三方系统，或在适用司法管辖区被视为非法的任何行为。您有责任确保设备和服务的安全配置。


    3. 订阅与计费

    AppStore与Google Play购买的订阅将在每个周期结束时自动续费，除非您在到期24小时之前取消。用户可通过账户设置或应用商店的订阅管理取消自动续费。取消将在当前付费周期结束时生效；当前周期内未使用的部分不予部分退款。
    退款按照适用的消费者保护法和相关应用商店的退款政策处理。
    价格如应用商店所示，我们可能会在未来计费周期前通知后调整价格。


    4. 合理使用

    我们不对每个用户设置固定的带宽上限。但使用须遵守合理使用原则。产生过度负载、模拟自动化系统或实质性降低其他用户服务质量的活动，可能导致我们自行决定临时限速或终止账户。


    5. 服务可用性

    本服务按"现状"和"可用"基础提供。我们不保证服务不间断或无错误。超出我们控制范围的因素（包括第三方网络故障、传输问题、设备限制和信号强度）可能影响服务质量。我们保留为保护自己或本服务而施加使用限制、暂停服务或阻止某些使用类型的权利。


    6. 隐私

    我们收集和使用个人信息受我们的隐私政策管辖，可在 https://service.example/policy/ 查阅。我们按照适用的数据保护法律处理个人数据。


    7. 责任限制

    在法律允许的最大范围内，我们不对因您使用本服务而产生的任何间接、附带、特殊、后果性或惩罚性损害承担责任，包括但不限于数据丢失、服务中断或延迟。


    8. 终止

    我们可自行决定暂停或终止您对本服务的访问，包括因违反本协议、涉嫌欺诈活动或重复侵犯第三方权利的情况。


    9. 管辖法律

    本协议受香港特别行政区法律管辖。任何争议应提交香港法院专属管辖。

    10. 联系我们

    如对本条款有任何疑问，请联系：support@service.example
"""
        // 设置Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // This precedes the navigation listener so the listener is not overwritten by the handling
        // that setSupportActionBar installs.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A tap on the up arrow finishes this activity and returns to the screen that opened it.
        toolbar.setNavigationOnClickListener { finish() }

        // 设置标题
        supportActionBar?.title = "用户条款"
    }
}
