/*
 * Chat input bar that pairs an EditText with an emoji panel and keeps the keyboard and the panel
 * from showing at the same time. The constructor inflates the layout and creates the panel. It
 * then calls onEmojiModuleBound so subclasses can configure the panel, then wires listeners and
 * attaches the panel, which builds its tabs at that moment. Text reaches the submit listener
 * through sendText, from either the keyboard's send action or the panel's send button.
 * softInputShown is a flag set by showKeyboard and hideKeyboard, not a value read from the input
 * method.
 */
package com.example.baseuilib.Emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baseuilib.R;

public class ChatEditView extends LinearLayout {
    EditText editText;
    EmojiModule emojiModule;
    protected EditSubmitListener editSubmitListener;

    /*
    emojiIconListener
    功能：
    1. 隐藏键盘
    2. 打开/关闭表情模块
     */
    View.OnClickListener emojiIconListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.uilib_emoji_icon) {

                if (isSoftInputShown()) {
                    hideKeyboard();

                    // 为了在软件开启情况下顺滑地切换到emojiModule,在关闭软键盘与开启emojiModule之间加入一段延迟
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleEmojiModule();
                        }
                    }, 200);

                } else toggleEmojiModule();
            }
        }
    };


    public ChatEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

        // Runs after the panel exists but before attachTo, so any setup done in an override is in
        // place when the tabs and pager adapter are built.
        onEmojiModuleBound(emojiModule);

        initListeners();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // getLayout is called during construction, so an override must return a layout that holds
        // uilib_edit_text and uilib_emoji_icon, and it cannot rely on subclass fields, which are
        // not yet initialized.
        LayoutInflater.from(getContext()).inflate(getLayout(), this, true);

        editText = (EditText) findViewById(R.id.uilib_edit_text);
        findViewById(R.id.uilib_emoji_icon).setOnClickListener(emojiIconListener);

        //设置回车键为发送键
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bResult = false;

                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    bResult = true;
                }
                return bResult;
            }
        });

        emojiModule = new EmojiModule(getContext());
    }

    private void initListeners() {
        emojiModule.setVisibility(GONE);

        // 拦截touch事件，当软键盘开启时，隐藏表情模块
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 监听到手指按下，代表打开键盘
                    showKeyboard();
                    hideEmojiModule();
                }

                // Returning false lets the EditText still handle the touch itself for focus and
                // cursor placement.
                return false;
            }
        });

        // 表情模块相关监听
        emojiModule.setSubmitListener(new EditSubmitListener() {
            @Override
            public void onSubmitText(String text) {
            }

            @Override
            public void onSubmitClick(View view) {
                //执行按钮的触发事件，如果是点击发送按钮，就发送edittext内容
                sendText();
            }
        });
        // The listener type has no methods, so this only hands an empty instance to each page
        // currently in the panel.
        emojiModule.setOnItemClickListener(new EmojiItemClickListener() {
        });

        emojiModule.attachTo(this);
    }

    /**
     * Empty text is ignored. Without a listener the text stays in the field; it is cleared only
     * after a listener has received it.
     */
    public void sendText() {
        String result = editText.getText().toString();
        if (result.isEmpty())
            return;
        if (editSubmitListener != null) {
            editSubmitListener.onSubmitText(result);
            editText.setText("");
        }

    }

    protected int getLayout() {
        return R.layout.uilib_chatedit_view;
    }

    /**
     * 模块绑定时调用，专门用来一些配置模块的工作
     */
    protected void onEmojiModuleBound(EmojiModule emojiModule) {

    }

    private boolean softInputShown = false;
    public boolean isSoftInputShown() {
        return softInputShown;
    }

    /**
     * 隐藏表情模块
     */
    public void hideEmojiModule() {
        //隐藏表情框
        emojiModule.setVisibility(GONE);
    }


    /**
     * 开/关emoji表情器
     */
    public void toggleEmojiModule() {
        // Closing the panel brings the keyboard back, while opening it leaves the keyboard alone;
        // the icon listener hides the keyboard first when the flag says it is shown.
        if (emojiModule.getVisibility() == VISIBLE) {
            emojiModule.setVisibility(GONE);
            showKeyboard();
        } else emojiModule.setVisibility(VISIBLE);
    }

    /**
     * 手动唤起键盘
     */
    public void showKeyboard() {
        editText.requestFocus();
        //弹出键盘
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, 0);
        softInputShown = true;
    }

    /**
     * Also clears focus, which is why showKeyboard requests focus again before showing the input
     * method.
     */
    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
        softInputShown = false;
    }


    public void setOnEditSubmitListener(EditSubmitListener submitListener) {
        this.editSubmitListener = submitListener;
    }

}
