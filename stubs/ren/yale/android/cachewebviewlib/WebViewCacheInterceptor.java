// Stand-in for the CacheWebView library (not served here): own small replacement with only the members this app calls.
// It keeps the cache setup; the app's WebViewClient hands it no request, so it intercepts none.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {
    private final CacheExtensionConfig cacheExtensionConfig;

    private WebViewCacheInterceptor(Builder builder) {
        cacheExtensionConfig = builder.cacheExtensionConfig;
    }

    public static class Builder {
        private final Context context;
        private CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            cacheExtensionConfig = config;
            return this;
        }

        public WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
