/*
 * Opens a ForumListFragment as the whole screen, filtered by the intent's thumb and isUser extras.
 */
package com.example.forumSpace;

import android.os.Bundle;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.gartarex.caipu.R;

public class ForumListActivity extends BasicActivity {
    ForumListFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_list);
        initToolbar(R.string.zone_title,true);
        String id=getIntent().getStringExtra("thumb");
        boolean isUser=getIntent().getBooleanExtra("isUser",false);
        // isUser sends the extra as a forum id with an empty thumb; otherwise it becomes the thumb
        // with no id.
        if(isUser){
            fragment=ForumListFragment.newInstance("", id);
        }else {
            fragment=ForumListFragment.newInstance(id,null);
        }
        // Restored state already holds the fragment, so adding again would stack a copy.
        if(savedInstanceState==null){
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }else {
            fragment=(ForumListFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }

    }
}
