/*
 * Feedback screen that loads the company name and email, lets the user add pictures to a grid, and
 * posts the typed text. The photos list is shared with BitmapGridAdapter and begins with the
 * add_pic bitmap, which the adapter's reversed order puts in the last cell. Tapping that cell
 * starts image picking. The result returns through onActivityResult, where each step of the chain
 * crops into AppConstants.tempImageUri and the final step decodes that URI, appends the bitmap and
 * refreshes the grid.
 */
package com.example.ksbk.mybaseproject.My.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.ServiceBean;
import com.example.ksbk.mybaseproject.UI.MeasureGridView;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.Util.ImageUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.common.AppConstants;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends BasicActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.my_grid_view)
    MeasureGridView gridView;
    private String content;
    /**
     * Null until the company_info reply arrives.
     */
    private ServiceBean companyInfo;
    /**
     * Holds the PNG bytes of the latest cropped image; each new image replaces them.
     */
    private byte[] photoBytes = null;
    private ArrayList<String> selectedPhotos;
    private List<Bitmap> photos;
    private BitmapGridAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("意见反馈");
        loadCompanyInfo();
        initPhotoGrid();
    }

    /**
     * 提交数据
     */
    private void submitFeedback() {
        // Empty text is sent as is; nothing is checked before the request.
        content = etContent.getText().toString();
        RequestBuilder builder = ApiRequests.authenticatedRequest("feedback/feedbackAdd", context);
        builder.addParam("content", content);
        builder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.show(context, "完成");
                // The screen closes only on success; no failure handler is passed here.
                finish();
            }
        });

    }

    //公司信息
    private void loadCompanyInfo() {
        RequestBuilder requestBuilder = ApiRequests.authenticatedRequest("home/company_info", context);
        requestBuilder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // Gson maps the whole reply body onto ServiceBean; showCompanyInfo runs only after
                // this assignment, since companyInfo is null before it.
                companyInfo = gson.fromJson(response, ServiceBean.class);
                showCompanyInfo();
            }
        });
    }

    private void showCompanyInfo() {
        tvName.setText(companyInfo.getCompany_name());
        tvEmail.setText(companyInfo.getCompany_email());
    }

    /**
     * 初始化选择图片
     */
    public void initPhotoGrid() {
        // The null checks mean a second call would add another add_pic bitmap but would not create
        // another adapter.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_pic);
        photos.add(bitmap);
        if (photoAdapter == null) {
            photoAdapter = new BitmapGridAdapter(this);
            photoAdapter.setBitmaps(photos);
            gridView.setAdapter(photoAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the last cell starts picking, and it shows list index 0, the add_pic
                    // bitmap. With one picked image, photos has 2 items and that cell is position
                    // 1. With 6 items it is position 5, which the adapter hides.
                    if (photos != null && photos.size() > 0 && position == photos.size() - 1) {
                        if (photos.size() <= 6)
                            CommonUtil.requestPermissionsAndPickImage(ServiceActivity.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result carries paths under "SELECTED_PHOTOS"; only the first path is used, cropped
        // at 1:1 to 200×200 into tempImageUri.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null) {

            selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            ImageUtils.cropImage(this, ImageUtils.getFileUri(context, new File(selectedPhotos.get(0))), 1, 1,
                    200, 200, AppConstants.tempImageUri);

        }

        // resultCode is not tested here, only that data is non-null; the image is read back from
        // tempImageUri, where the crop calls write.
        if (requestCode == 14587 && data != null) {

            Bitmap bitmap = ImageUtils.decodeUri(context, AppConstants.tempImageUri);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            if (bitmap != null) {
                // PNG is lossless, so Bitmap.compress ignores the quality value 50.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, outStream);
                photos.add(bitmap);
                if (photoAdapter != null)
                    photoAdapter.notifyDataSetChanged();

                photoBytes = outStream.toByteArray();
            }
        }

        // Crops the file at tempImagePath at a 15:10 ratio to 1080×720, also into tempImageUri.
        if (requestCode == 22102 && resultCode == Activity.RESULT_OK) {
            ImageUtils.cropImage(this, ImageUtils.getFileUri(context, new File(AppConstants.tempImagePath)), 15, 10, 1080, 720, AppConstants.tempImageUri);
        }
    }

    @OnClick(R.id.success)
    public void onViewClicked(View view) {
        // Only R.id.success is bound to this method, so the switch has one case.
        switch (view.getId()) {
            case R.id.success:
                submitFeedback();
                break;
        }
    }
}
