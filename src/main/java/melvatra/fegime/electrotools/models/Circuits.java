/*
 * Offers a fixed set of six circuit diagrams, each with a title string and a drawable. As a list
 * row it shows only the title. Opening an instance gives a full-screen image view that can be
 * zoomed by touch. Its matrix is scaled and translated by ScaleImageSupport, then shifted
 * vertically after the first layout.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ScaleImageSupport;

public class Circuits implements ContentModel {

    public static final Circuits CIRCUITS_ON_OFF = new Circuits(R.string.on_off_circuit, R.drawable.ausschaltung);
    public static final Circuits CIRCUITS_TWO_WAY = new Circuits(R.string.two_way_circuit, R.drawable.wechselschaltung);
    public static final Circuits CIRCUITS_ECONOMY = new Circuits(R.string.economy_circuit,
            R.drawable.sparwechselschaltung);
    public static final Circuits CIRCUITS_INTERMEDIATE_SWITCH = new Circuits(R.string.intermediate_switch_circuit,
            R.drawable.kreuzschaltung);
    public static final Circuits CIRCUITS_SERIES = new Circuits(R.string.series_circuit, R.drawable.serienschaltung);
    public static final Circuits CIRCUITS_SURGE_CURRENT = new Circuits(R.string.surge_current_circuit,
            R.drawable.stromstossschaltung);

    private final int circuitNavLabelResId;
    private final int circuitImageResId;

    /**
     * Because the constructor is private, the six constants are the only instances.
     */
    private Circuits(final int circuitNavLabelResId, final int circuitImageResId) {
        this.circuitNavLabelResId = circuitNavLabelResId;
        this.circuitImageResId = circuitImageResId;
    }

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        context.setTitle(circuitNavLabelResId);
        context.setContentView(R.layout.image_view);

        // The cast requires each drawable resource to be a bitmap, and any other drawable type
        // throws ClassCastException.
        final BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(circuitImageResId);
        final DisplayMetrics displayMetrics = ScaleImageSupport.getDisplayMetrics(context);
        final Matrix imageMatrix = new Matrix();
        // Scaling happens before translation, and both use the display metrics.
        ScaleImageSupport.scaleImageMatrix(imageMatrix, bitmapDrawable, displayMetrics);
        ScaleImageSupport.translateImageMatrix(imageMatrix, bitmapDrawable, displayMetrics);

        final ImageView imageView = (ImageView) context.findViewById(R.id.alone_image_view);
        // The touch listener receives this same imageMatrix object, so the later vertical shift is
        // applied to the matrix it works with.
        imageView.setOnTouchListener(ScaleImageSupport.createScaleImageTouchListener(imageMatrix));

        // center the image vertically once the view has been laid out
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // The listener removes itself first, so the centring shift runs only on the first
                // layout and is not added again on later layout passes.
                imageView.removeOnLayoutChangeListener(this);
                // dy is the gap between the screen height and the view's bottom edge. For example,
                // heightPixels 1920 and bottom 1680 give dy 240, so the image moves up by 120
                // pixels.
                float dy = displayMetrics.heightPixels - bottom;
                imageMatrix.postTranslate(0, -(dy/2));
                // The drawable is attached only here, after layout, so the image is never drawn
                // before the matrix has been centred.
                imageView.setImageDrawable(bitmapDrawable);
                imageView.setImageMatrix(imageMatrix);
                imageView.postInvalidate();
            }
        });
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {
        // Only the title is shown in the row. A new view is inflated on every call.
        View view = context.getLayoutInflater().inflate(R.layout.list_item_circuits, null);
        TextView circuitsNavigationView = (TextView) view.findViewById(R.id.label_res_id);
        circuitsNavigationView.setText(circuitNavLabelResId);
        return view;
    }
}
