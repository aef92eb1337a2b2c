/*
 * Robolectric tests of the first-launch privacy flow. The launcher activity shows the privacy
 * dialog. Agreeing stores the flag, starts the vivo SDK and opens StartAdActivity, while
 * disagreeing finishes the activity with nothing stored. An agreement saved earlier skips the
 * dialog.
 */
package com.evberio

import android.content.DialogInterface
import android.os.Looper
import com.ads.StartAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProtocolActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch(): ProtocolActivity {
        // Starts from the manifest's launcher intent and checks that it names ProtocolActivity, so
        // the tests run the real entry point.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals(ProtocolActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(ProtocolActivity::class.java, intent).setup().get()
    }

    /**
     * The cast throws if no dialog was shown or if the latest one is of another type.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as YinSiDialog

    private fun click(button: Int) {
        dialog().getButton(button).performClick()
        // Idles the main looper so that anything the click handler posted has run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The text must match the app's log message exactly, spelling included.
     */
    private fun vivoInitLogged() = ShadowLog.getLogs().any { it.msg == "VivoSdk init suceess" }

    /**
     * Reads through the same singleton the app writes to.
     */
    private fun agreed() = SharedInfoService.getInstance(app).getIsAgreeProtocol()

    private fun assertSplashOpened(activity: ProtocolActivity) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StartAdActivity::class.java.name, intent.component!!.className)
        // The extra defaults to false here, so a missing first_init fails the check.
        assertTrue(intent.getBooleanExtra("first_init", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstLaunchShowsPrivacyDialogBeforeAnySdkInit() {
        launch()
        assertTrue(dialog().isShowing)
        // Proves that the SDK isn't started before the user has answered the dialog.
        assertFalse(vivoInitLogged())
    }

    @Test
    fun agreeStoresAgreementInitsSdksAndOpensSplash() {
        val activity = launch()
        click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(agreed())
        assertTrue(vivoInitLogged())
        assertSplashOpened(activity)
    }

    @Test
    fun laterLaunchGoesStraightToSplash() {
        // Stores agreement before launch, so the activity has to skip the dialog.
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true)
        val activity = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertSplashOpened(activity)
    }

    @Test
    fun disagreeClosesWithNothingStoredAndNoSplash() {
        val activity = launch()
        click(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
        assertFalse(agreed())
        assertFalse(vivoInitLogged())
        // A null next intent means that no activity was started at all.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun systemFontScaleDoesNotReachLayouts() {
        RuntimeEnvironment.setFontScale(1.3f)
        assertEquals(1.0f, launch().resources.configuration.fontScale)
    }
}
