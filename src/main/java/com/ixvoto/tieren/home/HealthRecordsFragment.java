/*
 * Lets the user type an identity card number and, once it passes an empty check and a format
 * check, opens the health record list for it. Views are bound in init and released in
 * onDestroyView. The toolbar is wired in onActivityCreated, and the query button runs the check.
 */
package com.ixvoto.tieren.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.RegularExpression;
import com.ixvoto.tieren.health.NewJKDAListActivity;
import com.welrerel.lib.app.MyToast;

public class HealthRecordsFragment extends TabFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtIDCard)
    EditText edtIDCard;
    Unbinder unbinder;


    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.fragment_health_records;
    }

    @Override
    protected void init(boolean first, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated views against mLayout and keeps the Unbinder so onDestroyView can
        // release them.
        unbinder = ButterKnife.bind(this, mLayout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity.setSupportActionBar(toolbar);
        mActivity.setStatusBarLayout(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes back to tab 0 only when the host activity implements
                // TabHostController; otherwise the click does nothing.
                if (mActivity instanceof TabHostController) {
                    ((TabHostController) mActivity).setCurrentTab(0);
                }
            }
        });
    }

    @Override
    public void handleCallback(Message msg) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btnQuery})
    public void onViewClicked() {
        query();
    }

    private void query() {
        // Trimming means input made only of spaces counts as empty, so it gets the prompt toast
        // rather than the format error.
        String id_card = edtIDCard.getText().toString().trim();
        if (TextUtils.isEmpty(id_card)) {
            MyToast.showToast("请输入身份证号码");
        } else if (!RegularExpression.isIdCard(id_card)) {
            MyToast.showToast("身份证号码格式错误");
        } else {
            Intent intent = new Intent(mActivity, NewJKDAListActivity.class);
            // The trimmed number travels to the list screen in the "idNum" extra.
            intent.putExtra("idNum", id_card);
            startActivity(intent);
        }
    }
}
