/*
 * Shows the custom keyboard for mblNoEdit when a touch on the view ends. A new KeyboardHelper is
 * built on each ACTION_UP, and returning false keeps the view's normal touch handling.
 */
package com.brinofen.ypos.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brinofen.ypos.sys.file.KeyboardHelper;

final class QueryBalanceKeyboardTouchListener implements View.OnTouchListener {
    final QueryBalanceActivity activity;

    QueryBalanceKeyboardTouchListener(QueryBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP){
            KeyboardHelper keyboardHelper = new KeyboardHelper(activity, activity, activity.mblNoEdit,
                    activity.keyboardView);
            keyboardHelper.showKeyboard();
        }
        return false;
    }
}
