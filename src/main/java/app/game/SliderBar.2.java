package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Horizontal slider from 0 to maxValue (100), moved by key in steps of 2 or by dragging. Each
 * change is reported to the listener as { null, this }.
 */
public final class SliderBar
     extends Widget
{
    public int value;
    private byte maxValue;
    private Image trackStart;
    private Image thumb;
    private Image fillTile;
    private Image trackTile;
    private int thumbWidth;
    private Image fillCache;
    private Image trackCache;
    private String label;
    private TextFont labelFont;
    public Action listener;
    public boolean showThumb;
    
    public SliderBar(final int x, final int y, final int width, final String label, final TextFont labelFont) {
        this.maxValue = 100;
        this.value = 0;
        this.label = null;
        this.labelFont = null;
        this.showThumb = true;
        if (label != null && labelFont != null) {
            this.label = label;
            this.labelFont = labelFont;
            // Height is the taller of the track and knob images, plus the label height and 1 pixel
            // when there is a label.
            this.setBounds(x, y, width, Math.max(FontLoader.sliderImage.getHeight(), FontLoader.sliderKnob.getHeight()) + labelFont.getHeight() + 1);
        }
        else {
            this.setBounds(x, y, width, Math.max(FontLoader.sliderImage.getHeight(), FontLoader.sliderKnob.getHeight()));
        }
        // All four parts are cut from sliderImage: 3-pixel pieces at x 0 and x 3, and 1-pixel
        // tiles at x 2 and x 3.
        this.trackStart = Image.createImage(FontLoader.sliderImage, 0, 0, 3, FontLoader.sliderImage.getHeight(), 0);
        this.thumb = Image.createImage(FontLoader.sliderImage, 3, 0, 3, FontLoader.sliderImage.getHeight(), 0);
        this.fillTile = Image.createImage(FontLoader.sliderImage, 2, 0, 1, FontLoader.sliderImage.getHeight(), 0);
        this.trackTile = Image.createImage(FontLoader.sliderImage, 3, 0, 1, FontLoader.sliderImage.getHeight(), 0);
        this.focusable = true;
        this.thumbWidth = FontLoader.sliderImage.getWidth();
    }

    public SliderBar(final int x, final int y, final int width) {
        this(20, y, width, null, null);
    }
    
    @Override
    public final boolean onKey(final int action, final int keyCode) {
        // Key code -3 lowers the value and -4 raises it. At the limit the method returns false and
        // leaves the key unhandled. Each change drops the tile caches so paint rebuilds them.
        if (action == 0 && keyCode == -3) {
            final int step = 2;
            if (this.value == 0) {
                return false;
            }
            this.value -= step;
            if (this.value < 0) {
                this.value = 0;
            }
            if (this.listener != null) {
                this.listener.perform(new Object[] { null, this });
            }
            this.fillCache = null;
            this.trackCache = null;
            return true;
        }
        else {
            if (action == 0 && keyCode == -4) {
                final int step = 2;
                if (this.value == this.maxValue) {
                    return false;
                }
                this.value += step;
                if (this.value >= this.maxValue) {
                    this.value = this.maxValue;
                }
                if (this.listener != null) {
                    this.listener.perform(new Object[] { null, this });
                }
                this.fillCache = null;
                this.trackCache = null;
                return true;
            }
            return false;
        }
    }
    
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    @Override
    public final void paint() {
        // Example: width 200 and thumbWidth 10 give trackWidth 184. At value 50, fillWidth is 92.
        final int trackWidth = super.width - this.thumbWidth - 6;
        final int fillWidth = this.value * trackWidth / this.maxValue;
        final int height = FontLoader.sliderImage.getHeight();
        // The bar sits below the label, or is centred vertically when there is no label.
        final int y = (this.labelFont != null) ? (this.labelFont.getHeight() + 1) : ((super.height - FontLoader.sliderImage.getHeight()) >> 1);
        // A fill of 3 pixels or less is drawn as a single 3-pixel end piece, rotated 180 degrees
        // (transform 3).
        if (fillWidth > 3) {
            Display2.graphics.drawImage(this.trackStart, this.thumbWidth / 2, y, 20);
            Display2.graphics.drawImage((this.fillCache == null) ? (this.fillCache = ImageUtil.tile(this.fillTile, fillWidth, height)) : this.fillCache, this.thumbWidth / 2 + 3, y, 20);
        }
        else {
            Display2.graphics.drawRegion(this.thumb, 0, 0, 3, height, 3, this.thumbWidth / 2, y, 20);
        }
        if (trackWidth - fillWidth > 3) {
            Display2.graphics.drawImage((this.trackCache == null) ? (this.trackCache = ImageUtil.tile(this.trackTile, trackWidth - fillWidth, height)) : this.trackCache, this.thumbWidth / 2 + 3 + fillWidth, y, 20);
            Display2.graphics.drawImage(this.thumb, super.width - this.thumbWidth / 2 - 3, y, 20);
        }
        else {
            Display2.graphics.drawRegion(this.trackStart, 0, 0, 3, height, 3, super.width - this.thumbWidth / 2 - 3, y, 20);
        }
        if (this.showThumb && FontLoader.sliderKnob != null) {
            // Anchor 17 is TOP | HCENTER, so the knob and label are centred on the fill's end.
            Display2.graphics.drawImage(FontLoader.sliderKnob, this.thumbWidth / 2 + 3 + fillWidth, 0, 17);
        }
        if (this.labelFont != null) {
            this.labelFont.drawString(Display2.graphics, this.label, this.thumbWidth / 2 + 3 + fillWidth, 0, 17);
        }
    }
    
    @Override
    public final boolean onDrag(final int x, final int y) {
        super.onDrag(x, y);
        // Example: absoluteX 0, thumbWidth 10, width 210 and x 105 give (105 - 5) * 100 / 200 =
        // 50. The result is clamped to 0..maxValue. The listener must be set here, because it is
        // called without a null check.
        this.value = (x - (this.absoluteX() + this.thumbWidth / 2)) * this.maxValue / (super.width - this.thumbWidth);
        if (this.value < 0) {
            this.value = 0;
        }
        if (this.value > this.maxValue) {
            this.value = this.maxValue;
        }
        this.listener.perform(new Object[] { null, this });
        this.fillCache = null;
        this.trackCache = null;
        return true;
    }
    
    @Override
    public final boolean onPress(final int x, final int y) {
        ((MainScreen)Display2.currentScreen()).focused = this;
        this.pressed = true;
        return this.onDrag(x, y);
    }
}
