// Stand-in for App Inventor's runtime (the host is not served by any registry): sets what views show.
package com.google.appinventor.components.runtime.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ViewUtil {
  private ViewUtil() {
  }

  public static void setBackgroundDrawable(View view, Drawable drawable) {
    view.setBackground(drawable);
  }

  public static void setImage(ImageView view, Drawable drawable) {
    view.setImageDrawable(drawable);
  }
}
