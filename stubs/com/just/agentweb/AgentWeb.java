// Stand-in for the AgentWeb library (not served here): own small replacement with only the members this app calls.
// It puts a real WebView with JavaScript on into the given parent, registers the page's bridge and calls the page's functions.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final Activity activity;
    private final WebView webView;

    private AgentWeb(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    public void addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
    }

    /** Calls the page's function with the params as string arguments. */
    public void quickCallJs(String function, String... params) {
        StringBuilder js = new StringBuilder(function).append('(');
        for (int i = 0; i < params.length; i++) {
            String param = params[i].replace("\\", "\\\\").replace("'", "\\'");
            js.append(i == 0 ? "'" : ",'").append(param).append('\'');
        }
        String code = js.append(')').toString();
        activity.runOnUiThread(() -> webView.evaluateJavascript(code, null));
    }

    /** The chain from with(activity) to go(url). */
    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient client = new WebViewClient();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(client);
            parent.addView(webView, layoutParams);
            webView.loadUrl(url);
            return new AgentWeb(activity, webView);
        }
    }
}
