/*
 * Shows a web page full screen inside an AgentWeb-managed WebView, with resource caching set up
 * before the page loads. onCreate hides the system bars, finds the layout containers and
 * configures the cache interceptor. It then loads the URL, turns WebView remote debugging on or
 * off from the app's debuggable flag, and finally exposes a CMNativeInterface object to page
 * scripts. onDestroy releases ad objects reached through that interface.
 */
package com.example.myapplication

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.just.agentweb.AgentWeb
import com.just.agentweb.LogUtils
import java.util.Calendar
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig

class MainActivity : FragmentActivity() {
    /**
     * Nullable because it is only assigned at the end of onCreate; onDestroy uses safe calls so it
     * copes with it never being set.
     */
    var cMNativeInterface: CMNativeInterface? = null
    lateinit var webLayout : LinearLayout
    lateinit var view_ad_container : FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_main)
        val decorView: View = window.decorView
        // IMMERSIVE_STICKY lets the bars reappear briefly on an edge swipe and then hide again.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = option
        // The cutout mode attribute only exists from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置page全屏显示刘海屏延伸到刘海里面
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        webLayout = findViewById(R.id.web_layout)
        view_ad_container = findViewById(R.id.view_ad_container)


        //缓存配置
        val builder: WebViewCacheInterceptor.Builder = WebViewCacheInterceptor.Builder(this)
        val config: CacheExtensionConfig = CacheExtensionConfig()
        // Removes html from the extensions the interceptor caches, so the page document is not
        // served from this cache.
        config.removeExtension("html")
        builder.setCacheExtensionConfig(config)
        WebViewCacheInterceptorInst.getInstance().init(builder)

        // The current epoch milliseconds make every launch's URL distinct, so an earlier copy of
        // index.html is not reused.
        val url =
            "http://webgame.example:8086/jjxy2/webs/xiaomi/web-mobile/index.html?v=${Calendar.getInstance().timeInMillis}"

        val agentWeb =
            AgentWeb.with(this)
                .setAgentWebParent(
                    webLayout,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                ).useDefaultIndicator().setWebViewClient(object : WebViewClient() {}).createAgentWeb()
                .ready().go(url)




        try {
            // The method is static, so it is invoked with a null receiver. Any failure is
            // swallowed, and the stack trace is printed only when AgentWeb debug logging is on.
            val m = WebView::class.java.getMethod(
                "setWebContentsDebuggingEnabled",
                java.lang.Boolean.TYPE
            )
            m.invoke(null, (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        } catch (e: Throwable) {
            if (LogUtils.isDebug()) {
                e.printStackTrace()
            }
        }

        cMNativeInterface = CMNativeInterface(agentWeb, this)
        // Page scripts reach this object under the global name CMNativeInterface.
        agentWeb.jsInterfaceHolder.addJavaObject("CMNativeInterface", cMNativeInterface)
    }




    override fun onDestroy() {
        super.onDestroy()
        if (cMNativeInterface?.getMBannerAd() != null) {
            cMNativeInterface?.getMBannerAd()?.destroy()
        }
        // Even when mAd is set, its value may be null, and the safe call then skips onDestroy.
        if (cMNativeInterface?.mViewModel?.mAd != null) {
            cMNativeInterface?.mViewModel?.mAd?.value?.onDestroy()
        }
    }
}
