/*
 * Declares suspending operations on stored countries: list all of them, look one up by short name,
 * delete all, and insert one, each delivering its result through the Continuation.
 */
package com.mirara.models.datasource.local.dao;

import com.mirara.models.datamodels.appconfig.AppConfig;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CountryDao {
    Object getAllCountries(Continuation<? super List<AppConfig.Country>> $completion);

    Object getCountryByShortName(String shortName, Continuation<? super AppConfig.Country> $completion);

    Object deleteCountries(Continuation<? super Unit> $completion);

    Object insertCountry(AppConfig.Country country, Continuation<? super Unit> $completion);
}
