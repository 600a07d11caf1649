/*
 * Shows car model labels as a vertical list at most five rows tall, with an icon beside the
 * selected row. WheelGestureListener scrolls it through scrollOffset. onMeasure sets the row
 * height, scroll limit and text positions, so drawing relies on a measure having run first. A tap
 * selects the row under the finger.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvevia.aeri.caranywhere.CarModel;
import com.fenvevia.aeri.caranywhere.R;

public class WheelView extends View {
  private int defaultWidth, defaultHeight;
  private int measuredWidth, measuredHeight;
  private int contentWidth, contentHeight;
  private int paddingLeft, paddingTop, paddingRight, paddingBottom;

  private String[] labels;
  private FloatPoint[] itemPositions;

   private float itemHeight;
   private float textX;
   private int itemCount, visibleCount, selectedIndex;

  private Paint selectedPaint = new Paint(), dividerPaint = new Paint();

  private CarModel[] items;
  private Context context;
  
  private GestureDetector gestureDetector;
  private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
  /**
   * scrollOffset stays within 0..maxScrollOffset and shifts the drawing up in onDraw.
   */
  float scrollOffset, maxScrollOffset;
  /**
   * Still true at ACTION_UP only when no scroll was reported since the down.
   */
  boolean dragging;
  
  /**
   * Each label is getNameEn in a Chinese locale, otherwise getCode, followed by the series string.
   * The selection is the index of the model that matches by reference, or 0 if none matches.
   */
  public WheelView(Context context, CarModel[] models, CarModel model) {
    super(context);

    this.items = models;
    Resources res = context.getResources();

    boolean isChineseLocale = isChineseLocale(context);

    labels = new String[models.length];
    int selection = 0;
    
    for (int i = 0 ; i < models.length ; ++i) {
      if (isChineseLocale) {
        labels[i] = models[i].getNameEn() + res.getString(R.string.series);
      } else {
        labels[i] = models[i].getCode() + res.getString(R.string.series);
      }
      
      if (model == models[i]) {
        selection = i;
      }
    }
    
    initView(context, labels, selection);
  }

  /**
   * Subtracting this from a row's centre puts the baseline where the glyphs sit vertically
   * centred.
   */
  private float measureTextOffset(Paint paint) {
    return (paint.ascent() + paint.descent()) / 2;
  }
  
  /**
   * Uses the given size only for EXACTLY; otherwise it falls back to half the screen width.
   */
  private int measureWidth(int measureSpec) {
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    int wide = defaultWidth;

    // We were told how big to be
    if (specMode == MeasureSpec.EXACTLY) {
      wide = specSize;
    }

    return wide;
  }

  private void initPaints() {
    selectedPaint.setColor(Color.BLACK);
    dividerPaint.setColor(Color.LTGRAY);

    selectedPaint.setAntiAlias(true);
    dividerPaint.setAntiAlias(true);
    selectedPaint.setTextAlign(Paint.Align.CENTER);
  }
  
  /**
   * The centre of row i is paddingTop + itemHeight/2 + i*itemHeight, so with no padding and
   * 100-pixel rows, row 2 is centred at 250. textX places the icon a sixth of the width in from
   * the right.
   */
  private void layoutItems(int w, float itemHeight) {
    itemPositions = new FloatPoint[itemCount];
    float wPos = w / 2f + paddingLeft;

    for (int i = 0; i < itemCount; ++i) {
      FloatPoint point = new FloatPoint();
      point.x = wPos;
      point.y = paddingTop + itemHeight / 2f + i * itemHeight - measureTextOffset(selectedPaint);

      itemPositions[i] = point;
    }

    textX = paddingLeft + w - w / 6f;
  }
  
  /**
   * Each visible row defaults to a sixteenth of the screen height: 1600 pixels and 8 labels give 5
   * rows, 500 pixels in all.
   */
  private void initView(Context context, String[] items, int selected) {
    gestureDetector = new GestureDetector(gestureListener);
    this.context = context;
    this.labels = items;
    this.selectedIndex = selected;
    
    itemCount = this.labels.length;
    visibleCount = itemCount;
    
    setFocusable(true); // make sure we get key events

    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    defaultWidth = metrics.widthPixels / 2;

    if (visibleCount > 5) {
      visibleCount = 5;
    }

    defaultHeight = metrics.heightPixels / 16 * visibleCount;

    initPaints();
  }

  /**
   * Decodes the icon on every call and draws it at textX, centred in the row whose top is start.
   */
  private void drawSelectionIcon(Canvas canvas, float start) {  // start: top of the selected item
    Bitmap bitmapOrg = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.icon_wheels));
    bitmapOrg.setDensity(context.getResources().getDisplayMetrics().densityDpi);
    int width = bitmapOrg.getWidth();
    int height = bitmapOrg.getHeight();
    int smallWidth = width;
    int smallHeight = height;

    float scaleWidth = 1;
    float scaleHeight = 1;
    // create a matrix for the manipulation
    Matrix matrix = new Matrix();
    // resize the bit map
    matrix.postScale(scaleWidth, scaleHeight);

    Bitmap bitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, smallWidth,
                                        smallHeight, matrix, true);
    canvas.drawBitmap(bitmap, textX, (itemHeight - height) / 2 + start, selectedPaint);
  }

  /**
   * Check if language used for strings by device is Chinese.
   * 
   * @param context Application context.
   * 
   * @return True if language used for strings by device is Chinese.
   */
  private boolean isChineseLocale(Context context) {
    Resources resources = context.getResources();
    String localeLang = resources.getConfiguration().locale.getLanguage();
    return localeLang.endsWith("zh");
  }

  private int measureHeight(int measureSpec) {
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    int high = defaultHeight;

    // We were told how big to be
    if (specMode == MeasureSpec.EXACTLY) {
      high = specSize;
    }

    return high;
  }

  public int getDefaultHeight() {
    return defaultHeight;
  }

  public int getDefaultWidth() {
    return defaultWidth;
  }
  
  public CarModel getSelectedItem() {
    // Falls back to CarModel.e6 when no model array is held.
    return items != null ? items[selectedIndex] : CarModel.e6;
  }
  
  public int getSelectedItemIndex() {
    return selectedIndex;
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(Color.WHITE);
    
    canvas.save();

    // The positions from layoutItems are unscrolled, so this moves them all up by the offset.
    canvas.translate(0, -scrollOffset);

    if (labels != null) {
      for (int i = 0; i < labels.length; ++i) {
        canvas.drawText(labels[i], itemPositions[i].x, itemPositions[i].y, selectedPaint);
        if (i > 0) {
          // The divider sits on the top edge of row i, so the first row gets none.
          canvas.drawLine(paddingLeft, itemHeight * i, paddingLeft + contentWidth, itemHeight * i, dividerPaint);
        }
      }

      drawSelectionIcon(canvas, itemHeight * selectedIndex);
    }

    canvas.restore();
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // These are actual pixel sizes. Padding will come off of these widths.
    measuredWidth = measureWidth(widthMeasureSpec);
    measuredHeight = measureHeight(heightMeasureSpec);


    // Determine "content" sizes in pixels
    setMeasuredDimension(measuredWidth, measuredHeight);

    contentWidth = measuredWidth - paddingLeft - paddingRight;
    contentHeight = measuredHeight - paddingTop - paddingBottom;

    // This is integer division, so 503 pixels over 5 rows gives 100.
    itemHeight = contentHeight / visibleCount;

    // The distance that brings the last row to the bottom: 8 items, 5 visible and 100-pixel rows
    // give 300. With five or fewer items it is 0.
    maxScrollOffset = (itemCount - visibleCount) * itemHeight;
    selectedPaint.setTextSize(itemHeight / 3f);

    layoutItems(contentWidth, itemHeight);
  }
 
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector runs first, so dragging and scrollOffset are already updated when the ACTION_UP
    // check runs.
    boolean eventConsumed = gestureDetector.onTouchEvent(event);
    boolean flag = true;
    
    if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
      // Moves into list coordinates: a tap at y 150 with scrollOffset 300 and no padding gives
      // 450, which selects row 4.
      float localY = event.getY() + scrollOffset - paddingTop;
      selectedIndex = (int) (localY / itemHeight);
    } else {
      // For other events, super.onTouchEvent runs and true is returned only when the detector
      // consumed the event.
      flag = eventConsumed;
    }

    if (flag) {
      super.onTouchEvent(event);
    }

    return flag;
  }
  
  /**
   * The same five-row cap applies, and requestLayout makes onMeasure recompute the rows, limit and
   * positions.
   */
  public void setItems(String[] items) {
    this.labels = items;
    itemCount = this.labels.length;
    visibleCount = itemCount;
    if (visibleCount > 5) {
      visibleCount = 5;
    }

    requestLayout();
  }

  @Override
  public void setPadding(int left, int top, int right, int bottom) {
    super.setPadding(left, top, right, bottom);

    paddingLeft = left;
    paddingTop = top;
    paddingRight = right;
    paddingBottom = bottom;
  }
}
