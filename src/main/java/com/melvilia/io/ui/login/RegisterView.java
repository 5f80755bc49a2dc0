/*
 * Exposes the input fields and code label that a registration-style presenter reads and updates.
 */
package com.melvilia.io.ui.login;

import android.widget.EditText;
import android.widget.TextView;

public interface RegisterView {
    EditText getRegisterPhone();

    EditText getVerifyCode();

    EditText getLoginPsd();

    TextView getCodetext();

    boolean hasRegister();
}
