package com.mirara.models.datamodels.bundle.response.converters;

import com.google.gson.reflect.TypeToken;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;

import java.util.List;

// Subclass so Gson can read the generic list type at runtime.
public final class TopBundleListType
        extends TypeToken<List<? extends UserBundleResponse.Bundles.TopBundles>> {
}
