/*
 * Presenter for the settings screen; logOut calls UserData.againEnterLoginPage with the
 * presenter's stored context and fixed arguments.
 */
package com.melvilia.io.ui.user;

import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.xf.UserData;

public class SettingPresenter extends BasePresenter<SettingView> {

    public SettingPresenter(BaseActivity mContext) {
        super(mContext);
    }

    public void logOut(SettingActivity activity) {
        UserData.againEnterLoginPage(mContext,6,"");
    }


}
