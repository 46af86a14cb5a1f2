/*
 * Callback pair for submitted text and for a pressed send button.
 */
package com.example.baseuilib.Emoji;

import android.view.View;

public interface EditSubmitListener {

    void onSubmitText(String text);

    /**
     * 当按钮按下时调用
     */
    void onSubmitClick(View v);
}
