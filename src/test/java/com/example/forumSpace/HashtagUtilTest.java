/*
 * Checks, under Robolectric with a plain Application, which spans of text
 * HashtagUtil.extractHashtags returns as tags.
 */
package com.example.forumSpace;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HashtagUtilTest {

    @Test
    public void tagsNeedTextBetweenTwoHashes() {
        // An empty pair "##" lets its second hash open 鱼. Each closing hash is used up, so in
        // "#a#b#" the last hash opens nothing.
        assertEquals(Arrays.asList("鱼", "b c"), HashtagUtil.extractHashtags("##鱼# #b c#"));
        assertEquals(Arrays.asList("a"), HashtagUtil.extractHashtags("#a#b#"));
    }
}
