/*
 * Supplies an activity's default ViewModel factory through a no-argument function, read only when
 * invoked.
 */
package com.mirara.ui.activities.signup

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
