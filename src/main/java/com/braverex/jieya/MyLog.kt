/*
 * Writes info lines to logcat under one fixed tag, which the tests match word for word.
 */
package com.braverex.jieya

import android.util.Log

object MyLog {
    private const val TAG = "jieya"

    fun info(msg: String) {
        Log.i(TAG, msg)
    }
}
