/*
 * Starts the app through TestApp, prints the action bar title and the main menu, then renders the
 * window into a PNG image.
 */
package com.dranomex.leader.parkzoo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dranomex.leader.parkzoo.fragments.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (README): launches the app against the stub API server, prints the menu it
 * shows and writes a screenshot to target/screenshot.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        // TestApp starts the server on port 0, so the system picks a free port and this line is
        // the only place it is shown.
        System.out.println("Stub API server on http://127.0.0.1:" + TestApp.SERVER.getPort());
        MainActivity activity = TestApp.start();
        System.out.println("Exposition: " + activity.getSupportActionBar().getTitle());
        // Each entry is either a section or an item, and anything that is not a section is cast to
        // MainMenuItem, so any other type would throw ClassCastException.
        for (Object entry : StartTest.menuEntries(activity)) {
            if (entry instanceof MainMenuFragment.MainMenuSection) {
                System.out.println("[" + ((MainMenuFragment.MainMenuSection) entry).getTitle() + "]");
            } else {
                System.out.println("  " + ((MainMenuFragment.MainMenuItem) entry).getTitle(activity));
            }
        }
        View decorView = activity.getWindow().getDecorView();
        // The decor view was laid out by setup(); a zero width or height would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
