package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.startup.StartupResponse;

import wf.l_2;

import zf.d_2;

/**
 * Holds the logged-in user's StartupResponse.DataClass. Every method completes through its
 * continuation argument.
 */
public interface UserDao {

    Object insertLoginUser(StartupResponse.DataClass loginUser, d_2<? super l_2> continuation);

    Object getUser(d_2<? super StartupResponse.DataClass> continuation);

    Object deleteUser(d_2<? super l_2> continuation);
}
