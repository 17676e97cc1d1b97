/*
 * Downloads the file attached to a chat message while showing progress, then opens it and closes
 * the screen. On failure it deletes whatever exists at the target path, shows a toast with the
 * error message, and closes. The message body arrives as the "msgbody" parcelable extra, and its
 * local path is both where the download is saved and the file that is opened afterwards.
 */
package com.quavotra.communication;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.bririzo.ecloundmome_st.R;
import com.selrerex.util.activity.BaseActvitiy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActvitiy {
	private File file;
	private ProgressBar progressBar;

	@Override
	public void setView() {
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		final FileMessageBody fileMessageBody = (FileMessageBody) getIntent()
				.getParcelableExtra("msgbody");

		file = new File(fileMessageBody.getLocalUrl());
		Map<String, String> maps = new HashMap<String, String>();
		// The share-secret header is sent only when the body carries a non-empty secret.
		if (!TextUtils.isEmpty(fileMessageBody.getSecret())) {
			maps.put("share-secret", fileMessageBody.getSecret());
		}
		// Each callback changes views or finishes the activity, so it hands its work to
		// runOnUiThread.
		EMChatManager.getInstance().downloadFile(
				fileMessageBody.getRemoteUrl(), fileMessageBody.getLocalUrl(),
				maps, new EMCallBack() {

					@Override
					public void onSuccess() {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								FileUtils.openFile(file,
										ShowNormalFileActivity.this);
								finish();
							}
						});
					}

					@Override
					public void onProgress(final int progress,
							final String status) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setProgress(progress);
							}
						});
					}

					@Override
					public void onError(int error, final String msg) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Removes a partly written file at the local path so that a failed
								// download leaves nothing behind to be opened later.
								if (file != null && file.exists()
										&& file.isFile())
									file.delete();
								Toast.makeText(
										ShowNormalFileActivity.this,
										getResources().getString(
												R.string.Failed_to_download_file)
												+ msg,
										Toast.LENGTH_SHORT).show();
								finish();
							}
						});

					}
				});

	}
}
