/*
 * Reads two device facts: the second ABI from Build.CPU_ABI2 and the display density in dpi.
 */
package com.dalneno.base.android.mob.util;

import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtil {

    public static String getSecondaryAbi() {
        return Build.CPU_ABI2;
    }

    public static int getDensity(DisplayMetrics dm) {
        return dm.densityDpi;
    }
}
