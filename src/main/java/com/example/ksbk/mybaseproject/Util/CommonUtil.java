package com.example.ksbk.mybaseproject.Util;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.example.ksbk.mybaseproject.AccountOperate.LoginActivity;
import com.example.ksbk.mybaseproject.permission.PermissionCallback;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;

import droidninja.filepicker.FilePickerBuilder;

public class CommonUtil {
    /**
     * Camera and both storage permissions are requested together. The picker opens only from
     * onGranted, limited to one file with nothing preselected.
     */
    public static void requestPermissionsAndPickImage(final Activity activity){
        PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.AppTheme).setSelectedFiles(new ArrayList<String>()).enableCameraSupport(true).pickPhoto(activity);
            }
            @Override
            public void onDenied(String permission) {
                // Runs once per denied permission, so the toast may show more than once.
                ToastUtil.show(activity, "请在应用信息->权限中获取对应权限");
            }
        });
    }
    /**
     * 判断用户是否登录，未登录时跳转到登录页
     */
    public static boolean checkLogin(Context context) {
        boolean isLogin = false;
        boolean status = PrefsUtil.getInstance(context).getBoolean("isLogin", false);
        if (status) {
            isLogin = true;
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return isLogin;
    }
    /**
     * Validates a credit card number.
     * 对信用卡卡号进行检验
     *
     * @return true if and only if the code has a valid check digit
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // The last character is the check digit and the rest is the payload. An empty number
        // (the add screen's field left blank) has neither.
        if (cardNumber.isEmpty())
            return false;
        String truncatedCardNumber = cardNumber.substring(0, cardNumber.length() - 1);
        final char checkDigit = cardNumber.charAt(cardNumber.length() - 1);
        char calculatedCheckDigit = calculateCheckDigit(truncatedCardNumber);

        // 'N' means the payload is empty or not all digits. A one-character number therefore
        // returns false.
        if (calculatedCheckDigit == 'N')
            return false;

        return checkDigit == calculatedCheckDigit;
    }


    /**
     * Calculates the check digit that should be appended to the truncated
     * code.
     * 该方法的入参为一个字符串，该字符串不应该包含任何的不是代表数字的字符，而且不需要包含校验位
     * 例如：3820050753
     * 如果是空，或者包含非数字字符，则返回N。
     * @return '0' through '9' if a check digit can be generated,
     * 'N' if a check digit cannot be generated
     */
    public static char calculateCheckDigit(String truncatedCardNumber) {
        // matches runs on the untrimmed string, so leading or trailing spaces yield 'N' even
        // though trim is used below.
        if (truncatedCardNumber == null || truncatedCardNumber.trim().length() == 0
                || !truncatedCardNumber.matches("\\d+")) {
            // The input is null, empty, or has non-numeric characters in it
            // so a check digit cannot be determined.
            return 'N';
        }

        // Convert to array of int for simplicity of calculation
        char[] cnbcArr = truncatedCardNumber.trim().toCharArray();
        int[] cardNumberArr = new int[cnbcArr.length];
        for (int i = 0; i < cnbcArr.length; i++) {
            // The regex admits only 0-9, so subtracting '0' gives each digit value.
            cardNumberArr[i] = cnbcArr[i] - '0';
        }

        // From right to left...
        // double every other digit (first, third, fifth...)
        // subtract 9 from any result that is greater than 9
        // sum all of the final digits
        int sum = 0;
        // j = 0 is the digit next to the check digit, so it is doubled. A doubled value above 9
        // has its digits summed; for example, 8*2 = 16 becomes 7, the same as subtracting 9.
        for (int i = cardNumberArr.length - 1, j = 0; i >= 0; i--, j++) {
            int digit = cardNumberArr[i];
            if (j % 2 == 0) {
                digit *= 2;
                if (digit > 9) digit =digit / 10 +digit % 10;
            }

            sum += digit;
        }

        // 如果总和能被10整除,则校验码是0
        if (sum % 10 == 0)
            return '0';

        // 否则校验码为10减去总和的个位数
        return (char) ((10 - sum % 10) + '0');
    }

    /**
     * Registers a receiver for the app's own broadcasts. From Android 13 on it is not exported, so
     * other apps can't send to it.
     */
    public static void registerOwnReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
