package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push service's client library, which can't be had here: it only takes the
 * calls that MainActivity makes and pushes nothing.
 */
public class JPushInterface {
    /**
     * Does nothing here, unlike JPush's init, which starts its push service.
     */
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
