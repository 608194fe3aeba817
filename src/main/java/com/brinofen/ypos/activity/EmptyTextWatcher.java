/*
 * TextWatcher whose three callbacks all do nothing, so attaching it has no effect on edits. The
 * InputInfoActivity reference it keeps is never read by any callback.
 */
package com.brinofen.ypos.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements TextWatcher
{
    final InputInfoActivity activity;

    EmptyTextWatcher(InputInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
