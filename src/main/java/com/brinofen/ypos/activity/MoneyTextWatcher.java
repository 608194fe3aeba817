package com.brinofen.ypos.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.file.StringUtils;

final class MoneyTextWatcher implements TextWatcher
{
    final InputInfoActivity activity;
    private String lastMoney = "";

    MoneyTextWatcher(InputInfoActivity inputinfoactivity)
    {
        activity = inputinfoactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String s = activity.amountEdit.getText().toString();
        if(!isMoneyString(s))
        {
            if(StringUtils.isStrNotBlank(s))
            {
                activity.amountEdit.setText(lastMoney);
                activity.amountEdit.setSelection(activity.amountEdit.length());
            }
            return;
        }
        String as[] = s.toString().split("\\.");
        if(as.length > 1 && as[1].length() > 2)
        {
        	activity.amountEdit.setText(s.substring(0, s.length() - 1));
        	activity.amountEdit.setSelection(activity.amountEdit.length());
        }
        String s1 = SysUtils.digitUppercase(s);
        if(s1 != null && !"".equals(s1))
            activity.amountChineseText.setText(s1);
        else
            activity.amountChineseText.setText("");
        try
        {
            lastMoney = activity.amountEdit.getText().toString();
        }
        catch(Exception exception)
        {
            lastMoney = "";
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    // Allows at most one dot, not in first position, followed by at most two characters.
    public final boolean isMoneyString(String s)
    {
        if(s != null && s.length() != 0)
        {
            int i = -1;
            int j = 0;
            do
            {
                if(j >= s.length())
                    break;
                char c = s.charAt(j);
                if(c == '.')
                {
                    if(i > 0 || j == 0)
                        return false;
                    i = j;
                }
                if(i > 0 && j > 2 + i)
                    return false;
                j++;
            } while(true);
            return true;
        } else
        {
            lastMoney = "";
            return false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
