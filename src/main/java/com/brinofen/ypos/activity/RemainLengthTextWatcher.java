/*
 * Updates the remaining-length label for the remark field after each edit, filling
 * pay_notice_left_length with 50 minus the current length.
 */
package com.brinofen.ypos.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinofen.ypos.R;

final  class RemainLengthTextWatcher implements TextWatcher
{
    final InputInfoActivity activity;

    RemainLengthTextWatcher(InputInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // For example, 12 characters gives 38, and text longer than 50 gives a negative number.
        int remaining = 50 - editable.length();
        activity.leftLengthText.setText(activity.getResources().getString(R.string.pay_notice_left_length, String.valueOf(remaining)));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
