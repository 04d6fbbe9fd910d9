/*
 * Runs history screens' logic through the app's own view models, paging sources and adapters.
 * Network calls go through Backend's web client, and each test gets a fresh in-memory Room
 * database. The first test signs an account up, pays twelve payment intents and buys eleven
 * bundles. It then pages bundle and top-up history ten rows at a time and opens a receipt. The
 * second filters call-history rows through StartupViewModel, and the third binds a notification
 * row and waits for it to be stored as read. LiveData is observed forever and awaited with
 * waitFor, which idles the main looper.
 */
package com.mirara.ui

import android.app.Application
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.paging.PagingSource
import androidx.room.Room
import app.bundles.ui.BundleHistoryRepositoryFactory
import app.bundles.ui.TopUpHistoryRepositoryFactory
import app.network2.Resource
import app.network2.ResourceStatus
import backend.Backend
import backend.Backend.server
import backend.Backend.signUp
import backend.Backend.web
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.mirara.models.adapter.NotificationViewAdapter
import com.mirara.models.datamodels.bundle.request.BuyBundleRequest
import com.mirara.models.datamodels.bundle.request.GetBundleHistory
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.invoice.InvoiceResponse
import com.mirara.models.datamodels.notification.NotificationHistoryModel
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest
import com.mirara.models.datamodels.topup.request.TopUpRequest
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import com.mirara.models.repository.BundleRepository
import com.mirara.models.repository.InvoiceRepository
import com.mirara.models.repository.StartupRepository
import com.mirara.ui.activities.bundles.BundleViewModel
import com.mirara.ui.activities.invoice.InvoiceViewModel
import com.mirara.ui.activities.signup.StartupViewModel
import com.mirara.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences

/** History tabs, invoice and notification history through the app's own view models, pagers and adapters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: MobiTalkDatabase

    @Before
    fun setUp() {
        AppPreferences.getInstance(app)
        // The database is in memory and built for each test, so no rows carry over from one test
        // to the next.
        db = Room.inMemoryDatabaseBuilder(app, MobiTalkDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = db.close()

    /**
     * StartupRepository is built on Backend's web, account and config services rather than on a
     * local stub.
     */
    private fun startup() = StartupRepository(web, Backend.account, Backend.config, db.loginUserDao(), db.userBundleDao(),
        db.contactDao(), db.callHistoryDao(), db.notificationDao(), db.countryDao(), FirebaseFirestore.getInstance(), db)

    @Test
    fun bundleAndTopUpHistoryPageThroughTheServerAndOpenTheirReceipt() = runBlocking {
        signUp("7100000101")
        // Twelve intents are each marked paid on the server, which gives twelve top-ups, and at
        // page size 10 these split into pages of 10 and 2.
        repeat(12) {
            val intent = web.createPaymentIntent(StripePaymentIntentRequest(20, "")).body()!!.data
            server.setPaid(intent.transactionId!!)
        }
        // The lowest-priced bundle offered for country 1 is chosen by comparing prices as doubles.
        // Its price is checked against the receipt at the end.
        val bundle = web.getBundlesAgainstCountry(1).body()!!.data.bundles.minByOrNull { it.price!!.toDouble() }!!
        // Each of the eleven purchases must answer code 200, so bundle history holds 11 rows,
        // which page as 10 and 1.
        repeat(11) { assertEquals(200, web.buyBundle(BuyBundleRequest(bundle.id)).body()!!.code) }
        val viewModel = BundleViewModel(BundleRepository(web, db.bundleDao(), db.loginUserDao(), db), web)

        val bundles = BundleHistoryRepositoryFactory(viewModel, GetBundleHistory(1, "", 10)).invoke()
        // A Refresh with a null key loads the first page, and its nextKey is then passed to the
        // Append load for the next page.
        val first = bundles.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        val second = bundles.load(PagingSource.LoadParams.Append(first.nextKey!!, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(10, 1), listOf(first.data.size, second.data.size))
        // The ids at the page boundary differ, so the second load does not repeat the first page's
        // last row.
        assertNotEquals(first.data.last().id, second.data.first().id)

        val topUps = TopUpHistoryRepositoryFactory(viewModel, TopUpRequest(1, "", 10)).invoke()
        val page1 = topUps.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        val page2 = topUps.load(PagingSource.LoadParams.Append(page1.nextKey!!, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(10, 2), listOf(page1.data.size, page2.data.size))

        // The receipt opened is the one for the first row on page two, a purchase of the chosen
        // bundle.
        val receipt = InvoiceViewModel(InvoiceRepository(web, db)).getReceiptById(second.data.first().id!!, true)
        val results = ArrayList<Resource<InvoiceResponse>>()
        receipt.observeForever { results.add(it) }
        // waitFor keeps idling the looper while the lambda gives false, and returns once SUCCESS
        // arrives.
        waitFor { results.lastOrNull()?.status == ResourceStatus.SUCCESS }
        // The receipt price is a Float, so the bundle's price string is converted to Float before
        // comparing.
        assertEquals(bundle.price!!.toFloat(), results.last().data!!.data.price)
    }

    @Test
    fun callHistorySearchNarrowsTheRows() = runBlocking {
        val startup = startup()
        // This gives the numbers 44710000000 for Alice and 44710000001 for Bob, both flagged as
        // call history.
        listOf("Alice", "Bob").forEachIndexed { i, name ->
            db.callHistoryDao().insertCallHistory(CallHistory(contactNumber = "4471000000$i", contactName = name, callHistory = true))
        }
        val viewModel = StartupViewModel(startup, db.contactDao(), FirebaseDatabase.getInstance().getReference())
        val shown = ArrayList<List<CallHistory>>()
        // observeForever needs no lifecycle owner, and every emission is recorded, so the latest
        // one is shown.last().
        viewModel.callHistoryListLiveData.observeForever { shown.add(it) }
        // An empty query shows every row, so the test waits for both rows before narrowing.
        viewModel.callHistoryFiltered("")
        waitFor { shown.lastOrNull()?.size == 2 }
        // The lowercase "ali" still matches "Alice", so the filter ignores case, and it leaves Bob
        // out.
        viewModel.callHistoryFiltered("ali")
        waitFor { shown.last().size == 1 }
        assertEquals("Alice", shown.last().single().contactName)
    }

    @Test
    fun notificationRowsAreMarkedReadWhenShown() = runBlocking {
        val dao = db.notificationDao()
        // The row is inserted unread, so the unread count starts at 1.
        dao.insert(NotificationHistoryModel("Offer", "Half price", "", false))
        assertEquals(1, dao.getNotificationUnreadCount().first())
        val list = dao.getAllNotifications().first()
        val adapter = NotificationViewAdapter(app, list, dao, ImageView(app))
        // Binding position 0 is what marks the row read. The holder is created with a FrameLayout
        // parent and view type 0.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(FrameLayout(app), 0), 0)
        // The read flag is not seen at once, so the unread count is polled every 20 ms.
        // withTimeout fails the test after five seconds if the count never reaches 0.
        withTimeout(5000) { while (dao.getNotificationUnreadCount().first() != 0) kotlinx.coroutines.delay(20) }
    }
}
