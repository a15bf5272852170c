/*
 * Not a test: serves the sample site from stubs/site/www, starts main, draws its window into a
 * bitmap saved as a PNG, and prints the visible texts of the main screen and the settings page.
 * NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import site.Site;

/** The start example (not a test): serves the sample site, starts main and writes its screen to target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void run() throws Exception {
        Site.start(Path.of("stubs/site/www").toAbsolutePath());
        main app = Host.start();
        View decor = app.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the window must already be laid out
        // when Host.start returns.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // FileOutputStream creates no folders, so target must exist under the working directory.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + Host.texts());
        app._tablayout.ScrollTo(2, false);
        Host.loop(() -> false, 100);
        System.out.println("Settings rows: " + Host.texts(app._pnl_settings.getObject()));
        System.out.println("wrote target/main-screen.png");
    }
}
