/*
 * Shows a Baidu map with a marker at the position stored in LocationInfo and one marker per shop
 * returned by the "shop/map" request. onCreateView binds the views, takes the BaiduMap from the
 * MapView, starts the asynchronous shop request and centres on the stored position. The response
 * callback parses the "list" field into MapBean objects and adds markers, and each placed marker
 * carries its bean in an extra Bundle. Tapping such a marker opens an info window with the shop
 * name, and tapping that window opens a detail screen chosen by the bean's type. The fragment
 * passes onResume, onPause and onDestroy on to the MapView.
 */
package com.example.ksbk.mybaseproject.Main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.ksbk.mybaseproject.Bean.MapBean;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.location.LocationHelper;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * refresh is the only OnItemClickListener method implemented here, and it ignores both of its
 * arguments.
 */
public class MapFragment extends Fragment implements OnItemClickListener {
    /**
     * Assigned by MapFragment_ViewBinding, so ButterKnife.bind must run before any code reads it.
     */
    @BindView(R.id.map_view)
    MapView mapView;
    /**
     * Taken from mapView in onCreateView and null before then, so showMyPosition and
     * addShopMarkers need onCreateView to have run first.
     */
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private LocationHelper locationHelper;
    /**
     * Collects the coordinates of each shop marker placed; this class only ever appends to it.
     */
    private List<LatLng> markerPoints;
    private List<MapBean> shopBeans;
    private LatLng lastLatLng;
    /**
     * Kept so that showMyPosition can remove the previous position marker, which leaves only one
     * on the map.
     */
    private Marker positionMarker;

    @OnClick({R.id.btn_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                // Centres on the coordinates already stored in LocationInfo; it does not request a
                // new fix.
                showMyPosition(LocationInfo.getInstance().getLatitude(), LocationInfo.getInstance().getLongitude());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and binding must happen before mapView is read
        // on the next lines.
        View view = View.inflate(getActivity(), R.layout.fragment_map, null);
        ButterKnife.bind(this, view);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        markerPoints = new ArrayList<>();
        locationClient = new LocationClient(getContext());
        locationHelper = new LocationHelper(getActivity());
        // The request is asynchronous, so shop markers appear only after showMyPosition below has
        // already centred the map.
        loadShops();
        showMyPosition(LocationInfo.getInstance().getLatitude(), LocationInfo.getInstance().getLongitude());
        return view;
    }

    private void loadShops() {
        ApiRequests.actionRequest("shop/map", getContext()).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.log(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The anonymous TypeToken subclass keeps the generic type List<MapBean>, so
                    // Gson builds MapBean elements and not plain maps.
                    Type type = new TypeToken<List<MapBean>>() {
                    }.getType();
                    // Android's getString turns a JSON array value into its JSON text, which Gson
                    // then parses. A missing "list" field throws JSONException, which is caught
                    // below, and then no shop markers are added.
                    shopBeans = GsonUtils.createGson().fromJson(jsonObject.getString("list"), type);
                    addShopMarkers(shopBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Baidu MapView needs these lifecycle calls forwarded; onDestroy releases the map's
        // resources.
        mapView.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        }
    };

    /**
     * Replaces the position marker and recentres the map at zoom 15. The zIndex of 9 orders this
     * marker against the shop markers, which set no zIndex.
     */
    private void showMyPosition(double latitude, double longitude) {
        if (positionMarker != null)
            positionMarker.remove();
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.myposition_icon);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor).zIndex(9);
        positionMarker = (Marker) (baiduMap.addOverlay(option));
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(15f).build());
        baiduMap.setMapStatus(msu);
    }

    /**
     * The type picks the icon: "1", "2" and "3" each get a different drawable, and any other type
     * gets no marker and no bundle. Coordinate errors are caught per bean, so one bad entry skips
     * only that shop. For example, latitude "31.2" with longitude "abc" throws
     * NumberFormatException, the error is logged and the loop moves to the next bean.
     */
    private void addShopMarkers(List<MapBean> shopBeans) {
        Marker marker = null;
        if (shopBeans != null) {
            for (MapBean bean : shopBeans) {
                // Reset for each bean so that a failed parse cannot attach this bean's bundle to
                // the previous bean's marker.
                marker = null;
                switch (bean.getType()) {
                    case "1":
                        try {
                            lastLatLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                            markerPoints.add(lastLatLng);
                            BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.drawable.market_position_icon3);
                            MarkerOptions option1 = new MarkerOptions().position(lastLatLng).icon(bitmapDescriptor1);
                            marker = (Marker) (baiduMap.addOverlay(option1));
                        } catch (Exception e) {
                            ToastUtil.logError(e.getMessage());
                        }
                        break;
                    case "2":
                        try {
                            lastLatLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                            markerPoints.add(lastLatLng);
                            BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.drawable.fruitstore_position_icon);
                            MarkerOptions option1 = new MarkerOptions().position(lastLatLng).icon(bitmapDescriptor1);
                            marker = (Marker) (baiduMap.addOverlay(option1));
                        } catch (Exception e) {
                            ToastUtil.logError(e.getMessage());
                        }
                        break;
                    case "3":
                        try {
                            // Double.valueOf is unboxed here and parses the same way as
                            // parseDouble in the other cases.
                            lastLatLng = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));
                            markerPoints.add(lastLatLng);
                            BitmapDescriptor bitmapDescriptor1 = BitmapDescriptorFactory.fromResource(R.drawable.market_position_icon2);
                            MarkerOptions option1 = new MarkerOptions().position(lastLatLng).icon(bitmapDescriptor1);
                            marker = (Marker) (baiduMap.addOverlay(option1));
                        } catch (Exception e) {
                            ToastUtil.log("市场地点参数配置错误");
                        }
                        break;
                }
                // Only placed markers carry the bean; the click listener below relies on this to
                // tell shop markers from others.
                if (marker != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map_bean", bean);
                    marker.setExtraInfo(bundle);
                }
            }
        }
        // Installed even when the list is null, and it replaces any earlier marker click listener.
        // Markers with no extra info, such as the position marker, return false so the map applies
        // its default handling.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null)
                    return false;
                MapBean bean = (MapBean) bundle.getSerializable("map_bean");
                showShopInfo(bean);
                return true;
            }
        });
    }

    /**
     * Builds a TextView popup showing the shop name and anchors it at the bean's coordinates with
     * a y offset of -47. If the coordinates fail to parse, no window is shown, but the click
     * listener is still attached to the view.
     */
    private void showShopInfo(final MapBean bean) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.popup);
        view.setText(bean.getName());
        LatLng ll = null;
        try {
            ll = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            //定义用于显示该InfoWindow的坐标点
            InfoWindow mInfoWindow = new InfoWindow(view, ll, -47);
            //显示InfoWindow
            baiduMap.showInfoWindow(mInfoWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Types "1" and "2" open ShopDetailActivity with a position argument equal to the type
        // number; type "3" opens MarketDetialActivity. Other types do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (bean.getType()) {
                    case "1":
                        ShopDetailActivity.startWithPosition(getContext(), bean.getType(), bean.getId(), bean.getName(), 1, "");
                        break;
                    case "2":
                        ShopDetailActivity.startWithPosition(getContext(), bean.getType(), bean.getId(), bean.getName(), 2, "");
                        break;
                    case "3":
                        MarketDetialActivity.start(getContext(), bean.getId(), bean.getName(), "0",0);
                        break;
                }
            }
        });
    }


    @Override
    public void refresh(int position, int type) {
        ToastUtil.log("33333");
        showMyPosition(LocationInfo.getInstance().getLatitude(), LocationInfo.getInstance().getLongitude());
    }
}
