package cn.jpush.android.d;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Rules for tags and aliases: 1 to 40 bytes (UTF-8) of letters, digits and _!@#$&*+=.|-;
 * at most 1000 tags. Checks give 0 when the value is valid, else the error code to report.
 */
public final class g {
    public static final int INVALID_ALIAS = 6011;
    public static final int INVALID_TAGS = 6012;
    private static final Pattern VALID = Pattern.compile("^[\\p{L}\\p{N}_!@#$&*+=.|-]+$");

    private g() {
    }

    /** Whether tag is a valid tag. */
    public static boolean a(String tag) {
        return tag != null && tag.getBytes(StandardCharsets.UTF_8).length <= 40 && VALID.matcher(tag).matches();
    }

    public static int a(Set<String> tags) {
        if (tags.size() > 1000) {
            return INVALID_TAGS;
        }
        for (String tag : tags) {
            if (!a(tag)) {
                return INVALID_TAGS;
            }
        }
        return 0;
    }

    /** An empty alias is valid: it clears the alias. */
    public static int b(String alias) {
        return alias.isEmpty() || a(alias) ? 0 : INVALID_ALIAS;
    }
}
