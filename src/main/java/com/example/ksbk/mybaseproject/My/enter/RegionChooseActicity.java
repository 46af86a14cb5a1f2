/*
 * Lets the user drill through three levels of regions and returns the chosen names, joined into
 * one string, as the "address" result extra. onCreate sets up the list and loads the top level
 * with no parent. Each item tap records the entity, raises selectedLevel, appends its value to a
 * shared builder and loads the children of that entity. On the third tap the result is set with
 * RESULT_OK and the activity finishes.
 */
package com.example.ksbk.mybaseproject.My.enter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Address.RegionAdapter;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.RegionAddress;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 * 通用省市区列表
 */
public class RegionChooseActicity extends BasicActivity {


    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Counts the taps so far. At 0 the request carries no parameters; at 1 or 2 it sends type and
     * father_id to fetch the next level.
     */
    private int selectedLevel = 0;

    /**
     * The entities tapped so far, in tap order.
     */
    private List<RegionAddress> regions;
    RegionAdapter adapter;

    private void loadRegions(String fatherId) {
        RequestBuilder requestBuilder = ApiRequests.authenticatedRequest("address/region_list", context);
        // At the top level no parent filter is sent, so fatherId is ignored there; onCreate passes
        // an empty string.
        if (selectedLevel > 0) {
            requestBuilder.addParam("type", selectedLevel);
            requestBuilder.addParam("father_id", fatherId);
        }

        requestBuilder.execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            new TypeToken<List<RegionAddress>>() {}.getType();
                            // The "content" field is itself a JSON string that is parsed for its
                            // "list" array. A null or empty list leaves the current items on
                            // screen.
                            List<RegionAddress> regions = JsonParser.parseListField(object.getString("content"), "list", RegionAddress.class);
                            if(regions != null &&regions.size() > 0) {
                                adapter.setRegions(regions);
                                adapter.notifyDataSetChanged();
                            }
                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The base callback's onResponse still runs after parsing, whether or not
                        // parsing threw.
                        super.onResponse(response);
                    }

                    @Override
                    public void onSuccess(String response) {

                    }
                });
    }

    public void setupRecyclerView() {
        String type = getIntent().getStringExtra("type");
        // Shared by every tap through the closure, it accumulates values in tap order; for
        // example, values A, B and C give the result "ABC".
        final StringBuilder addressBuilder = new StringBuilder();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, R.color
                .gray_bg, 5, 5));
        regions = new ArrayList<>();
        adapter = new RegionAdapter(context);
        recyclerView.setAdapter(adapter);
       adapter.setItemClickListener(new IndexedValueCallback<RegionAddress>() {
           @Override
           public void deliver(int position, RegionAddress entity) {
                regions.add(entity);
               selectedLevel ++;
               // On the third tap selectedLevel goes from 2 to 3, the last value is appended, and
               // the joined string is returned as the result.
               if(selectedLevel >= 3) {
                   addressBuilder.append(entity.getValue());
                   Intent intent = new Intent();
                   intent.putExtra("address",addressBuilder.toString());
                   setResult(RESULT_OK,intent);
                   finish();
                   // Reset after finish(), so the loadRegions call below runs with no type or
                   // parent parameters.
                   selectedLevel = 0;
               } else {
                   addressBuilder.append(entity.getValue());
               }

                loadRegions(entity.getId());
           }
       });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_choose);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("选择城市");
        setupRecyclerView();
        loadRegions("");
    }


}
