/*
 * Click handler for LoginActivity that dispatches on view id. The login button runs
 * LoginActivity.doLogin, and ticking the auto-login checkbox leads to the remember-password step;
 * any other id returns with no action.
 */
package com.brinofen.ypos.activity;

import android.view.View;

import com.brinofen.ypos.R;

final class LoginClickListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        case R.id.checkBoxAutoLogin: 
            // Ticking auto-login while the password field is empty unticks it again. With a
            // password present, the remember-password dialog is shown instead. Unticking does
            // nothing here.
            if(activity.autoLoginCheck.isChecked())
            {
                if("".equals(activity.passwordEdit.getText().toString()))
                {
                	activity.autoLoginCheck.setChecked(false);
                    return;
                }
                LoginActivity.showRememberPwdDialog(activity);
                return;
            }
            break;

        case R.id.buttonLogin: 
        	LoginActivity.doLogin(activity);
            break;
        }
    }
}
