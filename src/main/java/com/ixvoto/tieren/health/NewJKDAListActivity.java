/*
 * Fetches the test-record list for the ID number passed in the idNum extra and shows it in a
 * ListView. onCreate wires the back button and creates a Volley queue, then getlist sends one
 * request. The success listener parses the reply and installs an adapter and a row click handler,
 * and both listeners dismiss the waiting toast. Tapping a row opens NewJKDAActivity with that
 * row's id.
 */
package com.ixvoto.tieren.health;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.jkdamode.JFBean;
import com.ixvoto.tieren.jkdamode.JKDABean;
import com.welrerel.lib.app.GsonUtils;
import com.fentavia.views.ToastUtils;

import java.util.List;

/**
 * 健康档案列表页
 */
public class NewJKDAListActivity extends Activity {
	private RequestQueue mQueue;
	private SharedPreferences shared;
	private ListView ls;
	private ToastUtils tu;
	private JkdaListAdapter jkdaAdapter;
	private List<JFBean> list;
	ImageButton ibtn_back;
	private String idNum;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jk_list);
		ls = findViewById(R.id.listview);
		idNum = getIntent().getStringExtra("idNum");
		ibtn_back = findViewById(R.id.ibtn_back);
		ibtn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		mQueue = Volley.newRequestQueue(this);
		getlist();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue created in onCreate so that its dispatch threads end with the activity.
		mQueue.stop();
		super.onDestroy();
	}

	/** 获取检测记录列表 **/
	private void getlist() {
		String url = "http://www.health-data.example:5004/tapi/taishantice/tc10001.action?idcard=" + idNum;
		
		// The toast started here is cancelled in both the success and the error listener, so a
		// finished request clears it whether it succeeds or fails.
		tu = new ToastUtils(this);
		tu.showToastAlong();

		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

				public void onResponse(String result) {
					Log.e("getlist", "==>" + result);
						// An empty or null body skips parsing entirely and only cancels the toast.
						if (result != null && !result.equals("")) {
							final JKDABean resultffjlbean = GsonUtils.parseJSON(
								result, JKDABean.class);
							if (resultffjlbean == null) {
								ToastUtils.showToast(NewJKDAListActivity.this,"数据解析错误");
							} else if (resultffjlbean.getStatus().equals("3")) {
								ToastUtils.showToast(NewJKDAListActivity.this,"此用户还没有体测数据");
							} else if (resultffjlbean.getStatus().equals("1")) {
								if (resultffjlbean.getData() != null && resultffjlbean.getData().size() > 0) {

									jkdaAdapter = new JkdaListAdapter(NewJKDAListActivity.this,resultffjlbean.getData());
									ls.setAdapter(jkdaAdapter);
									ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
											// The handler reads from the same final parsed bean
											// the adapter was built from, so position indexes the
											// rows as displayed.
											startActivity(new Intent(NewJKDAListActivity.this,
												NewJKDAActivity.class)
												.putExtra("id",resultffjlbean.getData().get(position).getId()));
										}
											});

								}
							}
						}

						tu.cancel();
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("error", "==>" + error.toString());
								tu.cancel();
								ToastUtils.showToast(NewJKDAListActivity.this,"网络异常，请稍后重试");
							}
						});
		mQueue.add(stringRequest);
	}

}
