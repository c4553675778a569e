/*
 * Stand-in for the component runtime's Canvas: an Android view that shows a background image
 * from the app's assets and, over it, a bitmap that DrawCircle and DrawLine paint on and Clear
 * wipes. A tap raises Touched(x, y, touchedSprite); each move of a finger that is down raises
 * Dragged(startX, startY, prevX, prevY, currentX, currentY, draggedSprite). There are no sprites.
 */
package com.google.devtools.simple.runtime.components.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.devtools.simple.runtime.components.Component;
import com.google.devtools.simple.runtime.events.EventDispatcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Dragged and Touched always get false as their sprite argument, because this stub has no sprites,
 * whereas the runtime's Canvas reports whether a sprite was hit.
 */
public class Canvas implements Component {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final View view;
  private Bitmap background;
  private Bitmap drawing;
  private android.graphics.Canvas drawingCanvas;
  private float startX, startY, prevX, prevY;
  private boolean dragged;

  public Canvas(ComponentContainer container) {
    view = new View(container.form()) {
      @Override
      protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        Bitmap old = drawing;
        drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawingCanvas = new android.graphics.Canvas(drawing);
        if (old != null) {
          drawingCanvas.drawBitmap(old, 0, 0, null);
        }
      }

      @Override
      protected void onDraw(android.graphics.Canvas canvas) {
        if (background != null) {
          canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        if (drawing != null) {
          canvas.drawBitmap(drawing, 0, 0, null);
        }
      }

      @Override
      public boolean onTouchEvent(MotionEvent event) {
        return touched(event);
      }
    };
    paint.setColor(Color.BLACK);
    paint.setStrokeWidth(2);
    container.addChild(view);
    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
  }

  private boolean touched(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startX = prevX = x;
        startY = prevY = y;
        dragged = false;
        break;
      case MotionEvent.ACTION_MOVE:
        dragged = true;
        EventDispatcher.dispatchEvent(this, "Dragged", startX, startY, prevX, prevY, x, y, false);
        prevX = x;
        prevY = y;
        break;
      case MotionEvent.ACTION_UP:
        if (!dragged) {
          EventDispatcher.dispatchEvent(this, "Touched", x, y, false);
        }
        break;
      default:
        return false;
    }
    return true;
  }

  public void BackgroundImage(String path) throws IOException {
    try (InputStream in = view.getContext().getAssets().open(path)) {
      background = BitmapFactory.decodeStream(in);
    }
    view.invalidate();
  }

  /**
   * The paint colour can only be set here, while the runtime's Canvas also has a PaintColor
   * getter.
   */
  public void PaintColor(int argb) {
    paint.setColor(argb);
  }

  public void DrawCircle(float x, float y, float radius) {
    paint.setStyle(Paint.Style.FILL);
    drawingCanvas.drawCircle(x, y, radius, paint);
    view.invalidate();
  }

  public void DrawLine(float x1, float y1, float x2, float y2) {
    paint.setStyle(Paint.Style.STROKE);
    drawingCanvas.drawLine(x1, y1, x2, y2, paint);
    view.invalidate();
  }

  public void Clear() {
    drawing.eraseColor(Color.TRANSPARENT);
    view.invalidate();
  }
}
