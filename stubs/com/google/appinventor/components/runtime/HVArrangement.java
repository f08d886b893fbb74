// Stand-in for App Inventor's runtime (the host is not served by any registry): an arrangement, whose view is a FrameLayout.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.FrameLayout;

public class HVArrangement {
  private final FrameLayout view;

  /**
   * Takes no orientation or scrolling, unlike App Inventor's.
   */
  public HVArrangement(ComponentContainer container) {
    view = new FrameLayout(container.$context());
  }

  public View getView() {
    return view;
  }
}
