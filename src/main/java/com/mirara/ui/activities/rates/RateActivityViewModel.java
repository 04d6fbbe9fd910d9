package com.mirara.ui.activities.rates;

import androidx.lifecycle.ViewModel;

import com.mirara.models.repository.RatesRepository;

import app.network2.NetworkModule;

import gg.Intrinsics;

public final class RateActivityViewModel extends ViewModel {

  public final RatesRepository repository;

  /**
   * networkHelper must be non-null but is not stored; only the rates repository is kept.
   */
  public RateActivityViewModel(RatesRepository repository, NetworkModule networkHelper) {
    super();
    Intrinsics.e(networkHelper, "networkHelper");
    this.repository = repository;
  }
}
