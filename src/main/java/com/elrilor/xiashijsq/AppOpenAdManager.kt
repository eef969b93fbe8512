/*
 * Loads and shows one app-open ad, doing nothing while the shared ad switch is off. loadAd stores
 * the loaded ad and its load time. showAdIfAvailable shows the ad only if it is under four hours
 * old and the shared 30-second interval has passed; otherwise it requests a new load. Dismissal
 * clears the ad and loads the next one, while a failed showing only clears it.
 */
package com.elrilor.xiashijsq

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

//开屏广告
class AppOpenAdManager(private val context: Context) {
    /**
     * Chosen once, at construction, from the shared list by release state.
     */
    private val AD_UNIT_ID = AdStateManager.kaipingADID[AdStateManager.releaseState]
    private var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0

    //加载
    fun loadAd() {
        if(AdStateManager.turnonAD) {
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                context,
                AD_UNIT_ID,
                request,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        loadTime = Date().time
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    }
                })
        }
    }

    //展示
    fun showAdIfAvailable(activity: Activity) {
        if(AdStateManager.turnonAD) {
            if (appOpenAd!= null && wasLoadTimeLessThanNHoursAgo(4)) {
                appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        appOpenAd = null
                        loadAd()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // No reload here, so the next showAdIfAvailable call starts one.
                        appOpenAd = null
                    }
                }
                // 检查间隔
                if (AdStateManager.canShowInterstitial()) {
                    AdStateManager.recordOpenAdShown() // 记录展示的时间
                    appOpenAd?.show(activity)
                }
            } else {
                loadAd()
            }
        }
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = (Date().time) - loadTime
        val numMilliSecondsPerHour = 3600000 // 1 hour = 3600000 milliseconds
        // Four hours is 14400000 ms, and an ad exactly that old counts as expired.
        return dateDifference < numHours * numMilliSecondsPerHour
    }
}
