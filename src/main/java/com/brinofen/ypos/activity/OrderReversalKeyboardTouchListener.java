/*
 * Opens the custom keyboard for passwordEdit when a touch on the view ends. Only ACTION_UP acts,
 * so one tap shows the keyboard once rather than on down and move as well. Returning false lets
 * the view handle the touch as usual, for example to take focus.
 */
package com.brinofen.ypos.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brinofen.ypos.sys.file.KeyboardHelper;

final class OrderReversalKeyboardTouchListener implements View.OnTouchListener {
    final OrderReversalActivity activity;

    OrderReversalKeyboardTouchListener(OrderReversalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP){
            KeyboardHelper keyboardHelper = new KeyboardHelper(activity, activity, activity.passwordEdit,
                    activity.keyboardView);
            keyboardHelper.showKeyboard();
        }
        return false;
    }
}
