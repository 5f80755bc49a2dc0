/*
 * Exposes the profile screen's avatar string, its name, gender, birthday, address, shown-gender
 * and note text views, and whether editing is on.
 */
package com.melvilia.io.ui.user;

import android.widget.TextView;

public interface EditView{

    String getUserHead();//用户头像

    TextView getUserName();//用户昵称

    TextView getUserGender();//用户性别

    TextView getUserBirthday();//用户生日

    TextView getUserAddress();

    TextView getShowGender();

    TextView getUserMark();//用户备注

    boolean isEdit();//是否处于编辑状态
}
