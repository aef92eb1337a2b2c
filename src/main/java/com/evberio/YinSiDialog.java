/*
 * A privacy dialog that back or an outside touch can't dismiss. Agree hands over to the activity's
 * permission step, and disagree finishes the activity.
 */
package com.evberio;

import android.app.AlertDialog;

import com.braverex.jieya.R;

public class YinSiDialog extends AlertDialog {
    public YinSiDialog(ProtocolActivity activity) {
        super(activity);
        setTitle(R.string.yinsi_title);
        setMessage(activity.getString(R.string.yinsi_message));
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.yinsi_agree), (dialog, which) -> activity.hanldeRuntimePermission());
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.yinsi_disagree), (dialog, which) -> activity.finish());
    }
}
