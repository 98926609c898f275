// Stand-in for the Xiaomi game-center SDK (not rebuilt here): how a payment ends.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
