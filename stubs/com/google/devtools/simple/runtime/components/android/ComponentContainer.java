/*
 * Stand-in for the component runtime: what a component is made in (a form or an arrangement).
 * Components are made by Invoke.make(className, container), so each constructor takes one.
 */
package com.google.devtools.simple.runtime.components.android;

import android.view.View;

public interface ComponentContainer {
  Form form();

  void addChild(View view);
}
