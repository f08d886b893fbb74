// Stand-in for App Inventor's runtime (the host is not served by any registry): hands a component's events to the
// handlers that the screen's blocks registered.
package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class EventDispatcher {
  private static final Map<Component, Map<String, Consumer<Object[]>>> handlers = new HashMap<>();

  private EventDispatcher() {
  }

  /**
   * One handler per component and event; App Inventor registers a dispatch delegate by component
   * name.
   */
  public static void registerEventForDelegation(Component component, String eventName, Consumer<Object[]> handler) {
    handlers.computeIfAbsent(component, c -> new HashMap<>()).put(eventName, handler);
  }

  /** Returns whether a handler took the event. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    Consumer<Object[]> handler = handlers.getOrDefault(component, Map.of()).get(eventName);
    if (handler == null) {
      return false;
    }
    handler.accept(args);
    return true;
  }
}
