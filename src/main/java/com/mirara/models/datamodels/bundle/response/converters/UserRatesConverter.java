/*
 * Converts a list of rate entries to JSON text and back with Gson, so the list can sit in one text
 * column; reading builds the list from a wildcard list type token.
 */
package com.mirara.models.datamodels.bundle.response.converters;

import com.google.gson.Gson;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public final class UserRatesConverter {

    public final String userRatesToString(final List<UserBundleResponse.Bundles.RatesClass> someObjects) {
        return new Gson().toJson(someObjects);
    }

    public final List<UserBundleResponse.Bundles.RatesClass> stringToUserRatesList(final String data) {
        // Null text, such as a NULL column, gives an empty list, which cannot be modified.
        if (data == null)
            return Collections.emptyList();
        else {
            final Type listType = new UserRatesListType().getType();
            return (List) (new Gson()).fromJson(data, listType);
        }
    }
}
