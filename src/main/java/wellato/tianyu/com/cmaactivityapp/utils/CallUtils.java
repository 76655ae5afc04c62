/*
 * Places a phone call to a customer. It first starts the recording service, then checks that no
 * call is active, validates the number and obtains call and audio permissions. After permission is
 * granted, the customer and a RecordFile are handed to ObjectWriter and PhonStateLisen before the
 * dial intent starts. isServiceWork separately checks by class name whether a service is running.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import wellato.tianyu.com.cmaactivityapp.context.PhonStateLisen;
import wellato.tianyu.com.cmaactivityapp.service.RecordService;
import wellato.tianyu.com.cmaactivityapp.ui.model.f.ApiCustomerModel;

import java.util.List;

public class CallUtils {

	/**
	 * 拨号
	 *
	 * @param context
	 * @param customerModel
	 */
	public static void call(Activity context, ApiCustomerModel customerModel, boolean isRecord) {
		Intent intent = new Intent();
		intent.setClass(context, RecordService.class);
		// From API 26 a service started this way must go through startForegroundService. The
		// service starts before any check, so it runs even if the call is then refused.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// OFFHOOK means a call is already in progress, so a second number is refused with a toast.
		if (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
			Toast.makeText(context, "不能同时拨出多个号码", Toast.LENGTH_SHORT).show();
		} else {
			if (VerificationUtils.isMoblePhone(customerModel.getPhone())) {
				AndPermissionUtilsHelper.requestPermissions(context, "请打开通话相关权限", new AndPermissionUtilsHelper.Oncli() {
					@Override
					public void ok() {
						// Spaces and dashes are stripped, so a number written as 12 34-56 becomes
						// tel:123456.
						Uri uri = Uri.parse("tel:" + customerModel.getPhone().replace(" ", "").replace("-", ""));
						Log.d("AndPermission", uri.toString() + customerModel.toString());
						Intent intent = new Intent(Intent.ACTION_CALL, uri);
						RecordFile recordFile = new RecordFile(context, customerModel.getId());
						ObjectWriter.write(context, customerModel,"callCustomer");
						// The customer, its record file and isRecord are handed over before
						// startActivity, so they are already set when the call intent launches.
						PhonStateLisen.setParamsForCustomer(customerModel,recordFile, isRecord);
						context.startActivity(intent);
					}
					@Override
					public void diss() {

					}
				}, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_CALL_LOG,
						Manifest.permission.RECORD_AUDIO);


			} else {
				Toast.makeText(context, "电话号码有误", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Compares serviceName with each running service's full class name using equals, so the caller
	 * must pass the fully qualified name; an empty list returns false.
	 */
	public static boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(Integer.MAX_VALUE);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();
			Log.d("mName",mName);
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}




}
