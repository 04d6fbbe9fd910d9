/*
 * Writes through AppPreferences setters and reads back through a differently named getter or the
 * raw SharedPreferences key, so a key that differs between writer and reader fails here. The
 * second test follows the signed-in flag and the balance through clearPreferences.
 */
package preferences

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Values that one caller writes under one name and another reads under another share one key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppPreferencesTest {
    /**
     * The assertions below read from this instance and from the static
     * AppPreferences.sharedPreferences, and both must see the same values.
     */
    private val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun valuesReadBackUnderTheNamesTheReadersUse() {
        prefs.saveTx("tx-1")
        assertEquals("tx-1", prefs.transactionId)
        prefs.saveEmail("a@b.example")
        assertEquals("a@b.example", AppPreferences.sharedPreferences.getString("email_address", ""))
        prefs.setMinuteRedeemed(true)
        assertTrue(AppPreferences.sharedPreferences.getBoolean("is_minutes_redeem", false))
        assertTrue(prefs.isFirstMinuteRedeemed)
        prefs.setContactsSynced(true)
        prefs.setContactSyncStatus(false)
        // The two setters write one flag, so the later false replaces the earlier true.
        assertFalse(prefs.isContactsSynced())
        prefs.setMcServerUrl("sip.example")
        assertEquals("sip.example", prefs.getSipDomain())
        prefs.setSslPin("pin")
        assertEquals("pin", prefs.getSslPin())
        prefs.setStripePublishableKey("pk_1")
        assertEquals("pk_1", prefs.getStripeKey())
        prefs.saveRechargeAmount(25)
        assertEquals(25, AppPreferences.sharedPreferences.getInt("amount", 0))
        prefs.saveCallDuration(42)
        assertEquals(42, prefs.callDuration)
        prefs.saveLastStatusCode(486)
        assertEquals(486, AppPreferences.sharedPreferences.getInt("pjsip_status_code", 0))
        prefs.setRewardSettings(mapOf("firstValue" to 3))
        // The map is stored as JSON text under "rewardSetting", here {"firstValue":3}.
        assertEquals("{\"firstValue\":3}", AppPreferences.sharedPreferences.getString("rewardSetting", ""))
    }

    @Test
    fun signInStateFollowsTheStoredAccountAndLogoutClearsIt() {
        assertFalse(prefs.isLoggedIn())
        prefs.setSignUpCompleted(true)
        prefs.setBalance(12.5)
        assertTrue(prefs.isUserLoggedIn())
        // The balance 12.5 comes back as the string "12.5"; after clearing, getBalance gives "0".
        assertEquals("12.5", prefs.getCreditBalance())
        prefs.clearPreferences()
        assertFalse(prefs.isLoggedIn())
        assertEquals("0", prefs.getBalance())
    }
}
