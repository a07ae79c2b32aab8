/*
 * Image view that shows a woman or man icon for the signed-in user's sex. It sets the icon on
 * attach and, while attached, listens for the user-change broadcast. On login, update or logout it
 * re-reads the current user. The receiver is registered on attach and removed on detach.
 */
package com.ixvoto.tieren.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.user.ClientManager;

public class UserSex extends ImageView {

    private BroadcastReceiver mReceiver = new MyReceiver();

    public UserSex(Context context) {
        super(context);
    }

    public UserSex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only sex 0 gives the woman icon; every other value gives the man icon.
        if(ClientManager.getClientUser().sex==0){
            setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_woman));
        } else {
            setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_man));
        }

        registerReceiver("com.ixvoto.tieren.user.ClientManager_user");
    }

    @Override
    protected void onDetachedFromWindow() {

        unregisterReceiver();

        super.onDetachedFromWindow();
    }

    protected void registerReceiver(String... actions){
        // With no actions nothing is registered, and the later unregister throws into its catch.
        if(actions==null||actions.length==0) return;
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        getContext().registerReceiver(mReceiver, filter);
    }

    protected void unregisterReceiver(){
        try {
            // Catches the exception the platform throws when the receiver is not registered.
            getContext().unregisterReceiver(mReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.ixvoto.tieren.user.ClientManager_user".equals(action)){
                ClientManager.UserType type =  (ClientManager.UserType)intent.getSerializableExtra("type");
                switch (type){
                    case LOGIN:
                    case UPDATE:
                    // All three types share one branch. The icon is recomputed from whatever user
                    // data is current after the change, and that holds after logout too.
                    case LOGOUT:
                        if(ClientManager.getClientUser().sex==0){
                            setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_woman));
                        } else {
                            setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_man));
                        }

                        break;
                }
            }
        }
    }
}
