/*
 * Launch screen that sets up the app and then sends the user on. It starts Stetho, turns off
 * automatic upgrade checks and sets shared theme values, then makes sure the required permissions
 * are granted. Once they are, it starts a Baidu location fix and polls through a Handler until it
 * may enter the app. Entering opens FirstActivity on a first launch and the main activity
 * otherwise. Each location fix is stored in LocationInfo and announced with an "ADDRESS_UPDATE"
 * broadcast.
 */
package com.example.ksbk.mybaseproject.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.example.ksbk.mybaseproject.ActivityTargets;
import com.example.ksbk.mybaseproject.UI.DialogBuilder.AlertDialogBuilder;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.location.LocationHelper;
import com.example.ksbk.mybaseproject.permission.PermissionCallback;
import com.example.ksbk.mybaseproject.permission.PermissionConstants;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.example.ksbk.mybaseproject.common.PrivateSettings;
import com.facebook.stetho.Stetho;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseActivity;
import com.gartarex.ksbk.baseprojectlib.ProjectConfig;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.tencent.bugly.beta.Beta;

public class GuideActivity extends BaseActivity {
	
	private LocationHelper locationClient;

	/**
	 * Town gets the raw street, while street gets city, district and street joined; e.g. city "X",
	 * district "Y" and street "Z" store "XYZ".
	 */
	private void saveLocation(BDLocation location) {
		LocationInfo.getInstance().setCity(location.getCity());
		LocationInfo.getInstance().setDistrict(location.getDistrict());
		LocationInfo.getInstance().setLatitude(location.getLatitude());
		LocationInfo.getInstance().setLongitude(location.getLongitude());
		LocationInfo.getInstance().setTown(location.getStreet());
		String address = location.getCity() + location.getDistrict()
				+ location.getStreet();
		LocationInfo.getInstance().setStreet(address + "");
		Intent loc_intent = new Intent();
		// The broadcast carries no extras, so receivers have to read the values from LocationInfo,
		// which is filled just above.
		loc_intent.setAction("ADDRESS_UPDATE");
		sendBroadcast(loc_intent);
	}

	/**
	 * Sets the library-wide ProjectConfig title color and back icon before any later screen opens.
	 */
	private void configureTheme() {

		ProjectConfig.titleColor =  getResources().getColor(R.color.title_color);
		ProjectConfig.backIcon = R.drawable.icon_back;

	}

	/**
	 * Set to true once the permissions are granted; it does not wait for a location fix, and the
	 * poll keeps retrying while it is false.
	 */
	boolean locationReady = false;
	/**
	 * Message 1 is a poll: when locationReady is set it stops polling and enters the app,
	 * otherwise it checks again in 500 ms. Both start paths set locationReady before sending the
	 * first message, so entry happens on the first poll, 200 ms later.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if (locationReady) {
				handler.removeMessages(1);

				enterApp();
			} else {
				handler.sendEmptyMessageDelayed(1, 500);
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		locationClient = new LocationHelper(getAppContext());
		// When the launch only brings an existing task to the front, this screen closes at once
		// instead of repeating the setup.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {

			Stetho.initializeWithDefaults(this);

			Beta.autoCheckUpgrade = false;

			configureTheme();

			if (PermissionManager.getInstance().hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS)) {

				startLocating();
				locationReady = true;
				handler.sendEmptyMessageDelayed(1, 200);

			} else {
				PermissionManager.getInstance().requestPermissions(GuideActivity.this,
						PermissionConstants.REQUIRED_PERMISSIONS, new PermissionCallback() {
							@Override
							public void onGranted() {
								locationReady = true;
								startLocating();
								handler.sendEmptyMessageDelayed(1, 200);
							}

							@Override
							public void onDenied(String permission) {
								// A denial only shows the permission's name; the next button
								// checks the permissions again, so the user can still go on.
								ToastUtil.showShort(permission);
							}
						});
			}

			// Manual continue: enters the app at once when the permissions are held, and otherwise
			// asks the user to grant them.
			findViewById(R.id.next_bt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PermissionManager.getInstance().hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS)) {
						startLocating();
						enterApp();

					} else {

						new AlertDialogBuilder(context).setMessage(R.string.give_permission).build().show();
					}
				}
			});

		}

	}

	private void enterApp() {


		// Drops any pending poll, so a button tap and a poll cannot both start the next screen.
		handler.removeMessages(1);
		// Every launch resets the stored login flag to false.
		PrefsUtil.getInstance(context).put("isLogin", false);
		// "first_in" defaults to true, so FirstActivity keeps showing until it writes false
		// itself.
		if (PrivateSettings.getPrivateSettings(context).getBoolean("first_in", true) ) {//第一次进入
			startActivity(new Intent(context, FirstActivity.class));
		}else {
			startActivity(new Intent(context, ActivityTargets.mainActivity));
		}
		finish();
	}

	public void startLocating() {
		// Stops after the first GPS, network or offline fix; on the error types it saves nothing
		// and leaves the client running.
		locationClient.start(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {

					saveLocation(bdLocation);
					locationClient.stop();

				} else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {

					saveLocation(bdLocation);
					locationClient.stop();

				} else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {

					saveLocation(bdLocation);
					locationClient.stop();

				} else if (bdLocation.getLocType() == BDLocation.TypeServerError) {

				} else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {

				} else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {

				}

			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the permission names and the results are passed to PermissionManager; the request
		// code is dropped.
		PermissionManager.getInstance().onRequestPermissionsResult(permissions,grantResults);
	}
}
