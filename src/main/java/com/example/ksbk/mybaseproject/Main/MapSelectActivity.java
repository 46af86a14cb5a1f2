/*
 * onCreate sets up a suggestion search and a geocoder, fills the location label from LocationInfo,
 * builds the suggestion list and then starts a location fix. A GPS, network or offline fix updates
 * the label, stores the city and stops locating; other fix types change nothing. The stored city
 * scopes the keyword suggestion search that runs when the editor action fires, and the results
 * replace the list in onGetSuggestionResult. Tapping a suggestion or the location label writes the
 * choice into LocationInfo and posts event 1.
 */
package com.example.ksbk.mybaseproject.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.LocationInfo;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.location.LocationHelper;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseListAdapter;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.util.MessageBus;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a location, either the current fix or a keyword suggestion searched within
 * the located city. A pick is written into the LocationInfo singleton and event 1 is posted
 * through MessageBus.
 */
public class MapSelectActivity extends BasicActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
    /**
     * Besides showing the address, this label is also a click target: tapping it picks the held
     * fix.
     */
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.iv_delete)
    ImageView delete;
    /**
     * Set only by showLocation. While it is null, tapping the label writes nothing into
     * LocationInfo but still sets the result and posts the event.
     */
    private BDLocation currentLocation;
    @BindView(R.id.edt)
    EditTextPlus edt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in onCreate with geoCoderListener attached and destroyed in onDestroy.
     */
    private GeoCoder geoCoder;
    @BindView(R.id.iv_reflesh)
    ImageView iv_reflesh;
    private LocationHelper locationHelper;
    private MapSugAdapter sugAdapter;
    /**
     * Taken from each accepted fix and passed as the search city; it stays null until the first
     * fix arrives.
     */
    private String city;
    private LatLng selectedLatLng;
    @BindView(R.id.btn_ensure)
    Button btn_ensure;
    /**
     * Created in onCreate and destroyed in onDestroy; it delivers its results to this activity's
     * onGetSuggestionResult.
     */
    private SuggestionSearch suggestionSearch;

    /**
     * A list adapter over PoiInfo whose rows show the POI name and report clicks through
     * clickListener with the row position and item.
     */
    class MapSelectAdapter extends BaseListAdapter<PoiInfo, MapSelectAdapter.ViewHolder> {

        private IndexedValueCallback<PoiInfo> clickListener;

        protected MapSelectAdapter() {
            super(null);
        }

        @Override
        protected void onBindItem(ViewHolder holder, final int position, final PoiInfo item) {
            holder.name.setText(item.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.deliver(position, item);
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_map_select, null);
            return new ViewHolder(view);
        }
    }

    /**
     * Joins city, district and street with no separators; a null part appears as the text "null".
     */
    private void showLocation(BDLocation location) {
        this.currentLocation = location;
        this.location.setText(location.getCity() + location.getDistrict() + location.getStreet());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        ButterKnife.bind(this);
        setToolbarTitle((CharSequence) "搜索", true);
        initToolbar();
        geoCoder = GeoCoder.newInstance();
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

        // Shows the previous selection (city, district, town) until a new fix replaces it with
        // city, district and street.
        location.setText(LocationInfo.getInstance().getCity() + LocationInfo.getInstance().getDistrict() + LocationInfo.getInstance().getTown());
        locationHelper = new LocationHelper(getActivityContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.color.line_color1, 3, 3));
        sugAdapter = new MapSugAdapter(this);
        recyclerView.setAdapter(sugAdapter);
        // A chosen suggestion writes its coordinates and city into LocationInfo, with district
        // taken from the suggestion and street set to the suggestion's key text. The result set
        // here reaches the caller only when the activity finishes.
        sugAdapter.setClickListener(new IndexedValueCallback<SuggestionResult.SuggestionInfo>() {
            @Override
            public void deliver(int position, SuggestionResult.SuggestionInfo item) {
                setResult(RESULT_OK, new Intent().putExtra("PoiInfo", item));
                LocationInfo.getInstance().setLongitude(item.pt.longitude);
                LocationInfo.getInstance().setLatitude(item.pt.latitude);
                LocationInfo.getInstance().setCity(item.city);
                LocationInfo.getInstance().setDistrict(item.district);
                LocationInfo.getInstance().setStreet(item.key);
                MessageBus.getInstance().post(1);
            }
        });
        delete.setVisibility(View.GONE);
        // Any change, including clearing the field, shows the delete icon.
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                delete.setVisibility(View.VISIBLE);
            }
        });
        // An empty keyword shows a toast; otherwise the search is requested and the list is shown.
        // Returning false leaves the editor action to its default handling.
        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String key = edt.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show(MapSelectActivity.this, "请输入关键字~");
                } else {
                    requestSuggestions(key);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // Called last so that the views and locationHelper exist before the location callback can
        // run.
        startLocating();
    }

    /**
     * Holds the suggestion rows. setSuggestions only swaps the list, so the caller must call
     * notifyDataSetChanged, as onGetSuggestionResult does.
     */
    class MapSugAdapter extends RecyclerView.Adapter<MapSugAdapter.ViewHolder> {
        private Context context;
        private List<SuggestionResult.SuggestionInfo> suggestions;
        private IndexedValueCallback<SuggestionResult.SuggestionInfo> clickListener;

        public MapSugAdapter(Context context) {
            this.context = context;
            suggestions = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_map_select, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, final int position) {
            vh.name.setText(suggestions.get(position).key);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.deliver(position, suggestions.get(position));
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public void setClickListener(IndexedValueCallback<SuggestionResult.SuggestionInfo> clickListener) {
            this.clickListener = clickListener;
        }

        public void setSuggestions(List<SuggestionResult.SuggestionInfo> suggestions) {
            this.suggestions = suggestions;
        }
    }

    @OnClick({R.id.iv_delete, R.id.ll_reflesh, R.id.btn_ensure, R.id.location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // setText("") fires afterTextChanged, which shows the icon, so the icon must be
                // hidden after this call.
                edt.setText("");
                delete.setVisibility(View.GONE);
                break;
            case R.id.ll_reflesh:
                // Plays the refresh animation on the icon and requests a new fix; the label
                // updates only if an accepted fix type arrives.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.reflesh);
                iv_reflesh.startAnimation(animation);
                startLocating();
                break;
            case R.id.btn_ensure:
                // Only hides the suggestion list; the keyword and the results stay as they are.
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.location:
                if (currentLocation != null) {
                    LocationInfo.getInstance().setDistrict(currentLocation.getDistrict());//区域
                    LocationInfo.getInstance().setCity(currentLocation.getCity());//城市
                    LocationInfo.getInstance().setLatitude(currentLocation.getLatitude());//纬度
                    LocationInfo.getInstance().setLongitude(currentLocation.getLongitude());//经度
                    // Town receives the fix's street, while street receives the joined address.
                    // For example, city "A", district "B" and street "C" give a street of "ABC".
                    LocationInfo.getInstance().setTown(currentLocation.getStreet());//乡镇
                    String str = currentLocation.getCity() + currentLocation.getDistrict() + currentLocation.getStreet();
                    LocationInfo.getInstance().setStreet(str + "");//街道
                }
                setResult(RESULT_OK);
                MessageBus.getInstance().post(1);
                break;

        }

    }

    /**
     * Logs the coordinates and address of a successful result and ignores a null or failed one.
     */
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            } else {
                ToastUtil.log(result.getLocation().latitude + ":" + result.getLocation().longitude);
                ToastUtil.log(result.getAddress());

            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

            } else {
                ToastUtil.log(result.getLocation().latitude + ":" + result.getLocation().longitude);
                ToastUtil.log(result.getAddress());
            }
        }
    };

    public void startLocating() {
        // GPS, network and offline fixes are handled the same way: show the address, store the
        // city and coordinates, then stop, so the first accepted fix ends locating. stopLocation
        // is not called for server errors, network exceptions, criteria exceptions or any other
        // type.
        locationHelper.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    showLocation(location);
                    city = location.getCity();
                    String city1 = location.getCity();
                    selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    String district = location.getDistrict();
                    String town = location.getStreet();
                    String latitude = location.getLatitude() + "";
                    String longitude = location.getLongitude() + "";
                    locationHelper.stopLocation();
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    showLocation(location);
                    city = location.getCity();
                    String city1 = location.getCity();
                    selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    String district = location.getDistrict();
                    String town = location.getStreet();
                    String latitude = location.getLatitude() + "";
                    String longitude = location.getLongitude() + "";
                    locationHelper.stopLocation();
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    showLocation(location);
                    city = location.getCity();
                    String city1 = location.getCity();
                    selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    String district = location.getDistrict();
                    String town = location.getStreet();
                    String latitude = location.getLatitude() + "";
                    String longitude = location.getLongitude() + "";
                    locationHelper.stopLocation();
                } else if (location.getLocType() == BDLocation.TypeServerError) {

                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both search objects and stops locating; each call is guarded by a null check on
        // its field.
        if (geoCoder != null)
            geoCoder.destroy();
        if (suggestionSearch != null)
            suggestionSearch.destroy();
        if (locationHelper != null)
            locationHelper.stopLocation();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or an error code shows a toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //没有找到检索结果
            ToastUtil.show(MapSelectActivity.this.context, "搜索不到你需要的信息！");
        } else {
            //poi搜索结果
            result.getAllPoi();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or null list shows a toast and leaves the current rows as they are. A
        // non-null empty list replaces them and clears the display.
        if (res == null || res.getAllSuggestions() == null) {
            ToastUtil.show(getActivityContext(), "没有检索到数据，请确认是否输入错误~");
            return;
        }
        List<SuggestionResult.SuggestionInfo> suggestions = res.getAllSuggestions();
        if (sugAdapter != null && suggestions != null) {
            sugAdapter.setSuggestions(suggestions);
            sugAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestSuggestions(String key) {
        // Scoped to the city from the last accepted fix, which is null until a fix arrives.
        suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(key).city((city)));
    }
}
