/*
 * Click handler for InputInfoActivity that tells the submit button and the get-mobile button apart
 * by identity. Submit reads amount, number and remark, validates them with
 * InputInfoActivity.checkInput, and then either shows the error or opens a confirmation dialog
 * whose OK button goes to ConfirmOkClickListener. The other button starts MipcaActivityCapture for
 * a result under REQUEST_SCAN.
 */
package com.brinofen.ypos.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.file.StringUtils;

final class InputInfoClickListener implements View.OnClickListener
{
    final InputInfoActivity activity;

    InputInfoClickListener(InputInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        if(view == activity.submitButton){
        	String amount = activity.amountEdit.getText().toString();
        	// Spaces added by the number field's grouping are removed before the check. The result
        	// is stored on the activity so the OK button can read it later.
        	activity.pendingInput = activity.mobileNoEdit.getText().toString().replace(" ", "");
        	String remark = activity.noticeEdit.getText().toString();
        	
        	
        	    String errorMsg = InputInfoActivity.checkInput(activity, amount, activity.pendingInput, remark);
        	    // A non-null result from checkInput is the error text to show; null means the
        	    // input passed and confirmation follows.
        	    if(errorMsg != null){
        	    	activity.showMessageDialog(errorMsg);
        	    }else{
        	    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        	    	builder.setTitle(activity.getResources().getString(R.string.create_order_confrim_tips));
        	    	// The message lists amount, number and remark; the remark goes through
        	    	// StringUtils.replaceIfNull with a fallback text.
        	    	builder.setMessage("\u91D1\u989D:" + amount + "\u5143\n\u53F7\u7801:" + 
        	                    activity.pendingInput + "\n\u5907\u6CE8:" + StringUtils.replaceIfNull(remark, "(\u65E0)"));
        	    	builder.setPositiveButton(activity.getResources().getString(R.string.common_ok), new ConfirmOkClickListener(this, amount, remark));
        	    	builder.setNegativeButton(activity.getResources().getString(R.string.common_cancel), new ConfirmCancelClickListener(this));
        	    	builder.create().show();
        	    }
        	}else if(activity.getMobileButton == view){
        		System.out.println("11111111111111111111=========111111"); 
                Intent intent = new Intent(activity, MipcaActivityCapture.class);
                // The scan result returns to the activity's onActivityResult with REQUEST_SCAN as
                // its request code.
                activity.startActivityForResult(intent, InputInfoActivity.REQUEST_SCAN);
        	}
    }
}
