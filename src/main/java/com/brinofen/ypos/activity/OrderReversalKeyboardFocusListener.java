/*
 * Hides the custom keyboard for passwordEdit when the watched view loses focus. A new
 * KeyboardHelper is built for each event from the activity, passwordEdit and keyboardView, so the
 * listener keeps no helper between calls.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.sys.file.KeyboardHelper;

final class OrderReversalKeyboardFocusListener implements View.OnFocusChangeListener {
    final OrderReversalActivity activity;
    
    OrderReversalKeyboardFocusListener(OrderReversalActivity activity) {
        this.activity=activity;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			KeyboardHelper keyboardHelper = new KeyboardHelper(activity, activity,
					activity.passwordEdit, activity.keyboardView);
			keyboardHelper.hideKeyboard();
		}
	}
    
}
