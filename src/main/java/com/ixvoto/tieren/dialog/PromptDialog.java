/*
 * A two-button prompt with a title and a message. show sets the texts after the dialog is created.
 * Both buttons go to one shared listener, or simply dismiss the dialog when no listener is set.
 */
package com.ixvoto.tieren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.R;

/**
 * 提示框
 */
public class PromptDialog extends Dialog {

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.btnLeft)
    Button btnLeft;
    @BindView(R.id.btnRight)
    Button btnRight;

    private View.OnClickListener mListener = null;

    public PromptDialog(Context context) {
        this(context, 0);
    }

    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnLeft, R.id.btnRight})
    public void onViewClicked(View view) {
        // Both ids share one branch, so a listener tells the buttons apart through view.getId(),
        // for example by comparing it with R.id.btnRight.
        switch (view.getId()) {
            case R.id.btnLeft:
            case R.id.btnRight:
                if (mListener != null) {
                    mListener.onClick(view);
                } else {
                    dismiss();
                }
                break;
        }
    }

    public void show(String title, String msg, String left, String right) {
        // Must come before the setText calls, because onCreate, run by the first show, is what
        // binds the views.
        super.show();

        txtTitle.setText(title);
        txtMsg.setText(msg);
        btnLeft.setText(left);
        btnRight.setText(right);
    }
}
