/*
 * Converts one country object to JSON text and back with Gson, using a type token to name the
 * target class. Null text gives null here, while the list converters give an empty list.
 */
package com.mirara.models.datamodels.bundle.response.converters;

import com.google.gson.Gson;
import com.mirara.models.datamodels.bundle.response.UserBundleResponse;

import java.lang.reflect.Type;

public final class CountryObjectConverter {

    public final UserBundleResponse.Bundles.Country stringToCountryObject(final String list) {
        if (list == null) {
            return null;
        } else {
            final Type listType = (new CountryObjectType()).getType();
            return (UserBundleResponse.Bundles.Country) (new Gson()).fromJson(list, listType);
        }
    }

    public final String countryObjectToString(UserBundleResponse.Bundles.Country someObjects) {
        return (new Gson()).toJson(someObjects);
    }
}
