// Stand-in for the Xiaomi ad-mediation SDK (not rebuilt here): how its start ends.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
