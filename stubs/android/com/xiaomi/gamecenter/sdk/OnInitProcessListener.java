/*
 * Part of the stand-in for the Xiaomi game-center SDK (sign-in and billing service), which can't
 * be had here; see MiCommplatform.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> errMsgList, int code);

    void onMiSplashEnd();
}
