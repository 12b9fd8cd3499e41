/*
 * Holds one bar's fill color, width and height, which the bar drawable reads to paint the strips
 * side by side.
 */
package melvatra.fegime.electrotools.utils;

public class ColorBar {

	/* ThemeColor Bar in a given Width */
	private final int themeColor;
	private final int width;
	private final int height;

	public ColorBar(int themeColor, int widthOfRect, int height) {
		this.themeColor = themeColor;
		this.width = widthOfRect;
		this.height = height;
	}

	public int getThemeColor() {
		return themeColor;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}	
}
