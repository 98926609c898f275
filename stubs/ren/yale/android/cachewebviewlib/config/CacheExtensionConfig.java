// Stand-in for the CacheWebView library (not served here): the file extensions whose responses get cached.
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {
    private final Set<String> extensions = new HashSet<>(Set.of(
            "html", "htm", "js", "css", "json", "png", "jpg", "jpeg", "gif", "webp", "svg", "mp3", "ogg", "wav", "ttf", "woff"));

    public void removeExtension(String extension) {
        extensions.remove(extension);
    }
}
