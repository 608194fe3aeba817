/*
 * Shows the app version name on the about screen: findViews inflates the layout and keeps the text
 * view, which setListeners then fills from SysUtils.getVersionName, so findViews must run first.
 */
package com.brinofen.ypos.activity;

import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.BaseActivity;
import com.brinofen.ypos.sys.SysUtils;

public class AboutActivity extends BaseActivity {
	private TextView versionText;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_about);
		versionText = (TextView) findViewById(R.id.textViewVersion);
	}

	@Override
	protected final void setListeners() {
		versionText.setText(SysUtils.getVersionName(this));
	}

	@Override
	protected final void loadData() {
	}

	@Override
	public void call(int msgType, Object[] objects) {
	}
}
