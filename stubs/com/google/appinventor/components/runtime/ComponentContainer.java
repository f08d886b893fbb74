// Stand-in for App Inventor's runtime (the host is not served by any registry): what components are created on.
package com.google.appinventor.components.runtime;

import android.content.Context;

public interface ComponentContainer {
  Context $context();

  Form $form();
}
