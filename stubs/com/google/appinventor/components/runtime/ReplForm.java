// Stand-in for App Inventor's runtime (the host is not served by any registry): the companion's screen.
package com.google.appinventor.components.runtime;

public class ReplForm extends Form {
}
