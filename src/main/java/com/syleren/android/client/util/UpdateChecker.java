/*
 * Checks a server for a newer app build and, if there is one, offers it in a custom dialog that
 * can download the APK and open the system installer. checkForUpdate reads the installed
 * versionCode, then runs requestVersionInfo on a new thread. That method stores the response,
 * download URL and description in fields, then moves to the UI thread to show the dialog or a
 * toast. showUpdateDialog saves the dialog and its progress bar in fields that downloadApk's
 * callbacks later update, so the dialog must exist before a download starts.
 */
package com.syleren.android.client.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.UpdateCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class UpdateChecker {
	Activity activity;
	UpdateCheck updateInfo;
	AlertDialog updateDialog;
	ProgressBar progressBar;
	/**
	 * Installed versionCode, set in checkForUpdate before the background request compares the
	 * server's code against it.
	 */
	private int currentVersionCode;
	private ApiService api;
	String downloadUrl;
	private String description;
	public UpdateChecker(Activity activity,ApiService api){
		this.activity=activity;
		this.api=api;
	}
	
	/**
	 * Downloads to a fixed file in the external storage root, and onSuccess rebuilds the same path
	 * so the installer intent points at what was written. It relies on progressBar and
	 * updateDialog already being set by showUpdateDialog.
	 */
	final void downloadApk(String url) {  
        HttpUtils utils=new HttpUtils(); 
        utils.download(url, new File(Environment.getExternalStorageDirectory(), "syleren_manager-release.apk").getPath(),new RequestCallBack<File>() {  
  
            @Override  
            public void onFailure(HttpException error,String msg) {  
            	Toast.makeText(activity, "下载失败"+msg, Toast.LENGTH_SHORT).show();
            	error.printStackTrace();
            	if(updateInfo.getResponseData().getCompel()!=1){
            	}
            }  

            @Override  
            public void onSuccess(ResponseInfo<File> t) {  
                progressBar.setVisibility(View.GONE);
                updateDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);  
                intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "syleren_manager-release.apk")),  
                        "application/vnd.android.package-archive");  
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                activity.startActivity(intent);  
            } 
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// total and current are byte counts narrowed to int, and the bar shows current out
				// of total: 512 of 2048 fills a quarter.
				progressBar.setMax((int)total);
				progressBar.setProgress((int)current);
			}  
        });  
    } 
	public void checkForUpdate() {
		PackageManager manager = activity.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(activity.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		currentVersionCode=info.versionCode;
		// The network call runs off the UI thread, so its results reach the screen only through
		// runOnUiThread in requestVersionInfo.
		new Thread(){

			@Override
			public void run() {
				requestVersionInfo();
			}
			
		}.start();
	}
	/**
	 * It reads updateInfo, downloadUrl and description, so it must run after requestVersionInfo
	 * has filled them. When forced is true the cancel button is hidden, and with
	 * setCancelable(false) starting the download is the only way out.
	 */
	void showUpdateDialog(final boolean forced, Context context) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		updateDialog = dialog;
		// 获得对话框的布局
		View view = View.inflate(context, R.layout.upgrade_dialog, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		// 将布局设置给dialog
		dialog.setView(view);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel);
		Button determineBtn = (Button) view.findViewById(R.id.determine);
		final LinearLayout btnLayout = (LinearLayout) view
				.findViewById(R.id.btn_layout);
		TextView versionName = (TextView) view
				.findViewById(R.id.text_versionName);
		progressBar = (ProgressBar) view
				.findViewById(R.id.progressBar);
		if (updateInfo.getResponseData().getVersion() != null) {
			versionName.setText(updateInfo.getResponseData().getVersion());
		}

		determineBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				downloadApk(downloadUrl);
			}
		});
		if (forced) {
			cancelBtn.setVisibility(View.GONE);
		} else {
			cancelBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		
		if(!TextUtils.isEmpty(description)){
			// Description lines are separated by '$', and StringTokenizer drops empty pieces, so
			// "Fix$$New UI" gives two rows, "Fix" and "New UI", each inflated from
			// upgrade_dialog_item.
			StringTokenizer token=new StringTokenizer(description, "$");
			List<String> tokens=new ArrayList<String>();
			while(token.hasMoreTokens()){
				tokens.add(token.nextToken());
			}
			LinearLayout updateView=(LinearLayout) view.findViewById(R.id.update_view);
			for(int i=0;i<tokens.size();i++){
				View child=View.inflate(context, R.layout.upgrade_dialog_item, null);
				TextView textView=(TextView) child.findViewById(R.id.update_text);
				textView.setText(tokens.get(i));
				updateView.addView(child);
			}
		}
		btnLayout.setVisibility(View.VISIBLE);
		dialog.show();
		// Once the dialog is shown, its window width is overridden with the DIMEN_570PX dimension,
		// cast from float to int.
		WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (context.getResources()
				.getDimension(R.dimen.DIMEN_570PX));
		dialog.getWindow().setAttributes(p); // 设置生效
	}

	public void requestVersionInfo(){
		try {
			// A blocking call on the worker thread, with its arguments passed as they stand; a
			// getCompel() value of 1 later selects the forced dialog.
			updateInfo = api.checkUpdate("android",1);
			if(updateInfo.getCode().equals("200")){
				// Only a strictly greater server code counts: server 12 against installed 11 shows
				// the dialog, while 11 against 11 falls through to the up-to-date toast, as does
				// any response code other than "200".
				if(updateInfo.getResponseData().getCode()>currentVersionCode){
					downloadUrl = updateInfo.getResponseData().getUrl();
					description=updateInfo.getResponseData().getDescription();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(updateInfo.getResponseData().getCompel()==1){
								showUpdateDialog(true,activity);
							}else{
								showUpdateDialog(false,activity);
							}
						}
					});
					// Returning here skips the up-to-date toast below.
					return;//有新版本
				}
			}
			activity.runOnUiThread(new Runnable() {
				@Override
					public void run() {	
					Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
					}
			});
		} catch (Exception e) {
			// runs on a worker thread, so the toast has to go through the UI thread
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
				}
			});
			// Any exception from the request or from reading the response ends here, and
			// String.valueOf turns a null message into the text "null".
			Log.e("Error", String.valueOf(e.getMessage()), e);
		}		
		
	}
	
}
