// Stand-in for App Inventor's runtime (the host is not served by any registry): reads the app's pictures.
package com.google.appinventor.components.runtime.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import com.google.appinventor.components.runtime.Form;
import java.io.IOException;
import java.io.InputStream;

public final class MediaUtil {
  private MediaUtil() {
  }

  /** The picture decoded from the app's assets; IOException when it can't be read. */
  public static BitmapDrawable getBitmapDrawable(Form form, String mediaPath) throws IOException {
    // Only assets are read here; App Inventor also loads files, URLs and companion copies.
    try (InputStream in = form.getAssets().open(mediaPath)) {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      if (bitmap == null) {
        throw new IOException("Cannot decode " + mediaPath);
      }
      return new BitmapDrawable(form.getResources(), bitmap);
    }
  }
}
