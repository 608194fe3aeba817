/*
 * Updates the hint under the reversal remark after every edit, showing how many characters are
 * left of a 15-character limit.
 */
package com.brinofen.ypos.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinofen.ypos.R;

final class ReversalRemarkLengthWatcher implements TextWatcher {
    final OrderReversalActivity activity;

    ReversalRemarkLengthWatcher(OrderReversalActivity activity) {
        this.activity=activity;
    }

	@Override
	public void afterTextChanged(Editable s) {
    	// The remaining count is 15 minus the current length. For example, 4 typed characters give
    	// 11, which is passed as a string into the pay_notice_left_length text.
    	int len = 15 - s.length();
    	activity.reasonTipsText.setText(activity.getResources().getString(R.string.pay_notice_left_length,
				len + ""));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
    
}
