/*
 * Part of the stand-in for the Xiaomi game-center SDK (sign-in and billing service), which can't
 * be had here; see MiCommplatform.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
