/*
 * Full-screen, portrait-only screen that lists point records from the static jf_listItems list
 * held by PersonalInfoFragment, shown through JFJLListAdapter. It loads nothing itself, so it
 * shows only what that list held when it opened. The back button and the back key both close it.
 */
package com.ixvoto.tieren.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.adapter.JFJLListAdapter;
import com.ixvoto.tieren.home.PersonalInfoFragment;
import com.ixvoto.tieren.model.JFBean;

import java.util.List;

public class JFJLActivity extends Activity implements View.OnClickListener {
	private ImageButton ibtn_back;
	private ListView list;
	private List<JFBean> listItems;
	private JFJLListAdapter adapter1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jf);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initviews();
	}
	private void initviews(){
		ibtn_back=findViewById(R.id.ibtn_back);
		ibtn_back.setOnClickListener(this);
		list= findViewById(R.id.list);
		// A null list leaves the ListView without an adapter, so the screen stays empty.
		listItems=PersonalInfoFragment.jf_listItems;
		if (listItems!=null){
			adapter1=new JFJLListAdapter(JFJLActivity.this,listItems);
			list.setAdapter(adapter1);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly instead of going through the default handling; other
		// keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
