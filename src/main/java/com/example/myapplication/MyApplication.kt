/*
 * Starts the game SDK when the app process starts: onCreate fills the app info from the id and
 * key, hands it to MiCommplatform.Init, and keeps a flag for the end of the SDK splash.
 */
package com.example.myapplication

import android.app.Application
import android.util.Log
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnInitProcessListener
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo

class MyApplication :Application() {

    val APP_ID = "YOUR_APP_ID"
    val APP_KEY = "YOUR_APP_KEY"

    /**
     * Set to true only by the onMiSplashEnd callback, so it reads false until the SDK reports the
     * splash has ended.
     */
    var miSplashEnd = false
    var appInfo: MiAppInfo? = null

    override fun onCreate() {
        super.onCreate()

        appInfo = MiAppInfo().apply {

            setAppId(APP_ID)
            setAppKey(APP_KEY)
        }
        // The non-null assertion cannot throw here, because appInfo was assigned just above.
        MiCommplatform.Init(this, appInfo!!, object : OnInitProcessListener {
            override fun finishInitProcess(
                loginMethod: MutableList<String?>?,
                gameConfig: Int
            ) {
                Log.i("cmpay","pay Init success")
            }

            override fun onMiSplashEnd() {
                miSplashEnd = true
            }
        })
    }
}
