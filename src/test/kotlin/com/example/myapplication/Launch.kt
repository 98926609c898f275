package com.example.myapplication

import android.os.Looper
import android.webkit.WebView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: Robolectric hosts the app as Android does, and plays the page's part with the calls in -Dcalls,
 * e.g. 'init;showAdBanner b1;payResult o-1 600;anyCall {} cb', printing the JavaScript evaluated after each.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = shadowOf(activity.webLayout.getChildAt(0) as WebView)
        println("loaded " + webView.lastLoadedUrl)
        val bridge = webView.getJavascriptInterface("CMNativeInterface")
        for (call in System.getProperty("calls", "").split(';').filter { it.isNotBlank() }) {
            val words = call.trim().split(' ')
            val method = bridge.javaClass.methods.first { it.name == words[0] && it.parameterCount == words.size - 1 }
            val args: List<Any> = method.parameterTypes.mapIndexed { i, type -> if (type == Int::class.java) words[i + 1].toInt() else words[i + 1] }
            val before = webView.lastEvaluatedJavascript
            method.invoke(bridge, *args.toTypedArray())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val js = webView.lastEvaluatedJavascript
            println("$call -> " + if (js !== before) js else "(no JavaScript)")
        }
    }
}
