/*
 * Keeps the amount field in a money shape and mirrors it as text from SysUtils.digitUppercase.
 * After each edit the text is checked with isMoneyString, and non-blank invalid text is replaced
 * by lastMoney, the last text that passed.
 */
package com.brinofen.ypos.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.file.StringUtils;

final class MoneyTextWatcher implements TextWatcher
{
    final InputInfoActivity activity;
    /**
     * Rollback target: the last amount text that passed the check. It is reset to empty whenever
     * the field is empty.
     */
    private String lastMoney = "";

    MoneyTextWatcher(InputInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String s = activity.amountEdit.getText().toString();
        if(!isMoneyString(s))
        {
            // An empty field is accepted with no rollback. Only non-blank invalid text is
            // restored, with the cursor moved to its end; setText re-enters this watcher with the
            // restored text.
            if(StringUtils.isStrNotBlank(s))
            {
                activity.amountEdit.setText(lastMoney);
                activity.amountEdit.setSelection(activity.amountEdit.length());
            }
            return;
        }
        String parts[] = s.split("\\.");
        if(parts.length > 1 && parts[1].length() > 2)
        {
        	activity.amountEdit.setText(s.substring(0, s.length() - 1));
        	activity.amountEdit.setSelection(activity.amountEdit.length());
        }
        // An empty or null result from digitUppercase clears the label rather than leaving stale
        // text.
        String upperAmount = SysUtils.digitUppercase(s);
        if(upperAmount != null && !"".equals(upperAmount))
            activity.amountChineseText.setText(upperAmount);
        else
            activity.amountChineseText.setText("");
        try
        {
            // The field's current text becomes the new rollback value; on any exception the value
            // falls back to empty.
            lastMoney = activity.amountEdit.getText().toString();
        }
        catch(Exception exception)
        {
            lastMoney = "";
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    // Allows at most one dot, not in first position, followed by at most two characters.
    public final boolean isMoneyString(String s)
    {
        // Only dot placement and the count of characters after the dot are checked; no other
        // character is examined.
        if(s != null && s.length() != 0)
        {
            int dotIndex = -1;
            int j = 0;
            do
            {
                if(j >= s.length())
                    break;
                char c = s.charAt(j);
                if(c == '.')
                {
                    // dotIndex > 0 detects a second dot, because a first dot at index 0 has
                    // already been rejected.
                    if(dotIndex > 0 || j == 0)
                        return false;
                    dotIndex = j;
                }
                // With "12.345" the dot is at 2 and the check fails at j = 5, so the result is
                // false; "12.34" passes.
                if(dotIndex > 0 && j > 2 + dotIndex)
                    return false;
                j++;
            } while(true);
            return true;
        } else
        {
            // Besides returning false, an empty or null string clears lastMoney, so a later
            // rollback restores an empty field.
            lastMoney = "";
            return false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
