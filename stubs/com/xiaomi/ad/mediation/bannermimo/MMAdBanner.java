// Stand-in for the Xiaomi ad-mediation SDK (not rebuilt here): loads one banner for the config's container.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {
    public MMAdBanner(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        List<MMBannerAd> ads = new ArrayList<>();
        ads.add(new MMBannerAd(config));
        listener.onBannerAdLoaded(ads);
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
