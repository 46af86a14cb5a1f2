/*
 * Finds hashtags written between two # marks in post text, either to color them or to pull out
 * their words. highlightHashtags passes the hashtag regex and the accent color to
 * highlightMatches, which colors every match of any given regex. extractHashtags runs the same
 * regex and returns the words inside the marks.
 */
package com.example.forumSpace;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.gartarex.caipu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashtagUtil {

    /**
     * 找到内容里的形如 #话题# 的部分，并改变颜色
     */
    public static SpannableString highlightHashtags(Context context, String content){
        // The pattern needs at least one non-# character between the marks, so ## is not a
        // hashtag.
        SpannableString spannableString = highlightMatches(content , "#[^#]+#" , context.getResources().getColor(R.color.colorAccent));
        return spannableString;
    }

    /**
     * 找到匹配 pattern 的部分，并改变颜色
     */
    public static SpannableString highlightMatches(CharSequence content, String pattern, int color){
        // Spans already on content are copied over, which lets callers color hashtags first and
        // then color other matches on top.
        SpannableString spannableString = new SpannableString(content);
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(content.toString());
        while (matcher.find()){
            spannableString.setSpan(new ForegroundColorSpan(color) , matcher.start() , matcher.end() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 找到内容里的形如 #话题# 的部分，并返回内容“话题”
     */
    public static List<String> extractHashtags(String content){
        List<String> hashtags = new ArrayList<>();
        Pattern p = Pattern.compile("#[^#]+#");
        Matcher matcher = p.matcher(content);
        while (matcher.find()){
            String hashtag = matcher.group();
            // Drops the opening and closing #. For "#a#b#" the only match is "#a#", because
            // matching resumes after it at "b#"; the result is the list [a].
            hashtag = hashtag.substring(1 , hashtag.length()-1);
            hashtags.add(hashtag);
        }
        return hashtags;
    }
}
