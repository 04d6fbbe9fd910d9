/*
 * Turns a list of top bundles into JSON text and back with Gson, so the whole list fits in one
 * text column; reading uses a wildcard list type token.
 */
package com.mirara.models.datamodels.bundle.response.converters;

import com.google.gson.Gson;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public final class TopBundlesConverter {

    public final String topBundleToString(final List<UserBundleResponse.Bundles.TopBundles> someObjects) {
        return new Gson().toJson(someObjects);
    }

    public final List<UserBundleResponse.Bundles.TopBundles> stringToTopBundleList(final String data) {
        // Null text, such as a NULL column, gives an empty list, which cannot be modified.
        if (data == null)
            return Collections.emptyList();
        else {
            final Type listType = new TopBundleListType().getType();
            // The raw cast is needed because the token's wildcard list type differs from the
            // declared return type.
            return (List) (new Gson()).fromJson(data, listType);
        }
    }
}
