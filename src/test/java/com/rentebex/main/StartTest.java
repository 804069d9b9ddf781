/*
 * Starts the app the way the launcher would: the lazily created application, then whatever
 * activity the manifest's launch intent names, against the test server. It waits for the home list
 * and the two start-up dialogs, checks that the Home tab and its fragment are showing, then lays
 * the window out at the display size, prints the visible texts of the screen and of each showing
 * dialog, and draws the window into a PNG file.
 */
package com.rentebex.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.rentebex.MyApplication;
import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start command (README "## Start"): the app as Android starts it, MyApplication and then the
 * manifest's launcher, against the replacement server; prints the screen's texts and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // MyApplication starts after TestServer has set the hosts
public class StartTest {
    static {
        TestServer.init();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startShowsTheHomeTab() throws Exception {
        // With lazy loading the application is created on this first call, after the static block
        // has run.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is loaded by name from the launch intent, so the test follows the
        // manifest instead of naming a class; the cast is the unchecked one the annotation
        // silences.
        Activity main = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()),
                launch).setup().get();
        assertEquals("com.rentebex.activity.MainActivity", main.getClass().getName());

        // waits for the home list and the version check
        ListView list = MainScreens.list(main.findViewById(R.id.listview));
        // More than one row is needed because row 0 is the refresh header; the two dialogs are the
        // privacy dialog and the update offer.
        TestServer.waitFor(() -> list.getAdapter().getCount() > 1 && ShadowDialog.getShownDialogs().size() == 2);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home_tab)).isChecked());
        assertTrue(((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof HomeFragment);

        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        View decor = main.getWindow().getDecorView();
        // Measuring and laying out with EXACTLY specs at the display size gives every view a real
        // size before its texts are read and the window is drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        String screen = MainScreens.texts(decor);
        System.out.println("---- screen ----\n" + screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                String texts = MainScreens.texts(dialog.getWindow().getDecorView());
                // Dialog texts longer than 200 characters are cut and end in an ellipsis, so a
                // long privacy text stays short in the output.
                System.out.println("---- dialog ----\n" + (texts.length() > 200 ? texts.substring(0, 200) + "…\n" : texts));
            }
        }
        assertTrue(screen, screen.contains("创新科技园") && screen.contains("首页"));

        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class is what lets this canvas draw real pixels.
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "start.png");
        // Creates the target directory, relative to the working directory, if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
