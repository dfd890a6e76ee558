/*
 * Stand-in for the MSA device-identifier library (a device service that can't be had here). It
 * only records that it was set up.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static void InitEntry(Context context) {
        Log.i("JLibrary", "identifier library set up for " + context.getPackageName());
    }
}
