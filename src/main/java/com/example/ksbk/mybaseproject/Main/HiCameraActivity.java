/*
 * Shows a live camera feed for a shop or product, lets the user hold a button to talk back, and
 * offers buttons to buy or browse goods. onCreate reads the type, shop bean, shop id and product
 * bean from the intent, takes the camera uid and login from the shop bean, and calls initPlayback.
 * initPlayback shows the shop's picture when any credential is empty and otherwise calls
 * connectCamera. The connection listener swaps the picture and the monitor view as the session
 * state changes, and on state 4 it starts playback and installs the mic touch handler, which
 * drives toggleTalk through the muted flag. onStop tears the session down and onRestart reconnects
 * it with the same listener.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.MarketDetailBean;
import com.example.ksbk.mybaseproject.Bean.VedioGoodBean;
import com.example.ksbk.mybaseproject.Bean.market.ProductBean;
import com.example.ksbk.mybaseproject.UI.SelectGoodDialog;
import com.example.ksbk.mybaseproject.UI.VedioPayDialog;
import com.example.ksbk.mybaseproject.Util.Credentials;
import com.example.ksbk.mybaseproject.permission.PermissionCallback;
import com.example.ksbk.mybaseproject.permission.PermissionConstants;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseActivity;
import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.velrevia.control.HiGLMonitor;

public class HiCameraActivity extends BaseActivity {


    @BindView(R.id.himonitor)
    HiGLMonitor himonitor;//展示视频的控件
    @BindView(R.id.mic_phone)
    ImageView mic_phone;//点击说话的按钮
    @BindView(R.id.img)
    ImageView img;

    private Credentials helper;
    /**
     * Created only in connectCamera and null until then, so every lifecycle method checks it
     * before use.
     */
    private com.velrevia.control.CameraSession camera;
    /**
     * onStop removes this same listener object and onRestart adds it back, so it is kept in a
     * field rather than recreated.
     */
    private com.velrevia.callback.ConnectionListener cameraListener;

    LoadingDialog loadingDialog;
    private int status;
    /**
     * True means not talking. The touch handler flips it before calling toggleTalk, so toggleTalk
     * reads the new value.
     */
    private boolean muted = true;
    private String username, password, uid;

    private MarketDetailBean shopBean;
    private ProductBean productBean;
    // 0-视频带货，1，店铺
    private int type = 0;
    private VedioPayDialog payDialog;
    private String shopId;

    private void initPlayback() {
        loadingDialog = new LoadingDialog(this);
        payDialog = new VedioPayDialog(this);
        // The loading dialog shows first. It is dismissed at once in the no-credentials branch, or
        // later by the session listener on state 0 or 4.
        loadingDialog.show("正在连接中，请稍后~");

        // If any of the three credentials is empty, the screen falls back to a static image. That
        // includes a missing shopBean, which leaves all three null; for example, a shop with a uid
        // but no password never tries to connect.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils
                .isEmpty(uid)) {
            loadingDialog.dismiss();
            img.setVisibility(View.VISIBLE);
            himonitor.setVisibility(View.GONE);
            // The picture loads only when a shop with a non-empty image name exists; otherwise img
            // stays as the layout defines it.
            if (shopBean != null && !TextUtils.isEmpty(shopBean.getImage())) {
                Glide.with(this)
                        .load("http://images.example/" + shopBean.getImage())
                        .into(img);
            }

        } else {
            connectCamera();
        }

    }

    //连接监控
    private void connectCamera() {
        helper = new Credentials();
        // The session is built from the credentials read in onCreate. Nothing connects until
        // startConnect, after the listener is attached.
        camera = new com.velrevia.control.CameraSession(uid, username, password);
        cameraListener = new com.velrevia.callback.ConnectionListener() {
            @Override
            public void onSessionState(final com.velrevia.control.CameraSession arg0, final int state) {
                ToastUtil.show("摄像头状态:" + state);
                // The session calls back on its own threads; the views change on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only states 0 and 4 are handled; any other state code leaves the dialog
                        // and views as they are.
                        switch (state) {
                            // State 0 disconnects the session and falls back to the shop image, as
                            // the no-credentials branch of initPlayback does.
                            case 0:
                                ToastUtil.show("未连接");
                                loadingDialog.dismiss();
                                arg0.disconnect();
                                img.setVisibility(View.VISIBLE);
                                himonitor.setVisibility(View.GONE);
                                Glide.with(getActivityContext())
                                        .load("http://images.example/" + shopBean.getImage())
                                        .into(img);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }

                                break;
                            // On state 4 the monitor replaces the image and playback starts on
                            // channel 1 with audio enabled. The mic touch handler is installed
                            // only here, so mic presses before a connection have no talk handler.
                            case 4: //连接成功
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                img.setVisibility(View.GONE);
                                himonitor.setVisibility(View.VISIBLE);
                                status = state;
                                camera.startPlay(1, himonitor);
                                camera.enableAudio();
                                setupMicTouch();

                                break;
                        }
                    }
                });
            }

            @Override
            public void onIOCtrlData(com.velrevia.control.CameraSession arg0, int channel,
                    byte[] data, int datatype) {
            }

        };
        // The listener is attached before startConnect, so state changes from this connect attempt
        // reach it.
        camera.addListener(cameraListener);
        camera.startConnect();
    }


    /**
     * 按下小喇叭说话
     */
    private void setupMicTouch() {
        mic_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press sets muted to false and starts talking, and a release sets it to true
                // and stops. The guards make a repeated DOWN or UP a no-op; for example, two DOWNs
                // in a row start talking once.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (muted) {
                            muted = false;
                            toggleTalk();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!muted) {
                            muted = true;
                            toggleTalk();
                        }
                        break;
                }
                ToastUtil.show("当前状态是：" + muted);
                // Returning true consumes the gesture, so the later events of the same touch,
                // including ACTION_UP, keep arriving here.
                return true;
            }
        });


    }
    /**
     * 切换说话与停止
     */
    public void toggleTalk() {
        // muted has already been flipped by the caller: true means stop, false means start. Either
        // branch acts only when camera exists and camera.getConnectState() returns 4, the state the listener
        // treats as connected.
        if (muted) {
            if (camera != null && camera.getConnectState() == 4) {
                ToastUtil.show("停止说话");
                // Stopping is posted to the main thread: it turns listening audio back on and then
                // calls stopSession.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //停止说话

                        camera.enableAudio();
                        camera.stopSession();
                    }
                });
            }
        } else {
            if (camera != null && camera.getConnectState() == 4) {
                ToastUtil.show("开始说话");
                // Starting begins the talk stream and then turns listening audio off, the reverse
                // of the stop branch.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //点击说话
                        camera.startAudioTalk();
                        camera.disableAudio();
                    }
                });
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this and the full-screen
        // flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hicamera);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Without a shopBean the credentials stay null, which sends initPlayback down the picture
        // branch.
        shopBean = (MarketDetailBean) getIntent().getSerializableExtra("shopBean");
        if (shopBean != null) {
            uid = shopBean.getUid();
            password = shopBean.getPassword();
            username = shopBean.getUsername();
        }
        type = getIntent().getIntExtra("type", 0);
        shopId = getIntent().getStringExtra("shop_id");
        productBean = (ProductBean) getIntent().getSerializableExtra("bean");

        // initPlayback runs in both branches, and both permission callbacks are empty, so a grant
        // or a denial changes nothing on this screen.
        if (PermissionManager.getInstance().hasPermission(this, PermissionConstants.MICROPHONE)) {
            initPlayback();
        } else {
            //申请权限
            PermissionManager.getInstance().requestPermissions(this,
                    new String[]{PermissionConstants.MICROPHONE}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied(String permission) {
                        }
                    });
            initPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Pairs with enableRecord in onResume on the same session object.
            camera.disableRecord();
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded so that PermissionManager can match them to the request made in
        // onCreate.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null) {
            camera.enableRecord();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop removed the listener and disconnected; reconnect on return.
        if (camera != null) {
            camera.addListener(cameraListener);
            camera.startConnect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This runs on every stop. camera is not nulled here, so a later onResume still calls enableRecord()
        // on the same object.
        if (camera != null) {
            // Teardown goes audio, then playback, then session. The listener is removed before
            // disconnect, and onRestart adds it back.
            camera.disableAudio();
            camera.stopPlay();
            camera.stopSession();
            camera.removeListener(cameraListener);
            camera.disconnect();
        }
    }

    @OnClick({R.id.mic_phone, R.id.pay_layout, R.id.good_layout})
    public void onViewClicked(View view) {
        // Only pay_layout and good_layout have cases, so a click on mic_phone matches neither and
        // does nothing here.
        switch (view.getId()) {
            case R.id.pay_layout:
                // With type 0 the pay dialog gets a VedioGoodBean built from the product's id,
                // name, price and thumbnail. With type 1 a goods picker opens for the shop. Any
                // other type does nothing, as does a missing bean.
                switch (type) {
                    case 0:
                        if (productBean != null) {
                            VedioPayDialog payDialog = new VedioPayDialog(this);
                            VedioGoodBean bean = new VedioGoodBean();
                            bean.setId(productBean.getId());
                            bean.setGoods_name(productBean.getGoodsName());
                            bean.setMoney(productBean.getPrice());
                            bean.setThumb(productBean.getThumb());
                            payDialog.setGoods(bean);
                            payDialog.show();
                        }
                        break;

                    case 1:
                        if (shopBean != null) {
                            SelectGoodDialog dialog = new SelectGoodDialog(this);
                            dialog.setShopId(shopBean.getShop_id());
                            dialog.show();
                        }

                        break;
                }

                break;
            case R.id.good_layout:
                switch (type) {
                    case 0:
                        AppManager.getInstance().finishActivities(1);
                        break;

                    case 1:
                        if (shopBean != null) {
                            // Opens ShopDetailActivity at position 1 with the shop's id, name and
                            // image, then calls finishActivities(1). Without a shopBean nothing
                            // happens.
                            ShopDetailActivity.startWithPosition(this, "", shopBean.getShop_id(),
                                    shopBean.getShop_name(), 1, shopBean.getImage());
                            AppManager.getInstance().finishActivities(1);
                        }

                        break;
                }

                break;
        }
    }
}
