/*
 * Checks a vendor-declared system feature that marks a notched screen.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

public class Rom {

    /**
     * OPPO 刘海屏
     */
    public static boolean hasNotchAtOppo(Context context) {
        // false on any device that does not declare this feature string.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
