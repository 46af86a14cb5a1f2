/*
 * Lists the user's bank cards in a RecyclerView and shows an empty image when there are none. The
 * same screen serves two uses, chosen by the "status" extra. In one it manages the cards, and in
 * the other a tapped card is handed back to the caller. The submit button opens AddCardActivity
 * for a result. Any RESULT_OK coming back reruns loadCards, which refills the one cards list that
 * the adapter shares.
 */
package com.example.ksbk.mybaseproject.Activity.Bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.Adapter.BankcardAdapter;
import com.example.ksbk.mybaseproject.Bean.Bankcard.Bankcard;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.ApiRequests.ApiCallback;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.ToolbarActivity;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CardActivity extends ToolbarActivity {


    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    // 0: manage own cards; otherwise a tapped card is returned to the caller
    private int status;

    /**
     * Created once and then cleared and refilled in place, because the adapter built in
     * setupRecycler holds this same list instance.
     */
    List<Bankcard> cards;
    BankcardAdapter adapter;

    private void loadCards() {
        if (cards == null) {
            cards = new ArrayList<>();
        } else {
            // Clearing and notifying before the request removes the old rows at once, so stale
            // cards are not shown while the reload is in flight.
            cards.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ApiRequests.authenticatedRequest("bank/bank_list", context)
                .addParam("bank", "bank")
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        List<Bankcard> list = JsonParser.parseListField(result, "list", Bankcard.class);
                        // A null parse result leaves the list cleared and the empty image
                        // untouched; only a parsed list, even an empty one, updates the empty
                        // image.
                        if (list != null) {
                            cards.addAll(list);
                            if (cards.size() == 0) {
                                ivEmpty.setVisibility(View.VISIBLE);
                            } else {
                                ivEmpty.setVisibility(View.GONE);
                                setupRecycler();
                            }
                        }
                    }
                });
    }

    private void setupRecycler() {
        // The first non-empty load builds the adapter and attaches it; later loads only notify,
        // since the adapter already reads the refilled list.
        if (adapter == null) {
            adapter = new BankcardAdapter(context, cards);
            adapter.setOnItemClickListener(new OnItemClickListener<Bankcard>() {
                @Override
                public void onItemClick(RecyclerView.Adapter holder, View v,
                                        int position, Bankcard item) {
                    // With status 0 a tap does nothing; otherwise the tapped Bankcard is returned
                    // under the "bank" extra and the screen closes.
                    if (status != 0) {
                        setResult(RESULT_OK, new Intent().putExtra("bank", item));
                        finish();
                    }
                }
            });
            adapter.setOnItemLongClickListener(new OnItemClickListener<Bankcard>() {
                @Override
                public void onItemClick(RecyclerView.Adapter holder, View v, int position, Bankcard item) {
                }
            });
            recycler.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that comes back with RESULT_OK triggers a reload, not only the 18 used
        // by onViewClicked.
        if (resultCode == RESULT_OK) {
            loadCards();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        ButterKnife.bind(this);
        // Without a "status" extra this defaults to 0, which is the management mode with the
        // "我的银行卡" title.
        status = getIntent().getIntExtra("status", 0);
        if (status == 0) {
            setToolbarTitle("我的银行卡", true);
        } else {
            setToolbarTitle("选择银行卡", true);
        }
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.addItemDecoration(new DividerItemDecoration(
                context, R.color.white, 24, 0));
        loadCards();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Opened for a result so that AddCardActivity's RESULT_OK comes back to onActivityResult
        // and refreshes the list.
        startActivityForResult(new Intent(this,AddCardActivity.class),18);
    }
}
