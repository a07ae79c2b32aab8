/*
 * A dialog with a title, one text field, a unit label and two buttons. show fills every view, then
 * focuses the field and opens the soft keyboard 200 ms later; getInput reads the entered text.
 * Both buttons go to the listener from setClickListener, which must tell them apart by id and
 * dismiss the dialog itself. With no listener, either button just dismisses it, and dismiss hides
 * the keyboard before closing.
 */
package com.ixvoto.tieren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.R;

/**
 * 输入框弹出框
 */
public class InputDialog extends Dialog {

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.edtInput)
    EditText edtInput;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.btnLeft)
    Button btnLeft;
    @BindView(R.id.btnRight)
    Button btnRight;

    private View.OnClickListener mListener = null;

    public InputDialog(Context context) {
        // Theme 0 makes Dialog use the default dialog theme of the context.
        this(context, 0);
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_custom);
        ButterKnife.bind(this);

        // Tapping outside cancels, which goes through the overridden dismiss, so the keyboard is
        // hidden then too.
        this.setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.btnLeft, R.id.btnRight})
    public void onViewClicked(View view) {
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

    public void show(String title, String hint, String unit, String left, String right, String msg) {
        // super.show must come first, because the first show runs onCreate, which binds the views
        // set below; before that they are null.
        super.show();

        txtTitle.setText(title);
        edtInput.setHint(hint);
        txtUnit.setText(unit);
        btnLeft.setText(left);
        btnRight.setText(right);
        edtInput.setText(msg);

        // 延时200毫秒弹出键盘
        edtInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtInput.setFocusable(true);
                edtInput.setFocusableInTouchMode(true);
                edtInput.requestFocus();
                // Puts the cursor after any preset text, for example after the 4th character when
                // msg is "1234".
                edtInput.setSelection(edtInput.getText().toString().length());

                InputMethodManager inputManager =
                        (InputMethodManager) edtInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputManager != null) {
                    inputManager.showSoftInput(edtInput, 0);
                }
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        // edtInput is bound in onCreate, so dismiss expects show to have run at least once.
        InputMethodManager inputManager =
                (InputMethodManager) edtInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 关闭前隐藏键盘
        if (inputManager != null && inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(edtInput.getApplicationWindowToken(), 0);
        }

        super.dismiss();
    }

    /**
     * Returns the raw text without trimming, and an empty string when nothing was typed.
     */
    public String getInput() {
        return edtInput.getText().toString();
    }
}
