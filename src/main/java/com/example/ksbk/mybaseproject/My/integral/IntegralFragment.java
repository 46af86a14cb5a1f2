/*
 * Lists the point records for one tab of the points screen, with refresh and load-more paging.
 * onCreateView binds the recycler, reads the tab position from the arguments and calls
 * setupAdapter. setupAdapter installs a paging adapter whose callbacks call loadIncome with the
 * adapter's start index or last number. loadIncome asks the server for records with order set to
 * position + 1 and hands the response to the adapter through JsonParser.applyListResult.
 */
package com.example.ksbk.mybaseproject.My.integral;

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
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 * 钱包主页单个icon fragment
 */
public class IntegralFragment extends Fragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private WalletIntegralAdapter adapter;

    /**
     * The tab index from the arguments, 0 when absent; it is sent as order = position + 1, so tab
     * 0 asks for order 1.
     */
    private int position;

    private void setupAdapter() {
        adapter = new WalletIntegralAdapter(getContext(), recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Refresh and load-more both go to loadIncome and differ only in the index passed: the
        // start index or the last number the adapter holds.
        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadIncome(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List dataList, List media) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                loadIncome(adapter.getStartIndex());
            }
        });
        adapter.refresh();
    }

    /**
     * lastNumber is the index the adapter provides for refresh or load-more. It goes with the results
     * to applyListResult.
     */
    private void loadIncome(final int lastNumber) {
        ApiRequests.authenticatedRequest("user/integration", getContext())
                .addParam("order", position + 1)
                .addParam("last_number", lastNumber)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The first page replaces the list, a later one is appended; the answer's
                        // last_number is the next page's, negative after the last. A response
                        // without a list adds nothing, but the list is still redrawn.
                        JsonParser.applyListResult(adapter, response, "list", lastNumber, Income.class);
                        try {
                            JSONObject object = new JSONObject(response);
                            String integration = object.getString("integration");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Redraws after parsing, even when reading integration from the response
                        // fails.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_integral, null);
        ButterKnife.bind(this, view);
        // Must be set before setupAdapter, whose paging callbacks read position on each load.
        position = getArguments().getInt("position", 0);
        setupAdapter();
        return view;
    }
}
