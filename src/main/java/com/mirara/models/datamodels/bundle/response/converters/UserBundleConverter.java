/*
 * Converts a list of user bundles to JSON text and back with Gson, so the list can be kept in one
 * text column; reading relies on a wildcard list type token.
 */
package com.mirara.models.datamodels.bundle.response.converters;

import com.google.gson.Gson;
import com.mirara.models.datamodels.bundle.response.UserBundle;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public final class UserBundleConverter {

    public final List<UserBundle> stringToUserBundleList(final String data) {
        // Null text gives an empty list, which cannot be modified, rather than null.
        if (data == null) {
            return Collections.emptyList();
        } else {
            final Type listType = new UserBundleListType().getType();
            return (List) (new Gson()).fromJson(data, listType);
        }
    }

    public final String userBundleToString(List<UserBundle> someObjects) {
        return (new Gson()).toJson(someObjects);
    }
}
