/*
 * Builds the AlertDialog once, in the constructor, and shows it on demand. The OK button has a
 * null listener, so pressing it only dismisses the dialog.
 */
package com.brinofen.ypos.sys.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.brinofen.ypos.R;

/**
 * 带标题、内容和确定按钮的提示框
 */
public class MessageDialog {

	private final AlertDialog dialog;

	public MessageDialog(Context context, String title, String message) {
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(context.getResources().getString(R.string.common_ok), null).create();
	}

	public void show() {
		dialog.show();
	}
}
