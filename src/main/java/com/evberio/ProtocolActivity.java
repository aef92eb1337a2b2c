/*
 * Gates startup on a stored protocol agreement: onCreate reads the flag from SharedInfoService and
 * either shows a YinSiDialog or enters the splash, which notifies VivoUnionSDK, initializes the ad
 * and analytics SDKs through App, then hands off to StartAdActivity.
 */
package com.evberio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ads.StartAdActivity;
import com.braverex.jieya.App;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class ProtocolActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProtocol();
    }

    private void initProtocol() {
        if(!SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            showProtocol();
        } else {
            enterSplash();
        }
    }
    private void showProtocol() {
        new YinSiDialog(this).show();
    }

    private void enterSplash() {
        VivoUnionSDK.onPrivacyAgreed(this);
        App.instance().initVivoAdSdk();      //初始化vivo广告sdk
        App.instance().initUmengSDK();       //初始化友盟sdk
        Intent intent = new Intent(ProtocolActivity.this, StartAdActivity.class);
        // The extra is true on every path here, whether agreement was just given or stored
        // earlier.
        intent.putExtra("first_init", true);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so Back from the splash does not
        // return here.
        finish();
    }


    public void hanldeRuntimePermission() {
        // The flag is saved before entering the splash, so later launches skip the dialog.
        SharedInfoService.getInstance(ProtocolActivity.this).setIsAgreeProtocl(true);
        enterSplash();
    }

    // Resets the configuration to defaults so system settings such as font scale do not affect layouts
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // This runs on each call, so the default configuration is reapplied whenever resources are
        // fetched.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
