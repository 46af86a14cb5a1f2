/*
 * Shows address suggestions in a dialog list and reports the one the user taps. The owner calls
 * setSuggestions with search results and then show(). On first creation, onCreate binds the
 * RecyclerView and builds the adapter from the list held so far. Later setSuggestions calls go
 * straight to the adapter and refresh it. A tapped row goes from the adapter's click callback to
 * SelectionListener, after which the dialog closes.
 */
package com.example.ksbk.mybaseproject.Address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;

public class MapSugDialog extends Dialog {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Holds a list handed in before the adapter exists, so the first onCreate can pass it to the
     * adapter.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions;

    private SelectionListener selectionListener;
    private MapSugAdapter adapter;

    public MapSugDialog(Context context) {
        super(context,R.style.normal_dialog);
        suggestions = new ArrayList<>();
    }

    public interface SelectionListener{
        void onSuggestionSelected(SuggestionResult.SuggestionInfo info);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The list is kept by reference. While the dialog has not been created, the adapter is null
     * and the list is picked up later in setupRecycler.
     */
    public void setSuggestions(List<SuggestionResult.SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
        if(adapter != null){
            adapter.setSuggestions(suggestions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_sug);
        // ButterKnife.bind has to run after setContentView, because it looks up recycler in the
        // inflated layout, and before setupRecycler uses recycler.
        ButterKnife.bind(this);
        setupRecycler();
    }

    private void setupRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new DividerItemDecoration(getContext(), R.color.line_color1,5,5));
        adapter = new MapSugAdapter(getContext());
        adapter.setSuggestions(suggestions);
        recycler.setAdapter(adapter);
        adapter.setClickListener(new IndexedValueCallback<SuggestionResult.SuggestionInfo>() {
            @Override
            public void deliver(int position, SuggestionResult.SuggestionInfo value) {
                // With no selection listener, a tap is ignored and the dialog stays open.
                if(selectionListener != null){
                    selectionListener.onSuggestionSelected(value);
                    dismiss();
                }
            }
        });
    }

    /**
     * Shares the same list object as the dialog. Its setSuggestions does not notify, so callers
     * refresh the adapter themselves, as the dialog does.
     */
    class MapSugAdapter extends RecyclerView.Adapter{

        private Context context;
        private List<SuggestionResult.SuggestionInfo> suggestions;
        private IndexedValueCallback<SuggestionResult.SuggestionInfo> clickListener;

        public MapSugAdapter(Context context) {
            this.context = context;
            suggestions = new ArrayList<>();
        }

        public void setSuggestions(List<SuggestionResult.SuggestionInfo> suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemView(parent,viewType);
        }

        public ViewHolder inflateItemView(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row layout's XML layout parameters are not
            // applied against the RecyclerView.
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_map_select,null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder)holder,position);
        }

        /**
         * position is captured when the row is bound, and the click reads the list at that index
         * at the moment of the tap.
         */
        public void bindItem(ViewHolder holder, final int position) {
            holder.name.setText(suggestions.get(position).key);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.deliver(position,suggestions.get(position));
                    }
                }
            });
        }

        /**
         * ButterKnife fills the name field from the R.id.name view in the row layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.name)
            TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }

        public void setClickListener(IndexedValueCallback<SuggestionResult.SuggestionInfo> clickListener) {
            this.clickListener = clickListener;
        }

    }
}
