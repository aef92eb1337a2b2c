/*
 * Stores whether the user accepted the privacy protocol in a private preferences file. One shared
 * instance is kept and is always bound to the application context.
 */
package com.evberio;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedInfoService {
    private static final String KEY_AGREE_PROTOCOL = "agree_protocol";
    private static SharedInfoService instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    /**
     * The cached instance is rebuilt when a different application context comes in, so it never
     * keeps preferences tied to an earlier Application.
     */
    public static synchronized SharedInfoService getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new SharedInfoService(appContext);
        }
        return instance;
    }

    public boolean getIsAgreeProtocol() {
        // Gives false when nothing has been stored, so a fresh install counts as not agreed.
        return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // the next getIsAgreeProtocol already sees it.
        preferences.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
    }
}
