/*
 * Draws a horizontal satellite-finder indicator from two azimuths handed in through update, which
 * stores them and invalidates the view so onDraw runs again. onDraw sizes everything from the
 * shorter side of the view and draws a fixed white centre circle and horizon line. It then maps
 * the device heading, relative to the satellite, onto an x position from about 0 to 361, where
 * about 180 means the device faces the satellite. That position picks the arrow side and places
 * the moving circle. The azimuth ratio picks a quality level that colours the circle and sets how
 * many green rings surround the centre. One Paint is created per frame and passed through every
 * helper, and each helper resets style, width and colour before drawing.
 */
package melvatra.fegime.electrotools.models.satfinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CompassView extends View
{
    /**
     * Both azimuths are in degrees, written only by update and read during drawing to derive
     * position and quality.
     */
    private float deviceAzimuth;
    private float satelliteAzimuth;

    public CompassView(Context context)
    {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public CompassView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the size the parent offers for each dimension whatever the measure mode, so the view
     * fills the space it is given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The radius is one sixth of the shorter side, for example 100 for a 600 by 900 view, and
        // every circle and ring is scaled from it.
        int radius;
        if (width > height)
        {
            radius = height / 6;
        }
        else
        {
            radius = width / 6;
        }

        // setup whitebrush
        Paint whiteBrush = new Paint();
        whiteBrush.setStyle(Paint.Style.FILL_AND_STROKE);
        whiteBrush.setStrokeWidth(2);
        whiteBrush.setColor(Color.WHITE);

        // draw middle circle
        canvas.drawCircle(width / 2, height / 2, radius, whiteBrush);

        // draw middle lines
        canvas.drawLine(0, height / 2, (width / 2) - radius, height / 2, whiteBrush);
        // The horizon is drawn in two pieces, each ending at the edge of the centre circle, one
        // from the left border and one to the right border.
        canvas.drawLine((width / 2) + radius, height / 2, width, height / 2, whiteBrush);

        float positionOnXAxis = findPositionOnXAxis();

        // The helpers run after the white base so they paint over it. Each one changes the shared
        // brush, and the rings from drawSignalCircle come last, on top of the moving circle.
        drawDirectionArrow(canvas, width, height, whiteBrush, positionOnXAxis);

        QualityOfSatellitePosition qualityOfSatellitePosition = getQualityOfSatellitePosition();

        drawMovingCircle(canvas, positionOnXAxis, width, height, radius, whiteBrush, qualityOfSatellitePosition);

        drawSignalCircle(canvas, width, height, radius, whiteBrush, qualityOfSatellitePosition);
    }

    /**
     * Berechnet die Position auf der X-Achse
     * @return float Position
     */
    protected float findPositionOnXAxis()
    {
        // The result stays 0 when satelliteAzimuth is below 180 and deviceAzimuth is negative,
        // because neither inner branch matches.
        float positionOnXAxis = 0;

        // her is the direction opposite the satellite, and headings are measured from it so that
        // facing the satellite lands near 180. Example: satellite 90 gives her 270; device 300
        // gives 30, and device 90 gives 360 - 270 + 90 + 1 = 181.
        if (satelliteAzimuth < 180)
        {
            float her = satelliteAzimuth + 180;

            if (deviceAzimuth >= 0 && deviceAzimuth <= her)
            {
                positionOnXAxis = (360 - her + deviceAzimuth) + 1;
            }
            else if (deviceAzimuth > her)
            {
                positionOnXAxis = deviceAzimuth - her;
            }
        }
        // Antenne zeigt genau in Richtung Süden
        else if (satelliteAzimuth == 180)
        {
            // At exactly 180 the opposite direction is 0, so the device heading is used unchanged.
            positionOnXAxis =  deviceAzimuth;
        }
        else
        {
            // Example: satellite 270 gives her 90; device 270 gives 270 - 90 = 180, and device 50
            // gives 360 - 90 + 50 + 1 = 321.
            float her = satelliteAzimuth - 180;

            if (deviceAzimuth > her)
            {
                positionOnXAxis = deviceAzimuth - her;
            }
            else
            {
                positionOnXAxis =  (360 - her + deviceAzimuth) + 1;
            }
        }

        return positionOnXAxis;
    }

    /**
     * Bewegten Kreis (Position) zeichnen
     * @param canvas Canvas
     * @param positionOnXAxis Aktuelle Position
     * @param width Breite des Canvas
     * @param height Höhe des Canvas
     * @param radius Radius des Kreises
     * @param whiteBrush Pinsel
     */
    protected void drawMovingCircle(Canvas canvas, float positionOnXAxis, int width, int height, int radius, Paint whiteBrush, QualityOfSatellitePosition qualityOfSatellitePosition)
    {
        // Scales the degree position to pixels. For example, 191 on a 720 pixel wide view gives x
        // = 382, and about 180 lands at the centre.
        float calculatedPositionOnX = positionOnXAxis * ((float) width / 360);

        // Red marks BAD quality, and every other level is drawn green.
        if (QualityOfSatellitePosition.BAD.equals(qualityOfSatellitePosition))
        {
            whiteBrush.setColor(Color.RED);
        }
        else
        {
            whiteBrush.setColor(Color.GREEN);
        }

        whiteBrush.setStrokeWidth(2);
        whiteBrush.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(calculatedPositionOnX, height / 2, radius / 2, whiteBrush);
    }

    /**
     * Signalqualität zeichnen
     * @param canvas Canvas
     * @param width Breite des Canvas
     * @param height Höhe des Canvas
     * @param radius Radius des Kreises
     * @param whiteBrush Pinsel
     */
    protected void drawSignalCircle(Canvas canvas, int width, int height, int radius, Paint whiteBrush, QualityOfSatellitePosition qualityOfSatellitePosition)
    {
        whiteBrush.setStyle(Paint.Style.STROKE);
        whiteBrush.setStrokeWidth(5);
        whiteBrush.setColor(Color.GREEN);

        // Draws one ring per ordinal step above BAD. BAD draws none, LOW draws a ring of radius r,
        // NORMAL draws r and 1.5r, and HIGH draws r, 1.5r and 2r. The first ring traces the edge
        // of the centre circle.
        for (int i = 1; i <= qualityOfSatellitePosition.ordinal(); i++)
        {
            float newRadius = (i + 1) * radius;
            canvas.drawCircle(width / 2, height / 2, newRadius / 2, whiteBrush);
        }
    }

    /**
     * Richtungspfeil zeichnen
     * @param canvas Canvas
     * @param width Breite des Canvas
     * @param height Höhe des Canvas
     * @param whiteBrush Pinsel
     * @param positionOnXAxis Aktuelle Position
     */
    protected void drawDirectionArrow(Canvas canvas, int width, int height, Paint whiteBrush, float positionOnXAxis)
    {
        // draw direction arrow
        whiteBrush.setStyle(Paint.Style.STROKE);
        whiteBrush.setStrokeWidth(5);
        whiteBrush.setColor(Color.GREEN);

        // A floored position above 180 draws an arrow pointing left near the left edge, and one
        // below 180 draws an arrow pointing right near the right edge. Exactly 180 draws no arrow.
        // The tip sits 20 px from the edge, and the arms reach 50 px in and 20 px up and down.
        if (Math.floor(positionOnXAxis) > 180)
        {
            canvas.drawLine(20, height / 2, 50, (height / 2) + 20, whiteBrush);
            canvas.drawLine(20, height / 2, 50, (height / 2) - 20, whiteBrush);
        }
        else if (Math.floor(positionOnXAxis) < 180)
        {
            canvas.drawLine(width - 20, height / 2, width - 50, (height / 2) + 20, whiteBrush);
            canvas.drawLine(width - 20, height / 2, width - 50, (height / 2) - 20, whiteBrush);
        }
    }

    /**
     * Signalqualität berechnen
     * @return Signalqualität
     */
    protected QualityOfSatellitePosition getQualityOfSatellitePosition()
    {
        // Quality is the ratio of device to satellite azimuth. If either is exactly 0 it stays 0
        // and the result is BAD.
        double quality = 0;

        if(!(deviceAzimuth == 0 || satelliteAzimuth == 0))
        {
           quality = deviceAzimuth / satelliteAzimuth;
        }

        // The ranges are nested, HIGH inside NORMAL inside LOW, and each later test overrides the
        // earlier one, so the narrowest matching range wins. Examples: 103/100 = 1.03 gives LOW,
        // 101.5/100 = 1.015 gives NORMAL, 100.5/100 = 1.005 gives HIGH, and 110/100 stays BAD.
        QualityOfSatellitePosition qosp = QualityOfSatellitePosition.BAD;

        // schlecht
        if(quality > QualityOfSatellitePosition.LOW.rangeOne && quality < QualityOfSatellitePosition.LOW.rangeTwo)
            qosp = QualityOfSatellitePosition.LOW;

        // normal
        if (quality > QualityOfSatellitePosition.NORMAL.rangeOne && quality < QualityOfSatellitePosition.NORMAL.rangeTwo)
            qosp = QualityOfSatellitePosition.NORMAL;

        // sehr gut
        if (quality > QualityOfSatellitePosition.HIGH.rangeOne && quality < QualityOfSatellitePosition.HIGH.rangeTwo)
            qosp = QualityOfSatellitePosition.HIGH;

        return qosp;
    }

    /**
     * The new values appear only on the next draw. invalidate must be called from the UI thread.
     */
    public void update(float fDeviceAzimuth, float fAzimuthOfSatellite)
    {
        deviceAzimuth = fDeviceAzimuth;
        satelliteAzimuth = fAzimuthOfSatellite;

        invalidate();
    }

    /**
     * Each level holds an open range for the azimuth ratio. BAD's range (0, 0) is never tested and
     * serves only as the default, and the ordinal order BAD to HIGH sets the ring count.
     */
    enum QualityOfSatellitePosition
    {
        BAD(0, 0), LOW(0.95, 1.05), NORMAL(0.98, 1.02), HIGH(0.99, 1.01);

        private double rangeOne = 0, rangeTwo = 0;

        QualityOfSatellitePosition(double rangeOne, double rangeTwo)
        {
            this.rangeOne = rangeOne;
            this.rangeTwo = rangeTwo;
        }
    }
}
