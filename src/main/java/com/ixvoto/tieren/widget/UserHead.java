/*
 * Rounded image view that shows the signed-in user's avatar as a thumbnail, built from a fixed
 * server path plus the user's head value, with the bundled head icon as placeholder. It loads on
 * attach and, while attached, listens for the user-change broadcast. Login or update reloads the
 * picture, and logout swaps back to the default icon. The receiver is registered on attach and
 * removed on detach.
 */
package com.ixvoto.tieren.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.user.ClientManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welrerel.lib.app.MyImageLoader;

public class UserHead extends RoundedImageView {

    private BroadcastReceiver mReceiver = new MyReceiver();

    public UserHead(Context context) {
        super(context);
    }

    public UserHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, so a re-added view picks up the current user's head.
        MyImageLoader.loadThumbnail(this, "http://www.app-server.example/trail/images/logo_personal/"+ClientManager.getClientUser().head, R.mipmap.icon_head);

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
                        // UserHead.this is needed here because a bare this would be the receiver.
                        MyImageLoader.loadThumbnail(UserHead.this, "http://www.app-server.example/trail/images/logo_personal/"+ClientManager.getClientUser().head, R.mipmap.icon_head);
                        break;

                    case LOGOUT:
                        // Logout sets the bundled icon directly instead of going through the
                        // loader.
                        setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_head));
                        break;
                }
            }
        }
    }
}
