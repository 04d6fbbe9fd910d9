/*
 * Builds the slides for the permission pager: one for syncing contacts and one for staying
 * updated. Each slide has a title and a subtitle from string resources plus a drawable. The list
 * is set into slidingItems inside the constructor, so an observer that attaches later receives it
 * at once. Nothing in this class changes the list afterwards.
 */
package com.mirara.ui.activities.userpermission;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.mirara.R;
import com.mirara.models.datamodels.sliding.SlidingObject;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class UserPermissionViewModel extends AndroidViewModel {

    public MutableLiveData<ArrayList<SlidingObject>> slidingItems;

    public UserPermissionViewModel(Application application) {
        super(application);

        MutableLiveData mutableLiveData = new MutableLiveData();

        String string =
                application.getString(R.string.sync_contact);

        String string2 =
                application.getString(R.string.sync_contact_sub);

        String string3 =
                application.getString(R.string.stay_updated);

        String string4 =
                application.getString(R.string.stay_updated_sub);

        // Index 0 holds the contacts slide and index 1 the notification slide.
        ArrayList arrayList =
                CollectionsKt.arrayListOf(new SlidingObject(string, string2, R.drawable.contacts_permission),
                        new SlidingObject(string3, string4, R.drawable.noti_permission));
        mutableLiveData.setValue(arrayList);
        this.slidingItems = mutableLiveData;
    }
}
