/*
 * When the mobile number field loses focus, this listener hides the custom keyboard and regroups
 * the typed characters with spaces. Gaining focus does nothing.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.sys.file.KeyboardHelper;

final class CardNoFormatListener implements View.OnFocusChangeListener
{
    final InputInfoActivity activity;

    CardNoFormatListener(InputInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if(!hasFocus)
        {
            (new KeyboardHelper(activity, activity, activity.mobileNoEdit, activity.keyboardView)).hideKeyboard();
            // Existing spaces are stripped first, so the grouping starts from bare characters and
            // repeated focus changes never add extra spaces.
            String number = activity.mobileNoEdit.getText().toString().replace(" ", "");
            StringBuffer formatted = new StringBuffer("");
            // Numbers longer than 11 digits are shown in groups of three.
            if(number.length() > 11)
            {
                // A space goes before every index that is a nonzero multiple of three, so
                // "123456789012" (12 characters) becomes "123 456 789 012". Text of 11 characters
                // or fewer leaves the field as typed.
                for(int i = 0; i < number.length(); i++)
                    if(i % 3 == 0 && i > 0)
                        formatted.append(" " + number.charAt(i));
                    else
                        formatted.append(number.charAt(i));

                activity.mobileNoEdit.setText(formatted.toString());
                return;
            }
        }
    }
}
