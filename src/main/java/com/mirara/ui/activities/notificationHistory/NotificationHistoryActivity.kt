package com.mirara.ui.activities.notificationHistory

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.history.HistoryInjector
import app.clicks.ClickHandler
import com.mirara.R
import com.mirara.models.adapter.NotificationViewAdapter
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Lists the stored push messages, newest first; the adapter marks each one read as it is shown.
 * Opened from More and from a push notification; back through ClickHandler 8.
 */
class NotificationHistoryActivity : BaseActivity(), GeneratedComponentManager<Any> {
    val viewModel: NotificationHistoryViewModel by viewModels()

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as HistoryInjector).inject(this)
            }
        }
    }

    override fun generatedComponent(): Any {
        val manager = componentManager ?: synchronized(this) {
            componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
        return manager.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_history)
        findViewById<View>(R.id.imageViewBack).setOnClickListener(ClickHandler(this, 8))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewNotifications)
        recyclerView.layoutManager = LinearLayoutManager(this)
        viewModel.notifications.observe(this, Observer { list ->
            findViewById<View>(R.id.textViewNoNotification).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            // A new list comes with each message and with each row marked read; the rows are
            // rebuilt only for a new message, so the rows just read keep their "New" mark.
            if (recyclerView.adapter?.itemCount != list.size) recyclerView.adapter = NotificationViewAdapter(this, list.reversed(),
                viewModel.repository.notificationHistoryDao, findViewById<ImageView>(R.id.imageViewScrollDown))
        })
    }
}
