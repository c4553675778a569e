/*
 * Stand-in for the component runtime's HandlesEventDispatching: what a form offers the
 * EventDispatcher, which hands it each event of a component that it registered for.
 */
package com.google.devtools.simple.runtime.components;

public interface HandlesEventDispatching {
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
