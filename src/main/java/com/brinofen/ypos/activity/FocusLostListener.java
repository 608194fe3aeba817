package com.brinofen.ypos.activity;

import android.view.View;

final class FocusLostListener implements View.OnFocusChangeListener
{
    final InputInfoActivity activity;

    FocusLostListener(InputInfoActivity inputinfoactivity)
    {
        activity = inputinfoactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(!flag)
        	InputInfoActivity.formatAmount(activity);
    }
}
