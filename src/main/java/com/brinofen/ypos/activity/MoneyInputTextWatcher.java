/*
 * Keeps the reversal amount field holding a valid money string: at most one dot, not at the start,
 * and at most two digits after it. After each edit the text is checked with isMoneyString.
 * Non-blank text that fails is replaced by lastText, the last value that passed, and the cursor is
 * moved to the end.
 */
package com.brinofen.ypos.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinofen.ypos.sys.file.StringUtils;

final class MoneyInputTextWatcher implements TextWatcher {
    final OrderReversalActivity activity;
    /**
     * Last accepted amount, restored when an edit fails the check. It starts empty and is also
     * cleared by isMoneyString when the input is empty.
     */
    private String lastText;

    MoneyInputTextWatcher(OrderReversalActivity activity) {
        this.activity = activity;
        lastText = "";
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.amtEdit.getText().toString();
        boolean check = isMoneyString(text);
        if (!check) {
            // 输入非法
            // 非法数字，不可用
            if (StringUtils.isStrNotBlank(text)) {
                // Writing the field runs afterTextChanged again, this time with lastText. That
                // text passes the check and is recorded once more.
                activity.amtEdit.setText(lastText);
                activity.amtEdit.setSelection(activity.amtEdit.length());//将光标移至文字末尾
            }
        } else {
            String[] arr = text.split("\\.");
            if (arr.length > 1 && arr[1].length() > 2) {
                activity.amtEdit.setText(text.substring(0, text.length() - 1));
                activity.amtEdit.setSelection(activity.amtEdit.length());// 将光标移至文字末尾
            }
            // 记录最后一次合法数字
            try {
                lastText = activity.amtEdit.getText().toString();
            } catch (Exception e) {
                lastText = "";
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 判断是否是合法金额（最多一个小数点、小数点不能在首位、精度最多两位）
     * 
     * @param s
     * @return true:合法 false:非法
     */
    public boolean isMoneyString(String s) {
        if (s == null || s.length() == 0) {
            lastText = "";
            return false;
        }

        // -1 means no dot has been seen yet.
        int dotIndex = -1;

        for (int i = 0; i < s.length(); i++) {

            if (s.charAt(i) == '.') {
                // After the first dot, dotIndex is already above 0, because a dot at index 0 is
                // rejected first.
                if (dotIndex > 0 || i == 0)
                    // 多于一个点号或点号在首位，不合法
                    return false;
                dotIndex = i;
            }

            // Rejects a third digit after the dot. For "12.345" the dot is at index 2, so i = 5
            // exceeds 4 and false is returned, while "12.34" passes.
            if (dotIndex > 0 && i > dotIndex + 2)
                // 精度超过两位，不合法
                return false;
        }
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
