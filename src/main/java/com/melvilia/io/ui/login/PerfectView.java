/*
 * Supplies a presenter with profile-form fields and the chosen head-image value.
 */
package com.melvilia.io.ui.login;

import android.widget.TextView;

public interface PerfectView {
    TextView getNick();
    TextView getGender();
    TextView getBirthday();
    String getHeadUrl();
}
