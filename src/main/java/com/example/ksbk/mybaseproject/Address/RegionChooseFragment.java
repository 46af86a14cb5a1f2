/*
 * Dialog that walks the user through a region pick of up to three levels, showing one list per
 * level. Each load asks "address/region_list" for the children of the previous pick and shows them
 * in a RegionAdapter. Each tap appends the pick to selectedRegions, raises regionLevel and loads
 * the next level. After the third pick, or when a level comes back empty or cannot be parsed, the
 * host activity gets the collected picks through RegionChooseListener and regionLevel goes back to
 * 0.
 */
package com.example.ksbk.mybaseproject.Address;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class RegionChooseFragment extends DialogFragment {
    RecyclerView recyclerView;
    RegionAdapter adapter;
    /**
     * Count of levels picked so far, from 0 to 3; it decides which level the next request asks for
     * and is reset to 0 once a selection is delivered.
     */
    private int regionLevel = 0;
    /**
     * Created in onCreateView, which runs before onActivityCreated starts the first load, so it
     * exists before any tap can add to it.
     */
    private List<RegionAddress> selectedRegions;

    /**
     * Level 0 sends no filter, so the top-level list comes back; later levels send the level
     * number and the parent id. Example: after one pick regionLevel is 1, so type [1] and that
     * pick's id as father_id are sent.
     */
    private void loadRegions(final String fatherRegionId) {
        RequestBuilder requestBuilder = ApiRequests.authenticatedRequest("address/region_list",getContext());
        if (regionLevel > 0){
            requestBuilder.addParam("type",new int[]{regionLevel});
            requestBuilder.addParam("father_id",fatherRegionId);
        }
        requestBuilder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFault(String msg, String details) {
                super.onFault(msg, details);
                if (getActivity() instanceof AddressActivity){
                    ((RegionChooseListener)getActivity()).onRegionChosen(selectedRegions,"");
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    new TypeToken<List<RegionAddress>>() {
                    }.getType();

                        // The region array sits in the "list" field of the JSON string stored
                        // under "content".
                        List<RegionAddress> list = JsonParser.parseListField(object.getString("content"), "list", RegionAddress.class);
                        if (list != null && list.size()>0){
                            adapter.setRegions(list);
                            adapter.notifyDataSetChanged();
                        }else{
                            if (getActivity() instanceof AddressActivity){
                                ((RegionChooseListener)getActivity()).onRegionChosen(selectedRegions,"");
                                regionLevel = 0;
                            }
                        }
                } catch (JSONException e) {
                    // A malformed response also ends the selection and passes on whatever has been
                    // picked.
                    regionLevel = 0;
                    ((RegionChooseListener)getActivity()).onRegionChosen(selectedRegions,"");
                }
                super.onResponse(response);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The top level loads only once the host activity exists, because the request and the
        // callbacks use getContext() and getActivity().
        loadRegions(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_view,container,false);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.gray_bg,5,5));
        adapter = new RegionAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new IndexedValueCallback<RegionAddress>() {
            @Override
            public void deliver(int index, RegionAddress address) {
                selectedRegions.add(address);
                // The pick is counted before loading, so the next request asks for the new level;
                // e.g. the first tap makes regionLevel 1 and requests that pick's children with
                // type 1.
                regionLevel++;
                if (regionLevel >= 3){// three levels picked, selection is complete
                    ((RegionChooseListener)getActivity()).onRegionChosen(selectedRegions,"");
                    regionLevel =0;
                }else {
                    loadRegions(address.getId());
                }

            }
        });
        // Created fresh with each view, so a recreated dialog starts with an empty selection.
        selectedRegions = new ArrayList<>();
        return recyclerView;
    }

    /**
     * Implemented by the host activity, which is cast to this type whenever a selection is
     * delivered; this fragment always passes an empty address string.
     */
    public interface RegionChooseListener{
        void onRegionChosen(List<RegionAddress> addressList,String address);
    }

}
