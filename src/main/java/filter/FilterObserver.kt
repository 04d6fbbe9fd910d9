/*
 * Reacts to contact-list results for the filter screen, with observerType choosing the behaviour:
 * 0 fills the main contacts list, and any other value opens a bottom sheet listing the results.
 * Only SUCCESS results are acted on; every other status is ignored. The observer reads the
 * activity's contactsAdapter and bottomSheetAdapter and replaces its bottomSheetDialog field.
 */
package filter

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mirara.R
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.ui.activities.dialer.DialerActivity
import com.mirara.ui.activities.filter.FilterActivity
import app.network2.Resource
import app.network2.ResourceStatus

class FilterObserver(
    private val activity: FilterActivity,
    private val observerType: Int
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        // Only 0 selects the main list; every other value, including negatives, takes the
        // bottom-sheet branch.
        when (observerType) {
            0 -> {
                // Type erasure leaves this cast unchecked, so a value that is not a Resource fails
                // here with ClassCastException.
                val response = o as Resource<List<Contacts>>
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        val resData = response.data
                        // Null data and an empty list are handled the same way.
                        if (resData.isNullOrEmpty()) {
                            // Nothing to show: return to the dialer in a fresh task
                            val intentSetup: Intent.() -> Unit = {
                                activity.finish()
                            }
                            val intent = Intent(activity, DialerActivity::class.java)
                            // Applying intentSetup only finishes the filter activity; it does not
                            // change the intent.
                            intent.intentSetup()
                            // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                            // dialer becomes its root and Back does not return to this screen.
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            activity.startActivity(intent, null)
                        } else {
                            (activity.findCachedViewById(R.id.contactLayout) as ConstraintLayout).visibility = View.VISIBLE
                            activity.findCachedViewById(R.id.emptyStateLayout).visibility = View.GONE

                            // This cast requires the data to be an ArrayList; any other List
                            // implementation throws here.
                            activity.contactsAdapter.setContactsList(response.data as ArrayList<Contacts>)
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
                val response = o as Resource<List<Contacts>>
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        val resData = response.data
                        // With null or empty data, no sheet is opened.
                        if (!resData.isNullOrEmpty()) {
                            val view = activity.layoutInflater.inflate(R.layout.contact_bottom_sheet_layout, null)
                            // A new dialog is created for each non-empty result and replaces the
                            // one the activity held.
                            activity.bottomSheetDialog = BottomSheetDialog(activity)
                            activity.bottomSheetDialog.setContentView(view)
                            activity.bottomSheetDialog.show()

                            view.findViewById<RecyclerView>(R.id.recyclerViewContactNumbers).apply {
                                // A span count of 1 lays the numbers out in a single column.
                                layoutManager = GridLayoutManager(activity, 1)
                                adapter = activity.bottomSheetAdapter
                                addItemDecoration(
                                    DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
                                )
                            }

                            // The list reaches the adapter only after the dialog is shown.
                            activity.bottomSheetAdapter.setContactsList(response.data as ArrayList<Contacts>)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
