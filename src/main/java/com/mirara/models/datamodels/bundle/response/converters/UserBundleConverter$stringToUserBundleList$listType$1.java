package com.mirara.models.datamodels.bundle.response.converters;

import com.google.gson.reflect.TypeToken;
import com.mirara.models.datamodels.bundle.response.UserBundle;

import java.util.List;

// Subclass so Gson can read the generic list type at runtime.
public final class UserBundleConverter$stringToUserBundleList$listType$1 extends TypeToken<List<? extends UserBundle>> {
}
