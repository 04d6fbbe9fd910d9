/*
 * Holds the onboarding slide list as LiveData, filled once in the constructor with two slides
 * built from string and drawable resources.
 */
package com.mirara.ui.activities.gettingStarted;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.mirara.R;
import com.mirara.models.datamodels.sliding.SlidingObject;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * GettingStartedViewModel contains list of slides
 */
public final class GettingStartedViewModel extends AndroidViewModel {

    /**
     * Live data object for handling slides list
     */
    public MutableLiveData<ArrayList<SlidingObject>> slides;

    /**
     * setValue runs in the constructor, so the view model must be created on the main thread. An
     * observer added later still receives the two-slide list once it becomes active.
     */
    public GettingStartedViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        slides = new MutableLiveData();
        MutableLiveData liveData = slides;
        // Array order is slide order: index 0 is the high quality calling slide and index 1 the
        // international calling slide.
        SlidingObject[] slideItems = new SlidingObject[]{
                new SlidingObject(application.getString(R.string.high_quality_calling), application.getString(R.string.quality_calling_sub_text), R.drawable.refund_money),
                new SlidingObject(application.getString(R.string.international_calling), application.getString(R.string.international_calling_sub_text), R.drawable.free_call)};
        liveData.setValue(CollectionsKt.arrayListOf(slideItems));
    }
}
