// Stand-in for App Inventor's annotation (the host is not served by any registry): marks a function block.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
  String description();
}
