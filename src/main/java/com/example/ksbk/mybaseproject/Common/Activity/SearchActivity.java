/*
 * Shop search screen. Each edit of the search box, and each press of the keyboard search key with
 * non-empty text, posts the text as "title" to shop/search_shop. The "list" array of the reply is
 * parsed into ShopBean objects and shown through the adapter in the RecyclerView. A counter shared
 * by all requests makes sure only the reply to the latest request reaches the list. The cancel
 * button closes the screen.
 */
package com.example.ksbk.mybaseproject.Common.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.ShopBean;
import com.example.ksbk.mybaseproject.Main.ShopNewAdapter;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BasicActivity {

    @BindView(R.id.search_edit)
    EditTextPlus searchEdit;
    @BindView(R.id.cancel_action)
    ImageButton cancelAction;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    
    private List<ShopBean> shopList;
    private ShopNewAdapter adapter;
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        super.setToolbarTitle((CharSequence) "搜索", true);
        initToolbar();

        initRecycler();
        initSearchView();
    }

    private void initSearchView() {
        // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard shows a search key. The listener
        // below checks for the same value.
        this.searchEdit.setImeOptions(3);
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false so the editor handles them in its usual way.
                if (actionId != 3) {
                    return false;
                }
                SearchActivity.this.doSearch(SearchActivity.this.searchEdit.getText().toString());
                return true;
            }
        });
        SpannableString spannableString = new SpannableString(getString(R.string.search_hint));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_search);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.searchEdit.setHint(spannableString);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                requestSearch(s.toString());
            }
        });
    }

    private void initRecycler() {
        // Keeps any existing list. The adapter is built around this list, which stays empty until
        // a reply arrives.
        if(shopList==null){
            shopList = new ArrayList<>();
        }
        
        adapter = new ShopNewAdapter(this,shopList);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.addItemDecoration(new DividerItemDecoration(context,R.color.transparent,5,5 ));
        recycler.setAdapter(adapter);
    }

    private void requestSearch(String s) {
        // Each request takes the next number, and the callback drops any reply whose number is no
        // longer the latest. Example: typing "a" then "ab" sends seq 1 and 2, and the reply for
        // seq 1 is ignored whenever it arrives, because searchSeq is already 2.
        final int seq = ++searchSeq;
        ApiRequests
                .actionRequest("shop/search_shop",this)
                .addParam("title",s)
                .execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (seq != searchSeq) {
                    return;
                }
                ToastUtil.show(result);
                JSONObject bigObj = null;
                try {
                    bigObj = new JSONObject(result);
                    // TypeToken keeps the generic List<ShopBean> type that erasure would lose, so
                    // Gson builds ShopBean elements.
                    Type type = new TypeToken<List<ShopBean>>(){}.getType();
                    // Replaces the whole result list. If the reply has no "list" key, getString
                    // throws JSONException, the catch below handles it, and the old results stay
                    // on screen.
                    shopList = GsonUtils.createGson().fromJson(bigObj.getString("list"),type);
                    if(adapter!=null){
                        adapter.setShops(shopList);
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reached only from the keyboard search action, and it skips empty text.
     */
    private void doSearch(String s) {
        if (!s.isEmpty()) {
            requestSearch(s);
        }
    }

    @OnClick({R.id.cancel_action})
    public void onClick() {
        finish();
    }


}
