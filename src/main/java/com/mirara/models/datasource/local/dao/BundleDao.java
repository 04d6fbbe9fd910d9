/*
 * Declares suspending access to stored bundles: read the record, delete all rows, insert one. Each
 * method takes a Kotlin continuation, the Java form of a suspend function.
 */
package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.bundle.response.UserBundleResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface BundleDao {

    public Object getBundles(Continuation<? super UserBundleResponse.Bundles> continuation);


    public Object deleteBundles(Continuation<? super Unit> continuation);

    public Object insertBundle(UserBundleResponse.Bundles bundles, Continuation<? super Unit> continuation);

}
