package com.brinofen.ypos.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brinofen.ypos.sys.file.KeyboardHelper;

final class KeyboardTouchListener implements View.OnTouchListener
{
    final InputInfoActivity activity;

    KeyboardTouchListener(InputInfoActivity inputinfoactivity)
    {
        activity = inputinfoactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == 1)
            (new KeyboardHelper(activity, activity, activity.mobileNoEdit, activity.keyboardView)).showKeyboard();
        return false;
    }
}
