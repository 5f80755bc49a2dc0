/*
 * Lets the user edit a motto of at most MAX_LENGTH characters and hands the trimmed text back to
 * the calling activity. initView applies the length cap, fills in any text passed as the
 * "UserMark" extra with the cursor at its end, and shows the first count. initListener then keeps
 * the count current on each edit. The finish button sets the result and closes, while back()
 * closes without one.
 */
package com.melvilia.io.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.utils.KeyboardUtils;

/**
 * Motto (交友宣言) editor, like EditNameActivity: shows the typed length against MAX_LENGTH and
 * returns the text under "user_mark" with result code 205.
 */
public class EditMarkActivity extends BaseActivity implements TextWatcher {

    /**
     * UserEditActivity matches both codes in its onActivityResult before reading "user_mark".
     */
    public static final int REQUEST_CODE = 403;
    public static final int RESULT_CODE = 205;
    /**
     * Used both as the input cap and as the counter's denominator, so 12 typed characters show
     * "12/30".
     */
    private static final int MAX_LENGTH = 30;

    @BindView(R.id.editName)
    EditText mEditMark;
    @BindView(R.id.editFinish)
    TextView mFinish;
    @BindView(R.id.editNumber)
    TextView mTextNumber;

    /**
     * context must be an Activity; it gets the result under REQUEST_CODE.
     */
    public static void startActivity(Context context, String mark) {
        Intent intent = new Intent(context, EditMarkActivity.class);
        intent.putExtra("UserMark", mark);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_mark;
    }

    /**
     * Finishing without setResult leaves the caller with no data Intent, which UserEditActivity
     * ignores.
     */
    public void back(View view) {
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void initView() {
        // The filter also applies to the prefilled text, so a 40-character mark passed in shows
        // only its first 30.
        mEditMark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        String mark = getIntent().getStringExtra("UserMark");
        if (mark != null && !mark.equals("")) {
            mEditMark.setText(mark);
            // Puts the cursor after the last character so typing continues the existing text.
            mEditMark.setSelection(mEditMark.length());
        }
        showCount();
    }

    @Override
    public void initListener() {
        mEditMark.addTextChangedListener(this);
    }

    private void showCount() {
        mTextNumber.setText(mEditMark.length() + "/" + MAX_LENGTH);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is refreshed here because the edit has already been applied by this point.
        showCount();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @OnClick(R.id.editFinish)
    public void onMyClick() {
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent();
        // The text is trimmed, so the result can be shorter than the counter showed: "  hi " comes
        // back as "hi".
        intent.putExtra("user_mark", mEditMark.getText().toString().trim());
        setResult(RESULT_CODE, intent);
        finish();
    }
}
