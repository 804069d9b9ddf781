package com.rentebex.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentebex.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Orders made and read through the server's HTTP API, and the lists of the order screens. */
final class Orders {

    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private Orders() {
    }

    /** The id of the order in the handler's to-do list whose content or topic is marker. */
    static String todo(String handlerId, String marker) throws IOException {
        // Pages are numbered from 1 and at most 29 are read. If no row matches in that range, the
        // loop falls through to the AssertionError.
        for (int page = 1; page < 30; page++) {
            JsonObject answer = JsonParser.parseString(TestServer.post("front/appFw/myTodo.do",
                    "managersId=" + handlerId + "&pageId=" + page)).getAsJsonObject();
            // An empty dataList means the last page has been passed, so the search stops early.
            if (answer.getAsJsonArray("dataList").size() == 0) {
                break;
            }
            for (JsonElement o : answer.getAsJsonArray("dataList")) {
                JsonObject order = o.getAsJsonObject();
                // The marker may be in either field. text gives "" for a missing key, so a missing
                // field never equals a non-empty marker.
                if (marker.equals(text(order, "content")) || marker.equals(text(order, "topic"))) {
                    return text(order, "id");
                }
            }
        }
        throw new AssertionError("no to-do order " + marker + " for " + handlerId);
    }

    /** The order as the detail endpoint gives it (data). */
    static JsonObject order(String orderId) throws IOException {
        return JsonParser.parseString(TestServer.post("front/appFw/myTodoDetail.do", "orderId=" + orderId))
                .getAsJsonObject().getAsJsonObject("data");
    }

    static int state(String orderId) throws IOException {
        return order(orderId).get("state").getAsInt();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** An intent to screen with the extras the lists send: "id", "type", and key/value string pairs. */
    static Intent open(Class<? extends Activity> screen, String orderId, int type, String... extras) {
        Bundle b = new Bundle();
        b.putString("id", orderId);
        b.putInt("type", type);
        // The extras are read as key, value pairs. For example, ("a", "1", "b", "2") stores a=1
        // and b=2. An odd count fails with ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            b.putString(extras[i], extras[i + 1]);
        }
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
    }

    /** Waits until the list shows the order and returns its row's position (the header row is 0). */
    static int row(ListView list, String orderId) {
        // A lambda cannot assign a local variable, so the found position is written into this
        // one-element array.
        int[] at = {-1};
        TestServer.waitFor(() -> {
            // The loop starts after the header rows, so a header position is never returned; with
            // one header, the first order is at 1. The adapter is checked on every pass because it
            // may not be set yet.
            for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                try {
                    // getId is called by reflection and compared with equals, so an id that is not
                    // an equal String never matches.
                    if (item != null && orderId.equals(item.getClass().getMethod("getId").invoke(item))) {
                        at[0] = i;
                        return true;
                    }
                } catch (ReflectiveOperationException e) {
                    // A missing getId fails the test at once instead of being polled again.
                    throw new AssertionError(e);
                }
            }
            return false;
        });
        return at[0];
    }

    /** The first ListView inside view (a PullToRefreshListView holds one, with a header row). */
    static ListView list(View view) {
        // Depth-first, pre-order search: the view itself is checked before its children, and the
        // first ListView found wins.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Returns null when the view tree holds no ListView.
        return null;
    }
}
