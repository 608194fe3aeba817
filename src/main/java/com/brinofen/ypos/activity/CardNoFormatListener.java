package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.sys.file.KeyboardHelper;

final class CardNoFormatListener implements View.OnFocusChangeListener
{
    final InputInfoActivity activity;

    CardNoFormatListener(InputInfoActivity inputinfoactivity)
    {
        activity = inputinfoactivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(!flag)
        {
            (new KeyboardHelper(activity, activity, activity.mobileNoEdit, activity.keyboardView)).hideKeyboard();
            String s = activity.mobileNoEdit.getText().toString().replace(" ", "");
            StringBuffer stringbuffer = new StringBuffer("");
            // Numbers longer than 11 digits are shown in groups of three.
            if(s.length() > 11)
            {
                for(int i = 0; i < s.length(); i++)
                    if(i % 3 == 0 && i > 0)
                        stringbuffer.append((new StringBuilder(" ")).append(s.charAt(i)).toString());
                    else
                        stringbuffer.append(s.charAt(i));

                activity.mobileNoEdit.setText(stringbuffer.toString());
                return;
            }
        }
    }
}
