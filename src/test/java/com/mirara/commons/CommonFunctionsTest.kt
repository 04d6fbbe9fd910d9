package com.mirara.commons

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonFunctionsTest {
    private val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())

    /** The recharge screen refuses a top-up that would take the balance over the server's limit. */
    @Test
    fun topUpMustKeepTheBalanceWithinTheLimit() {
        assertTrue(CommonFunctions.isBalanceWithinLimit(1000))
        prefs.setBalance("40")
        AppPreferences.sharedPreferences.edit().putInt("maxBalanceLimit", 50).apply()
        assertTrue(CommonFunctions.isBalanceWithinLimit(10))
        assertFalse(CommonFunctions.isBalanceWithinLimit(11))
    }

    /** The dialer and call history read the country and national part of international numbers. */
    @Test
    fun phoneNumbersAreCheckedAndSplitByCountry() {
        assertEquals("US", CommonFunctions.getCountryNameCode("16502530000"))
        assertEquals("6502530000", CommonFunctions.toNationalNumber("+1 650-253-0000"))
        assertTrue(CommonFunctions.isValidPhoneNumber("+1 6502530000"))
        assertFalse(CommonFunctions.isValidPhoneNumber("+1 650"))
        assertTrue(CommonFunctions.isValidPhoneNumber("6502530000", "us"))
        // too short for any US number, as the dialer hands it on after "it looks invalid": the call goes on
        assertEquals("US", CommonFunctions.getCountryNameCode("+1412}"))
        assertEquals("", CommonFunctions.getCountryNameCode("not a number"))
    }
}
