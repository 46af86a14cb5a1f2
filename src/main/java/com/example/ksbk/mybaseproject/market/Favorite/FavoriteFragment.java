/*
 * Shows one category of the user's favorites in a pull-to-refresh list and lets the host activity
 * switch rows into a checkbox selection mode and delete the checked ones. The category string
 * comes from the fragment arguments and is sent with each list request. It also decides whether a
 * row's button opens a product detail screen or a store screen. The adapter is created in
 * onAttach, given its page callback in onCreateView and first refreshed in onActivityCreated. The
 * callback's refresh and load-more requests fetch pages from the server, and a successful delete
 * refreshes the list. Selection lives in the adapter and survives the rebinding of recycled rows.
 */
package com.example.ksbk.mybaseproject.market.Favorite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.market.Favorite;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.market.Detail.DetailActivity;
import com.example.ksbk.mybaseproject.market.Store.StoreActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FavoriteFragment extends Fragment {
    public static FavoriteFragment newInstance(String type) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptrlayout)
    PtrClassicFrameLayout ptrlayout;
    FavoriteAdapter adapter;
    /**
     * Kept so that a listener set before onAttach still reaches the adapter once it is created
     * there.
     */
    OnItemClickListener<Favorite> itemClickListener;
    private String type;
    boolean editMode = false;

    public class FavoriteAdapter extends LoadMoreAdapter {
        /**
         * Holds the checked favorites. contains and remove use Favorite's own equality, and
         * getSelected hands out this same list object.
         */
        private List<Favorite> selected;

        public class FavoriteViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.fav_checkbox)
            CheckBox favCheckbox;
            @BindView(R.id.fav_imageview)
            ImageView favImageview;
            @BindView(R.id.name_textview)
            TextView nameTextview;
            @BindView(R.id.value_textview)
            TextView valueTextview;
            @BindView(R.id.check_button)
            Button checkButton;

            public FavoriteViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public FavoriteAdapter(Context context) {
            super(context);
            setLoadMoreEnabled(false);
            // onRefresh sends this start index as last_number, so a refresh asks the server for
            // the page at 0.
            setStartIndex(0);
            selected = new ArrayList<>();
        }

        protected FavoriteViewHolder createFavoriteHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_favorite_list, parent, false);
            return new FavoriteViewHolder(view);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
            bindFavoriteHolder((FavoriteViewHolder) holder, position, (Favorite) item);
        }

        public void setFavoriteSelected(Favorite item, boolean selected) {
            // Adds an item only if it is absent, so the list never holds duplicates. Deselecting
            // an item that isn't in the list leaves the list unchanged.
            if (selected && !this.selected.contains(item)) {
                this.selected.add(item);
            }
            else if (!selected) {
                this.selected.remove(item);
            }
        }

        protected void bindFavoriteHolder(FavoriteViewHolder holder, int position, final Favorite item) {
            Glide.with(getContext()).load("http://recipes.example/" + item.getThumb()).into(holder.favImageview);
            holder.nameTextview.setText(item.getName());
            holder.valueTextview.setText(item.getDesc());
            // Listeners are reset on every bind because holders are recycled. Each listener
            // captures the item of the row the holder is bound to now.
            holder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type.equals("0")){
                        //  点击产品
                        DetailActivity.start(getContext(),item.getId());
                    }else{
                        //  点击店铺
                        StoreActivity.start(getContext(),item.getId());
                    }
                }
            });
            // The checked state is restored from the selection list on each bind, so a recycled
            // view never shows another row's check.
            holder.favCheckbox.setChecked(isSelected(item));
            holder.favCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFavoriteSelected(item, !isSelected(item));
                }
            });

            // In edit mode the checkbox replaces the open button. setEditMode redraws all rows to
            // flip this.
            if (editMode) {
                holder.checkButton.setVisibility(View.GONE);
                holder.favCheckbox.setVisibility(View.VISIBLE);
            }
            else {
                holder.checkButton.setVisibility(View.VISIBLE);
                holder.favCheckbox.setVisibility(View.GONE);
            }
        }

        public boolean isSelected(Favorite item) {
            return selected.contains(item);
        }

        public void clearSelected() {
            selected.clear();
        }

        public List<Favorite> getSelected() {
            return selected;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createFavoriteHolder(parent, viewType);
        }
    }

    private void loadFavorites(final int lastNumber) {
        ApiRequests.authenticatedRequest("follow/follow_list", getContext())
                .addParam("last_number", lastNumber)
                .addParam("type", type)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // JsonParser parses the page's "list" array and places it into the
                        // adapter, keyed by the requested last number.
                        JsonParser.applyListResult(adapter, response, "list", lastNumber, Favorite.class);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // Stops the pull-to-refresh indicator once a response arrives, after the
                        // base callback has handled it.
                        ptrlayout.refreshComplete();
                    }
                });
    }

    private void deleteFavorites(List<Favorite> favorites) {
        RequestBuilder requestBuilder = ApiRequests.authenticatedRequest("follow/follow_del", getContext());
        JSONArray array = new JSONArray();
        // Each row is identified to the server by its favorite id, not its item id. An empty
        // selection still sends a request with an empty array.
        for (Favorite favorite : favorites) {
            array.put(favorite.getFavoriteId());
        }
        requestBuilder.addParam("follow_id", array);
        requestBuilder.execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Refreshing after the server confirms the delete keeps the list in step with the
                // server.
                adapter.refresh();
            }
        });
    }

    public void deleteSelected() {
        // The id array is built before clearSelection runs, so clearing the shared selection list
        // afterwards does not empty the request.
        deleteFavorites(getSelectedFavorites());
        clearSelection();
    }

    public void setItemClickListener(OnItemClickListener<Favorite> itemClickListener) {
        this.itemClickListener = itemClickListener;
        // There is no adapter before onAttach. In that case the listener is applied from the field
        // in onAttach.
        if (adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Needs the adapter, so it may only be called after onAttach. notifyDataSetChanged rebinds
     * every visible row with the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.notifyDataSetChanged();
    }

    public List<Favorite> getSelectedFavorites() {
        return adapter.getSelected();
    }

    public void clearSelection() {
        adapter.clearSelected();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first refresh is requested here, after onCreateView has set the page callback and
        // attached the adapter.
        adapter.refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate and onCreateView, so the adapter exists for every later
        // lifecycle step.
        adapter  = new FavoriteAdapter(getContext());
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_recyclerview, container, false);
        ButterKnife.bind(this, view);

        // The adapter asks for data through this callback. A refresh requests from the start
        // index, and load-more requests from the last number the adapter holds.
        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadFavorites(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List oldList, List newList) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                loadFavorites(adapter.getStartIndex());
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new DividerItemDecoration(getContext(), R.color.transparent, 10, 10));
        recycler.setAdapter(adapter);

        // A pull gesture refreshes the adapter. The indicator is stopped in loadFavorites'
        // onResponse.
        ptrlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapter.refresh();
            }
        });
        return view;
    }
}
