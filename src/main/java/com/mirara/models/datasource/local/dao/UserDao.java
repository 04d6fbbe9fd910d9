/*
 * Declares suspend operations for the stored login user; from Java each method takes a
 * Continuation and returns Object, the result or a suspension marker.
 */
package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.startup.StartupResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface UserDao {

    Object insertLoginUser(StartupResponse.DataClass loginUser, Continuation<? super Unit> continuation);

    Object getUser(Continuation<? super StartupResponse.DataClass> continuation);

    Object deleteUser(Continuation<? super Unit> continuation);
}
