// Stand-in for App Inventor's annotation (the host is not served by any registry): marks a component class.
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
  boolean external();
}
