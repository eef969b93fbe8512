// Stand-in for the Google Mobile Ads SDK's app-open ad (see ../Ads.kt): every load ends in
// onAdFailedToLoad, so no ad is ever shown.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class AppOpenAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {}

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        /** Error code 3 is "no fill": the stand-in has no ad inventory. */
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            callback.onAdFailedToLoad(LoadAdError(3, "No fill"))
        }
    }
}
