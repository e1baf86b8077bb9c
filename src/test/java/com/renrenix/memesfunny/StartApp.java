/*
 * Starts the app the same way the tests do and shows its first screen. Against the local server it
 * launches DetailActivity, prints the title and each category name, and saves the drawn window as
 * a PNG. It asserts nothing, so a run only fails if launching, drawing or writing the image fails.
 */
package com.renrenix.memesfunny;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the start command (mvn -B test -Dtest=StartApp). Launches DetailActivity against the
 * server replacement, prints the rows of the first screen and saves the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppSetup {

    @Test
    public void start() throws Exception {
        launch();
        ListView list = (ListView) activity.findViewById(R.id.list);
        System.out.println(activity.getTitle());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's category name is printed under the title.
            System.out.println("  " + ((TextView) row(i).findViewById(R.id.tv_cate)).getText());
        }
        // Runs pending main-thread work so the layout is finished before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the window's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so its target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
