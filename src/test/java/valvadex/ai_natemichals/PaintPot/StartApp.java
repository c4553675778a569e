/*
 * Starts Screen1 through Robolectric and draws its whole decor view, title bar and content, into a
 * bitmap the size of the window. It then saves that bitmap as a PNG and prints the title with the
 * file's full path.
 */
package valvadex.ai_natemichals.PaintPot;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: opens Screen1 as Android opens a launcher activity and writes a picture of
 * its window to target/Screen1.png. Not part of the default test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    View window = screen.getWindow().getDecorView();
    Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new android.graphics.Canvas(picture));
    // The path is relative to the working directory. The target folder must already exist, or
    // FileOutputStream throws FileNotFoundException.
    File file = new File("target/Screen1.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(screen.getTitle() + " is open; its window is in " + file.getAbsolutePath());
  }
}
