package com.mirara.ui.activities.bundles

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import api.WebApi
import app.network2.Resource
import com.mirara.models.datamodels.bundle.request.BuyBundleRequest
import com.mirara.models.datamodels.bundle.response.BuyBundleResponse
import com.mirara.models.repository.BundleRepository

/**
 * The bundles screens' view model: the repository for bundles and balance, and the WebApi that the
 * history pagers are built on (bundleUseCase).
 */
class BundleViewModel(@JvmField val repository: BundleRepository, @JvmField val bundleUseCase: WebApi) : ViewModel() {

    fun buyBundle(buyBundleRequest: BuyBundleRequest): LiveData<Resource<BuyBundleResponse>> =
        repository.buyBundle(buyBundleRequest).asLiveData()
}
