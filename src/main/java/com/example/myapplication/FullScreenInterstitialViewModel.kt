/*
 * Loads one full-screen interstitial ad and publishes it to observers through LiveData. requestAd
 * gives a new SDK loader the activity stored by setActivity (null if none was set) and AD_ID. A
 * successful load replaces the value of ad, while a failure is only logged.
 */
package com.example.myapplication

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd

class FullScreenInterstitialViewModel : ViewModel() {
    val AD_ID = "YOUR_FULL_SCREEN_INTERSTITIAL_AD_ID"

    val ad = MutableLiveData<MMFullScreenInterstitialAd>()
    /**
     * The same LiveData object as ad, not a copy.
     */
    val mAd = ad
    private var activity: Activity? = null

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun requestAd() {
        val adFullScreenInterstitial = MMAdFullScreenInterstitial(activity, AD_ID)
        adFullScreenInterstitial.onCreate()
        adFullScreenInterstitial.load(MMAdConfig(), object : MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
            override fun onFullScreenInterstitialAdLoaded(loaded: MMFullScreenInterstitialAd) {
                // LiveData.setValue throws when called off the main thread, so the SDK must call
                // back on it.
                ad.value = loaded
            }

            override fun onFullScreenInterstitialAdLoadError(error: MMAdError) {
                Log.e("CoderM", "FullScreenInterstitialViewModel load error")
            }
        })
    }
}
