/*
 * Static view utilities: recolouring the background layer of a layer drawable, swapping a
 * background without losing padding, showing a one-button message dialog, and stripping click
 * handling. They also index navigation items and toggle visibility across a set of views. The
 * methods share no state and can be called in any order.
 */
package melvatra.fegime.electrotools.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.navigation.IndexedNavigationItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ViewSupport {
    public static LayerDrawable decorateLayerDrawableBackgroundColor(LayerDrawable layerDrawable, int backgroundColor) {
        // mutate gives this drawable its own state, so changing the colour does not alter other
        // drawables loaded from the same resource.
        LayerDrawable mutatedLayerDrawable = (LayerDrawable) layerDrawable.mutate();
        // The layer with id background must exist and be a GradientDrawable, else the lookup or
        // the cast fails.
        GradientDrawable background = (GradientDrawable) mutatedLayerDrawable.findDrawableByLayerId(R.id.background);
        background.setColor(backgroundColor);

        return mutatedLayerDrawable;
    }

    public static LayerDrawable decorateLayerDrawableBackgroundColor(Context context, int layerDrawableResId, int backgroundColorResId) {
        Resources resources = context.getResources();
        LayerDrawable layerDrawable = (LayerDrawable) resources.getDrawable(layerDrawableResId);
        int backgroundColor = resources.getColor(backgroundColorResId);

        return decorateLayerDrawableBackgroundColor(layerDrawable, backgroundColor);
    }

    /**
     * Sets the background drawable of the view while keeping its current padding.
     */
    public static void setBackgroundDrawableKeepPadding(View view, Drawable backgroundDrawable) {

        // Padding is saved first because setBackground can replace it with the new drawable's own
        // padding.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        view.setBackground(backgroundDrawable);

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void showAlertDialog(Context context, String message) {
        String okLabel = context.getResources().getString(R.string.ok);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(message);
        // An empty handler is enough because the positive button dismisses the dialog by itself.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, okLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface,  int idx) {
            }
        });
        alertDialog.show();
    }

    public static void disableViewClickable(View view) {
        view.setClickable(false);
        view.setLongClickable(false);
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
    }

    public static ListViewIndex buildListViewIndexFromIndexedNavigationItems(List<AbstractNavigationItem> navigationItems) {
        ListViewIndex listViewIndex = new ListViewIndex();
        // Items that are not IndexedNavigationItem are skipped, and an empty list gives an empty
        // index.
        for(AbstractNavigationItem navigationItem : navigationItems) {
            if(navigationItem instanceof IndexedNavigationItem) {
                IndexedNavigationItem indexedNavigationItem = (IndexedNavigationItem)navigationItem;
                listViewIndex.put(indexedNavigationItem.getIndexId(), indexedNavigationItem);
            }
        }

        return listViewIndex;
    }

    /**
     * Hide all views that are not in showingViews and show the views in showingViews
     */
    public static void showAndHideViews(final View[] allViews, final View... showingViews) {
        // Both arrays are copied into ArrayList because the fixed-size list from Arrays.asList
        // throws when removeAll removes an element.
        List<View> allShowingAndHidingViewsAsList = new ArrayList<View>(Arrays.asList(allViews));
        List<View> showingViewsAsList = new ArrayList<View>(Arrays.asList(showingViews));
        // Only hiding views that need to be hided
        allShowingAndHidingViewsAsList.removeAll(showingViewsAsList);

        // Example: allViews a, b, c with showing view b leaves a and c in this list, so they
        // become GONE and take no layout space, while b becomes VISIBLE. Views in showingViews
        // that are not in allViews are still made visible.
        Iterator<View> iterator = allShowingAndHidingViewsAsList.iterator();
        while (iterator.hasNext()) {
            iterator.next().setVisibility(View.GONE);
        }

        iterator = showingViewsAsList.iterator();
        while (iterator.hasNext()) {
            iterator.next().setVisibility(View.VISIBLE);
        }
    }
}
