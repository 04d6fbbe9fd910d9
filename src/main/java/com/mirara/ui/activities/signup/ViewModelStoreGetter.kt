/*
 * Supplies an activity's ViewModelStore through a no-argument function, read each time it is
 * invoked.
 */
package com.mirara.ui.activities.signup

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
