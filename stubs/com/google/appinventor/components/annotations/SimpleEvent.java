// Stand-in for App Inventor's annotation (the host is not served by any registry): marks an event block.
package com.google.appinventor.components.annotations;

public @interface SimpleEvent {
  String description();
}
