/*
 * Shows one receipt, for either a bundle purchase or a top-up, and is injected through Hilt's
 * ActivityComponentManager. A lazily created manager supplies the component. That component
 * injects this activity once, as soon as a context exists, and also backs the default view-model
 * factory. onCreate reads the extras, wires the buttons and observes InvoiceViewModel's receipt.
 * showReceipt then turns each status into a progress dialog, the filled-in receipt fields, or a
 * toast.
 */
package com.mirara.ui.activities.invoice

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.payment.PaymentInjector
import app.clicks.ClickHandler
import app.network2.Resource
import app.network2.ResourceStatus
import app.ui.listeners.DispatchClickListener
import com.mirara.R
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.invoice.InvoiceResponse
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The receipt for the extras "id" and "isBundle" (set by LaunchBundleIntent and
 * TopUpPaymentLauncher); back through DispatchClickListener 11, save as PDF through ClickHandler 7.
 */
class InvoiceActivity : BaseActivity(), GeneratedComponentManager<Any> {
    val viewModel: InvoiceViewModel by viewModels()
    var isBundle = false
    /**
     * Starts as the id extra and is replaced by the receipt's own id on success.
     */
    var invoiceNumber = ""
    private val viewCache = HashMap<Int, View>()

    /**
     * Volatile so the double-checked creation in generatedComponent makes the built manager
     * visible to other threads.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    /**
     * Keeps injection from running twice if the context listener fires again.
     */
    private var injected = false

    /**
     * Registered in the constructor so that injection happens when the context first becomes
     * available, before onCreate.
     */
    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as PaymentInjector).inject(this)
            }
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked: the common path reads without a lock, and the second null check inside
        // the lock stops two managers from being built.
        val manager = componentManager ?: synchronized(this) {
            componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
        return manager.generatedComponent()
    }

    /**
     * Wraps the default factory in Hilt's activity factory, so view models created by viewModels()
     * go through Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Caches each view it finds; a null lookup is not cached.
     */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        // A missing id extra gives 0, which is still sent to the receipt request.
        val id = intent.getIntExtra("id", 0)
        isBundle = intent.getBooleanExtra("isBundle", false)
        invoiceNumber = id.toString()
        // The !! assumes these views exist in activity_invoice.
        findCachedViewById(R.id.imageViewBack)!!.setOnClickListener(DispatchClickListener(11, this))
        findCachedViewById(R.id.btnSavePdf)!!.setOnClickListener(ClickHandler(this, 7))
        viewModel.getReceiptById(id, isBundle).observe(this, Observer { showReceipt(it) })
    }

    private fun showReceipt(resource: Resource<InvoiceResponse>) {
        when (resource.status) {
            ResourceStatus.LOADING -> CommonFunctions.showProgressDialog(this, "Please wait...")
            ResourceStatus.SUCCESS -> {
                CommonFunctions.dismissProgressDialog()
                // The !! assumes a successful resource always carries a body.
                val receipt = resource.data!!.data
                invoiceNumber = receipt.id.toString()
                text(R.id.textViewInvoiceNumber, "Invoice # $invoiceNumber")
                text(R.id.textViewInvoiceDate, CommonFunctions.formatTimestamp(receipt.subscribedDate))
                text(R.id.textViewInvoiceType, if (isBundle) "Bundle purchase" else "Top-up")
                // Drops null and empty parts; for example, "card", null and "1234" give "card
                // 1234".
                text(R.id.textViewInvoicePayment, listOfNotNull(receipt.paymentMethod, receipt.brand, receipt.last4Digits)
                    .filter { it.isNotEmpty() }.joinToString(" "))
                // A null price shows as 0.00, and 4.5 shows as 4.50 after the currency symbol; the
                // number is formatted with the default locale.
                text(R.id.textViewInvoiceAmount, CommonFunctions.getCurrencySymbol() + "%.2f".format(receipt.price ?: 0f))
            }
            else -> {
                CommonFunctions.dismissProgressDialog()
                Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The cast fails if the id has no view, because a null cannot become a TextView.
     */
    private fun text(id: Int, value: String?) {
        (findCachedViewById(id) as TextView).text = value
    }

    companion object {
        /**
         * Static so that Java code can call it without the companion.
         */
        @JvmStatic
        fun navigateBack(activity: InvoiceActivity) = activity.finish()
    }
}
