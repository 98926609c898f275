// Stand-in for the Xiaomi game-center SDK (not rebuilt here): how the exit dialog ends.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListener {
    void onExit(int code);
}
