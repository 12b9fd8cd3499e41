/*
 * Holds one connector and adaptor picture as a drawable resource id and renders it as an
 * image-only list row. The static constants are the fixed entries a list can show.
 * configureListItemView inflates the image layout and sets the picture, while decorateView throws,
 * so these models can back list rows but not a full screen.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

public class ConnectorsAndAdaptors implements ContentModel {

    /**
     * Each constant wraps exactly one drawable and no label string, so its row shows only the
     * picture.
     */
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_MPO = new ConnectorsAndAdaptors(R.drawable.mpo_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_LC = new ConnectorsAndAdaptors(R.drawable.lcpc_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_SC = new ConnectorsAndAdaptors(R.drawable.sc_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_ST = new ConnectorsAndAdaptors(R.drawable.st_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_LX_5 = new ConnectorsAndAdaptors(R.drawable.lx5_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_E200 = new ConnectorsAndAdaptors(R.drawable.e2000apc_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_FCPC = new ConnectorsAndAdaptors(R.drawable.fcpc_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_MU = new ConnectorsAndAdaptors(R.drawable.mu_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_MTRJ = new ConnectorsAndAdaptors(R.drawable.mtrj_ccm);
    public static final ConnectorsAndAdaptors CONNECTORS_AND_ADAPTORS_SMA = new ConnectorsAndAdaptors(R.drawable.sma_ccm);

    private final int connectorsAndAdaptorsImageResId;

    public ConnectorsAndAdaptors(final int connectorsAndAdaptorsImageResId) {
        this.connectorsAndAdaptorsImageResId = connectorsAndAdaptorsImageResId;
    }

    @Override
    public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
        // Throws on every call, so code that asks a ContentModel to decorate a view must not pass
        // one of these instances.
        throw new UnsupportedOperationException("decorateView() not supported by ConnectorsAndAdaptors class");
    }

    @Override
    public View configureListItemView(Activity context, int position, View convertView, ViewGroup parent) {

        // Inflates a new row from custom_image_view on each call; the ImageView with id imageView4
        // inside it receives the picture.
        final View view = context.getLayoutInflater().inflate(R.layout.custom_image_view, null);

        final ImageView connectorsAndAdaptorsImage = (ImageView) view.findViewById(R.id.imageView4);
        connectorsAndAdaptorsImage.setImageResource(this.connectorsAndAdaptorsImageResId);

        ViewSupport.disableViewClickable(view);

        return view;
    }
}
