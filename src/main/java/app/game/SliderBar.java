/*
 * Draws a horizontal slider from pieces cut out of FontLoader.sliderImage and keeps value within
 * 0..maxValue. Keys, drags and pointer presses change value, call listener with {null, this}, then
 * drop the cached stretched images so the next paint rebuilds them at the new widths. paint lays
 * out left cap, filled part, empty part and right cap along the track, with the knob and optional
 * label centered over the end of the fill.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class SliderBar extends Widget {
  /**
   * Upper bound of value; paint and onDrag divide by it.
   */
  private byte maxValue = 100;
  public int value = 0;
  private Image leftCap;
  private Image rightCap;
  private Image fillSlice;
  private Image emptySlice;
  public Action listener;
  /**
   * Only decides whether paint draws the knob; the listener is called either way.
   */
  public boolean listening = true;
  private int barImageWidth;
  /**
   * Stretched copies of fillSlice and emptySlice, built lazily in paint and set to null whenever
   * value changes.
   */
  private Image fillImage;
  private Image emptyImage;
  private String label = null;
  private TextFont labelFont = null;

  public SliderBar(int x, int y, int barWidth, String label, TextFont labelFont) {
    if(label != null && labelFont != null) {
      this.label = label;
      this.labelFont = labelFont;
      // The label line plus one pixel sits above the bar, so the height grows by
      // labelFont.height() + 1.
      this.setBounds(x, y, barWidth, Math.max(FontLoader.sliderImage.getHeight(), FontLoader.knobImage.getHeight()) + labelFont.height() + 1);
    } else {
      this.setBounds(x, y, barWidth, Math.max(FontLoader.sliderImage.getHeight(), FontLoader.knobImage.getHeight()));
    }

    // The first three columns form the left cap and the next three the right cap; the one-pixel
    // columns at x 2 and x 3 are stretched into the filled and empty parts.
    this.leftCap = Image.createImage(FontLoader.sliderImage, 0, 0, 3, FontLoader.sliderImage.getHeight(), 0);
    this.rightCap = Image.createImage(FontLoader.sliderImage, 3, 0, 3, FontLoader.sliderImage.getHeight(), 0);
    this.fillSlice = Image.createImage(FontLoader.sliderImage, 2, 0, 1, FontLoader.sliderImage.getHeight(), 0);
    this.emptySlice = Image.createImage(FontLoader.sliderImage, 3, 0, 1, FontLoader.sliderImage.getHeight(), 0);
    this.focusable = true;
    this.barImageWidth = FontLoader.sliderImage.getWidth();
  }

  public SliderBar(int x, int y, int barWidth) {
    this(x, y, barWidth, null, null);
  }

  public final boolean handleKey(int action, int keyCode) {
    // Key code -3 lowers the value and -4 raises it. At the limit the method returns false and
    // leaves the key unhandled. Each change drops the image caches so paint rebuilds them.
    if(action == 0 && keyCode == -3) {
      if(this.value == 0) {
        return false;
      } else {
        this.value -= 2;
        if(this.value < 0) {
          this.value = 0;
        }

        if(this.listener != null) {
          // The listener runs before the caches are dropped and receives null at index 0 and this
          // slider at index 1.
          this.listener.perform(new Object[]{null, this});
        }

        this.fillImage = null;
        this.emptyImage = null;
        return true;
      }
    } else if(action == 0 && keyCode == -4) {
      if(this.value == this.maxValue) {
        return false;
      } else {
        this.value += 2;
        if(this.value >= this.maxValue) {
          this.value = this.maxValue;
        }

        if(this.listener != null) {
          this.listener.perform(new Object[]{null, this});
        }

        this.fillImage = null;
        this.emptyImage = null;
        return true;
      }
    } else {
      return false;
    }
  }

  /**
   * Only the text changes; a slider built without a label font never draws a label, since paint
   * checks labelFont.
   */
  public final void setLabel(String newLabel) {
    this.label = newLabel;
  }

  public final void paint() {
    // Example: width 200 and barImageWidth 10 give trackWidth 184. At value 50, filled is 92.
    int trackWidth = this.width - this.barImageWidth - 6;
    int filled = this.value * trackWidth / this.maxValue;
    int barHeight = FontLoader.sliderImage.getHeight();
    // With a label the bar starts one pixel under the label line; without one it is centered
    // vertically in the widget.
    int top = this.labelFont != null?this.labelFont.height() + 1:(this.height - FontLoader.sliderImage.getHeight()) >> 1;
    // filled part
    // A fill of 3 pixels or less is drawn as a single 3-pixel end piece, rotated 180 degrees
    // (transform 3).
    if(filled > 3) {
      // Anchor 20 is TOP | LEFT; the bar starts half an image width in from the left edge, leaving
      // room for the knob at either end.
      Display2.graphics.drawImage(this.leftCap, this.barImageWidth / 2, top, 20);
      if(this.fillImage == null) {
        this.fillImage = DrawUtil.stretch(this.fillSlice, filled, barHeight);
      }

      Display2.graphics.drawImage(this.fillImage, 3 + this.barImageWidth / 2, top, 20);
    } else {
      Display2.graphics.drawRegion(this.rightCap, 0, 0, 3, barHeight, 3, this.barImageWidth / 2, top, 20);
    }

    // empty part
    if(trackWidth - filled > 3) {
      if(this.emptyImage == null) {
        this.emptyImage = DrawUtil.stretch(this.emptySlice, trackWidth - filled, barHeight);
      }

      Display2.graphics.drawImage(this.emptyImage, 3 + this.barImageWidth / 2 + filled, top, 20);
      Display2.graphics.drawImage(this.rightCap, this.width - this.barImageWidth / 2 - 3, top, 20);
    } else {
      // With 3 pixels or less left, the left cap rotated 180 degrees closes the right end in place
      // of the empty part and right cap.
      Display2.graphics.drawRegion(this.leftCap, 0, 0, 3, barHeight, 3, this.width - this.barImageWidth / 2 - 3, top, 20);
    }
    // knob
    if(this.listening && FontLoader.knobImage != null) {
      // Anchor 17 is TOP | HCENTER, so the knob is centered on the end of the fill at the widget's
      // top.
      Display2.graphics.drawImage(FontLoader.knobImage, 3 + this.barImageWidth / 2 + filled, 0, 17);
    }
    // label above the knob
    if(this.labelFont != null) {
      this.labelFont.drawString(Display2.graphics, this.label, 3 + this.barImageWidth / 2 + filled, 0, 17);
    }

  }

  public final boolean onDrag(int x, int y) {
    super.onDrag(x, y);
    // Example: getAbsoluteX() 0, barImageWidth 10, width 210 and x 105 give (105 - 5) * 100 / 200 =
    // 50. The result is clamped to 0..maxValue.
    this.value = (x - (this.getAbsoluteX() + this.barImageWidth / 2)) * this.maxValue / (this.width - this.barImageWidth);
    if(this.value < 0) {
      this.value = 0;
    }

    if(this.value > this.maxValue) {
      this.value = this.maxValue;
    }

    if(this.listener != null) {
      this.listener.perform(new Object[]{null, this});
    }
    this.fillImage = null;
    this.emptyImage = null;
    return true;
  }

  public final boolean handlePointer(int x, int y) {
    // Pressing takes focus on the current display and marks the slider pressed, then the pointer x
    // sets the value as a drag would.
    Display2.getCurrent().focusedWidget = this;
    this.pressed = true;
    return this.onDrag(x, y);
  }
}
