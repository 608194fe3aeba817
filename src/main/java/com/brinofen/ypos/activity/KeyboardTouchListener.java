/*
 * Touch listener that shows the custom keyboard for the mobile number field when a touch ends,
 * that is on ACTION_UP.
 */
package com.brinofen.ypos.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brinofen.ypos.sys.file.KeyboardHelper;

final class KeyboardTouchListener implements View.OnTouchListener
{
    final InputInfoActivity activity;

    KeyboardTouchListener(InputInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_UP)
            (new KeyboardHelper(activity, activity, activity.mobileNoEdit, activity.keyboardView)).showKeyboard();
        // Returning false leaves the event unconsumed, so the view still handles the touch itself,
        // for example focusing and placing the cursor.
        return false;
    }
}
