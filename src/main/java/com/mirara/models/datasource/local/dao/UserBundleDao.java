package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.bundle.response.UserBundle;

import java.util.List;

import wf.l_2;

import zf.d_2;

/**
 * Storage for activated UserBundle rows. Every method completes through its continuation argument.
 */
public interface UserBundleDao {

    Object insertUserBundle(UserBundle userBundle, d_2<? super l_2> continuation);

    Object getActivatedBundles(d_2<? super List<UserBundle>> continuation);

    Object deleteActivatedBundles(d_2<? super l_2> continuation);
}
