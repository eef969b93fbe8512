/*
 * Checks that each settings row opens its page and that the static pages show their titles and
 * text. It also checks the manual node fetch, whose result must equal parsing the same file the
 * test server was started from.
 */
package com.elrilor.xiashijsq

import android.widget.TextView


import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {

    @Test
    fun eachRowOpensItsPage() {
        val settings = open(SettingActivity::class.java)
        // Each click starts one activity and nextStartedActivity removes it, so every pair checks
        // only its own row.
        for ((row, page) in listOf(R.id.aboutUs to Setting_AboutUs::class.java,
                R.id.privacy to Setting_PrivacyPolicy::class.java, R.id.term to Setting_Term::class.java)) {
            settings.click(row)
            assertEquals(page.name, shadowOf(settings).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun fetchServersGetsTheNodeList() {
        open(SettingActivity::class.java).click(R.id.fetchServers)
        // Waits for both the toast shown when the request starts and the fetched list, which
        // arrives later.
        waitUntil { ShadowToast.getTextOfLatestToast() == "已发起请求,请稍候..." && ServerFetcher.lastFetchedNodes.isNotEmpty() }
        assertEquals(ServerFetcher.parse(File("stubs/server/nodes.txt").readText()), ServerFetcher.lastFetchedNodes)
    }

    @Test
    fun aboutShowsNameAndVersion() {
        val about = open(Setting_AboutUs::class.java)
        assertEquals("Xiashi加速器 v1.0.1", about.findViewById<TextView>(R.id.titleText).text.toString())
    }

    @Test
    fun privacyAndTermsShowTitleAndText() {
        val privacy = open(Setting_PrivacyPolicy::class.java)
        assertEquals("隐私政策", privacy.supportActionBar?.title)
        assertTrue(privacy.findViewById<TextView>(R.id.tv_content).text.contains("我们收集的信息"))
        val terms = open(Setting_Term::class.java)
        assertEquals("用户条款", terms.supportActionBar?.title)
        assertTrue(terms.findViewById<TextView>(R.id.tv_content).text.contains("订阅与计费"))
    }
}
