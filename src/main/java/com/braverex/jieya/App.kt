/*
 * Sets up the process-wide Application. It holds the ad slot IDs and SDK keys as constants and
 * exposes itself through a static accessor. On creation it initializes the image loader,
 * pre-initializes Umeng, suppresses the hidden API warning dialog, initializes the vivo union SDK
 * and computes screen scaling values. Remote configuration is requested only in the main process,
 * and onCreate never calls the full Umeng or vivo ad initializers.
 */
package com.braverex.jieya

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.vivo.mobilead.manager.VInitCallback
import com.vivo.mobilead.manager.VivoAdManager
import com.vivo.mobilead.model.VAdConfig
import com.vivo.mobilead.model.VCustomController
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.unionsdk.open.VivoConfigInfo
import com.vivo.unionsdk.open.VivoUnionSDK

class App : Application() {
    companion object {

        const val IgoreAllAd = false    // 全局控制: 是否忽略广告展现


        private var app:App? = null
        /**
         * Set in onCreate; because of the !! this throws NullPointerException if called before
         * onCreate has run.
         */
        @JvmStatic
        fun instance(): App {
            return app!!;
        }

        /**
         * Passed to setDebug when the vivo ad configuration is built.
         */
        const val bDebug = false // 注意是否是SDK测试模式
        const val SplashAdToggle = true // 是否开启开屏

        /**
         * Used as the media ID in initVivoAdSdk, while App_Id below goes to VivoUnionSDK.initSdk.
         */
        const val MediaID = "YOUR_VIVO_MEDIA_ID" // 媒体方应用ID
        const val SplashAdId = "YOUR_SPLASH_AD_ID" // 开屏
        const val BannerAdId = "YOUR_BANNER_AD_ID" // 顶部banner

        const val VideoAdId = "YOUR_VIDEO_AD_ID" // 激励视频
        const val InterstitialAd = "YOUR_INTERSTITIAL_AD_ID" // 插屏
        const val InterVideoAdId = "YOUR_INTER_VIDEO_AD_ID" // 插屏视频
        const val InterstitialAd2 = "YOUR_INTERSTITIAL_AD_ID_2" // 插屏
        const val App_Id = "YOUR_VIVO_APP_ID" // App Id
        const val CustomSplashAdId = "YOUR_CUSTOM_SPLASH_AD_ID" // 自定义开屏



        const val NativeBig1 = "YOUR_NATIVE_BIG_AD_ID_1" // 大卡-1
        const val NativeBig2 = "YOUR_NATIVE_BIG_AD_ID_2" // 大卡-2
        const val NativeAd1 = "YOUR_NATIVE_AD_ID_1" // 小卡-1
        const val NativeAd2 = "YOUR_NATIVE_AD_ID_2" // 小卡-2
        const val DialogNativeAd1 = "YOUR_DIALOG_NATIVE_AD_ID_1" // 弹窗卡片广告-1
        const val DialogNativeAd2 = "YOUR_DIALOG_NATIVE_AD_ID_2" // 弹窗卡片广告-2
        const val SingleDialogID1 = "YOUR_SINGLE_DIALOG_AD_ID_1" // 单图Dialog广告1
        const val SingleDialogID2 = "YOUR_SINGLE_DIALOG_AD_ID_2" // 单图Dialog广告2

        /* 友盟SDK */
        const val Umeng_AppKey = "YOUR_UMENG_APPKEY"
        /**
         * The key and channel are passed to both UMConfigure.preInit and UMConfigure.init, so both
         * calls use the same values.
         */
        const val Umeng_Channel = "vivo"


    }

    var adClicked = false
    var bSmallPhone = false
    var bOppoLoginSuccess = false

    lateinit var handler : Handler

    lateinit var serverCfg : ServerCfg  // 注意这里有默认值,防止空指针

    var scaleFactory = 1.0f

    /**
     * Runs during construction, before onCreate. The handler is bound to the constructing thread's
     * looper, and !! throws if that thread has none.
     */
    init {
        handler = Handler(Looper.myLooper()!!)
        serverCfg = ServerCfg()
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that instance() works for everything called later in this method.
        app = this

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this@App))

        preIntUmengSdk()
        closeAndroidPDialog()
        initVivoLianYun()
        // Scales width against a 720-pixel-wide design, so a 1080-pixel-wide screen gives 1.5. The
        // next check compares width to height: 720 x 1280 gives 0.5625, so bSmallPhone is true,
        // while 1080 x 2340 gives about 0.46, so it is false.
        scaleFactory = resources.displayMetrics.widthPixels/720.0f  // 720为设计图的宽

        // 720 x 1280
        bSmallPhone = resources.displayMetrics.widthPixels.toFloat()/ resources.displayMetrics.heightPixels.toFloat() >= 0.5f


        MyLog.info("当前版本: " + AndroidUtils.getAppVersionName(this@App))


        // 判断当前是否是主进程, 注意架构要做大的更改后, ipc很可能多条起进程
        val currentProcessName = AndroidUtils.getCurrentProcessNameByAT()
        // The main process is the one named after the package; the app's other processes skip the
        // remote config request.
        if(packageName == currentProcessName) {
            MyLog.info("-----获取远程配置")
            Strategy.reqDepenCfg()
        }
    }

    /**
     * Volatile so that a write from one thread is seen by reads on another.
     */
    @Volatile
    var oppoSdkInitSuccess : Boolean = false


    /**
     * VivoSDK初始化，注意在Application中调用
     */
    fun initVivoAdSdk() {
        // The timing covers only how long the init call takes to return; the callback results are
        // only logged, not stored.
        val timeStart = System.currentTimeMillis()
        Log.d("SDKInit", "start:$timeStart")

        val adConfig: VAdConfig = VAdConfig.Builder()
                .setMediaId(MediaID)
                .setDebug(bDebug)
                .setCustomController(object : VCustomController() {}) // 可选择开启开屏浏览器类型等
                .build()
        VivoAdManager.getInstance().init(this, adConfig, object : VInitCallback {
            override fun suceess() {
                MyLog.info("VivoSdk init suceess")
           }

            override fun failed(adError: VivoAdError) {
                MyLog.info("VivoSdk init failed. adError:$adError")
            }
        } )

        val timeEnd = System.currentTimeMillis()
        Log.d("SDKInit", "end:$timeEnd, total=${timeEnd-timeStart}")
        // 解决广告上下滑动时，底部导航键消失问题
        VivoAdManager.getInstance().repairNavigationBar(false)
    }

    /**
     * vivo联运CP位置使用账号体系登录：初始化SDK，在Application中完成初始化
     */
    private fun initVivoLianYun() {

        val vivoConfigInfo = VivoConfigInfo()

        vivoConfigInfo.setPassPrivacy(false)
        VivoUnionSDK.initSdk(this, App_Id, false, vivoConfigInfo)
    }



    /**
     * Umeng预初始化SDK
     */
    private fun preIntUmengSdk() {
        // Uses the same key and channel that initUmengSDK later passes to UMConfigure.init, and
        // logging is turned off right after.
        UMConfigure.preInit(this, Umeng_AppKey, Umeng_Channel)
        UMConfigure.setLogEnabled(false) //这个项去掉warn log
    }

    /**
     * Umeng完整的初始化SDK
     */
    fun initUmengSDK() {
        UMConfigure.init(this, Umeng_AppKey, Umeng_Channel, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO) // 自动分页
    }

    // =================
    // 反射关闭安卓9.0弹窗
    private fun closeAndroidPDialog() {
        try {
            // Gets the ActivityThread instance through its static currentActivityThread method,
            // hence invoke with null. It then sets the mHiddenApiWarningShown field to true so the
            // system treats the hidden API warning as already shown.
            val clazz = Class.forName("android.app.ActivityThread")
            val currentActivityThread = clazz.getDeclaredMethod("currentActivityThread")
            currentActivityThread.isAccessible = true
            val activityThread = currentActivityThread.invoke(null)
            val mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            // Any failure, such as a missing class, method or field or refused access, is caught
            // and printed so onCreate continues.
            e.printStackTrace()
        }
    }

}
