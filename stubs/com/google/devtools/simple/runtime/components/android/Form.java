/*
 * Stand-in for the component runtime's Form: the Activity of one screen. Its content view is a
 * column that the components go into; onCreate makes it the runtime's active form and calls the
 * screen's $define().
 */
package com.google.devtools.simple.runtime.components.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import com.google.devtools.simple.runtime.components.HandlesEventDispatching;

public abstract class Form extends Activity implements HandlesEventDispatching, ComponentContainer {
  private static final long TOAST_INTERVAL = 2000;
  private static Form activeForm;
  private LinearLayout column;
  private long lastToast = -TOAST_INTERVAL;

  public static Form getActiveForm() {
    return activeForm;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activeForm = this;
    column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    setContentView(column);
    try {
      $define();
    } catch (Throwable e) {
      throw new RuntimeException(e);
    }
  }

  public abstract void $define() throws Throwable;

  @Override
  public Form form() {
    return this;
  }

  @Override
  public void addChild(View view) {
    column.addView(view);
  }

  public void Title(String title) {
    setTitle(title);
  }

  /** Lets one toast through every two seconds at most. */
  public boolean toastAllowed() {
    long now = SystemClock.uptimeMillis();
    if (now - lastToast < TOAST_INTERVAL) {
      return false;
    }
    lastToast = now;
    return true;
  }

  /** Runs the component's Initialize(), if it has one, once its properties are set. */
  public void callInitialize(Object component) throws Exception {
    try {
      component.getClass().getMethod("Initialize").invoke(component);
    } catch (NoSuchMethodException e) {
      // nothing to initialize
    }
  }
}
