package com.gartarex.ksbk.baseprojectlib.LoadManager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.ksbk.baseprojectlib.loader.PageLoader;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingTest {

    private final List<String> calls = new ArrayList<>();

    private final PageCallback<String> callback = new PageCallback<String>() {
        @Override
        public void onLoadMore() {
            calls.add("more");
        }

        @Override
        public void onChanged(List<String> oldItems, List<String> currentItems) {
            calls.add("changed " + currentItems);
        }

        @Override
        public void onRefresh() {
            calls.add("refresh");
        }
    };

    static class Adapter extends LoadMoreAdapter<String, RecyclerView.ViewHolder> {
        Adapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    @Test
    public void adapterReplacesTheFirstPageAppendsTheNextAndEndsOnANegativeNumber() {
        Adapter adapter = new Adapter();
        adapter.setStartIndex(0);
        adapter.setPageCallback(callback);
        adapter.refresh();
        JsonParser.applyListResult(adapter, "{\"list\":[\"a\",\"b\"],\"last_number\":2}", "list", adapter.getStartIndex(), String.class);
        assertEquals(2, adapter.getLastNumber());
        JsonParser.applyListResult(adapter, "{\"list\":[\"c\"],\"last_number\":-1}", "list", adapter.getLastNumber(), String.class);
        JsonParser.applyListResult(adapter, "{\"list\":[\"d\"],\"last_number\":4}", "list", adapter.getStartIndex(), String.class);
        JsonParser.applyListResult(adapter, "{\"list\":[\"e\"],\"last_number\":-1}", "list", adapter.getLastNumber(), String.class);
        assertEquals(Arrays.asList("refresh", "changed [a, b]", "changed [c]", "changed [d]", "changed [e]"), calls);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(footer, 2);
        assertEquals(3, adapter.getItemCount()); // d, e and the footer
        assertEquals("没有更多了", ((TextView) footer.itemView).getText().toString());
    }

    @Test
    public void pagedListLoadsNextPagesUntilTheLastThenOnlyARefreshRestarts() {
        PageLoader<String> loader = new PageLoader<>();
        loader.setCallback(callback);
        loader.onRefresh();
        JsonParser.applyResult(loader, "{\"list\":[\"a\"],\"last_number\":1}", "list", loader.getStartIndex(), String.class);
        assertEquals(1, loader.getTotal());
        loader.onRefresh();
        JsonParser.applyResult(loader, "{\"list\":[\"b\"],\"last_number\":-1}", "list", loader.getTotal(), String.class);
        assertEquals(Arrays.asList("a", "b"), loader.getItems());
        loader.onRefresh();
        loader.refresh();
        JsonParser.applyResult(loader, "{\"list\":[\"c\"],\"last_number\":5}", "list", loader.getStartIndex(), String.class);
        assertEquals(Arrays.asList("more", "changed [a]", "more", "changed [b]", "refresh", "changed [c]"), calls);
        assertEquals(Arrays.asList("c"), loader.getItems());
    }
}
