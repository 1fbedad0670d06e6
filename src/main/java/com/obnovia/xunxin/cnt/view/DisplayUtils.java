package com.obnovia.xunxin.cnt.view;

import android.content.Context;

public class DisplayUtils
{

    /**
     * get screen width
     * @param context
     * @return screen width
     */
    public static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * get screen height
     * @param context
     * @return screen height
     */
    public static int getScreenHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * get screen density
     * @param context
     * @return screen density
     */
    public static float getDensity(Context context)
    {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp to pixels
     * @param context
     * @param dp
     * @return dp to pixels
     */
    public static int dpToPx(Context context, float dp)
    {
        // Adding 0.5 before truncation rounds non-negative values to the nearest pixel. For
        // example, density 1.5 × 3 dp = 4.5, and 4.5 + 0.5 = 5.0 gives 5 px.
        return (int) (getDensity(context) * dp + 0.5);
    }

    // planar approximation: longitude difference scaled by cos of the latitude, plus latitude difference
    public static double computeDistance(double latitude,double longitude,double destLatitude,double destLongitude){
        // Identical points give 0. For example, latitude 0 and a longitude difference of 0.001
        // give cos = 1, sqrt = 0.001, and 0.001 / 32.87 × 3600000 ≈ 109.5.
        double cos = Math.cos(Math.PI * latitude / 180);

        return Math.sqrt(cos * cos * ((longitude - destLongitude) * (longitude - destLongitude))
                + (destLatitude - latitude) * (destLatitude - latitude)) / 32.87 * 3600000;
    }
}
