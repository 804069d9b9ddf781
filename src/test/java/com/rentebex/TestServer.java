/*
 * Starts the backend replacement on a free port the first time the class initialises, and points
 * the app's host system properties at it. It copies everything printed to System.out so tests can
 * read the SMS and captcha codes the server prints. The static helpers then drive the app as a
 * user would: HTTP calls to log in, register or post forms, and saving a user in the same
 * serialized Base64 cache entry the screens use. They also fake touch, camera and file-picker
 * results, pump the main looper until a condition holds, and read back list rows and QR codes from
 * views.
 */
package com.rentebex;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentebex.bean.BaseResponse;
import com.rentebex.bean.User;
import com.rentebex.utils.CacheStore;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the backend replacement (server.Server) once per test JVM and points the app's
 * four host settings at it. Touch it (TestServer.PORT or init()) in a static initializer of each
 * test class, before any app class loads: ApiUrls keeps the first host it reads.
 */
public final class TestServer {

    /**
     * Must stay above PORT, because static fields initialise in textual order and start() already
     * writes into this buffer. The leading newline lets printed(prefix) match the very first line.
     */
    private static final StringBuilder printed = new StringBuilder("\n");
    public static final int PORT = start();
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";

    private TestServer() {
    }

    private static int start() {
        // Keeps what the server prints (its "SMS <phone> <code>" and "CAPTCHA <code>" lines).
        PrintStream out = System.out;
        // Every byte still reaches the original stream; the copy only feeds printed(prefix). The
        // true argument turns on auto-flush.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (printed) {
                    // Bytes are appended one char each, which keeps ASCII lines such as the code
                    // lines readable.
                    printed.append((char) b);
                    // Past 65536 chars, the 32767 chars after the leading newline are dropped. The
                    // newline the lookup relies on stays, along with the newest text.
                    if (printed.length() > 1 << 16) {
                        printed.delete(1, 1 << 15);
                    }
                }
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                // whole buffers, so that a character's UTF-8 bytes reach the console together
                for (int i = off; i < off + len; i++) {
                    // Each byte is appended under the same lock that printed(prefix) takes.
                    synchronized (printed) {
                        printed.append((char) b[i]);
                    }
                }
                out.write(b, off, len);
            }
        }, true));
        // The port the server returns is used for every URL below.
        int port = server.Server.start(0);
        String base = "http://127.0.0.1:" + port + "/";
        // Both base URLs and the download host point at the same server; checkUrl adds the
        // app-package query path.
        System.setProperty("rentebex.baseUrl", base);
        System.setProperty("rentebex.altBaseUrl", base);
        System.setProperty("rentebex.downloadHost", base);
        System.setProperty("rentebex.checkUrl", base + "front/app/getAppPackage.do?type=1");
        return port;
    }

    /** Runs the static initializer above. */
    public static void init() {
    }

    /** The last word of the last line the server printed that starts with prefix, e.g. "SMS 138...". */
    public static String printed(String prefix) {
        synchronized (printed) {
            // Searching for a newline plus prefix matches only at a line start. The line must
            // already end with a newline for the substring below.
            int at = printed.lastIndexOf("\n" + prefix);
            if (at < 0) {
                return null;
            }
            String line = printed.substring(at + 1, printed.indexOf("\n", at + 1)).trim();
            // For example, a line "SMS 13800000002 4821" with prefix "SMS 13800000002" gives
            // "4821".
            return line.substring(line.lastIndexOf(' ') + 1);
        }
    }

    /** Logs in through the server as LoginActivity does and saves the user as it does (under "USER"). */
    public static User login(String userName, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "api/user/token").openConnection();
        connection.setDoOutput(true);
        // The values are URL-encoded, and the fixed machine_code is sent as is.
        connection.getOutputStream().write(("userName=" + URLEncoder.encode(userName, "UTF-8") + "&password="
                + URLEncoder.encode(password, "UTF-8") + "&machine_code=0000000000").getBytes(StandardCharsets.UTF_8));
        String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        BaseResponse<User> response = new Gson().fromJson(body, new TypeToken<BaseResponse<User>>() {
        }.getType());
        // A failed login throws with the server's message, so nothing is cached.
        if (!response.isSuccess()) {
            throw new AssertionError(response.getMsg());
        }
        // Saved under the same key that savedUser reads.
        cache("USER", response.getData());
        return response.getData();
    }

    /** Saves value in the "cache" store as the screens' saveObjectToShared/putCachedObject do. */
    public static void cache(String key, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Uses Java serialization, so the value must be Serializable. Try-with-resources flushes
        // the stream before the bytes are taken.
        try (ObjectOutputStream objects = new ObjectOutputStream(bytes)) {
            objects.writeObject(value);
        }
        // Initialises the "cache" store before getInstance, as savedUser also does.
        CacheStore.init(RuntimeEnvironment.getApplication(), "cache");
        CacheStore.getInstance("cache").put(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }

    /** The user saved under "USER" (by LoginActivity or login above), or null. */
    public static User savedUser() throws Exception {
        CacheStore.init(RuntimeEnvironment.getApplication(), "cache");
        String saved = (String) CacheStore.getInstance("cache").get("USER", "");
        // With no entry, get returns the given default and null is returned. Otherwise the text is
        // decoded and deserialized in the reverse order that cache wrote it.
        return saved.isEmpty() ? null : (User) new java.io.ObjectInputStream(
                new java.io.ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT))).readObject();
    }

    /** Registers a new account through the server's captcha, SMS code and register endpoints. */
    public static void register(String phone, String password) throws IOException {
        // Fetching the captcha image and sending the code make the server print the CAPTCHA and
        // SMS lines that printed(...) reads below, so both requests must come first.
        new URL(BASE + "front/ImageServlet2").openStream().close();
        post("front/app/sendCode.do", "phone=" + phone);
        String answer = post("front/app/regist2.do", "phone=" + phone + "&password=" + password + "&realName=test&code="
                + printed("SMS " + phone) + "&imgCode=" + printed("CAPTCHA "));
        // Success is judged from the raw JSON text, without parsing it.
        if (!answer.contains("\"success\":true")) {
            throw new AssertionError(answer);
        }
    }

    /** POSTs a form (already URL-encoded) to the server and returns the answer's body. */
    public static String post(String path, String form) throws IOException {
        // setDoOutput followed by writing the body makes HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Drags a pull-to-refresh view down from its start (down) or up from its end, and lets go. */
    public static void pull(android.view.View view, boolean down) {
        // All three events share one timestamp. x stays at 10 while y goes from 1000 to 3000
        // (down) or to -1000 (up), and the UP event at that end position releases the pull.
        long t = android.os.SystemClock.uptimeMillis();
        view.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 1000, 0));
        view.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, down ? 3000 : -1000, 0));
        view.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, down ? 3000 : -1000, 0));
    }

    /**
     * Runs ChoosePhotoActivity as a click on opener starts it from form, takes a photo with the camera
     * and hands the chooser's result back to form; returns the photo's path.
     */
    public static String choosePhoto(android.app.Activity form, View opener) throws Exception {
        opener.performClick();
        // The intent that opened the chooser is used both to build it and to deliver its result to
        // form.
        android.content.Intent open = shadowOf(form).getNextStartedActivity();
        android.app.Activity chooser = org.robolectric.Robolectric.buildActivity(
                com.rentebex.activity.service.ChoosePhotoActivity.class, open).setup().get();
        // Grants the camera permission and mounts external storage before the take-photo click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // FileProvider keeps the first test's storage folder in a static cache; each test has its own.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Clears the activities the chooser started during setup, so the next one read is the
        // camera intent.
        shadowOf(chooser).clearNextStartedActivities();
        chooser.findViewById(com.rentebex.R.id.take_photo_relative).performClick();
        android.content.Intent camera = shadowOf(chooser).getNextStartedActivity();
        org.junit.Assert.assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The file is located in the chooser's Pictures folder by the URI's last segment, so the
        // provider URI must end with the file name.
        java.io.File photo = new java.io.File(chooser.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        // Writes three bytes so the file exists when the chooser handles the RESULT_OK below.
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(chooser).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // The chooser must finish after the camera result. Its result code and intent are then
        // passed on to form together with the original request.
        org.junit.Assert.assertTrue(chooser.isFinishing());
        shadowOf(form).receiveResult(open, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return photo.getPath();
    }

    /** Clicks row's file chooser and hands back the picker's answer with the given files (made in external storage). */
    public static void pickFiles(android.app.Activity form, int row, String... names) throws IOException {
        // row is the id of a row layout that holds a choose_textView.
        form.findViewById(row).findViewById(com.rentebex.R.id.choose_textView).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (String name : names) {
            // Each file is created in external storage with its own name as content, and its path
            // is added in the order of names.
            java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
            java.nio.file.Files.write(file.toPath(), name.getBytes());
            paths.add(file.getPath());
        }
        // The answer carries only the RESULT_INFO path list.
        shadowOf(form).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra(com.leon.lfilepickerlibrary.utils.Constant.RESULT_INFO, paths));
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        // Each pass idles the main looper and sleeps 10 ms so work from other threads can be
        // posted. The check runs before the first idle, so a condition that is already true
        // returns at once.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the step that met the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the QR code that image shows (a drawn code, read as a pure barcode: without the hint ~1% of codes are not found). */
    public static String qr(android.widget.ImageView image) throws Exception {
        android.graphics.drawable.Drawable drawable = image.getDrawable();
        // The bitmap takes the drawable's intrinsic size, so the drawable must report a positive
        // width and height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new android.graphics.Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are read as ARGB ints, the form RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The first view of the class inside view (a pull-to-refresh view holds its list). */
    public static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, the view itself first and then its children in index order;
        // returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a list shows: each data row's TextViews joined by " ", rows by "\n". */
    public static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Covers data rows only, each built fresh with a null convertView. For example, with 1
        // header, 3 data rows and 1 footer the count is 5 and i runs from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.append(out.length() > 0 ? "\n" : "").append(texts(list.getAdapter().getView(i, null, list)).trim());
        }
        return out.toString();
    }

    public static String texts(View view) {
        if (view instanceof TextView) {
            // Each TextView, EditText included, adds its text and a space. "A" and "B" give "A B
            // ", which rows trims.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
