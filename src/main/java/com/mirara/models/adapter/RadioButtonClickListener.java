/*
 * Callback that reports the position of a tapped radio button.
 */
package com.mirara.models.adapter;

public interface RadioButtonClickListener {

    void onRadioButtonClicked(int position);
}
