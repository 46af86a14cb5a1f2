package com.example.forumSpace;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HashtagUtilTest {

    @Test
    public void tagsNeedTextBetweenTwoHashes() {
        assertEquals(Arrays.asList("鱼", "b c"), HashtagUtil.extractHashtags("##鱼# #b c#"));
        assertEquals(Arrays.asList("a"), HashtagUtil.extractHashtags("#a#b#"));
    }

    @Test
    public void everyTagIsColouredWithTheAccent() {
        SpannableString s = HashtagUtil.highlightHashtags(RuntimeEnvironment.getApplication(), "#a# and #b#");
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(8, s.getSpanStart(spans[1]));
        assertEquals(0xFFFF4081, spans[0].getForegroundColor());
    }
}
