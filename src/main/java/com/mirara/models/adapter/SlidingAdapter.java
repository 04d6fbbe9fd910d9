/*
 * Feeds a ViewPager with one SlidingFragment per SlidingObject. getCount follows the list size,
 * and getItem builds a new fragment whose arguments hold the object, serialized under the key
 * "slidingObject".
 */
package com.mirara.models.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mirara.models.datamodels.sliding.SlidingObject;

import java.util.List;

import sliding.SlidingFragment;

public class SlidingAdapter extends FragmentStatePagerAdapter {
    /**
     * Stored as given, with no copy; getCount and getItem both read this list.
     */
    private List<SlidingObject> mSlidingObjects;

    public SlidingAdapter(FragmentManager fm, List<SlidingObject> slidingObjects) {
        super(fm);
        mSlidingObjects = slidingObjects;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets a SlidingFragment carrying its object.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                SlidingObject mSlidingObject = mSlidingObjects.get(position);
                SlidingFragment mOfferFragment = new SlidingFragment();
                Bundle args = new Bundle();
                // The fragment has to read the object back under this same key, and
                // putSerializable requires SlidingObject to be Serializable.
                args.putSerializable("slidingObject", mSlidingObject);
                mOfferFragment.setArguments(args);
                return mOfferFragment;
        }
    }

    @Override
    public int getCount() {
        return mSlidingObjects.size();
    }
}
