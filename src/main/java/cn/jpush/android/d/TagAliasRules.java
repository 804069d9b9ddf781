/*
 * Validation helpers that return 0 or an error code. checkTags stops at the first bad tag, and an
 * alias follows the tag rules except that it may be empty.
 */
package cn.jpush.android.d;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Rules for tags and aliases: 1 to 40 bytes (UTF-8) of letters, digits and _!@#$&*+=.|-;
 * at most 1000 tags. Checks give 0 when the value is valid, else the error code to report.
 */
public final class TagAliasRules {
    public static final int INVALID_ALIAS = 6011;
    public static final int INVALID_TAGS = 6012;
    private static final Pattern VALID = Pattern.compile("^[\\p{L}\\p{N}_!@#$&*+=.|-]+$");

    private TagAliasRules() {
    }

    /** Whether tag is a valid tag. */
    public static boolean isValidTag(String tag) {
        // Length counts UTF-8 bytes, not characters: 13 CJK characters are 39 bytes and pass,
        // while 14 are 42 bytes and fail. The empty string fails because the pattern needs at
        // least one character.
        return tag != null && tag.getBytes(StandardCharsets.UTF_8).length <= 40 && VALID.matcher(tag).matches();
    }

    public static int checkTags(Set<String> tags) {
        // tags must not be null; an empty set passes and returns 0.
        if (tags.size() > 1000) {
            return INVALID_TAGS;
        }
        for (String tag : tags) {
            if (!isValidTag(tag)) {
                return INVALID_TAGS;
            }
        }
        return 0;
    }

    /** An empty alias is valid: it clears the alias. */
    public static int checkAlias(String alias) {
        return alias.isEmpty() || isValidTag(alias) ? 0 : INVALID_ALIAS;
    }
}
