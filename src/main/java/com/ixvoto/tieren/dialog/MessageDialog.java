/*
 * A one-button message dialog. show fills the title, message and button label after the dialog is
 * created. The OK button goes to the listener from setClickListener or, when none is set,
 * dismisses the dialog.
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
 * 消息弹出框
 */
public class MessageDialog extends Dialog {

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.btnOK)
    Button btnOK;

    private View.OnClickListener mListener = null;

    public MessageDialog(Context context) {
        this(context, 0);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOK:
                // A set listener replaces the default close, so it has to call dismiss itself for
                // the dialog to go away.
                if (mListener != null) {
                    mListener.onClick(view);
                } else {
                    dismiss();
                }
                break;
        }
    }

    public void show(String title, String msg, String ok) {
        // Runs first so that onCreate has bound the views before their text is set.
        super.show();

        txtTitle.setText(title);
        txtMsg.setText(msg);
        btnOK.setText(ok);
    }
}
