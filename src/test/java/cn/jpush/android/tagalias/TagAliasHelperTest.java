/*
 * Checks the tag and alias validation rules, tag filtering and joining, and the refusal of a null
 * context. It also checks the request rate limit by counting error lines in Robolectric's captured
 * log.
 */
package cn.jpush.android.tagalias;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.d.TagAliasRules;

import com.rentebex.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The rules TagAliasHelper applies to tag/alias calls. */
@RunWith(RobolectricTestRunner.class)
public class TagAliasHelperTest {
    static {
        TestServer.init();
    }

    @Test
    public void tagAndAliasRules() {
        // checkAlias returns 0 for an accepted alias, and the empty alias is accepted.
        assertEquals(0, TagAliasRules.checkAlias(""));
        assertEquals(0, TagAliasRules.checkAlias("42"));
        assertNotEquals(0, TagAliasRules.checkAlias("a b"));
        // A 41-character alias is refused.
        assertNotEquals(0, TagAliasRules.checkAlias("12345678901234567890123456789012345678901"));
        // One bad tag makes the whole set fail checkTags.
        assertNotEquals(0, TagAliasRules.checkTags(new LinkedHashSet<>(Arrays.asList("ok", "not ok"))));

        Set<String> tags = new LinkedHashSet<>(Arrays.asList("b", "", "a b", "a"));
        // filterValidTags keeps valid tags in their iteration order and drops the empty tag and
        // the one with a space.
        assertEquals(Arrays.asList("b", "a"), Arrays.asList(TagAliasHelper.filterValidTags(tags).toArray()));
        assertEquals("", TagAliasHelper.joinTags(Collections.<String>emptySet()));
        assertNull(TagAliasHelper.joinTags(null));
        Set<String> many = new LinkedHashSet<>();
        for (int i = 0; i < 1005; i++) {
            many.add("t" + i);
        }
        // Of 1005 valid tags, only 1000 are kept.
        assertEquals(1000, TagAliasHelper.filterValidTags(many).size());
        // An AssertionError is not an IllegalArgumentException, so it escapes the catch when the
        // call is not refused.
        try {
            TagAliasHelper.setAliasAndTags(null, "42", null, null);
            throw new AssertionError("a null context is refused");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    /**
     * Clears the captured log, sends calls empty requests and counts the ERROR entries. The rate
     * count itself is not cleared, so successive calls add up.
     */
    private static int errorsAfter(Context context, int calls) {
        ShadowLog.clear();
        for (int i = 0; i < calls; i++) {
            TagAliasHelper.handleTagAliasRequest(context, new Bundle(), null);
        }
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            errors += item.type == Log.ERROR ? 1 : 0;
        }
        return errors;
    }

    @Test
    public void atMostTenRequestsInTenSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        cn.jpush.android.PushState.isReady(context);
        // A request with neither alias nor tags is answered with a warning; one over the rate, with an error.
        assertEquals(0, errorsAfter(context, 10));
        // This call continues the ten before it, which makes it the eleventh.
        assertEquals(1, errorsAfter(context, 1));
    }
}
