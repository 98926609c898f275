// Stand-in for the AgentWeb library's log switch (not served here): debug logging is off.
package com.just.agentweb;

public class LogUtils {
    public static boolean isDebug() {
        return false;
    }
}
