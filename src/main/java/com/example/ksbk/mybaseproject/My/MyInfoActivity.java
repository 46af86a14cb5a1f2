/*
 * Shows the signed-in user's profile (avatar, nickname, gender, signature) and routes each edit.
 * onCreate binds the views, builds the gender dialog and then calls loadPersonalInfo, which stores
 * the server reply in personalInfo and paints it through fillViews. Avatar, nickname and signature
 * edits open SetInfoActivity with a per-field request code, and onActivityResult matches that code
 * to update the right view. A gender pick goes through the dialog listener, which sets sex and
 * calls updateSex. Logout resets preferences, opens the login screen and finishes every tracked
 * activity.
 */
package com.example.ksbk.mybaseproject.My;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.AccountOperate.LoginActivity;
import com.example.ksbk.mybaseproject.AccountOperate.ResetPassWdActivity;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.PersonalInfo;
import com.example.ksbk.mybaseproject.Util.GenderDialog;
import com.example.ksbk.mybaseproject.Util.ImageUtils;
import com.example.ksbk.mybaseproject.common.AppConstants;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BasicActivity {

    @BindView(R.id.my_avator)
    ShapeImageView my_avator;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_describe)
    TextView tv_describe;

    /**
     * The three request codes must differ from each other, because onActivityResult tells the
     * returning editor apart only by comparing requestCode against them.
     */
    private int avatorRequestCode = 21845;
    private int nicknameRequestCode = 26214;
    private int describeRequestCode = 30583;
    /*性别*/
    private GenderDialog actionSheetDialog;
    /**
     * Holds the server-side gender code ("1" or "2" after a normal pick), set by the dialog
     * listener just before updateSex sends it.
     */
    private String sex;
    /**
     * Stays null until loadPersonalInfo succeeds, so anything that reads it before then, such as
     * the avatar click, sees null.
     */
    private PersonalInfo personalInfo;

    /**
     * Fetches user/user_info, reads the text stored under "list", converts it with Gson into
     * personalInfo and then fills the views. A reply without "list" throws JSONException, which is
     * only printed, so the views keep their layout defaults; a server fault shows its message as a
     * toast.
     */
    private void loadPersonalInfo() {
        ApiRequests.authenticatedRequest("user/user_info", context)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        Log.i("Log", "个人信息===" + resp);
                        try {
                            JSONObject obj = new JSONObject(resp);
                            String strJson = obj.getString("list");
                            personalInfo = new Gson().fromJson(strJson, PersonalInfo.class);
                            fillViews();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String code, String message) {
                        super.onFault(code, message);
                        ToastUtil.show(context, message);
                    }
                });
    }

    /**
     * Sends the current sex code to user/edit_user and toasts the reply's "content" field.
     */
    private void updateSex() {
        ApiRequests.authenticatedRequest("user/edit_user", context)
                .addParam("sex", sex)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        try {
                            JSONObject jsonObject = new JSONObject(resp);
                            ToastUtil.show(context, jsonObject.getString("content"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This sits outside the try block, so the raw reply is logged even when it
                        // could not be parsed.
                        ToastUtil.log(resp);
                    }

                    @Override
                    public void onFault(String code, String message) {
                        super.onFault(code, message);
                        ToastUtil.show(context, message);
                    }
                });
    }

    /**
     * Must run after personalInfo is set, since every line dereferences it. The avatar URL is
     * built by prefixing the server base address to the stored relative image path.
     */
    private void fillViews() {

        Glide.with(context)
                .load("http://app-server.example/" + personalInfo.getHeadimgurl())
                .into(my_avator);
        tv_nickname.setText(personalInfo.getNikcname());
        tv_describe.setText(personalInfo.getSign());
        /*性别*/
        if ("1".equals(personalInfo.getSex())) {
            tv_sex.setText("男");
        }
        if ("2".equals(personalInfo.getSex())) {
            tv_sex.setText("女");
        }
    }


    /**
     * Handles only RESULT_OK results; a cancelled editor leaves every view as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            //头像
            if (requestCode == avatorRequestCode && data.getStringExtra("mSelectPath") != null) {
                Bitmap bitmap = ImageUtils.decodeUri(context, AppConstants.tempImageUri);
                my_avator.setImageBitmap(bitmap);
                ImageUtils.deleteFile(AppConstants.tempImageUri);
            }
            //昵称
            if (requestCode == nicknameRequestCode && data != null) {
                String value = data.getStringExtra("value");
                // An empty returned value is ignored, so the editor cannot blank the nickname; the
                // signature branch below follows the same rule.
                if (!TextUtils.isEmpty(value)) {
                    tv_nickname.setText(value);
                }
            }
            //个性签名
            if (requestCode == describeRequestCode && data != null) {
                String value = data.getStringExtra("value");
                if (!TextUtils.isEmpty(value)) {
                    tv_describe.setText(value);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.layout_avator, R.id.layout_nick, R.id.layout_sex, R.id.layout_describe, R.id.out,
            R.id.layout_validation, R.id.layout_update_pay_pwd, R.id.layout_update_login_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avator:
                // Type 0 tells SetInfoActivity to edit the avatar and passes the whole profile
                // object as "img"; types 1 and 2 pass the current label text as "value".
                startActivityForResult(new Intent(this, SetInfoActivity.class)
                        .putExtra("type", 0)
                        .putExtra("img", personalInfo), avatorRequestCode);
                break;
            case R.id.layout_nick:
                String nickname = tv_nickname.getText().toString();
                startActivityForResult(new Intent(this, SetInfoActivity.class)
                        .putExtra("type", 1)
                        .putExtra("value", nickname), nicknameRequestCode);
                break;
            case R.id.layout_sex:
                // The dialog shows these labels, but the listener in onCreate expects "1" or "2"
                // back as the selected value.
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                actionSheetDialog.showWithOptions(list);
                break;
            case R.id.layout_describe:
                String describe = tv_describe.getText().toString();
                startActivityForResult(new Intent(this, SetInfoActivity.class)
                        .putExtra("type", 2)
                        .putExtra("value", describe), describeRequestCode);
                break;
//            实名认证
            case R.id.layout_validation:
                startActivity(new Intent(this, NameValidationActivity.class));
                break;
//            重置登录密码
            case R.id.layout_update_login_pwd:
                startActivity(new Intent(this, ResetPassWdActivity.class));
                break;
//            重置支付密码
            case R.id.layout_update_pay_pwd:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.out:
                // Preferences are cleared first and first_in is written afterwards. Doing it in
                // the other order would let clear() erase the flag again.
                PrefsUtil.getInstance(context)
                        .clear();
                PrefsUtil.getInstance(context)
                        .put("first_in",false);
                startActivity(new Intent(context, LoginActivity.class));
                // The login activity is started before finishAll, so the app still has a screen to
                // show once every activity tracked by AppManager is finished.
                AppManager.getInstance()
                        .finishAll();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Binding must come before any view access; the dialog is also built here, before
        // loadPersonalInfo can call fillViews.
        ButterKnife.bind(this);

        setToolbarTitle("我的资料页面",true);
        initToolbar();
        actionSheetDialog = new GenderDialog(this, R.style.ActionSheetDialogStyle);
        // Turns a selection into a label and then reads the label back into a code. Example:
        // selected "2" sets tv_sex to "女", which converts back to sex = "2", and updateSex posts
        // sex=2. Any other selection leaves the old label, so its code is sent again. updateSex
        // runs on every selection, even when nothing changed.
        actionSheetDialog.setListener(new GenderDialog.SelectionListener() {
            @Override
            public void onSelected(Object selected) {
                if (selected instanceof String) {
                    switch ((String) selected) {
                        case "1":
                            tv_sex.setText("男");
                            break;
                        case "2":
                            tv_sex.setText("女");
                            break;
                    }
                }
                sex = tv_sex.getText()
                        .toString();
                if (sex.equals("男")) {
                    sex = "1";
                }
                if (sex.equals("女")) {
                    sex = "2";
                }
                updateSex();
            }
        });
        loadPersonalInfo();
    }


}
