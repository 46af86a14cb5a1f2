/*
 * Lets the user edit one profile item, chosen by the int extra "type": 0 is the avatar, 1 the
 * nickname, 2 the description. onCreate sets up the layout for that type, onPrepareOptionsPanel
 * adds one menu item with id 1, and onOptionsItemSelected acts on it. For the text types the item
 * sends nickname and signature to user/edit_user and returns the text as "value". For the avatar,
 * the first tap opens a pick-or-shoot sheet and onActivityResult crops and decodes the image into
 * headBitmap and imageBytes. The next tap uploads the bytes and then posts the returned URL.
 */
package com.example.ksbk.mybaseproject.My;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.PersonalInfo;
import com.example.ksbk.mybaseproject.Util.GenderDialog;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.Util.ImageUtils;
import com.example.ksbk.mybaseproject.Util.TextLimiter;
import com.example.ksbk.mybaseproject.common.AppConstants;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetInfoActivity extends BasicActivity  {

    /**
     * Which item is edited; it stays -1 when the launching Intent has no "type" extra, and then no
     * views are set up and no menu item is added.
     */
    private int  type = -1;
    /**
     * Text passed in as the "value" extra; it fills the edit box and sets the starting counter.
     */
    private String initialValue;

    @BindView(R.id.edt)
    EditTextPlus edt;
    @BindView(R.id.layout_num)
    LinearLayout layout_num;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * updateInfo sends both nickname and signature; before that call, onOptionsItemSelected
     * refreshes from the edit box only the one that matches type.
     */
    private String nickname;
    private String signature;
    /**
     * Set by onPrepareOptionsPanel and null until the menu is first prepared, which is why it is
     * null-checked before it is retitled after a crop.
     */
    private MenuItem saveMenuItem = null;
    private PersonalInfo personalInfo;
    //头像相关
    @BindView(R.id.head_icon)
    ShapeImageView head_icon;

    @BindView(R.id.layout)
    RelativeLayout layout;

    /**
     * Paths from the gallery result; a non-empty list is what onOptionsItemSelected takes to mean
     * the avatar came from the gallery rather than the camera.
     */
    private ArrayList<String> selectedPhotos;
    private GenderDialog actionSheet;
    /**
     * The decoded crop shown in head_icon; once it is non-null, a menu tap uploads instead of
     * opening the source sheet.
     */
    private Bitmap headBitmap;
    /**
     * PNG encoding of headBitmap, used as the payload for uploadHeadImage.
     */
    private byte[] imageBytes;

    // 跟新头像
    private void updateHeadImg(String imgUrl){
        // Second step of the avatar change: posts the URL returned by the upload as headimgurl to
        // user/edit_user, then shows the response's content field as a toast.
        ApiRequests.authenticatedRequest("user/edit_user",context)
                .addParam("headimgurl",imgUrl)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without a content field throws JSONException, which is
                            // only printed, so no toast appears but the raw response is still
                            // logged below.
                            ToastUtil.show(SetInfoActivity.this.context,jsonObject.getString("content"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ToastUtil.log(response);
                    }

                    @Override
                    public void onFault(String errorCode, String errorString) {
                        super.onFault(errorCode, errorString);
                        ToastUtil.show(SetInfoActivity.this.context,errorString);

                    }
                });

    }
    /**
     * First step of the avatar change: sends the bytes as the only file under head_img and, on
     * success, chains into updateHeadImg.
     */
    private void uploadHeadImage(byte[] imageBytes){
        ApiRequests.authenticatedRequest("Mobile/thumb_upload",this)
                .addFileParam("head_img",new byte[][]{imageBytes})
                .upload(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.log(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The head_img field holds a JSON array of URL strings as text, so it
                            // is read as a String and then parsed by Gson into List<String>.
                            Type type = new TypeToken<List<String>>(){}.getType();
                            List<String> head_img = GsonUtils.createGson().fromJson(jsonObject.getString("head_img"),type);
                            // An empty list ends the chain without touching the profile; otherwise
                            // only the first URL is used.
                            if(head_img.size()>0) {
                                updateHeadImg(head_img.get(0));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the first selected path is cropped 1:1 to 200x200 into tempImageUri, the
        // same URI the 14587 branch decodes.
        if (requestCode == 233 && resultCode == RESULT_OK) {
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                ImageUtils.cropImage(this, ImageUtils.getFileUri(context, new File(selectedPhotos.get(0))), 1, 1, 200, 200, AppConstants.tempImageUri);
            }
        }
        // Crop result: decodes tempImageUri, shows it, switches the menu item to the save label
        // and encodes the bitmap as PNG into imageBytes; when decoding gives null, imageBytes
        // keeps its earlier value.
        if (requestCode == 14587 && data != null) {
            headBitmap = ImageUtils.decodeUri(context, AppConstants.tempImageUri);
            if (headBitmap != null) {
                head_icon.setImageBitmap(headBitmap);
            }
            if (saveMenuItem != null) {
                saveMenuItem.setTitle("保存");
            }
            if (headBitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                headBitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
                imageBytes = byteArrayOutputStream.toByteArray();
            }
        }
        // Camera result: the photo at tempImagePath is cropped 15:10 to 1080x720 into the same
        // tempImageUri used by the gallery branch.
        if (requestCode == 22102 && resultCode == RESULT_OK) {
            ImageUtils.cropImage(this, ImageUtils.getFileUri(this, new File(AppConstants.tempImagePath)), 15, 10, 1080, 720, AppConstants.tempImageUri);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_info);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        initialValue = getIntent().getStringExtra("value");
        actionSheet = new GenderDialog(this,R.style.ActionSheetDialogStyle);
        personalInfo = (PersonalInfo) getIntent().getSerializableExtra("img");
        if(type == 1){
            nickname = edt.getText().toString().trim();
        }

        // Case 0 hides the text views and shows the avatar on a black_text background; cases 1 and
        // 2 differ only in title and in the limit shown in tv_total, 12 or 32.
        switch (type) {
            case 0:
                head_icon.setVisibility(View.VISIBLE);
                layout_num.setVisibility(View.GONE);
                edt.setVisibility(View.GONE);
                setToolbarTitle("我的头像", true);
                initToolbar();
                layout.setBackgroundColor(getResources().getColor(R.color.black_text));
                break;
            case 1:
                head_icon.setVisibility(View.GONE);
                layout_num.setVisibility(View.VISIBLE);
                edt.setVisibility(View.VISIBLE);
                setToolbarTitle("修改昵称", true);
                tv_total.setText("12");
                // The counter starts at the prefilled length, so a 5-character value shows 5
                // against 12, and the cursor is put at the end of the text.
                if (TextUtils.isEmpty(initialValue)) {
                    edt.setText("");
                    tv_num.setText("0");
                }else {
                    edt.setText(initialValue);
                    edt.setSelection(initialValue.length());
                    tv_num.setText(initialValue.length()+"");
                }
                initToolbar();
                TextLimiter.limitInput(edt, tv_num, tv_total, this);
                break;
            case 2:
                head_icon.setVisibility(View.GONE);
                layout_num.setVisibility(View.VISIBLE);
                edt.setVisibility(View.VISIBLE);
                setToolbarTitle("修改描述", true);
                tv_total.setText("32");
                if (TextUtils.isEmpty(initialValue)) {
                    edt.setText("");
                    tv_num.setText("0");
                }else {
                    edt.setText(initialValue);
                    edt.setSelection(initialValue.length());
                    tv_num.setText(initialValue.length()+"");
                }
                initToolbar();
                TextLimiter.limitInput(edt, tv_num, tv_total, this);
                break;
                default:
                    break;
        }

        // The sheet listener dispatches on the strings "1" and "2": "1" opens the image picker,
        // "2" takes a photo into tempImagePath, and any other item does nothing.
        actionSheet.setListener(new GenderDialog.SelectionListener() {
            @Override
            public void onSelected(Object item) {
                if(item instanceof String){
                    String text = (String) item;
                    switch(text){
                        case "1":
                            ImageUtils.pickImage(SetInfoActivity.this);
                            break;
                        case "2":
                            ImageUtils.takePhoto(AppConstants.tempImagePath, SetInfoActivity.this);
                            break;
                        default:break;
                    }
                }
            }
        });
    }

    //更改个人基本信息
    private void updateInfo(){
        ApiRequests.authenticatedRequest("user/edit_user",context)
                .addParam("nickname",nickname)
                .addParam("sign",signature)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            ToastUtil.show(SetInfoActivity.this.context,jsonObject.getString("content"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ToastUtil.log(response);
                    }

                    @Override
                    public void onFault(String errorCode, String errorString) {
                        super.onFault(errorCode, errorString);
                        ToastUtil.show(SetInfoActivity.this.context,errorString);

                    }
                });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only id 1, the item added in onPrepareOptionsPanel, is handled; every item still falls
        // through to super.
        int id = item.getItemId();
        switch(id) {
            case 1:
                Intent i = null;
                // Avatar mode: without a cropped bitmap the tap offers the two image sources; with
                // one it uploads and returns a path as "mSelectPath", then finishes.
                if (type == 0) {
                    if (headBitmap == null) {
                        List<String> choices = new ArrayList<>();
                        choices.add("选取本地相册");
                        choices.add("拍摄");
                        actionSheet.showWithOptions(choices);
                    }else{
                        // Both branches upload the cropped bytes. The camera branch below returns
                        // tempImagePath.
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("mSelectPath", selectedPhotos.get(0));
                            //上传图片
                            uploadHeadImage(imageBytes);
                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            if (headBitmap != null) {
                                Intent intent = new Intent();
                                intent.putExtra("mSelectPath", AppConstants.tempImagePath);
                                uploadHeadImage(imageBytes);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                    break;
                }
                // Text modes: empty input shows a toast and breaks out before updateInfo, so the
                // screen stays open; the text is read untrimmed, so input of only spaces is
                // accepted.
                if (type == 1) {
                    nickname = edt.getText().toString();
                    if(TextUtils.isEmpty(nickname)){
                        ToastUtil.show(this, "输入不能为空");
                        break;
                    }
                    i = new Intent();
                    i.putExtra("value", nickname);
                }
                if (type == 2) {
                    signature = edt.getText().toString();
                    if(TextUtils.isEmpty(signature)){
                        ToastUtil.show(this, "输入不能为空");
                        break;
                    }
                    i = new Intent();
                    i.putExtra("value", signature);
                }
                // Reached only for types 1 and 2 with non-empty text; the server call and the
                // returned "value" carry the same text.
                updateInfo();
                // Falls back to an empty Intent when neither text branch built one.
                setResult(RESULT_OK, i == null ? new Intent() : i);
                finish();
                break;
                default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        // The menu is cleared on every preparation so items never pile up, and the single item is
        // rebuilt with the label for the current type.
        menu.clear();
        if (type == 1 || type == 2) {
            saveMenuItem = menu.add(Menu.NONE, 1, Menu.NONE, "保存");
        } else if (type == 0) {
            saveMenuItem = menu.add(Menu.NONE, 1, Menu.NONE, "更改");
        }
        if (saveMenuItem != null) {
            saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;

    }

}
