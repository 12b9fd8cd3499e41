/*
 * Holds pairs of string resource ids, each pairing a terminal label with its description, as
 * immutable TerminalIdentification values. Shared static constants group these pairs by equipment
 * kind: generator boxes, contactor coils, circuit breakers, transformers, single-phase,
 * three-phase and D.C motors, and general terminals. As a ContentModel, its decorateView does
 * nothing. All display work happens in configureListItemView, which inflates a new two-line row,
 * fills it from the stored ids and then passes it to ViewSupport.disableViewClickable. The
 * resource ids are resolved only at that call, not when a constant is built.
 */
package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

/**
 * Representation for the terminal identification details.<p>
 *
 * Default implementation of the {@link ContentModel}
 */
public class TerminalIdentification implements ContentModel {
    /**
     * Generator Terminal Box Labels and Descriptions
     */
    public static final TerminalIdentification L1_L2_L3_N_PE_PEN =
            new TerminalIdentification(R.string.l1_l2_l3_n_pe_pen_label,
                    R.string.l1_l2_l3_n_pe_pen_description);
    public static final TerminalIdentification R_S_T_MP =
            new TerminalIdentification(R.string.r_s_t_mp_label,
                    R.string.r_s_t_mp_description);

    /**
     * Contactor Coil Terminal Details
     */
    public static final TerminalIdentification MAIN_CONTACT =
            new TerminalIdentification(R.string.main_contact_label,
                    R.string.main_contact_description);
    public static final TerminalIdentification L_PLUS_L_MINUS_M =
            new TerminalIdentification(R.string.l_plus_l_minus_m_label,
                    R.string.l_plus_l_minus_m_description);
    public static final TerminalIdentification BREAK_CONTACT_NC =
            new TerminalIdentification(R.string.break_contact_nc_label,
                    R.string.break_contact_nc_description);
    public static final TerminalIdentification MAKE_CONTACT_NO =
            new TerminalIdentification(R.string.make_contact_no_label,
                    R.string.make_contact_no_description);
    public static final TerminalIdentification CHANGE_OVER =
            new TerminalIdentification(R.string.eleven_of_twelve_of_fourteen_label,
                    R.string.eleven_of_twelve_of_fourteen_description);

    /**
     * Circuit Breaker Miscellaneous Terminal Details
     */
    public static final TerminalIdentification COIL_OF_DRIVE_MAIN_WINDING =
            new TerminalIdentification(R.string.a1_a2_label,
                    R.string.coil_of_adrive_main_winding_description);
    public static final TerminalIdentification COIL_OF_DRIVE_2_WINDING =
            new TerminalIdentification(R.string.b1_b2_label,
                    R.string.coil_of_drive_2_winding_description);
    public static final TerminalIdentification SHUNT_RELEASE =
            new TerminalIdentification(R.string.c1_c2_label,
                    R.string.shunt_release_description);
    public static final TerminalIdentification UNDERVOLTAGE_RELEASE =
            new TerminalIdentification(R.string.d1_d2_label,
                    R.string.undervoltage_release_description);
    public static final TerminalIdentification LOCKING_SOLENOIDS =
            new TerminalIdentification(R.string.e1_e2_label,
                    R.string.locking_solenoids_description);
    /**
     * Transformer Terminal Details
     */
    public static final TerminalIdentification HIGH_VOLTAGE_WINDING =
            new TerminalIdentification(R.string.one_u_one_v_one_w_label,
                    R.string.high_voltage_winding_description);
    public static final TerminalIdentification LOW_VOLTAGE_WINDING =
            new TerminalIdentification(R.string.two_u_two_v_two_w_two_n_label,
                    R.string.low_voltage_description);

    /**
     * Single Phase Electric Motors Terminal Details
     */
    public static final TerminalIdentification MAIN_WINDING =
            new TerminalIdentification(R.string.one_u_two_u_label,
                    R.string.main_winding_description);
    public static final TerminalIdentification AUXILIARY_WINDING =
            new TerminalIdentification(R.string.one_z_two_z_label,
                    R.string.auxiliary_winding_description);
    public static final TerminalIdentification RUNNING_CAPACITOR =
            new TerminalIdentification(R.string.one_c_two_c_label,
                    R.string.running_capacitor_description);

    /**
     * 3 Phase Electric Motors Terminal Details
     */
    public static final TerminalIdentification PH3_MOTORS_1 =
            new TerminalIdentification(R.string.u1_u2_v1_v2_w1_w2_label,
                    R.string.u1_u2_v1_v2_w1_w2_description);
    public static final TerminalIdentification PH3_MOTORS_DAHLANDER =
            new TerminalIdentification(R.string.dahlander_windings_label,
                    R.string.dahlander_windings_description);
    public static final TerminalIdentification PH3_MOTORS_ENERGIZING =
            new TerminalIdentification(R.string.f1_f2_label,
                    R.string.energizing_windings_description);

    /**
     * D.C Electric Motors Terminal Details
     */
    public static final TerminalIdentification DC_MOTORS_ROTOR =
            new TerminalIdentification(R.string.a1_a2_label,
                    R.string.rotor_description);
    /**
     * The D.C motor constants reuse the a1_a2 through e1_e2 label resources of the circuit breaker
     * constants, each with a different description, so editing one of those label strings changes
     * both groups.
     */
    public static final TerminalIdentification DC_MOTORS_COMMUTATING_WINDING =
            new TerminalIdentification(R.string.b1_b2_label,
                    R.string.commutating_winding_description);
    public static final TerminalIdentification DC_MOTORS_COMPENSATING_WINDING =
            new TerminalIdentification(R.string.c1_c2_label,
                    R.string.compensating_winding_description);
    public static final TerminalIdentification DC_MOTORS_SERIES_WINDING =
            new TerminalIdentification(R.string.d1_d2_label,
                    R.string.series_winding_description);
    public static final TerminalIdentification DC_MOTORS_SHUNT_WINDING =
            new TerminalIdentification(R.string.e1_e2_label,
                    R.string.shunt_winding_description);

    /**
     * f1_f2 is also the label of PH3_MOTORS_ENERGIZING. These two constants share the label and
     * differ only in their description resource.
     */
    public static final TerminalIdentification DC_MOTORS_SEPARATELY_EXCITED_WINDING =
            new TerminalIdentification(R.string.f1_f2_label,
                    R.string.separately_excited_description);

    public static final TerminalIdentification DC_MOTORS_AUXILIARY_LONGITUDAL_WINDING =
            new TerminalIdentification(R.string.h1_h2_label,
                    R.string.auxiliary_winding_in_the_longitudinal_axis);
    public static final TerminalIdentification DC_MOTORS_AUXILIARY_LATERAL_WINDING =
            new TerminalIdentification(R.string.j1_j2_label,
                    R.string.auxiliary_winding_in_the_lateral_axis_description);

    /**
     * General Terminal Details
     */
    public static final TerminalIdentification GENERAL_CONNECTION_INDICATOR_LIGHT =
            new TerminalIdentification(R.string.x1_x2_label,
                    R.string.connection_indicator_light_description);
    public static final TerminalIdentification GENERAL_CONNECTION_PTC =
            new TerminalIdentification(R.string.t1_t2_label,
                    R.string.connection_ptc_description);
    public static final TerminalIdentification GENERAL_THERMAL_SWITCH =
            new TerminalIdentification(R.string.tk_tk_label,
                    R.string.thermal_switch_description);

    /**
     * Resource id of the short terminal label. It is passed as is to TextView.setText(int) when a
     * row is built.
     */
    private final int labelResId;
    /**
     * Resource id of the description text shown under the label in the same row.
     */
    private final int descriptionResId;

    /**
     * The constructor is public and checks nothing, so callers may build pairs beyond the
     * constants. An invalid id only surfaces when configureListItemView resolves it.
     */
    public TerminalIdentification(int labelResId, int descriptionResId) {
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
    }

    /**
     * Intentionally empty. Callers that rely only on decorateView get no visible change for this
     * model, because the label and description are only set in configureListItemView.
     */
    @Override
    public void decorateView(Activity context,
                             AbstractNavigationItem originatingNavigationItem) {
        // A stub implementation, details views are decorated on configuring the list item views
    }

    /**
     * The position, convertView and parent arguments are not read. The result depends only on this
     * instance's two ids, so the same constant yields an equivalent row at every position.
     */
    @Override
    public View configureListItemView(Activity context,
                                      int position, View convertView, ViewGroup parent) {
        // The row is inflated with a null root, so it has no parent when returned and the layout's
        // root layout parameters are not resolved against a parent. convertView is never reused,
        // so every call inflates a new view.
        View view = context.getLayoutInflater().inflate(
                R.layout.list_item_with_label_and_description, null);
        // Both lookups assume the inflated layout contains these ids. If one is missing,
        // findViewById returns null and the setText calls below throw a NullPointerException.
        TextView labelTextView = (TextView) view.findViewById(R.id.label_text_view);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.description_text_view);

        // setText(int) resolves the id through the Activity's resources at this moment, so the
        // text follows the current locale. An id that is not a string resource throws
        // Resources.NotFoundException.
        labelTextView.setText(labelResId);
        descriptionTextView.setText(descriptionResId);

        // The whole row, not just the text views, is passed to ViewSupport.disableViewClickable
        // after its text is set and before it is returned.
        ViewSupport.disableViewClickable(view);

        // The caller receives a new, parentless row and is responsible for attaching it, typically
        // as a list item.
        return view;
    }

}
