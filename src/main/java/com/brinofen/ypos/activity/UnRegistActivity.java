/*
 * Screen that only inflates activity_unregist; it loads no data, sets no listeners and ignores
 * every call message.
 */
package com.brinofen.ypos.activity;

import com.brinofen.ypos.R;
import com.brinofen.ypos.sys.BaseActivity;

public class UnRegistActivity extends BaseActivity {

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_unregist);
    }

    @Override
    protected final void loadData() {
    }

    @Override
    protected final void setListeners() {
    }

    @Override
    public void call(int what, Object[] objs) {
    }

}
