/*
 * Paints color bars left to right in a drawable whose bounds are set by the constructor, with an
 * optional black outline. Each draw walks the bar array in order and starts every bar where the
 * previous one ended.
 */
package melvatra.fegime.electrotools.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ColorBarDrawable extends Drawable {

	private ColorBar[] colorBars;
	private boolean border;

	public ColorBarDrawable(ColorBar[] colorBars, int width, int height,
			boolean border) {
		this.colorBars = colorBars;
		this.border = border;
		this.setBounds(0, 0, width, height);
	}

	@Override
	public void draw(Canvas canvas) {

		final Rect bounds = getBounds();
		// With widths 30 and 20, the third bar starts at x 50. Each bar's height comes from the
		// bar itself, not from the bounds.
		int offsetLeft = 0;
		final Paint backgroundPaint = new Paint();

		for (int i = 0; i < colorBars.length; i++) {
			final int themeColor = colorBars[i].getThemeColor();
			final int widthOfRect = colorBars[i].getWidth();
			final int height = colorBars[i].getHeight();

			backgroundPaint.setColor(themeColor);
			backgroundPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(offsetLeft, 0, offsetLeft + widthOfRect, height,
					backgroundPaint);
			offsetLeft += widthOfRect;
		}
		if (border) {
			// The same paint switches to stroke after the fills, so the outline traces the bounds
			// without covering the bars.
			backgroundPaint.setStyle(Paint.Style.STROKE);
			backgroundPaint.setColor(Color.BLACK);
			canvas.drawRect(bounds, backgroundPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
