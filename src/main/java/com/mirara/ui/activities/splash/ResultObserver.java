/*
 * An observer whose onChanged casts each emitted value to Resource. A value of any other type
 * raises ClassCastException.
 */
package com.mirara.ui.activities.splash;

import androidx.lifecycle.Observer;

import app.network2.Resource;

public final class ResultObserver<T> implements Observer {


    @Override
    public final void onChanged(Object t) {
        Resource resource = (Resource) t;
    }

}
