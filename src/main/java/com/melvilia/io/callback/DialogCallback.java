package com.melvilia.io.callback;

import android.app.Activity;

import com.lzy.okgo.request.base.Request;
import com.melvilia.io.xf.widget.RoundProgressDialog;

/**
 * JsonCallback that shows a round progress dialog over the given activity while the request runs.
 * Without an activity it behaves as a plain JsonCallback.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private Activity activity;
    private RoundProgressDialog dialog;

    public DialogCallback() {
    }

    public DialogCallback(Activity activity) {
        this(activity, null);
    }

    /**
     * @param msg the text under the spinner; null or empty shows the spinner alone
     */
    public DialogCallback(Activity activity, String msg) {
        this.activity = activity;
        if (activity != null) {
            dialog = RoundProgressDialog.getInstance(activity, msg, false, null);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
