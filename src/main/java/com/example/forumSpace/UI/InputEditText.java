/*
 * A reply input bar: a text field with a send button that keeps an "@name " prefix for the current
 * reply target at the start of the text and keeps user edits out of that prefix. setReplyTarget
 * stores the target and rewrites the prefix, and prefixLength records how many leading characters
 * the prefix takes. Pressing send passes the listener a new Comment with the target fields and the
 * text after the prefix. The updatingText flag marks changes made by the code, so the text watcher
 * lets them through.
 */
package com.example.forumSpace.UI;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.forumSpace.model.Comment;
import com.example.ksbk.mybaseproject.listeners.ValueCallback;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;

public class InputEditText extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.comment_et)
    EditTextPlus commentEt;

    @BindView(R.id.input_icon_im)
    ImageView inputIconIm;

    @BindView(R.id.send_bt)
    Button sendBt;

    /**
     * Receives the built Comment on each send. While it is null, pressing send does nothing.
     */
    ValueCallback resultListener;

    Context context;

    /**
     * The current reply target; each send hands accept a copy of it with the text.
     */
    Comment replyTarget = new Comment();

    /**
     * Number of leading characters in the field that belong to the prefix. The send step skips
     * this many.
     */
    int prefixLength = 0;
    boolean updatingText = false;

    public InputEditText(Context context) {
        super(context);
        this.context = context;
        initViews();
        // The listener is set after initViews, which is where sendBt is bound.
        sendBt.setOnClickListener(this);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        sendBt.setOnClickListener(this);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.input_edittext_reply, this, true);
        ButterKnife.bind(this);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // an edit inside the "@name " prefix is undone by restoring the old text
                if(start < prefixLength && !updatingText){
                    updatingText = true;
                    // The flag is set here as well, so restoring the old text does not run this
                    // branch again.
                    commentEt.setText(s);
                    commentEt.setSelection(s.length());
                    updatingText = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updatePrefix() {
        String prefix = "";
        // A null target id means no reply. The prefix is then empty, and the replace below removes
        // any old one.
        if(replyTarget.getTargetId()!=null){
            prefix = "@" + replyTarget.getTargetName() + " ";
        }
        updatingText = true;
        // The old prefixLength gives the range to replace, so it is updated only after the
        // replace. Example: "@Al " (4) becomes "@Bob " (5) through replace(0, 4, ...), and then
        // prefixLength is 5.
        commentEt.getText().replace(0, prefixLength, prefix);
        updatingText =  false;
        prefixLength = prefix.length();
    }

    public void checkFocus(){
        commentEt.isFocused();
    }

    public void setReplyTarget(String targetName,String targetId,String replyId,String topicId){
        replyTarget.setTargetId(targetId);
        replyTarget.setTargetName(targetName);
        replyTarget.setReplyId(replyId);
        replyTarget.setTopicId(topicId);
        updatePrefix();
    }

    public void clearInput(){
        updatingText = true;
        commentEt.getText().clear();
        updatingText = false;
        // With prefixLength at 0, the next updatePrefix inserts at the start. replyTarget keeps
        // its values.
        prefixLength = 0;
    }

    public void setOnFinishResultListener(ValueCallback valueCallback) {
        this.resultListener = valueCallback;
    }

    @Override
    public void onClick(View v) {
        if (resultListener != null) {
            Comment comment = new Comment();
            comment.setTargetId(replyTarget.getTargetId());
            comment.setTargetName(replyTarget.getTargetName());
            comment.setReplyId(replyTarget.getReplyId());
            comment.setTopicId(replyTarget.getTopicId());
            // Example: the text "@Bob hi" with prefixLength 5 sends "hi".
            comment.setContent(commentEt.getText().toString().substring(prefixLength));
            resultListener.accept(comment);
        }
    }
}
