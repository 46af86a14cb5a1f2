/*
 * Lets the user pick a point on a Baidu map and hands it back to the calling activity with a
 * street name. The starting point comes from the "mLatLng" intent extra. Without that extra, the
 * location client is started, and each fix passes through LocationReceiver, smoothLocation and the
 * main-thread handler, which centers the map and fills the address fields. Map taps, POI taps and
 * picks from MapSugDialog each move the marker, set target and start a reverse geocode, whose
 * callback writes the address text and the street. Submit returns street and target with
 * RESULT_OK, and only once both are set.
 */
package com.example.ksbk.mybaseproject.Address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Also acts as the suggestion-search listener: requests made by searchSuggestion come back in
 * onGetSuggestionResult.
 */
public class DetailAddressSelectActivity extends BasicActivity implements OnGetSuggestionResultListener {
    //背景地图
    private MapView mapView;
    //百度地图控制器
    private BaiduMap baiduMap;
    //定位
    private LocationClient locationClient;
    //监听回调
    private BDLocationListener locationListener = new LocationReceiver();
    //所在地址
    private TextView locationText;
    //返回指定地址
    private Button submitButton;
    //搜索参数
    private String city;
    //经纬度
    private double latitude;
    private double longitude;
    //地址信息
    private String street;
    /**
     * The point currently chosen. It is written by the intent extra, the location fix, a map
     * click, a POI click and a suggestion pick. It is read by zoomToTarget and returned on submit
     * under the same "mLatLng" key it was read from.
     */
    private LatLng target;
    //反地理编码
    private GeoCoder geocoder;
    //搜索地址结果
    private SuggestionSearch suggestionSearch;
    /**
     * Created once in onCreate and reused for every search. Its selection listener drives the same
     * marker, target and reverse-geocode path as a map tap.
     */
    private MapSugDialog sugDialog;
    //地址搜索输入框和按钮
    private EditText searchEdit;
    private Button searchButton;

    private PoiSearch poiSearch;
    //POI检索结果监听回调
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        // A null result or any error code shows a toast and stops here.
        @Override
        public void onGetPoiResult(PoiResult result) {
            //获取POI检索结果
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(context, "搜索不到你需要的信息！");
                return;
            }
            result.getAllPoi();
        }
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {}
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_select1);
        initToolbar();
        setToolbarTitle("目标位置",true);
        sugDialog = new MapSugDialog(this);
        sugDialog.setSelectionListener(new MapSugDialog.SelectionListener() {
            @Override
            public void onSuggestionSelected(SuggestionResult.SuggestionInfo info) {
                // The marker and target are set before zoomToTarget runs, because zoomToTarget
                // reads the target field instead of taking a point.
                showMarker(info.pt);
                // When the reverse geocode succeeds, its callback writes the full address into the
                // search box, replacing the suggestion key set just below.
                target = info.pt;
                //提交反地理编码发起请求
                reverseGeocode(info.pt);
                //地图缩放到目标点
                zoomToTarget();
                //将最终所选地址设置在搜索框
                searchEdit.setText(info.key);
            }
        });
        //取地图位置信息
        target = getIntent().getParcelableExtra("mLatLng");

        Toast.makeText(this, "正在定位...", Toast.LENGTH_SHORT).show();
        // Created even when a point was passed in; onDestroy then unregisters and stops a client
        // that was never started.
        locationClient = new LocationClient(getApplicationContext());
        //取出地图实例
        mapView = (MapView) findViewById(R.id.bmapView);
        //百度地图控制
        baiduMap = mapView.getMap();
        // 设定地图缩放级别为18
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        // The client is started and the listener is registered only when no point came in. A
        // passed-in point is therefore never replaced by the device location, and city stays
        // null.
        if(target == null){
            //启动地图定位
            startLocating();
            //注册自己定义的定位SDK回调接口
            locationClient.registerLocationListener(locationListener);    //注册监听函数
        }else{
            // A passed-in point is zoomed to, marked and looked up right away. The reverse-geocode
            // callback writes to locationText and searchEdit, which are only found further down
            // this method.
            zoomToTarget();
            showMarker(target);
            reverseGeocode(target);
        }

        //注册监听
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                ToastUtil.logDebug("map click",point.longitude+"，"+point.latitude);
                // A tap anywhere moves the marker and target, but unlike a suggestion pick it does
                // not pan or zoom the map.
                showMarker(point);
                reverseGeocode(point);
                target = point;
            }
            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi mapPoi) {
                ToastUtil.logDebug("map click",mapPoi.getName()+"，"+mapPoi.getUid()+"=="+mapPoi.getPosition());
                // A POI tap follows the same path, using the POI's position.
                showMarker(mapPoi.getPosition());
                reverseGeocode(mapPoi.getPosition());
                target = mapPoi.getPosition();
                return false;
            }

        });
        //POI检索实例
        poiSearch = PoiSearch.newInstance();
        //设置搜索结果监听
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        //所在位置信息
        locationText = (TextView) findViewById(R.id.location_info);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a reverse geocode or a location fix has set a non-empty street, and target
                // is set, a click does nothing. The result carries both values under "address" and
                // "mLatLng".
                if(!TextUtils.isEmpty(street) && target != null){
                    //将详细地址返回页面
                    Intent intent = new Intent();
                    intent.putExtra("address",street);
                    intent.putExtra("mLatLng", target);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        //输入框输入地址，点击查询搜索
        searchEdit = (EditText) findViewById(R.id.edt_search);
        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchEdit.getText().toString();
                // Only an empty box shows the hint; any other text, even spaces alone, is sent as
                // a suggestion query.
                if(TextUtils.isEmpty(key)){
                    ToastUtil.show(DetailAddressSelectActivity.this,"请输入搜索地址~");
                }else{
                    searchSuggestion(key);
                }
            }
        });
        //创建检索实例
        suggestionSearch = SuggestionSearch.newInstance();
        //设置结果监听回调
        suggestionSearch.setOnGetSuggestionResultListener(this);
    }
    //启动定位
    private void startLocating() {
        // Asks for fixes every 1000 ms in bd09ll coordinates, with address, location description
        // and POI list. LocationReceiver stops the client on its first callback, whether the fix
        // is accepted or not.
        LocationClientOption locOption = new LocationClientOption();
        locOption.setCoorType("bd09ll"); // 返回经纬度所使用的坐标
        locOption.setScanSpan(1000);  // 设置定位请求时间间隔
        locOption.setIsNeedAddress(true);   //设置是否需要地址信息
        locOption.setOpenGps(true);  //开启GPS
        //设置是否当gps有效时按照1S1次频率输出GPS结果
        locOption.setLocationNotify(true);
        //设置是否需要位置的语义化描述
        locOption.setIsNeedLocationDescribe(true);
        //设置是否需要 POI 信息
        locOption.setIsNeedLocationPoiList(true);
        locOption.setIgnoreKillProcess(false); // 设置在 stop 的时候是否杀死进程，默认杀死
        locOption.SetIgnoreCacheException(false);  //设置是否收集 CRASH 信息，默认收集
        locOption.setEnableSimulateGps(false); // 设置是否需要过滤 GPS 仿真结果，默认需要
        locationClient.setLocOption(locOption); //设置参数选项
        locationClient.start();  //开始定位
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView has to follow the activity's pause, resume and destroy calls, as the Baidu
        // map SDK requires.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is released only if it was created. The location listener is unregistered
        // before the client is stopped.
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (locationClient != null) {
            locationClient.unregisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * 获取在线建议搜索结果，得到requestSuggestion返回的搜索结果
     * @param res
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or a null list shows a hint toast. An empty but non-null list still opens
        // the dialog, with no rows.
        if (res == null || res.getAllSuggestions() == null) {
            ToastUtil.show(getActivityContext(),"没有检索到数据，请确认是否输入错误~");
            return;
        }
        List<SuggestionResult.SuggestionInfo> suggestions = res.getAllSuggestions();
        if(suggestions != null){
            // The same dialog is reused for every search; it keeps this list and passes it to its
            // adapter.
            sugDialog.setSuggestions(suggestions);
            sugDialog.show();
        }
    }

    //搜索联想模糊地址
    private void searchSuggestion(String key) {
        // city is whatever the last location fix set, so the suggestions are limited to that city.
        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(key)
                .city(city));
    }

    /**
     * 将经纬度转成详细地址,以及街道信息
     * @param location
     */
    private void reverseGeocode(LatLng location) {
        // A new GeoCoder is made on every call and stored in geocoder, so the field holds only the
        // latest one; each request gets its own listener.
        geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                ToastUtil.log("搜索地址信息="+geoCodeResult.getLocation().longitude+":"+geoCodeResult.getLocation().latitude);
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // On a null or failed result only an error is logged, and street and the address
                // texts keep their earlier values.
                if (reverseGeoCodeResult == null
                        || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.logError("发起反地理编码请求", "未能找到结果");
                    return;
                }
                // The full address goes to both the info line and the search box, while only its
                // street part is stored for submit.
                locationText.setText(reverseGeoCodeResult.getAddress());
                street = reverseGeoCodeResult.getAddressDetail().street;
                searchEdit.setText(reverseGeoCodeResult.getAddress());
            }
        });
        geocoder.reverseGeoCode((new ReverseGeoCodeOption()).location(location));
    }

    //平移缩放级别到目标所在位置
    private void zoomToTarget() {
        // Pans with animation to target at zoom 18, the same level set at startup. Callers must
        // assign target first, because the point is read from that field.
        MapStatus mapStatus = new MapStatus.Builder()
                .target(target)
                .zoom(18)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        //改变地图状态
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    //展示目标点，标记位置
    private void showMarker(LatLng coordinateType){
        // clear() removes every overlay, so at most one marker is on the map at a time. The
        // coordinates are also kept in latitude and longitude.
        this.latitude = coordinateType.latitude;
        this.longitude = coordinateType.longitude;
        baiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark);
        MarkerOptions option = new MarkerOptions().position(coordinateType).icon(bitmap);
        baiduMap.addOverlay(option);
    }


    /**
     * Receives the client's fixes and passes accepted ones to handler instead of changing views
     * itself.
     */
    public class LocationReceiver implements BDLocationListener{
        public LocationReceiver() {
        }
        /**
         * 接受异步回调的监听函数
         * 定位监听函数
         * @param location
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes go on. Any other type counts as a
            // failure and stops the client.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation||location.getLocType() == BDLocation.TypeNetWorkLocation||location.getLocType() == BDLocation.TypeOffLineLocation)) {
                // smoothLocation may change the fix in place. Its bundle carries "iscalculate",
                // which is 1 when the point was moved to a midpoint, and the fix is added under
                // "loc"; handler reads only "loc".
                Bundle bundle = smoothLocation(location);
                Message msg = handler.obtainMessage();
                if(bundle != null){
                    bundle.putParcelable("loc", location);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    // Because mapLoaded is never reset, the loading toast appears only for the
                    // first accepted fix.
                    if(!mapLoaded){
                        Toast.makeText(DetailAddressSelectActivity.this, "正在加载地图...", Toast.LENGTH_SHORT).show();
                    }
                    mapLoaded = true;
                    locationClient.stop();
                }
            } else {
                Toast.makeText(DetailAddressSelectActivity.this, "定位失败，请检查手机网络或设置！", Toast.LENGTH_LONG).show();
                locationClient.stop();
            }
        }
    }
    private boolean mapLoaded = false;
    /**
     * Accepted fixes, oldest first. smoothLocation keeps at most six records here.
     */
    private LinkedList<LocationRecord> locationHistory = new LinkedList<>();
    /**
     * Pairs a fix with the wall-clock time it was received, not the fix's own time.
     */
    class LocationRecord{
        long timestamp;
        BDLocation location;
    }
    /**
     * 滤波平滑
     * 根据最近几次定位点计算加权移动速度，速度处于极小区间时取当前点与上一个点的中点
     * @param location
     * @return
     */
    private Bundle smoothLocation(BDLocation location) {
        // Weights are applied by position in history, oldest first. With fewer than two records,
        // the fix is stored unchanged with iscalculate 0. Otherwise the oldest record is dropped
        // once there are six, so the loop sees at most five and never runs past weight, and the
        // new fix is appended afterwards. Trace: sizes go 0, 1, 2, 3, 4, 5, 6, and each later call
        // drops back to five before appending to six again.
        float[] weight = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
        Bundle bundle = new Bundle();
        if (locationHistory.isEmpty() || locationHistory.size() < 2) {
            LocationRecord record = new LocationRecord();
            record.location = location;
            record.timestamp = System.currentTimeMillis();
            bundle.putInt("iscalculate", 0);
            locationHistory.add(record);
        } else {
            if (locationHistory.size() > 5) {
                locationHistory.removeFirst();
            }
            double accSpeed = 0;
            for (int i = 0; i < locationHistory.size(); i++) {
                long timeout = System.currentTimeMillis() - locationHistory.get(i).timestamp;
                double meter = DistanceUtil
                        .getDistance(
                                new LatLng(locationHistory.get(i).location.getLatitude(), locationHistory.get(i).location.getLongitude()),
                                new LatLng(location.getLatitude(), location.getLongitude()));
                // Meters are divided by elapsed milliseconds and again by 1000. Example: a record
                // 10 m away taken 2000 ms ago gives 10 / 2000 / 1000 = 0.000005, and in the oldest
                // slot it adds 0.000005 × 0.1 = 0.0000005.
                double speed = meter / timeout / 1000;
                accSpeed += speed * weight[i];
            }
            // Only a weighted sum strictly between 0.00000999 and 0.00005 moves the fix. Its
            // latitude and longitude each become the average of the newest stored record and the
            // fix; for example, longitudes 116.30 and 116.32 give 116.31. The moved fix is what
            // gets stored and forwarded.
            if (accSpeed > 0.00000999 && accSpeed < 0.00005) {
                location.setLongitude((locationHistory.get(locationHistory.size() - 1).location.getLongitude() + location.getLongitude()) / 2);
                location.setLatitude((locationHistory.get(locationHistory.size() - 1).location.getLatitude() + location.getLatitude()) / 2);
                bundle.putInt("iscalculate", 1);
            } else {
                bundle.putInt("iscalculate", 0);
            }
            LocationRecord record = new LocationRecord();
            record.location = location;
            record.timestamp = System.currentTimeMillis();
            locationHistory.add(record);
        }
        return bundle;
    }


    /**
     * 处理数据，多线程处理主UI消息通知
     */
    private Handler handler = new Handler(){
        // Built as an activity field with the no-argument constructor, so it uses the main looper
        // and runs messages on the UI thread, where views may be changed.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Any exception in this block, such as a missing "loc" entry, is printed, and the
                // message is dropped without updating the map.
                BDLocation location = msg.getData().getParcelable("loc");
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                Log.d("time",location.getTime());
                Log.d("error code",location.getLocType()+"");
                Log.d("latitude",location.getLatitude()+"");
                Log.d("longitude",location.getLongitude()+"");
                Log.d("radius",location.getRadius()+""); //定位精准与否
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    ToastUtil.logDebug("GPS", "gps定位成功");
                    ToastUtil.logDebug("speed",location.getSpeed()+" 单位：公里每小时");
                    ToastUtil.logDebug("satellite",location.getSatelliteNumber()+"");
                    ToastUtil.logDebug("height",location.getAltitude()+" 单位：米");
                    ToastUtil.logDebug("direction",location.getDirection()+" 单位度");
                    ToastUtil.logDebug("addr",location.getAddrStr());
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) { //网络定位结果
                    ToastUtil.logDebug("网络定位结",  "网络定位成功");
                    ToastUtil.logDebug("addr",location.getAddrStr());
                    ToastUtil.logDebug("operationers", "运营商信息："+location.getOperators());
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    ToastUtil.logDebug("离线定位", "离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    Toast.makeText(DetailAddressSelectActivity.this, "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因", Toast.LENGTH_LONG).show();
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    Toast.makeText(DetailAddressSelectActivity.this, "网络不同导致定位失败，请检查网络是否通畅", Toast.LENGTH_LONG).show();
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    Toast.makeText(DetailAddressSelectActivity.this, "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机", Toast.LENGTH_LONG).show();
                }
                ToastUtil.logDebug("locationdescribe",location.getLocationDescribe());// 位置语义化信息

                List<Poi> pois = location.getPoiList();// POI数据
                StringBuffer buffer = new StringBuffer("POI数据：");
                if (pois != null && pois.size() > 0) {
                    buffer.append("\npoilist size = : ");
                    buffer.append(pois.size());
                    for (Poi p : pois) {
                        buffer.append("\npoi= : ");
                        buffer.append(p.getId() + " " + p.getName() + " "
                                + p.getRank());
                    }
                }
                ToastUtil.logDebug("POI数据",buffer.toString());
                // The street and target set here satisfy the submit check, and city becomes the
                // scope for later suggestion searches.
                street = location.getStreet();
                locationText.setText(location.getAddrStr());
                city = location.getCity();
                LatLng coordinateType = new LatLng(location.getLatitude(),location.getLongitude());
                showMarker(coordinateType);
                // Centers the map without animation; the zoom stays at the level already set.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(coordinateType));
                target = coordinateType;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

}
