/*
 * Checks the JavaScript answers that MainActivity's bridge gives the page. JUnit builds a new test
 * instance for each test, so every test gets its own fully started activity, WebView and bridge.
 * The call helper drives one bridge method, runs the main looper for a simulated second and
 * returns the last evaluated script, which each test compares with the exact callback string. The
 * pay and login tests steer the game-center singleton through its setters before calling.
 */
package com.example.myapplication

import android.os.Looper
import android.os.Process
import android.webkit.WebView
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/** The app as Robolectric starts it; the page's part is played on the bridge registered on its WebView. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume. The controller is kept so that
     * onDestroyTakesTheBannerAway can destroy it.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * The game WebView must be webLayout's first child, or the cast throws while the test instance
     * is built.
     */
    private val webView = shadowOf(activity.webLayout.getChildAt(0) as WebView)
    private val bridge = webView.getJavascriptInterface("CMNativeInterface") as CMNativeInterface

    /** Calls the bridge as the page does, lets a second pass, and gives the JavaScript last evaluated in the page. */
    private fun call(action: CMNativeInterface.() -> Unit): String? {
        bridge.action()
        // Work posted up to one second ahead runs here, such as the ad loading that init
        // schedules.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // If the call evaluated no script, this is the previous call's script, or null for the
        // first call.
        return webView.lastEvaluatedJavascript
    }

    @Test
    fun appStartEndsTheSplash() {
        assertTrue((activity.application as MyApplication).miSplashEnd)
    }

    @Test
    fun mainScreenLoadsTheGameAndRegistersTheBridge() {
        assertTrue(webView.lastLoadedUrl.matches(Regex("http://webgame\\.example:8086/.*/index\\.html\\?v=\\d+")))
        assertSame(activity.cMNativeInterface, bridge)
    }

    @Test
    fun anyCallCallsThePageBackWithAnEmptyString() {
        assertEquals("cb('')", call { anyCall("{}", "cb") })
    }

    @Test
    fun initAnswersAndLoadsTheAdsOneSecondLater() {
        bridge.init()
        // The answer is checked before any idling, so init must evaluate it synchronously while
        // the ads are still unloaded.
        assertEquals("""CMJSNativeFunc_InitCallBack('{"code":0,"data":{}}')""", webView.lastEvaluatedJavascript)
        assertNull(bridge.getMBannerAd())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotNull(bridge.getMBannerAd())
        assertNotNull(bridge.mViewModel?.ad?.value)
        assertNotNull(bridge.mViewModelVideo?.ad?.value)
    }

    @Test
    fun showAdBannerFailsBeforeInitAndShowsInTheContainerAfterIt() {
        assertEquals("""CMJSNativeFunc_BannerAdCallBack('{"code":-1,"data":{"id":"b1"}}')""", call { showAdBanner("b1") })
        call { init() }
        assertEquals("""CMJSNativeFunc_BannerAdCallBack('{"code":0,"data":{"id":"b1"}}')""", call { showAdBanner("b1") })
        // The shown banner adds exactly one view to the ad container.
        assertEquals(1, activity.view_ad_container.childCount)
    }

    @Test
    fun showAdInterstitialFailsBeforeLoadAndShowsAgainAfterEachShow() {
        assertEquals("""CMJSNativeFunc_InterstitialAdCallBack('{"code":-1,"data":{"id":"i0"}}')""", call { showAdInterstitial("i0") })
        call { init() }
        assertEquals("""CMJSNativeFunc_InterstitialAdCallBack('{"code":0,"data":{"id":"i1"}}')""", call { showAdInterstitial("i1") })
        // A second success after the first show shows that an interstitial is ready again.
        assertEquals("""CMJSNativeFunc_InterstitialAdCallBack('{"code":0,"data":{"id":"i2"}}')""", call { showAdInterstitial("i2") })
    }

    @Test
    fun showAdVideoFailsBeforeLoadAndAnswersWhenShown() {
        assertEquals("""CMJSNativeFunc_VideoAdCallBack('{"code":-1,"data":{"id":"v0"}}')""", call { showAdVideo("v0") })
        call { init() }
        assertEquals("""CMJSNativeFunc_VideoAdCallBack('{"code":0,"data":{"id":"v1"}}')""", call { showAdVideo("v1") })
    }

    @Test
    fun onDestroyTakesTheBannerAway() {
        call { init() }
        call { showAdBanner("b1") }
        controller.destroy()
        // onDestroy must remove the banner's view from the container.
        assertEquals(0, activity.view_ad_container.childCount)
    }

    @Test
    fun payLoginAnswersTheAccountOrFails() {
        assertEquals("""CMJSNativeFunc_LoginCallBack('{"code":-1,"data":{"id":""}}')""", call { payLogin() })
        MiCommplatform.getInstance().setAccount(MiAccountInfo("u1", "s1"))
        assertEquals("""CMJSNativeFunc_LoginCallBack('{"code":0,"data":{"id":"u1","session":"s1"}}')""", call { payLogin() })
        // Once the account is cleared, sign-in reports the set result code, and -103 is still
        // answered as code -1.
        MiCommplatform.getInstance().setAccount(null)
        MiCommplatform.getInstance().setLoginResult(-103)
        assertEquals("""CMJSNativeFunc_LoginCallBack('{"code":-1,"data":{"id":""}}')""", call { payLogin() })
    }

    @Test
    fun payResultAnswersUnpaidUnlessPaid() {
        // Without setPayResult the game-center singleton reports a failure code, which is answered
        // as -1; result 0 is answered as 0.
        assertEquals("""CMJSNativeFunc_RechargeCallBack('{"code":-1,"data":{}}')""", call { payResult("o-1", 600) })
        MiCommplatform.getInstance().setPayResult(0)
        assertEquals("""CMJSNativeFunc_RechargeCallBack('{"code":0,"data":{}}')""", call { payResult("o-1", 600) })
    }

    @Test
    fun payLogoutKillsTheProcess() {
        call { payLogout() }
        // Robolectric records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
