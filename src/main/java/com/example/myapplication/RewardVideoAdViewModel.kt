/*
 * Loads one reward video ad and publishes it through LiveData. requestAd gives a new SDK loader
 * the activity stored by setActivity (null if none was set) and AD_ID, and each successful load
 * replaces the value of ad.
 */
package com.example.myapplication

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd

class RewardVideoAdViewModel : ViewModel() {
    val AD_ID = "YOUR_REWARD_VIDEO_AD_ID"

    val ad = MutableLiveData<MMRewardVideoAd>()
    private var activity: Activity? = null

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun requestAd() {
        val adRewardVideo = MMAdRewardVideo(activity, AD_ID)
        adRewardVideo.onCreate()
        adRewardVideo.load(MMAdConfig(), object : MMAdRewardVideo.RewardVideoAdListener {
            override fun onRewardVideoAdLoaded(loaded: MMRewardVideoAd) {
                ad.value = loaded
            }

            override fun onRewardVideoAdLoadError(error: MMAdError) {
                // The MMAdError is dropped, so observers of ad get no signal of the failure.
                Log.e("CoderM", "RewardVideoAdViewModel load error")
            }
        })
    }
}
