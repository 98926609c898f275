// Stand-in for the Xiaomi ad-mediation SDK (not rebuilt here): a loaded banner, shown as a plain coloured bar.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final MMAdConfig config;
    private View view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Adds a plain orange View, sized by config.viewHeight, instead of rendering a real ad as the
     * SDK does.
     */
    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        view = new View(container.getContext());
        view.setBackgroundColor(Color.rgb(255, 140, 0));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.viewHeight));
        listener.onAdShow();
    }

    public void destroy() {
        config.getBannerContainer().removeView(view);
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int errorCode, String errorMessage);

        void onAdClicked();

        void onAdDismissed();
    }
}
