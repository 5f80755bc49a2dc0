/*
 * Lets the user edit a nickname and hand it back to the caller. startActivity launches it for a
 * result with request code 402 and passes the current name under "NickName". initView pre-fills
 * the field, and the text watcher shows the finish button only while the trimmed text is
 * non-empty. onMyClick returns the text under "user_name" with result code 204.
 */
package com.melvilia.io.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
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

public class EditNameActivity extends BaseActivity  implements TextWatcher {
    private String NickName=null;
    @BindView(R.id.editFinish)
    TextView mFinish;
    @BindView(R.id.editName)
    EditText mEditName;
    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public static void startActivity(Context context,String name){

        Intent intent=new Intent(context,EditNameActivity.class);
        intent.putExtra("NickName",name);
        ((Activity) context).startActivityForResult(intent, 402);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    public void back(View view){
        KeyboardUtils.hideSoftInput(this);
        finish();
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_name;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        mFinish.setVisibility(View.GONE);
        NickName=getIntent().getStringExtra("NickName");
        // A null or empty extra leaves the field blank; otherwise the cursor is placed after the
        // last character.
        if(NickName != null && !NickName.equals("")){
            mEditName.setText(NickName);
            mEditName.setSelection(NickName.length());
        }
    }

    @Override
    public void initListener() {
        mEditName.addTextChangedListener(this);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Whitespace-only input such as "  " trims to length 0 and hides the finish button.
        if (mEditName.getText().toString().trim().length() > 0) {
            mFinish.setVisibility(View.VISIBLE);
        } else {
            mFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }


    @OnClick(R.id.editFinish)
    public void onMyClick() {
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent();
        // Sends the untrimmed text, even though the button's visibility was decided on the trimmed
        // text.
        intent.putExtra("user_name", mEditName.getText().toString());
        setResult(204, intent);
        finish();

    }

    @OnClick(R.id.editNumber)
    public void onViewClicked() {
        // Clearing the field fires onTextChanged, which then hides the finish button.
        mEditName.setText("");
    }
}
