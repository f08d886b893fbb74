// The start: one screen as an app built with the extension would have, run under Robolectric (the Android host here)
// by the README's start command. It is no test: it clicks each view, drags the slider and prints what comes back.
package com.BrineRen.example;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import com.BrineRen.BrineRen;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * RobolectricTestRunner supplies the Android framework on the JVM, so Form and the widgets can be
 * built without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  /** The app's screen: an arrangement, the extension, handlers for its events and calls of its functions. */
  public static class Screen extends Form {
    HVArrangement arrangement;
    BrineRen brineRen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // Activity requires the call through to super.onCreate; skipping it makes the activity fail
      // to start.
      super.onCreate(savedInstanceState);
      arrangement = new HVArrangement(this);
      // The arrangement's view becomes the window content, so every view the extension adds to it
      // is laid out and can be clicked.
      setContentView(arrangement.getView());
      brineRen = new BrineRen(this);
      // Handlers are registered before the views are made because creating the slider already
      // raises PositionChanged, which would otherwise be lost.
      for (String event : new String[] {"ViewClicked", "PositionChanged", "StopTrackingTouch"}) {
        EventDispatcher.registerEventForDelegation(brineRen, event,
            args -> System.out.println(event + " " + Arrays.toString(args)));
      }
      // The arguments are text, id, width, height, x, y, rotation and font; each id equals the
      // child index that run() uses later.
      brineRen.Button(arrangement, "Press me", 0, 120, 50, 10, 10, 0f, "DejaVuSansMono.ttf");
      brineRen.Label(arrangement, "Hello", 1, 150, 40, 10, 70, Color.YELLOW, Color.BLACK, 16f, Gravity.CENTER, 0f,
          "DejaVuSansMono.ttf");
      // A background of 1 keeps the default frame, and false gives multi-line text rather than
      // number input.
      brineRen.TextBox(arrangement, "Type here", 2, 150, 50, 10, 120, 1, Color.BLACK, 14f, Gravity.START, "", false);
      brineRen.Image(arrangement, "picture.png", 3, 48, 48, 180, 10, 15f);
      // Value 10 between min 0 and max 50 puts the bar at (10 - 0) / (50 - 0) = 20 percent and
      // reports 10.0 at once.
      brineRen.Slider(arrangement, 4, 200, 40, 10, 180, 0, 50, 10, Color.RED, Color.GRAY, 0f);
    }
  }

  @Test
  public void run() {
    // setupActivity drives create, start and resume, so onCreate has built every view before the
    // clicks.
    Screen screen = Robolectric.setupActivity(Screen.class);
    FrameLayout views = (FrameLayout) screen.arrangement.getView();
    ((EditText) views.getChildAt(2)).setText("typed by the user");
    for (int i = 0; i < 4; i++) {
      views.getChildAt(i).performClick();
    }
    // Each MotionEvent uses one timestamp, the action, then x across the 200-wide slider and y 20
    // inside its height.
    long now = SystemClock.uptimeMillis();
    for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 100},
        {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}}) {
      views.getChildAt(4).dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], touch[1], 20, 0));
    }
    System.out.println("ListViews: " + screen.brineRen.ListViews(screen.arrangement));
    // RemoveViewAt matches the view id, not its index; here id 2, the text box, is also at index
    // 2.
    screen.brineRen.RemoveViewAt(screen.arrangement, 2);
    System.out.println("ListViews after RemoveViewAt 2: " + screen.brineRen.ListViews(screen.arrangement));
  }
}
