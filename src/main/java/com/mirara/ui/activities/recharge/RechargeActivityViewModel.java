/*
 * Keeps the RechargeRepository passed to its constructor in a public field for the recharge
 * screen; it holds no other state and has no logic.
 */
package com.mirara.ui.activities.recharge;

import androidx.lifecycle.ViewModel;

import com.mirara.models.repository.RechargeRepository;

/**
 * ViewModel for {@link RechargeActivity}.
 */
public final class RechargeActivityViewModel extends ViewModel {

    public RechargeRepository repository;
    
    public RechargeActivityViewModel(RechargeRepository repository) {
        this.repository = repository;
    }
}
