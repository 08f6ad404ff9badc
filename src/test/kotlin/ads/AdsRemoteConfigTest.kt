/*
 * Moves four AppConfig values away from their defaults and runs MyApplication.fetchRemoteConfig.
 * After the looper idles, it checks that each value is back at its XML default.
 */
package ads

import app.config.AppConfig
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MyApplication's remote config: the in-app defaults (res/xml/remote_config_defaults.xml) reach AppConfig. */
@RunWith(RobolectricTestRunner::class)
class AdsRemoteConfigTest {
    @Test
    fun defaultsFromTheXmlAreAppliedToAppConfig() {
        // Each starting value differs from its expected default, so a value left unchanged fails
        // the test.
        AppConfig.intervalSeconds = 5L
        AppConfig.dimAlpha = 0f
        AppConfig.notificationsEnabled = false
        AppConfig.accentColor = ""

        MyApplication.fetchRemoteConfig()
        // Idling runs the work posted to the main looper before the checks.
        AdsTestSupport.idle()

        assertEquals(30L, AppConfig.intervalSeconds)
        assertEquals(0.2f, AppConfig.dimAlpha)
        assertEquals(true, AppConfig.notificationsEnabled)
        assertEquals("#FFAE00", AppConfig.accentColor)
    }
}
