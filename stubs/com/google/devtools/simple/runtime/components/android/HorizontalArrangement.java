/*
 * Stand-in for the component runtime's HorizontalArrangement: a row that its components go into.
 */
package com.google.devtools.simple.runtime.components.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.devtools.simple.runtime.components.Component;

public class HorizontalArrangement implements Component, ComponentContainer {
  private static final int FILL_PARENT = -2;
  private static final int AUTOMATIC = -1;
  private final Form form;
  private final LinearLayout row;

  public HorizontalArrangement(ComponentContainer container) {
    form = container.form();
    row = new LinearLayout(form);
    row.setOrientation(LinearLayout.HORIZONTAL);
    container.addChild(row);
  }

  @Override
  public Form form() {
    return form;
  }

  @Override
  public void addChild(View view) {
    row.addView(view);
  }

  /** -2 fills the parent, -1 fits the contents, anything else is pixels. */
  public void Width(int width) {
    ViewGroup.LayoutParams params = row.getLayoutParams();
    params.width = width == FILL_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT
        : width == AUTOMATIC ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
    row.setLayoutParams(params);
  }
}
