/*
 * Launches the app from its launcher intent and reports its first screen in two ways: as text on
 * standard output and as a PNG picture. The device key store and the online state are set before
 * launch, so the first screen is the one a connected, provisioned device would see. The window's
 * view tree is walked recursively to print each visible text, then laid out at a fixed phone size
 * and drawn into a bitmap that is written under target/.
 */
package com.caldanor.contentstrack;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the app from its launcher intent, lets it run to its first
 * screen, prints that screen and draws it to target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Key store and network state are set before launch so that startup code reading them
        // already sees them.
        DeviceKeyStore.install();
        AppHost.online();
        Activity screen = AppHost.launch();
        View root = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
        // Prints the screen's class name first, then one indented line per visible, non-empty text
        // view, in view-tree order.
        describe(root, out);
        System.out.print(out);

        // Measuring and laying out at exactly 1080 by 1920 gives the views a size; without it the
        // drawn bitmap could be empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist, so the run expects
        // target/ to be there.
        File png = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void describe(View view, StringBuilder out) {
        // Returning here also skips every child, so nothing inside a hidden or gone container is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextView subclasses too, so they are listed with their label and marked
        // "(disabled)" when not enabled.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(text.getText())
                    .append(text.isEnabled() ? "" : " (disabled)").append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
