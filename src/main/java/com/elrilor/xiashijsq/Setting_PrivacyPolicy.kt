/*
 * Displays a fixed Chinese privacy-policy text on a screen whose toolbar leads back to the
 * previous screen. onCreate inflates the layout, writes the text into its content view, then
 * installs the toolbar as the action bar, shows an up arrow and sets the title. The view lookups
 * only work after setContentView, so that call has to come first.
 */
package com.elrilor.xiashijsq

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class Setting_PrivacyPolicy : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout must contain the tv_content and toolbar views that are looked up below, or
        // findViewById returns null and the later calls crash.
        setContentView(R.layout.activity_privacy_policy)

        // 设置隐私政策内容
        val contentTextView = findViewById<TextView>(R.id.tv_content)
        contentTextView.text = """
        本隐私政策描述了示例公司（以下简称"我们"）在您使用示例服务（以下简称"本服务"）时如何收集、使用和保护您的信息。

        1. 我们收集的信息

        账户与通信信息：当您联系我们寻求支持或咨询时，我们可能会收集您的电子邮件地址及通信内容。
        设备信息：设备型号、操作系统版本和应用程序版本，用于兼容性和故障排查。
        使用信息：聚合的服务使用指标（如会话次数、功能激活情况），用于服务交付和优化。
        诊断信息：服务器请求日志（时间戳、错误报告），用于故障排查和安全监控。
        广告信息：我们的广告合作伙伴可能通过其 SDK 收集您的移动广告标识符、IP 地址和设备信息，用于投放和衡量广告。


        2. 我们如何使用您的信息

        · 提供、维护、排查和支持本服务
        · 用于计费和支付处理
        · 就本服务与您进行沟通
        · 改进和开发我们的服务
        · 投放和衡量广告
        · 防止欺诈、滥用和安全威胁


        3. 我们如何共享信息

        我们仅在需要知道的基础上，与可信的第三方服务提供商（如支付处理商、云基础设施、广告网络）共享信息，并签订适当的保密和数据处理协议。这些合作伙伴有义务保护您的数据，并仅将其用于我们委托的目的。
        我们不会出售您的个人信息。


        4. Cookie 和跟踪技术

        我们及我们的广告合作伙伴使用 Cookie 和 SDK 用于广告相关目的（投放广告、衡量广告效果、再营销）。您可以通过浏览器或设备设置管理 Cookie 偏好。选择退出个性化广告后，您仍可能看到非个性化广告。


        5. 数据安全与保留

        我们采取合理的安全措施来保护信息免受未经授权的访问或披露。我们仅在必要时保留信息，以提供本服务、遵守法律义务、解决争议和执行协议。


        6. 法律请求

        在法律要求、法院命令或政府法规规定的情况下，或为保护示例公司、我们的用户或公众的权利、财产或安全时，我们可能会披露信息。在法律允许的情况下，我们会就此类披露通知用户。


        7. 您的权利

        根据您所在的司法管辖区，您可能有权访问、更正、删除或限制处理您的个人信息。如需行使这些权利，请通过下方电子邮件联系我们。


        8. 本政策的变更

        我们可能会不时更新本隐私政策。重大变更将通过本服务或电子邮件（如适用）通知您。在变更后继续使用本服务即表示您接受更新后的政策。


        9. 联系我们

        如对本隐私政策有任何疑问，请通过以下方式联系我们：support@service.example
    """

        // 设置Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // This runs before the navigation listener is set because setSupportActionBar puts its own
        // navigation handling on the toolbar, which would replace a listener set earlier.
        setSupportActionBar(toolbar)
        // supportActionBar stays null if no action bar was set up, so the safe calls skip the
        // arrow and the title instead of crashing.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A tap on the up arrow closes this activity and returns to whichever screen launched it.
        toolbar.setNavigationOnClickListener { finish() }

        // 设置标题
        supportActionBar?.title = "隐私政策"
    }
}
