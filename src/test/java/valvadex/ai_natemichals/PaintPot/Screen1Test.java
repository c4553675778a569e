/*
 * Drives Screen1 through Robolectric as a person would, reading results from pixels and dialogs.
 * Before each test, open starts the activity and keeps the content column, whose children are the
 * top button row, the canvas and the bottom button row. click finds a button by its label in
 * either row, tap and touch feed MotionEvents to the canvas view, and pixels renders the canvas
 * into a fresh bitmap whose colours the tests compare at chosen points. Error tests change the
 * screen's global dotsize through runtime and then read the latest AlertDialog.
 */
package valvadex.ai_natemichals.PaintPot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.youngandroid.runtime;

import gnu.mapping.SimpleSymbol;
import gnu.math.IntNum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each job of Screen1, through the app as it starts and as a person uses it. */
@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
  /**
   * This is the exact ARGB value the tests expect at the canvas centre before anything is drawn,
   * when only the background image shows.
   */
  private static final int KITTY = 0xFFF0E0C0;

  private Screen1 screen;
  private ViewGroup column;
  private View canvas;

  @Before
  public void open() {
    // setup() takes the activity through create, start, resume and visible. By the time it
    // returns, the Form stub's onCreate has built the column and run $define.
    screen = Robolectric.buildActivity(Screen1.class).setup().get();
    column = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    // The tests rely on the column holding the top row at index 0, the canvas at 1 and the bottom
    // row at 2.
    canvas = column.getChildAt(1);
  }

  @Test
  public void opensWithTitleButtonRowsAndKitty() {
    assertEquals("PaintPot", screen.getTitle().toString());
    ViewGroup top = (ViewGroup) column.getChildAt(0);
    // This passes only while the row's layout width is MATCH_PARENT, which
    // HorizontalArrangement.Width(-2) sets.
    assertEquals(column.getWidth(), top.getWidth());
    assertRow(top, "Red", "Blue", "Green");
    assertEquals(Color.RED, background(top.getChildAt(0)));
    assertEquals(Color.BLUE, background(top.getChildAt(1)));
    assertEquals(Color.WHITE, ((TextView) top.getChildAt(1)).getCurrentTextColor());
    assertEquals(Color.GREEN, background(top.getChildAt(2)));
    assertEquals(KITTY, pixels().getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
    assertRow((ViewGroup) column.getChildAt(2), "Big Dots", "Small Dots", "Wipe Canvas");
  }

  @Test
  public void colourButtonsSetThePaintForWhatIsDrawnNext() {
    click("Red");
    // Each tap uses the paint colour left by the click before it. The taps are 60 pixels apart, so
    // each checked point reads one dot.
    tap(60, 60);
    click("Blue");
    tap(120, 60);
    click("Green");
    tap(180, 60);
    Bitmap pixels = pixels();
    assertEquals(Color.RED, pixels.getPixel(60, 60));
    assertEquals(Color.BLUE, pixels.getPixel(120, 60));
    assertEquals(Color.GREEN, pixels.getPixel(180, 60));
  }

  @Test
  public void dotSizeButtonsSetTheRadiusOfLaterTaps() {
    click("Big Dots");
    tap(100, 100);
    click("Small Dots");
    tap(200, 100);
    Bitmap pixels = pixels();
    // No colour was chosen, so the dots take the Canvas stub's starting black. Full black 6 pixels
    // right of the big centre but not at 10 bounds the big radius between about 6 and 10. The
    // small dot covers its centre but not 5 pixels out.
    assertEquals(Color.BLACK, pixels.getPixel(106, 100));
    assertNotEquals(Color.BLACK, pixels.getPixel(110, 100));
    assertEquals(Color.BLACK, pixels.getPixel(200, 100));
    assertNotEquals(Color.BLACK, pixels.getPixel(205, 100));
  }

  @Test
  public void eventOfAComponentNoLongerBoundIsUnregisteredAndNotHandled() {
    SimpleSymbol name = SimpleSymbol.valueOf("ButtonRed");
    // Unbinds ButtonRed in the screen's form environment while the button stays on screen.
    screen.form$Mnenvironment.remove(name);
    click("Red");
    // Binding the name again does not bring Click back. The second click still leaves the paint
    // black, as the last assertion checks, so the click made while unbound dropped the
    // registration.
    screen.addToFormEnvironment(name, screen.ButtonRed);
    click("Red");
    tap(60, 60);
    assertEquals(Color.BLACK, pixels().getPixel(60, 60));
  }

  @Test
  public void tapsLeaveDotsOfTheCurrentColourAndRadius() {
    click("Blue");
    tap(60, 80);
    tap(150, 200);
    Bitmap pixels = pixels();
    for (int[] point : new int[][]{{60, 80}, {150, 200}}) {
      assertEquals(Color.BLUE, pixels.getPixel(point[0], point[1]));
      assertEquals(Color.BLUE, pixels.getPixel(point[0] - 1, point[1]));
      // Full blue at the centre and one pixel left, but not four pixels right, means the current
      // dot radius is under about 4 pixels.
      assertNotEquals(Color.BLUE, pixels.getPixel(point[0] + 4, point[1]));
    }
    // (105, 140) is midway between the two taps, (60+150)/2 and (80+200)/2, so the taps leave
    // separate dots with no line joining them.
    assertNotEquals(Color.BLUE, pixels.getPixel(105, 140));
  }

  @Test
  public void dragLeavesALineAlongItsPath() {
    click("Green");
    long down = SystemClock.uptimeMillis();
    touch(down, MotionEvent.ACTION_DOWN, 50, 150);
    // Each MOVE raises Dragged with the point before it: first from (50,150) to (100,150), then to
    // (150,200). The UP raises no Touched because the gesture is marked as dragged.
    touch(down, MotionEvent.ACTION_MOVE, 100, 150);
    touch(down, MotionEvent.ACTION_MOVE, 150, 200);
    touch(down, MotionEvent.ACTION_UP, 150, 200);
    Bitmap pixels = pixels();
    // (75,150) and (125,175) are the midpoints of the two segments, while (75,170) lies 20 pixels
    // off the first and outside the second.
    assertEquals(Color.GREEN, pixels.getPixel(75, 150));
    assertEquals(Color.GREEN, pixels.getPixel(125, 175));
    assertNotEquals(Color.GREEN, pixels.getPixel(75, 170));
  }

  @Test
  public void wipeClearsTheDrawingAndKeepsKitty() {
    Bitmap before = pixels();
    click("Big Dots");
    tap(100, 100);
    assertFalse(before.sameAs(pixels()));
    click("Wipe Canvas");
    // Clear makes the drawing bitmap transparent again, so the render matches the untouched canvas
    // pixel for pixel, background included.
    assertTrue(before.sameAs(pixels()));
  }

  @Test
  public void failingTapIsReportedInAnAlertThatEndsTheApp() throws Throwable {
    Bitmap before = pixels();
    // The text "lots" cannot be parsed as a number in runtime.coerce. That throws a
    // YailRuntimeError titled "Bad value for DrawCircle" before DrawCircle runs, so nothing is
    // drawn.
    runtime.addGlobalVarToCurrentFormEnvironment(SimpleSymbol.valueOf("dotsize"), "lots");
    tap(100, 100);
    assertTrue(before.sameAs(pixels()));
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Bad value for DrawCircle", shadowOf(alert).getTitle().toString());
    assertTrue(shadowOf(alert).getMessage().toString().contains("\"lots\""));

    // The screen still handles taps after the alert: with dotsize back to an IntNum, the same tap
    // draws a black dot.
    runtime.addGlobalVarToCurrentFormEnvironment(SimpleSymbol.valueOf("dotsize"), IntNum.make(2));
    tap(100, 100);
    assertEquals(Color.BLACK, pixels().getPixel(100, 100));

    alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    // The dialog delivers the button click to its listener through a message on the main looper.
    // The looper must run before activity.finish() has been called.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void otherExceptionsAreTitledRuntimeError() {
    screen.processException(new IllegalStateException("no canvas"));
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(alert).getTitle().toString());
    assertEquals("no canvas", shadowOf(alert).getMessage().toString());
  }

  private static void assertRow(ViewGroup row, String... texts) {
    assertEquals(texts.length, row.getChildCount());
    for (int i = 0; i < texts.length; i++) {
      assertEquals(texts[i], ((TextView) row.getChildAt(i)).getText().toString());
    }
  }

  private static int background(View view) {
    // The cast holds because View.setBackgroundColor, which the Button stub uses, gives the view a
    // ColorDrawable.
    return ((ColorDrawable) view.getBackground()).getColor();
  }

  private void click(String text) {
    // Searches the top row before the bottom one and clicks the first button whose text matches
    // exactly. An unknown label fails the test.
    for (ViewGroup row : new ViewGroup[]{(ViewGroup) column.getChildAt(0), (ViewGroup) column.getChildAt(2)}) {
      for (int i = 0; i < row.getChildCount(); i++) {
        if (((TextView) row.getChildAt(i)).getText().toString().equals(text)) {
          row.getChildAt(i).performClick();
          return;
        }
      }
    }
    throw new AssertionError("no button " + text);
  }

  private void tap(float x, float y) {
    long down = SystemClock.uptimeMillis();
    // DOWN then UP with no MOVE between them makes the Canvas stub raise Touched rather than
    // Dragged.
    touch(down, MotionEvent.ACTION_DOWN, x, y);
    touch(down, MotionEvent.ACTION_UP, x, y);
  }

  private void touch(long down, int action, float x, float y) {
    MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    canvas.dispatchTouchEvent(event);
    event.recycle();
  }

  private Bitmap pixels() {
    // Draws through the view itself, so the picture holds the background and the drawing as the
    // screen shows them. The canvas must be laid out first, because createBitmap throws on a zero
    // width or height.
    Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
    canvas.draw(new android.graphics.Canvas(bitmap));
    return bitmap;
  }
}
