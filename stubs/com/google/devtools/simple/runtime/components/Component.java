/*
 * Stand-in for the component runtime's Component: the type of everything placed on a form, and
 * the source of the events that the EventDispatcher hands to the forms.
 */
package com.google.devtools.simple.runtime.components;

public interface Component {
}
