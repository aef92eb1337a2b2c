// Stand-in for the vivo ad SDK (ad service): init reports success, nothing is shown.
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, VAdConfig config, VInitCallback callback) {
        // Always calls suceess and never failed, unlike the vivo SDK.
        callback.suceess();
    }

    public void repairNavigationBar(boolean repair) {
    }
}
