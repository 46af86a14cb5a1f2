/*
 * Shows a paged list of Income records fetched from user/integration. The "position" argument
 * chooses the order parameter sent with every request. The adapter drives paging through a
 * PageCallback: refresh asks for its start index and load-more for its last number, and both go to
 * loadIntegration. Each parsed page is handed back to the adapter with the index it was requested
 * for.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.Income;
import com.example.ksbk.mybaseproject.SeaFood.adapter.SearchCategoryAdatpter;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCategoryFragment extends Fragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Owns the paged data and the start and last indexes that loadIntegration sends.
     */
    private SearchCategoryAdatpter adapter;
    /**
     * Tab index from the arguments; it is sent as position + 1.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_category, null);
        ButterKnife.bind(this,view);
        // Needs an arguments Bundle; when "position" is absent it defaults to 0, which sends order
        // 1.
        this.position = getArguments().getInt("position",0);
        setupAdapter();
        return view;
    }

    private void setupAdapter() {
        adapter = new SearchCategoryAdatpter(getContext(),recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onRefresh() {
                loadIntegration(adapter.getStartIndex());
            }

            @Override
            public void onLoadMore() {
                loadIntegration(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List oldList, List newList) {
                adapter.notifyDataSetChanged();
            }
        });
        adapter.refresh();
    }

    /**
     * currentPageId is sent as last_number and given to addData with the parsed page; e.g.
     * position 2 with index 20 sends order 3 and last_number 20.
     */
    private void loadIntegration(final int currentPageId) {
        ApiRequests.authenticatedRequest("user/integration",getContext())
                .addParam("order",this.position+1)
                .addParam("last_number",currentPageId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // A page is added only when the list parses. adapter.notifyDataSetChanged() still runs when
                        // it does not.
                        List<Income> incomes = JsonParser.parseListField(body,"list",Income.class);
                        if (null != incomes){
                            adapter.addData(currentPageId,incomes);
                        }
                        try {
                            JSONObject object = new JSONObject(body);
                            object.getString("integration");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
