// Stand-in for App Inventor's palette categories (the host is not served by any registry).
package com.google.appinventor.components.common;

public enum ComponentCategory {
  EXTENSION
}
