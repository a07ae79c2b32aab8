/*
 * TextView that shows the signed-in user's account as an ID line, hiding the middle of
 * 11-character accounts. It fills the text on attach, then listens for the user-change broadcast
 * while attached. A login rebuilds the text and a logout shows a placeholder. The receiver is
 * registered in onAttachedToWindow and removed in onDetachedFromWindow, so it only lives while the
 * view is attached.
 */
package com.ixvoto.tieren.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvoto.tieren.user.ClientManager;

public class UserAccountText extends TextView {

    private BroadcastReceiver mReceiver = new MyReceiver();

    public UserAccountText(Context context) {
        super(context);
    }

    public UserAccountText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAccountText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        String account = ClientManager.getClientUser().account;

        // An 11-character account keeps its first 3 and last 4 characters, so abcdefghijk becomes
        // abc****hijk. Any other length is shown unmasked.
        if(!TextUtils.isEmpty(account)&&account.length()==11){
            String id = account.substring(0, 3)+"****"+account.substring(7, 11);
            setText("ID："+id);
        } else {
            setText("ID："+account);
        }

        registerReceiver("com.ixvoto.tieren.user.ClientManager_user");
    }

    @Override
    protected void onDetachedFromWindow() {

        unregisterReceiver();

        super.onDetachedFromWindow();
    }

    protected void registerReceiver(String... actions){
        // With no actions nothing is registered; the later unregister then throws, and
        // unregisterReceiver's catch absorbs that.
        if(actions==null||actions.length==0) return;
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        getContext().registerReceiver(mReceiver, filter);
    }

    protected void unregisterReceiver(){
        try {
            // The platform throws for a receiver that is not registered; the exception is caught
            // and logged, so detaching never fails.
            getContext().unregisterReceiver(mReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so this runs on the main thread and can call setText
            // directly.
            String action = intent.getAction();
            if("com.ixvoto.tieren.user.ClientManager_user".equals(action)){
                ClientManager.UserType type =  (ClientManager.UserType)intent.getSerializableExtra("type");
                if (type == null) return;
                // Types other than LOGIN and LOGOUT leave the text as it is.
                switch (type){
                    case LOGIN:
                        String account = ClientManager.getClientUser().account;

                        if(!TextUtils.isEmpty(account)&&account.length()==11){
                            String id = account.substring(0, 3)+"****"+account.substring(7, 11);
                            setText("ID："+id);
                        } else {
                            setText("ID："+account);
                        }
                        break;

                    case LOGOUT:
                        setText("ID：无");
                        break;
                }
            }
        }
    }
}
