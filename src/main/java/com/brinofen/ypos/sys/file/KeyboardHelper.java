/*
 * Binds an in-page digit keyboard to one EditText. The constructor loads the layout and registers
 * the object as its own key listener. showKeyboard suppresses the system input method and reveals
 * the view, and onKey edits the text at the cursor. The cancel key calls hideKeyboard.
 */
package com.brinofen.ypos.sys.file;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinofen.ypos.R;

/**
 * 页面内的数字键盘，按键输入到指定的输入框
 */
public final class KeyboardHelper implements KeyboardView.OnKeyboardActionListener {

	private final Activity activity;

	private final EditText editText;

	private final KeyboardView keyboardView;

	public KeyboardHelper(Activity activity, Context context, EditText editText, KeyboardView keyboardView) {
		this.activity = activity;
		this.editText = editText;
		this.keyboardView = keyboardView;
		keyboardView.setKeyboard(new Keyboard(context, R.xml.keyboard_digit));
		// With key previews off, no popup enlarges the pressed key.
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
	}

	/**
	 * 显示数字键盘，并不让系统输入法为该输入框弹出
	 */
	public void showKeyboard() {
		// This stops the system keyboard from opening on later focus, and the next line closes one
		// that is already open.
		editText.setShowSoftInputOnFocus(false);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		// INVISIBLE keeps the keyboard's layout space, unlike GONE.
		keyboardView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 数字插入到光标处，删除键删掉光标前的一个字符，完成键收起键盘
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable text = editText.getText();
		// getSelectionStart can be -1 when there is no cursor; clamping to 0 makes edits go at the
		// start.
		int cursor = Math.max(editText.getSelectionStart(), 0);
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Nothing is deleted at position 0. With "12" and the cursor at 2, the text becomes
			// "1".
			if (cursor > 0)
				text.delete(cursor - 1, cursor);
		} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			hideKeyboard();
		} else {
			// The key code is inserted as a character, so the layout's codes must be the digits'
			// character codes. Selected text is not replaced; the digit goes at the selection
			// start.
			text.insert(cursor, Character.toString((char) primaryCode));
		}
	}

	/**
	 * The remaining listener callbacks do nothing; only onKey acts on input.
	 */
	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
