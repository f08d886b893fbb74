/*
 * Checks each function of the extension under Robolectric by reading back the views it adds to the
 * arrangement's FrameLayout: text, ids, layout params, colours, input types, fonts and order.
 * Every test starts from open(), which builds a new screen, arrangement and extension and routes
 * the three events into the events list as "Name[args]" strings. Assertions can therefore compare
 * both the values and the order in which events were raised. The label helper adds a label and
 * hands back the newest child, and other tests use it to fill the arrangement. fontName reads the
 * family name that Robolectric's shadow records for a typeface.
 */
package com.BrineRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each function run as an app runs it: a screen at density 2 holding an arrangement, the extension, and handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BrineRenTest {
  /**
   * An asset font; the companion test also copies its bytes out of the assets to build a font that
   * exists only on external storage.
   */
  private static final String FONT = "DejaVuSansMono.ttf";
  /**
   * JUnit builds a new instance for each test, so every test starts with an empty list that only
   * its own extension's handlers fill, in the order the events were raised.
   */
  private final List<String> events = new ArrayList<>();
  private Form form;
  private HVArrangement layout;
  private FrameLayout view;
  private BrineRen ext;

  /**
   * Every test gets a plain Form first; the companion test calls open again with ReplForm, which
   * replaces form, layout, view and ext.
   */
  @Before
  public void open() {
    open(Form.class);
  }

  private void open(Class<? extends Form> screen) {
    form = Robolectric.setupActivity(screen);
    layout = new HVArrangement(form);
    // Attaching the arrangement under the activity's content view gives it the parent that
    // removeAllEmptiesTheArrangementThatStays checks after RemoveAll.
    form.setContentView(layout.getView());
    view = (FrameLayout) layout.getView();
    ext = new BrineRen(form);
    for (String name : new String[] {"ViewClicked", "PositionChanged", "StopTrackingTouch"}) {
      // Arrays.toString turns the arguments into text, so a click on button id 7 with text Go is
      // recorded as "ViewClicked[Go, 7]".
      EventDispatcher.registerEventForDelegation(ext, name, args -> events.add(name + Arrays.toString(args)));
    }
  }

  /**
   * Places the label at 0,0 with size 80 by 30, yellow on blue, 18f text, centred and unrotated;
   * reading the last child assumes Label appends its view.
   */
  private TextView label(int index, String font) {
    ext.Label(layout, "L" + index, index, 80, 30, 0, 0, Color.YELLOW, Color.BLUE, 18f, Gravity.CENTER, 0f, font);
    return (TextView) view.getChildAt(view.getChildCount() - 1);
  }

  @Test
  public void buttonIsPlacedInDpAndClickReportsItsFirstText() {
    // At xhdpi the density is 2, so x 10, y 20, width 100 and height 50 become margins 20 and 40
    // and a 200 by 100 pixel size.
    ext.Button(layout, "Go", 7, 100, 50, 10, 20, 45f, "");
    Button button = (Button) view.getChildAt(0);
    assertEquals("Go", button.getText().toString());
    assertEquals(7, button.getId());
    assertEquals(45f, button.getRotation(), 0f);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
    assertEquals(List.of(20, 40, 200, 100), List.of(params.leftMargin, params.topMargin, params.width, params.height));
    // The text is changed before the click, yet the event still carries "Go": the button reports
    // the text it was created with.
    button.setText("changed");
    button.performClick();
    assertEquals(List.of("ViewClicked[Go, 7]"), events);
  }

  @Test
  public void labelHasItsColoursSizeAndGravity() {
    TextView label = label(2, "");
    assertEquals("L2", label.getText().toString());
    assertEquals(Color.YELLOW, ((ColorDrawable) label.getBackground()).getColor());
    assertEquals(Color.BLUE, label.getCurrentTextColor());
    // The 18f size at density 2 and the default font scale becomes 36 pixels.
    assertEquals(36f, label.getTextSize(), 0.01f);
    assertEquals(Gravity.CENTER, label.getGravity());
    label.performClick();
    assertEquals(List.of("ViewClicked[L2, 2]"), events);
  }

  @Test
  public void textBoxKeepsItsFrameOrIsPaintedAndClickReportsTheTypedText() {
    // A background of 1 keeps the platform frame, and true asks for signed decimal number input.
    ext.TextBox(layout, "", 1, 100, 40, 0, 0, 1, Color.BLACK, 14f, Gravity.START, "", true);
    // A real colour paints the background, and false gives multi-line text input.
    ext.TextBox(layout, "abc", 2, 100, 40, 0, 0, Color.GREEN, Color.BLACK, 14f, Gravity.START, "", false);
    EditText framed = (EditText) view.getChildAt(0);
    EditText painted = (EditText) view.getChildAt(1);
    // Comparing the drawable's class with a new EditText's default background shows that the frame
    // was left untouched.
    assertSame(new EditText(form).getBackground().getClass(), framed.getBackground().getClass());
    assertEquals(Color.GREEN, ((ColorDrawable) painted.getBackground()).getColor());
    assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
        framed.getInputType());
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, painted.getInputType());
    // Unlike the button, the text box reports what is in it when clicked, so the event carries
    // "typed" and not "abc".
    painted.setText("typed");
    painted.performClick();
    assertEquals(List.of("ViewClicked[typed, 2]"), events);
  }

  @Test
  public void imageShowsTheAssetAndAMissingOrNullPictureLeavesItEmpty() {
    ext.Image(layout, "picture.png", 4, 16, 16, 0, 0, 0f);
    // A missing asset and a null path still add an ImageView with no drawable; the null path is
    // still reported, and Arrays.toString prints it as null.
    ext.Image(layout, "missing.png", 5, 16, 16, 0, 0, 0f);
    ext.Image(layout, null, 6, 16, 16, 0, 0, 0f);
    BitmapDrawable shown = (BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable();
    assertEquals(Color.rgb(30, 110, 200), shown.getBitmap().getPixel(8, 8));
    assertNull(((ImageView) view.getChildAt(1)).getDrawable());
    assertNull(((ImageView) view.getChildAt(2)).getDrawable());
    view.getChildAt(0).performClick();
    view.getChildAt(2).performClick();
    assertEquals(List.of("ViewClicked[picture.png, 4]", "ViewClicked[null, 6]"), events);
  }

  @Test
  public void sliderMapsMinMaxOntoPercentAndRaisesItsEvents() {
    // Value 15 within min 10 and max 30 is (15 - 10) / (30 - 10) = 25 percent, so the progress is
    // 25.
    ext.Slider(layout, 3, 200, 30, 0, 0, 10, 30, 15, Color.RED, Color.GRAY, 90f);
    SeekBar slider = (SeekBar) view.getChildAt(0);
    assertEquals(25, slider.getProgress());
    assertEquals(Color.RED, slider.getProgressTintList().getDefaultColor());
    assertEquals(Color.GRAY, slider.getProgressBackgroundTintList().getDefaultColor());
    // Progress 50 maps back to 10 + 0.5 * 20 = 20, which follows the 15.0 that was reported when
    // the slider was created.
    slider.setProgress(50);
    // The test takes the listener from the shadow and calls it directly, since no touch sequence
    // runs here.
    shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    assertEquals(List.of("PositionChanged[15.0]", "PositionChanged[20.0]", "StopTrackingTouch[20.0]"), events);
    events.clear();
    // Equal min and max give a zero range, yet creating the slider is still expected to report
    // 5.0.
    ext.Slider(layout, 4, 200, 30, 0, 0, 5, 5, 5, Color.RED, Color.GRAY, 0f);
    assertEquals(List.of("PositionChanged[5.0]"), events);
  }

  @Test
  public void removeViewAtRemovesTheViewWithThatIdWhereverItIs() {
    // Ids 5, 0 and 9 sit at indexes 0, 1 and 2, so removing 0 by index would drop id 5 instead of
    // the middle label.
    label(5, "");
    label(0, "");
    label(9, "");
    ext.RemoveViewAt(layout, 0);
    assertEquals(2, view.getChildCount());
    assertEquals(List.of(5, 9), List.of(view.getChildAt(0).getId(), view.getChildAt(1).getId()));
  }

  @Test
  public void removeAllEmptiesTheArrangementThatStays() {
    label(1, "");
    label(2, "");
    ext.RemoveAll(layout);
    assertEquals(0, view.getChildCount());
    // RemoveAll clears only the children; the arrangement stays attached under the content view.
    assertSame(form.findViewById(android.R.id.content), view.getParent());
  }

  @Test
  public void listViewsJoinsTheChildrenAndIsEmptyWithNone() {
    assertEquals("", ext.ListViews(layout));
    TextView first = label(1, "");
    TextView second = label(2, "");
    // The children's toString values are joined with no separator, in child order.
    assertEquals(first.toString() + second.toString(), ext.ListViews(layout));
  }

  @Test
  public void fontsComeFromTheAssetsAndEmptyKeepsTheDefault() {
    ext.Button(layout, "B", 1, 80, 30, 0, 0, 0f, FONT);
    label(2, FONT);
    ext.TextBox(layout, "T", 3, 80, 30, 0, 0, 1, Color.BLACK, 14f, Gravity.START, FONT, false);
    for (int i = 0; i < 3; i++) {
      assertEquals(FONT, fontName(((TextView) view.getChildAt(i)).getTypeface()));
    }
    // An empty font name leaves the label with the typeface a new TextView gets by default.
    assertEquals(new TextView(form).getTypeface(), label(4, "").getTypeface());
  }

  @Test
  public void theCompanionLoadsFontsFromExternalStorageNotTheAssets() throws Exception {
    open(ReplForm.class);
    // The file name is not among the assets, so only the path under external storage can supply
    // this font.
    File font = new File(Environment.getExternalStorageDirectory(), "AppInventor/assets/OnlyOnPhone.ttf");
    font.getParentFile().mkdirs();
    try (InputStream in = form.getAssets().open(FONT)) {
      Files.copy(in, font.toPath());
    }
    assertEquals("OnlyOnPhone.ttf", fontName(label(1, "OnlyOnPhone.ttf").getTypeface()));
  }

  private static String fontName(Typeface typeface) {
    return shadowOf(typeface).getFontDescription().getFamilyName();
  }
}
