package com.jalriza.picturebook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.jalriza.picturebook.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/**
 * The start: Robolectric creates MyApplication and launches MainActivity from the launcher intent.
 * Not part of the test run; run it with mvn -q test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        MainActivity main = TestApp.launchMain().get();
        // Logger writes at error level.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            if (line.type == Log.ERROR) {
                System.out.println(line.tag + ": " + line.msg);
            }
        }
        System.out.println("Loaded URL: " + TestApp.lastUrl(main));
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
