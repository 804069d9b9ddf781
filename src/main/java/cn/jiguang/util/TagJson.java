/*
 * Builds objects with "name" and "change" fields that mark a name as added or removed.
 */
package cn.jiguang.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Report items for a name that was added to or removed from the list. */
public final class TagJson {

    private TagJson() {
    }

    private static JSONObject build(String name, String change) {
        try {
            // In org.json, putting a null value removes the key, so a null name gives an object
            // with only "change".
            return new JSONObject().put("name", name).put("change", change);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject buildAdded(String name) {
        return build(name, "add");
    }

    public static JSONObject buildRemoved(String name) {
        return build(name, "remove");
    }
}
