// Stand-in for the Xiaomi game-center SDK (not rebuilt here): start, sign-in, billing and exit.
// Sign-in answers "not signed in" and billing answers unpaid unless a test's own call sets an account or a pay result;
// a test may also set the code of a failed sign-in.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import java.util.ArrayList;

public class MiCommplatform {
    public static final int LOGIN_FAILED = -102;
    public static final int PAY_FAILED = -18003;
    public static final int EXIT = 10001;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private MiAccountInfo account;
    private int loginResult = LOGIN_FAILED;
    private int payResult = PAY_FAILED;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<>(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** For tests only: the account that sign-in hands over, or null for none. */
    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    /** For tests only: the result code of the next sign-ins without an account. */
    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    /** For tests only: the result code of the next payments. */
    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(account == null ? loginResult : 0, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payResult);
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        listener.onExit(EXIT);
    }
}
