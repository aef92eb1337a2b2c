/*
 * Reads the app's version name from the package manager, and reads the current process name
 * through reflection on the platform's ActivityThread.
 */
package com.braverex.jieya

import android.content.Context

object AndroidUtils {
    fun getAppVersionName(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    fun getCurrentProcessNameByAT(): String? {
        return try {
            val clazz = Class.forName("android.app.ActivityThread")
            // This is a static method, so invoke gets null as its receiver; any reflection failure
            // is printed and the call returns null.
            clazz.getDeclaredMethod("currentProcessName").invoke(null) as String?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
