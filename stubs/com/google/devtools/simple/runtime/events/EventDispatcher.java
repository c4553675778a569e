/*
 * Stand-in for the component runtime's EventDispatcher: the registry of which forms want which
 * event of which named component. A component's event goes to each form registered for that
 * event, through the form's dispatchEvent, which checks that the component is bound under the
 * registered name.
 */
package com.google.devtools.simple.runtime.events;

import com.google.devtools.simple.runtime.components.Component;
import com.google.devtools.simple.runtime.components.HandlesEventDispatching;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher {
  private static final class Delegation {
    final HandlesEventDispatching form;
    final String componentName;
    final String eventName;

    Delegation(HandlesEventDispatching form, String componentName, String eventName) {
      this.form = form;
      this.componentName = componentName;
      this.eventName = eventName;
    }

    boolean is(HandlesEventDispatching form, String componentName, String eventName) {
      return this.form == form && this.componentName.equals(componentName) && this.eventName.equals(eventName);
    }
  }

  // A form may unregister while an event is being dispatched.
  private static final List<Delegation> delegations = new CopyOnWriteArrayList<>();

  private EventDispatcher() {
  }

  public static void registerEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
    for (Delegation delegation : delegations) {
      if (delegation.is(form, componentName, eventName)) {
        return;
      }
    }
    delegations.add(new Delegation(form, componentName, eventName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching form, String componentName, String eventName) {
    delegations.removeIf(delegation -> delegation.is(form, componentName, eventName));
  }

  /** Returns whether any form handled the event. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    for (Delegation delegation : delegations) {
      if (delegation.eventName.equals(eventName)) {
        handled |= delegation.form.dispatchEvent(component, delegation.componentName, eventName, args);
      }
    }
    return handled;
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + '$' + eventName;
  }
}
