/*
 * Runs the app's opening screens headless with native graphics and writes each one as a 480x800
 * PNG under target/. It prints the server address and each image's path. After the loading screen
 * is built, the main looper is advanced three seconds so its pending work runs, and next() then
 * starts the login screen from the intent it recorded.
 */
package com.lanvano.jxpowerword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanvano.jxpowerword.view.activity.LoadingActivity;
import com.lanvano.jxpowerword.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): LoadingActivity under Robolectric against the stand-in backend. It waits out
 * the splash, shows the login screen, saves a PNG of each screen under target/ and prints its name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void run() throws Exception {
        System.out.println("stand-in backend at " + server.url());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        show(loading);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        show(next(loading, LoginActivity.class));
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Forces a fixed size and layout on the decor view, so the image does not depend on the
        // test display's configuration.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String name = activity.getClass().getSimpleName();
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // target/ does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> target/" + name + ".png");
    }
}
