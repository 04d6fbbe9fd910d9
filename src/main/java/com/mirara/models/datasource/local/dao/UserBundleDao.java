/*
 * Declares suspend operations on activated bundles; from Java each takes a Continuation and
 * returns Object, either the result or a suspension marker.
 */
package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.bundle.response.UserBundle;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface UserBundleDao {

    Object insertUserBundle(UserBundle userBundle, Continuation<? super Unit> continuation);

    Object getActivatedBundles(Continuation<? super List<UserBundle>> continuation);

    Object deleteActivatedBundles(Continuation<? super Unit> continuation);
}
