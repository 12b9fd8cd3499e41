/*
 * Helpers that fit a bitmap drawable to the display through an image matrix. getDisplayMetrics
 * reads the screen size, scaleImageMatrix scales the bitmap evenly until it fits, and
 * translateImageMatrix centres the fitted bitmap along its free axis. Both matrix helpers work out
 * the same fit scale, and translateImageMatrix offsets by the scaled size, so it must run after
 * scaleImageMatrix. If the scale were post-applied after the translation, it would scale the
 * offset too.
 */
package melvatra.fegime.electrotools.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

public class ScaleImageSupport {
    public static DisplayMetrics getDisplayMetrics(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics;
    }

    /**
     * Scales the image matrix so that the bitmap fits the display while keeping its aspect ratio.
     */
    public static void scaleImageMatrix(Matrix imageMatrix, Drawable drawable, DisplayMetrics displayMetrics) {
        // The drawable must be a BitmapDrawable, otherwise this cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();
        // The smaller ratio wins so the whole bitmap stays on screen: a 1080x1920 display and a
        // 2000x1000 bitmap give ratios 0.54 and 1.92, so scale is 0.54.
        float widthRatio = (float) displayMetrics.widthPixels / originalWidth;
        float heightRatio = (float) displayMetrics.heightPixels / originalHeight;
        float scale = (widthRatio <= heightRatio) ? widthRatio : heightRatio;

        imageMatrix.postScale(scale, scale);
    }

    public static void translateImageMatrix(Matrix imageMatrix, Drawable drawable, DisplayMetrics displayMetrics) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();

        float widthRatio = (float) displayMetrics.widthPixels / originalWidth;
        float heightRatio = (float) displayMetrics.heightPixels / originalHeight;
        float scale = (widthRatio <= heightRatio) ? widthRatio : heightRatio;

        float translateY = 0f;
        float translateX = 0f;
        // Only one axis is centred: where the width limits the scale the bitmap is centred
        // vertically, else horizontally. Continuing the example: 1920/2 - 1000*0.54/2 = 960 - 270 = 690.
        if(widthRatio <= heightRatio) {
            translateY = (displayMetrics.heightPixels/2) - ((originalHeight * scale)/2);
        } else {
            translateX = (displayMetrics.widthPixels/2) - ((originalWidth * scale)/2);
        }

        // A post-translation is composed after whatever the matrix already holds, so an earlier
        // scale is kept and only the position shifts.
        imageMatrix.postTranslate(translateX, translateY);
    }

    public static View.OnTouchListener createScaleImageTouchListener(Matrix imageMatrix) {
        return new Touch(imageMatrix);
    }
}
