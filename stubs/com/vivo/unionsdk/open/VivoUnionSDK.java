// Stand-in for the vivo union SDK (sign-in and payment service): lets the app's calls run, does nothing.
package com.vivo.unionsdk.open;

import android.content.Context;

public class VivoUnionSDK {
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
    }

    public static void onPrivacyAgreed(Context context) {
    }
}
