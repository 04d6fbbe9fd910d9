/*
 * Keeps the deletion reason in the reason field, which comes from one of three sources: the saved
 * state, the launching intent, or the result of DeletionReasonActivity. onCreate wires the back
 * and delete buttons, then asks for a reason only on a fresh start that has none.
 * onSaveInstanceState writes the reason back, so a recreated screen does not ask again.
 * redirectToSignIn runs RedirectToSignIn on the main dispatcher.
 */
package com.mirara.ui.activities.deletionExplanation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.clicks.ClickHandler
import app.deletion.HiltActivityBase
import app.deletion.RedirectToSignIn
import app.ui.listeners.DispatchClickListener
import com.mirara.R
import com.mirara.ui.activities.deletionReason.DeletionReasonActivity
import com.mirara.ui.activities.signup.StartupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Account deletion: the reason comes as the int extra "reason" (DeletionReasonActivity's result,
 * asked for first when the screen is opened without one); the button opens the password dialog
 * (DispatchClickListener 5), whose proceed button sends deleteAccount with that password and
 * reason (ReferralCardClickListener 0, result in ObserverCallback 2).
 */
class DeletionExplanationActivity : HiltActivityBase() {
    val viewModel: StartupViewModel by viewModels()
    lateinit var editTextPassword: EditText
    lateinit var balanceTextView: TextView
    /**
     * 0 means no reason has been chosen yet.
     */
    var reason = 0

    /**
     * Registered while the activity is being constructed, as the activity result API requires
     * before the activity starts. A result other than OK closes the screen instead of leaving it
     * without a reason.
     */
    private val reasonRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) reason = result.data!!.getIntExtra("reason", 0) else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deletion_explanation)
        findViewById<View>(R.id.imageViewBack).setOnClickListener(ClickHandler(this, 2))
        findViewById<View>(R.id.btnDeleteAccount).setOnClickListener(DispatchClickListener(5, this))
        // Saved state wins after recreation, with the intent extra as its default. For example, a
        // saved 3 beats an extra of 0; with no saved state, only the extra is used.
        reason = savedInstanceState?.getInt("reason", intent.getIntExtra("reason", 0)) ?: intent.getIntExtra("reason", 0)
        // Only on a first creation with no reason; skipping this after recreation keeps a second
        // picker from being launched.
        if (reason == 0 && savedInstanceState == null) {
            reasonRequest.launch(Intent(this, DeletionReasonActivity::class.java))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key onCreate reads, so the chosen reason survives recreation.
        outState.putInt("reason", reason)
    }

    /**
     * withContext takes a suspend block, so RedirectToSignIn is cast to that type, which the
     * compiler cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun redirectToSignIn() = withContext(Dispatchers.Main,
        RedirectToSignIn(this, null) as suspend CoroutineScope.() -> Any)
}
