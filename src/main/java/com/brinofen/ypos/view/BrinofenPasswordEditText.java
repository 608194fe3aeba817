package com.brinofen.ypos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number and password field of the input and refund screens.
 */
public class BrinofenPasswordEditText extends EditText {

    public BrinofenPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
