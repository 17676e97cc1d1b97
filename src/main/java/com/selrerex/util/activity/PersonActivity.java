/*
 * A personal page whose three rows all use this activity as their click listener, though only the
 * third starts a logout. Logout shows a progress dialog and asks the application to log out. In
 * the callback it closes the dialog and then either opens the login screen and finishes this page,
 * or shows a failure toast that includes the returned message.
 */
package com.selrerex.util.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.bririzo.ecloundmome_ku.LogingActivity;
import com.bririzo.ecloundmome_st.R;
import com.quavotra.communication.DemoApplication;

/**
 * 个人Activity
 * 
 */
public class PersonActivity extends BaseActvitiy implements View.OnClickListener {
	private ImageView infoImageView, settingsImageView, postingImageView;
	private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3;

	@Override
	public void setView() {
		setContentView(R.layout.activity_person);
		infoImageView = (ImageView) findViewById(R.id.iv_info);
		settingsImageView = (ImageView) findViewById(R.id.iv_setings);
		postingImageView = (ImageView) findViewById(R.id.iv_posting);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.Relati_1);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.Relati_2);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.Relati_3);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Relati_3) {
			logout();
		}
	}

	public void logout() {

		// Declared final so the anonymous callback and its Runnables can dismiss it.
		final ProgressDialog pd = new ProgressDialog(PersonActivity.this);
		pd.setMessage(getResources().getString(R.string.Are_logged_out));
		// Touching outside does not close the dialog; only the success or error callback dismisses
		// it.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		DemoApplication.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				// The callback may arrive off the main thread, so the dialog and navigation
				// changes are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						// 重新显示登陆页面
						Intent intent = new Intent(PersonActivity.this,
								LogingActivity.class);
						startActivity(intent);
						// Finishing removes this page, so pressing Back on the login screen does
						// not return here.
						finish();
					}
				});

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						Toast.makeText(PersonActivity.this, getString(R.string.Logout_failed) + message,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}
