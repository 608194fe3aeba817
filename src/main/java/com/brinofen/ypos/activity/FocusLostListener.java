/*
 * Focus listener that calls InputInfoActivity.formatAmount on the activity each time the watched
 * view loses focus; gaining focus does nothing.
 */
package com.brinofen.ypos.activity;

import android.view.View;

final class FocusLostListener implements View.OnFocusChangeListener
{
    final InputInfoActivity activity;

    FocusLostListener(InputInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if(!hasFocus)
        	InputInfoActivity.formatAmount(activity);
    }
}
