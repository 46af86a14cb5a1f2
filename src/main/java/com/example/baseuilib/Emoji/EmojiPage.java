/*
 * Supplies one emoji page: its tab header view, its page content view, and the click listener for
 * its items.
 */
package com.example.baseuilib.Emoji;

import android.content.Context;
import android.view.View;

public interface EmojiPage {
    /**
     * 创建该tab对应的头部tab
     */
    View createTabView(Context context);

    /**
     * 创建表情页面
     */
    View createPageView(Context context);

    /**
     * 给对应的组件设置点击事件
     */
    void setItemClickListener(EmojiItemClickListener listener);


}
