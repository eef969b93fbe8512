/*
 * Shared ad settings plus one timestamp that throttles full-screen ads: callers record each
 * showing and check that more than 30 seconds have passed before the next one.
 */
package com.elrilor.xiashijsq

// 用于存储广告状态
object AdStateManager {//kt单例
    private var lastOpenAdTime: Long = 0 //最后一次打开时间
    private const val OPEN_AD_BLOCK_DURATION = 30000L //插页广告展示间隔30秒
    val releaseState = 0 //0测试 1正式
    val turnonAD = false //广告开关
    /**
     * Indexed by releaseState, so 0 picks the first ID in each list.
     */
    val chayeADID = listOf("ca-app-pub-3940256099942544/1033173712", "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID")
    val hengfuADID = listOf("ca-app-pub-3940256099942544/9214589741","ca-app-pub-0000000000000000/BANNER_AD_UNIT_ID")
    val kaipingADID = listOf("ca-app-pub-3940256099942544/9257395921","ca-app-pub-0000000000000000/APP_OPEN_AD_UNIT_ID")
    //记录打开广告被展示的时间
    fun recordOpenAdShown() {
        lastOpenAdTime = System.currentTimeMillis()
    }
    //检查插页广告是否可以展示
    fun canShowInterstitial(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Initially 0, so the first check passes; exactly 30000 ms after a showing still blocks.
        return currentTime - lastOpenAdTime > OPEN_AD_BLOCK_DURATION
    }
}
