/*
 * A ViewModel that only holds the rates repository given to it.
 */
package com.mirara.ui.activities.rates;

import androidx.lifecycle.ViewModel;

import com.mirara.models.repository.RatesRepository;

import app.network2.NetworkModule;

import kotlin.jvm.internal.Intrinsics;

public final class RateActivityViewModel extends ViewModel {

  public final RatesRepository repository;

  public RateActivityViewModel(RatesRepository repository, NetworkModule networkHelper) {
    super();
    // Only networkHelper is null-checked, and it is not stored; the repository is kept as given.
    Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
    this.repository = repository;
  }
}
