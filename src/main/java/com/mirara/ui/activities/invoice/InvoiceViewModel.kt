/*
 * Turns the invoice repository's receipt flow into LiveData, which InvoiceActivity observes with
 * its lifecycle.
 */
package com.mirara.ui.activities.invoice

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.network2.Resource
import com.mirara.models.datamodels.invoice.InvoiceResponse
import com.mirara.models.repository.InvoiceRepository

/**
 * The receipt of one bundle purchase or top-up, for InvoiceActivity.
 */
class InvoiceViewModel(val repository: InvoiceRepository) : ViewModel() {

    /**
     * Passes false as the repository's third argument on every call; each call returns a new
     * LiveData.
     */
    fun getReceiptById(id: Int, isBundle: Boolean): LiveData<Resource<InvoiceResponse>> =
        repository.getReceiptById(id, isBundle, false).asLiveData()
}
