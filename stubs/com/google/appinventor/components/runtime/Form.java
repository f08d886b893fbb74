// Stand-in for App Inventor's runtime (the host is not served by any registry): a screen of the app, an Activity.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

public class Form extends Activity implements ComponentContainer {
  @Override
  public Context $context() {
    return this;
  }

  @Override
  public Form $form() {
    return this;
  }
}
