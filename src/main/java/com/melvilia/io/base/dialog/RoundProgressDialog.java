package com.melvilia.io.base.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * The spinning xf.widget.RoundProgressDialog with a percentage: its message reads
 * "progress text  NN%". The listener hears when the dialog's content is created (its first show),
 * the time to set the progress text.
 */
public class RoundProgressDialog extends com.melvilia.io.xf.widget.RoundProgressDialog {

    public interface OnDialogContentViewCreatedListener {
        void onContentViewCreated();
    }

    private OnDialogContentViewCreatedListener mListener;
    private String mProgressText = "";
    private int mProgress;

    public RoundProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Back cancels (callers stop their work in the cancel listener); a stray touch does not.
        setCanceledOnTouchOutside(false);
    }

    public void setOnDialogContentViewCreatedListener(OnDialogContentViewCreatedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText();
        if (mListener != null) {
            mListener.onContentViewCreated();
        }
    }

    public void setProgressText(String text) {
        mProgressText = text == null ? "" : text;
        showText();
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        showText();
    }

    private void showText() {
        setMessage(mProgressText + "  " + mProgress + "%");
    }
}
