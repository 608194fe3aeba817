package com.brinofen.ypos.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinofen.ypos.R;

final  class RemainLengthTextWatcher implements TextWatcher
{
    final InputInfoActivity activity;

    RemainLengthTextWatcher(InputInfoActivity inputinfoactivity)
    {
        activity = inputinfoactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        int i = 50 - editable.length();
        activity.leftLengthText.setText(activity.getResources().getString(R.string.pay_notice_left_length, (new StringBuilder()).append(i).toString()));
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
