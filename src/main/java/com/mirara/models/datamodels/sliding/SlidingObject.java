/*
 * Holds the title, description and int image value of one slide, all set by the constructor and
 * changeable through setters or the public fields directly. It implements Serializable, and its
 * two String fields and the int all serialize without extra work.
 */
package com.mirara.models.datamodels.sliding;

import java.io.Serializable;

public class SlidingObject implements Serializable {
    public String mDescription, mTitle;
    public int mImageResource;

    public SlidingObject(String mTitle, String mDescription, int imageResource) {
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mImageResource = imageResource;
    }

    public String getmDescription() {
        return mDescription;
    }

    public int getmImageResource() {
        return mImageResource;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setmImageResource(int mImageResource) {
        this.mImageResource = mImageResource;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
