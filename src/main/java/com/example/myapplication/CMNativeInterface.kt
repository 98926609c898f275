/*
 * Bridges a web page hosted in AgentWeb to the Xiaomi game-center login and payment SDK and to
 * Xiaomi mediation ads. The page calls the @JavascriptInterface methods, and each result goes back
 * by calling a named JavaScript function through quickCallJs with a JSON string shaped like
 * {"code":0 or -1,"data":{...}}. The ad path needs a fixed order: init must succeed first, which
 * starts a one-second timer whose finish loads the banner, interstitial and reward video. The show
 * methods then read the cached banner field or the ad LiveData of the two activity-scoped view
 * models, and report -1 when nothing is loaded yet.
 */
package com.example.myapplication

import android.os.CountDownTimer
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import com.just.agentweb.AgentWeb
import com.xiaomi.ad.mediation.MMAdConfig
import com.xiaomi.ad.mediation.MMAdError
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo

/**
 * Keeps the AgentWeb used for every callback into the page, and the MainActivity used as SDK
 * context, UI thread and ViewModel owner.
 */
class CMNativeInterface(val agent: AgentWeb, private val context: MainActivity) {
    val TAG = "CoderM"

    companion object {
        /**
         * Names of the page-side JavaScript functions that receive results; they must match the
         * functions the page defines.
         */
        const val CMJSNativeFunc_InitCallBack = "CMJSNativeFunc_InitCallBack"
        const val CMJSNativeFunc_LoginCallBack = "CMJSNativeFunc_LoginCallBack"
        const val CMJSNativeFunc_RechargeCallBack = "CMJSNativeFunc_RechargeCallBack"
        const val CMJSNativeFunc_VideoAdCallBack = "CMJSNativeFunc_VideoAdCallBack"
        const val CMJSNativeFunc_BannerAdCallBack = "CMJSNativeFunc_BannerAdCallBack"
        const val CMJSNativeFunc_InterstitialAdCallBack = "CMJSNativeFunc_InterstitialAdCallBack"
        const val CMJSNativeFunc_InterstitialPayCallBack = "CMJSNativeFunc_InterstitialPayCallBack"
    }

    /**
     * Latest banner from loadAdBanner; null until the first load succeeds, and a later failed load
     * leaves the previous banner in place.
     */
    private var mBannerAd: MMBannerAd? = null
    /**
     * Both view-model fields are set only when the load timer fires, so before init succeeds they
     * are null and the show methods take their failure branch.
     */
    var mViewModel: FullScreenInterstitialViewModel? = null
    var mViewModelVideo: RewardVideoAdViewModel? = null

    /**
     * Read by showAdBanner and written by the banner load callback, so both reach the same field.
     */
    fun getMBannerAd(): MMBannerAd? {
        return mBannerAd
    }

    fun setMBannerAd(mBannerAd: MMBannerAd?) {
        this.mBannerAd = mBannerAd
    }

    private val mAdError = MutableLiveData<MMAdError>()
    private val mAd: MutableLiveData<MMFullScreenInterstitialAd> = MutableLiveData()


    /*********************************************  pay start ****************************************************************/
    val APP_ID = "2882303761520055845"
    val APP_KEY = "5122005521845"
    /**
     * Passes the user's consent to the game-center SDK; payLogin calls it before every login.
     */
    @JavascriptInterface
    fun onUserAgreed() {
        MiCommplatform.getInstance().onUserAgreed(context)
    }
    /**
     * Only logs; no SDK setup happens here.
     */
    @JavascriptInterface
    fun payInit() {
        Log.d(TAG, "payInit: payInit")
    }

    @JavascriptInterface
    fun payLogin(){
        // Consent is sent again on each login request, so miLogin never runs before onUserAgreed
        // even if the page never called it directly.
        onUserAgreed()
        // Only code 0 counts as success; every other code, the three listed ones included, sends
        // the same failure payload with an empty id, so the page cannot tell these failures apart.
        MiCommplatform.getInstance().miLogin(context) { code, miAccountInfo ->
            when (code) {
                -18006 -> {
                    val data = "{\"code\":-1,\"data\":{\"id\":\"\"}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_LoginCallBack, data)
                }
                -102 -> {
                    val data = "{\"code\":-1,\"data\":{\"id\":\"\"}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_LoginCallBack, data)
                }
                -12 -> {
                    val data = "{\"code\":-1,\"data\":{\"id\":\"\"}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_LoginCallBack, data)
                }
                // The page gets uid and sessionId, e.g. a uid of 123 and session abc give
                // {"code":0,"data":{"id":"123","session":"abc"}}.
                0 -> {
                    //登录成功，把账号信息传给网页
                    val data =
                        "{\"code\":0,\"data\":{\"id\":\"" + miAccountInfo.uid + "\",\"session\":\"" + miAccountInfo.sessionId + "\"}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_LoginCallBack, data)
                }
                else -> {
                    val data = "{\"code\":-1,\"data\":{\"id\":\"\"}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_LoginCallBack, data)
                }
            }
        }
    }

    /**
     * Starts a payment for the page's order id; the amount goes into MiBuyInfo.amount unchanged,
     * so the page must send it in the unit that field expects.
     */
    @JavascriptInterface
    fun payResult(orderId: String, amount: Int){
        val miBuyInfo = MiBuyInfo()
        //设置订单号
        miBuyInfo.cpOrderId = orderId
        // A fixed literal, the same for every user and order.
        miBuyInfo.cpUserInfo = "cpUserInfo"
        //设置支付金额
        miBuyInfo.amount = amount

        // As with login, only result code 0 reports success; -18006, -18004, -18003 and any other
        // code all send {"code":-1,"data":{}} to the recharge callback.
        MiCommplatform.getInstance().miUniPay(
            context,
            miBuyInfo
        ) { resultCode ->
            when (resultCode) {
                -18006 -> {
                    val data = "{\"code\":-1,\"data\":{}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_RechargeCallBack, data)
                }
                0 -> {
                    //支付成功
                    val data = "{\"code\":0,\"data\":{}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_RechargeCallBack, data)
                }
                -18004 -> {
                    val data = "{\"code\":-1,\"data\":{}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_RechargeCallBack, data)
                }
                -18003 -> {
                    val data = "{\"code\":-1,\"data\":{}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_RechargeCallBack, data)
                }
                else -> {
                    val data = "{\"code\":-1,\"data\":{}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_RechargeCallBack, data)
                }
            }


        }
    }

    @JavascriptInterface
    fun payLogout(){
        // Only when the exit callback returns 10001 is the process killed; any other code leaves
        // the app running and sends nothing to the page.
        MiCommplatform.getInstance().miAppExit(context) { code ->
            when (code) {
                10001 ->                     // 在回调中杀掉进程
                    android.os.Process.killProcess(android.os.Process.myPid())
            }
        }
    }
    /*********************************************  pay end ****************************************************************/



    @JavascriptInterface
    fun anyCall(jsonArgs: String, callBackName: String?) {
        // The arguments are only logged and the named callback is called with an empty string, so
        // the page gets an acknowledgement but no result.
        Log.e(TAG, "CMNativeInterface CallFunction anyCall. args==>  jsonArgs=$jsonArgs")
        agent.jsAccessEntrace.quickCallJs(callBackName, "")
    }



    /*********************************************  Ads start ****************************************************************/
    val BANNER = "c7befce0f1a71f0556c7c9a3fcefcf8a"
    /**
     * One-shot timer of one second with an empty onTick; it is started from init's success
     * callback, so ads are requested only after the mediation SDK reports it is ready.
     */
    val down: CountDownTimer = object : CountDownTimer(1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        // Loading is posted to the UI thread because the loaders touch the activity's views and
        // its ViewModels.
        override fun onFinish() {
            Log.e(TAG, "倒计时结束，开始执行")
            //倒计时结束获取广告
            context.runOnUiThread { loadAdBanner();loadAdInterstitial();loadAdVideo() }
        }
    }


    /**
     * JavascriptInterface methods run on a WebView background thread, so the SDK init is posted to
     * the UI thread. Success starts the ad timer and then reports code 0; failure reports -1 and
     * starts nothing, so no ads load unless the page calls init again.
     */
    @JavascriptInterface
    fun init() {
        Log.e(TAG, "CMNativeInterface CallFunction init.")

        context.runOnUiThread {
            // APP_ID and the app_name resource identify the app to the mediation SDK; debug and
            // staging are both off.
            MiMoNewSdk.init(context, APP_ID, context.getString(R.string.app_name), MIMOAdSdkConfig.Builder()
                    .setDebug(false)
                    .setStaging(false)
                    .build(), object : IMediationConfigInitListener{
                override fun onSuccess() {
                    Log.e(TAG, "CMNativeInterface init onSuccess")
                    down.start()
                    val data="{\"code\":0,\"data\":{}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_InitCallBack, data)

                }

                override fun onFailed(code: Int) {
                    Log.e(TAG, "CMNativeInterface CallFunction init onFailed")
                    val data="{\"code\":-1,\"data\":{}}"
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_InitCallBack, data)
                }

            })
        }

    }



    /**
     * When no video is loaded the page gets -1 at once and the safe calls below do nothing.
     * Otherwise a new listener is set before showAd, so its callbacks carry this call's adId; only
     * onAdShown (code 0) and onAdError (code -1) reach the page, and click, complete, skip, close
     * and reward send nothing.
     */
    @JavascriptInterface
    fun showAdVideo(adId: String) {
        Log.e(TAG, "CMNativeInterface CallFunction showAd_Video.  args==>  $adId")

        context.runOnUiThread {
            if (mViewModelVideo?.ad?.value == null) {
                agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_VideoAdCallBack, "{\"code\":-1,\"data\":{\"id\":\"" + adId + "\"}}")
            }
            mViewModelVideo?.ad?.value?.setInteractionListener(object :
                MMRewardVideoAd.RewardVideoAdInteractionListener {
                /**
                 * 激励视频广告被展示
                 */
                override fun onAdShown(mmRewardVideoAd: MMRewardVideoAd) {
                    val data = ("{\"code\":0,\"data\":{\"id\":\"" + adId + "\"}}")
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_VideoAdCallBack, data)
                }

                /**
                 * 激励视频广告被点击
                 */
                override fun onAdClicked(mmRewardVideoAd: MMRewardVideoAd) {

                }

                /**
                 * 视频播放完毕
                 */
                override fun onAdVideoComplete(mmRewardVideoAd: MMRewardVideoAd) {

                }

                /**
                 * 用户跳过秒数之后回调
                 */
                override fun onAdVideoSkipped(mmRewardVideoAd: MMRewardVideoAd) {

                }

                /**
                 * 关闭按钮被点击
                 */
                override fun onAdClosed(mmRewardVideoAd: MMRewardVideoAd) {

                }

                /**
                 * 广告出错
                 */
                override fun onAdError(
                    mmRewardVideoAd: MMRewardVideoAd,
                    error: MMAdError
                ) {
                    val data = ("{\"code\":-1,\"data\":{\"id\":\"" + adId + "\"}}")
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_VideoAdCallBack, data)
                }

                /**
                 * 视频广告播放完成，达到广告收益条件
                 */
                override fun onAdReward(
                    mmRewardVideoAd: MMRewardVideoAd,
                    mmAdReward: MMAdReward
                ) {

                }
            })

            mViewModelVideo?.ad?.value?.showAd(context)

        }
    }


    /**
     * Shows the cached banner in the container prepared by loadAdBanner; with no banner cached the
     * page gets -1 and nothing is shown.
     */
    @JavascriptInterface
    fun showAdBanner(adId: String) {
        Log.e(TAG, "CMNativeInterface CallFunction showAd_Banner.  args==>  " + adId)
        context.runOnUiThread {
            // Starts as the failure payload and is rewritten inside the listener, so each callback
            // sends its own result: onAdShow gives code 0 and onAdRenderFail gives -1.
            var data="{\"code\":-1,\"data\":{\"id\":\"" + adId + "\"}}"
            if(getMBannerAd() == null){
                Log.e(TAG,"获取广告为空 ，无法展示 "+adId)
                agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_BannerAdCallBack, data)
            }else {
                Log.e(TAG,"开始展示 "+adId)
                getMBannerAd()?.show(object : MMBannerAd.AdBannerActionListener {
                    override fun onAdShow() {
                        //广告展示
                        data="{\"code\":0,\"data\":{\"id\":\"" + adId + "\"}}"
                        Log.e(TAG,"展示成功  "+adId)
                        agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_BannerAdCallBack, data)
                    }

                    override fun onAdRenderFail(errorCode: Int, errorMessage: String?) {
                        //广告渲染失败回调
                        data="{\"code\":-1,\"data\":{\"id\":\"" + adId + "\"}}"
                        Log.e(TAG,"展示失败  "+adId)
                        agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_BannerAdCallBack, data)
                    }

                    // Clicks and dismissals send nothing to the page.
                    override fun onAdClicked() {
                        //广告点击

                    }

                    override fun onAdDismissed() {
                        //广告关闭

                    }
                })

            }
        }
    }

    /**
     * Same pattern as showAdVideo: -1 at once when the view model holds no ad, otherwise a
     * listener bound to this adId is set and showAd is called.
     */
    @JavascriptInterface
    fun showAdInterstitial(adId: String) {
        Log.e(TAG, "CMNativeInterface CallFunction showAd_Interstitial.  args==>  " +adId)
        context.runOnUiThread {
            if (mViewModel?.ad?.value == null) {
                agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_InterstitialAdCallBack, "{\"code\":-1,\"data\":{\"id\":\"" + adId + "\"}}")
            }
            mViewModel?.ad?.value?.setInteractionListener(object :
                MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
                /**
                 * 广告被展示
                 */
                override fun onAdShown(mmFullScreenInterstitialAd: MMFullScreenInterstitialAd) {
                    // After a successful show the LiveData is cleared and a new ad requested, so
                    // the next call does not reuse this ad and gets -1 until the view model
                    // supplies a new value.
                    mViewModel?.ad?.value = null
                    mViewModel?.requestAd()
                    Log.e(TAG,"onAdShown")
                    val data = ("{\"code\":0,\"data\":{\"id\":\"" + adId + "\"}}")
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_InterstitialAdCallBack, data)
                }

                /**
                 * 广告被点击
                 */
                override fun onAdClicked(mmFullScreenInterstitialAd: MMFullScreenInterstitialAd) {
                    Log.e(TAG,"onAdClicked")
                }

                /**
                 * 广告视频播放完毕
                 */
                override fun onAdVideoComplete(mmFullScreenInterstitialAd: MMFullScreenInterstitialAd) {
                    Log.e(TAG,"onAdVideoComplete")
                }

                /**
                 * 广告关闭按钮点击
                 */
                override fun onAdClosed(mmFullScreenInterstitialAd: MMFullScreenInterstitialAd) {
                    Log.e(TAG,"onAdClosed")

                }

                /**
                 * 用户点击跳过视频
                 */
                override fun onAdVideoSkipped(mmFullScreenInterstitialAd: MMFullScreenInterstitialAd) {
                    Log.e(TAG,"onAdVideoSkipped")
                }

                // Render failure reports -1 but, unlike onAdShown, leaves the ad in the LiveData
                // and requests nothing new.
                override fun onAdRenderFail(
                    mmFullScreenInterstitialAd: MMFullScreenInterstitialAd,
                    errorCode: Int,
                    errorMessage: String
                ) {
                    Log.e(TAG,"onAdRenderFail")
                    val data = ("{\"code\":-1,\"data\":{\"id\":\"" + adId + "\"}}")
                    agent.jsAccessEntrace.quickCallJs(CMJSNativeFunc_InterstitialAdCallBack, data)
                }
            })
            mViewModel?.ad?.value?.showAd(context)
        }
    }




    /**
     * Creates a new MMAdBanner on every call and empties view_ad_container before loading, so any
     * banner already shown there is removed. The loaded ad is only cached here; it appears when
     * showAdBanner calls show.
     */
    private fun loadAdBanner() {

        val mMMAdBanner = MMAdBanner(context, BANNER)
        mMMAdBanner.onCreate()
        //清空广告容器
        context.view_ad_container.removeAllViews()

        val config = MMAdConfig()
        //支持deeplink
        config.supportDeeplink = true
        // 640x320 is the creative's image size, while 600x90 is the on-screen slot, so the slot is
        // much flatter than the image.
        config.imageWidth = 640
        config.imageHeight = 320 //设置图片的实际宽高
        config.viewWidth = 600
        config.viewHeight = 90 //设置广告位展示的宽高
        config.setBannerContainer(context.view_ad_container)
        config.setBannerContainer(context.view_ad_container)
        config.setBannerActivity(context)
        mMMAdBanner.load(config, object :MMAdBanner.BannerAdListener{
            override fun onBannerAdLoaded(list: MutableList<MMBannerAd>?) {
                Log.e(TAG, "获取banner广告成功  ")
                // Keeps list[0] only when the list is non-null and non-empty; any further ads in
                // the list are dropped.
                if(!list.isNullOrEmpty() && list.size>0){
                    setMBannerAd(list[0])
                }else{
                    Log.e(TAG, "获取banner广告为空  ")
                }
            }

            // A load error only logs; the page is not told, and showAdBanner later reports -1 if
            // no banner was ever cached.
            override fun onBannerAdLoadError(error: MMAdError?) {
                Log.e(TAG, "获取banner广告失败  ")
            }
        })


    }



    private fun loadAdInterstitial() {

        // ViewModelProviders.of(activity) returns the same instance for the same activity, so
        // repeated loads reuse one view model and its ad LiveData; setActivity runs before
        // requestAd.
        mViewModel = ViewModelProviders
            .of(context)[FullScreenInterstitialViewModel::class.java]
        mViewModel?.setActivity(context)
        mViewModel?.requestAd()

    }


    private fun loadAdVideo() {

        // Same activity-scoped lookup as the interstitial, for the reward video view model read by
        // showAdVideo.
        mViewModelVideo = ViewModelProviders
            .of(context)[RewardVideoAdViewModel::class.java]
        mViewModelVideo?.setActivity(context)
        mViewModelVideo?.requestAd()


    }



    /*********************************************  Ads end ****************************************************************/
}
