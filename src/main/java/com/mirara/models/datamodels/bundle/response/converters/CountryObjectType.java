package com.mirara.models.datamodels.bundle.response.converters;

import com.google.gson.reflect.TypeToken;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;

// Subclass so Gson can read the generic type at runtime.
public final class CountryObjectType
        extends TypeToken<UserBundleResponse.Bundles.Country> {
}
