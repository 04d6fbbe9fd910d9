package com.mirara.ui.activities.call

import androidx.lifecycle.ViewModel
import com.mirara.models.datamodels.makeCall.amount.DetectAmount
import com.mirara.models.repository.CallRepository
import com.mirara.models.repository.StartupRepository

/**
 * The call screen's view model: the call repository for credentials, the pre-check and the
 * per-minute charge, and the startup repository for contacts, countries and call history.
 */
class CallActivityViewModel(
    @JvmField val callRepository: CallRepository,
    @JvmField val startupRepository: StartupRepository
) : ViewModel() {

    /** The same startup repository, under the name the call screen reads it by. */
    val configRepository: StartupRepository get() = startupRepository

    /** The same startup repository, under the name the history and dialer screens read it by. */
    @JvmField val repository: StartupRepository = startupRepository

    fun deductAmountInAdvance(detectAmount: DetectAmount) =
        callRepository.deductAmountInAdvance(detectAmount)
}
