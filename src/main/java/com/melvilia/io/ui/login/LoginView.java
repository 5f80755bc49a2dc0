/*
 * Lets callers reach a login screen's phone and password fields.
 */
package com.melvilia.io.ui.login;

import android.widget.EditText;

public interface LoginView {

    EditText getLoginPhone();
    EditText getLoginPsd();
}
