/*
 * Checks two of the view model's enabling rules by setting its text fields and reading the first
 * value of the flows derived from them. The view model is built with all its collaborators: an
 * in-memory Room database, API clients from a Retrofit aimed at localhost, and the default
 * Firebase instances.
 */
package com.mirara.ui.activities.signup

import android.app.Application
import androidx.room.Room
import api.AccountApi
import api.ApiService
import api.AppConfigApi
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import com.mirara.models.repository.StartupRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The rules the sign-up screens' buttons follow, as the screens' view model states them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupViewModelRulesTest {
    /**
     * Kept in memory, so each test instance starts with an empty database. Room throws on
     * main-thread queries unless they are allowed, and here the test thread is the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MobiTalkDatabase::class.java)
        .allowMainThreadQueries().build()
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
    private val viewModel = StartupViewModel(StartupRepository(retrofit.create(ApiService::class.java),
        retrofit.create(AccountApi::class.java), retrofit.create(AppConfigApi::class.java), db.loginUserDao(),
        db.userBundleDao(), db.contactDao(), db.callHistoryDao(), db.notificationDao(), db.countryDao(),
        FirebaseFirestore.getInstance(), db), db.contactDao(), FirebaseDatabase.getInstance().reference)

    @Test
    fun proceedNeedsAMatchingConfirmationAndSignUpANumberOfSevenDigits() = runBlocking {
        viewModel.password.value = "secret123"
        viewModel.confirmPassword.value = "secret124"
        // first() takes the flow's current value, so each check reads the rule right after the
        // change above it. "secret124" differs from "secret123" only in its last character.
        assertFalse(viewModel.isSubmitConfirmPasswordEnable.first())
        viewModel.confirmPassword.value = "secret123"
        assertTrue(viewModel.isSubmitConfirmPasswordEnable.first())

        // on the sign-up screen the same field holds the typed number
        viewModel.confirmPassword.value = ""
        assertFalse(viewModel.confirmPasswordLengthValid.first())
        // Seven digits, the count the test name gives, is accepted where the empty field is not.
        viewModel.confirmPassword.value = "7700900"
        assertTrue(viewModel.confirmPasswordLengthValid.first())
    }
}
