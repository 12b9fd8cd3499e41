package melvatra.fegime.electrotools.models;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melvatra.fegime.electrotools.R;
import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;
import melvatra.fegime.electrotools.views.ViewSupport;

/**
 * Model for a motor terminal.
 */
public class MotorTerminal implements ContentModel {

	/** Capacitor Terminal clockwise */
	public final static MotorTerminal CAPACITOR_MOTOR_CLOCKWISE_R = new MotorTerminal(R.drawable.kmr);

	/** Capacitor Terminal counterclockwise */
	public final static MotorTerminal CAPACITOR_MOTOR_A_CLOCKWISE_R = new MotorTerminal(R.drawable.kml);

	/** Three phase terminal (star) */
	public final static MotorTerminal THREE_PHASE_STAR = new MotorTerminal(R.drawable.three_phase_stern);

	/** Three phase terminal (wye) */
	public final static MotorTerminal THREE_PHASE_WYE = new MotorTerminal(R.drawable.three_phase_dreieck);

	/** Pole-reversible Terminal - speed 1 */
	public final static MotorTerminal POLE_REVERSIBLE_SPEED_1 = new MotorTerminal(R.drawable.pus_1);

	/** Pole-reversible Terminal - speed 2 */
	public final static MotorTerminal POLE_REVERSIBLE_SPEED_2 = new MotorTerminal(R.drawable.pus_2);

	/** Dahlander Terminal - slow */
	public final static MotorTerminal DAHLANDER_SLOW = new MotorTerminal(R.drawable.dahlander_langsam);

	/** Dahlander Terminal - fast */
	public final static MotorTerminal DAHLANDER_FAST = new MotorTerminal(R.drawable.dahlander_schnell);

	/** Steinmetz Circuit - star */
	public final static MotorTerminal STEINMETZ_CIRCUIT_STAR = new MotorTerminal(R.drawable.sms_stern,
																			R.string.steinmetz_circuit_description);

	/** Steinmetz Circuit - wye */
	public final static MotorTerminal STEINMETZ_CIRCUIT_WYE = new MotorTerminal(R.drawable.sms_dreieck,
																			 R.string.steinmetz_circuit_description);

	// the resource of the circuit image
	private final int circuitImageResId;

	// the resource of the description or 0, if no description is needed
	private final int descriptionResId;

	/**
	 * Constructor (without description).
	 *
	 * @param circuitImageResId	the resource of the circuit image
	 */
	public MotorTerminal(final int circuitImageResId) {
		// Passes 0 as the description resource, which configureListItemView reads as "no
		// description".
		this(circuitImageResId, 0);
	}

	/**
	 * Constructor (with description).
	 *
	 * @param circuitImageResId the resource of the circuit image
	 * @param descriptionResId	the resource of the description or 0, if no description is needed
	 */
	public MotorTerminal(final int circuitImageResId, final int descriptionResId) {
		this.circuitImageResId = circuitImageResId;
		this.descriptionResId = descriptionResId;
	}

	/**
	 * Terminal entries have no controls to set up; each row's content is built in
	 * configureListItemView.
	 */
	@Override
	public void decorateView(final Activity context, final AbstractNavigationItem originatingNavigationItem) {
		// do nothing (no spinners, no text views, ...)
	}

	@Override
	public View configureListItemView(final Activity context, final int position, final View convertView, final ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so each row starts from
		// the layout's defaults.
		final View view = context.getLayoutInflater().inflate(R.layout.image_above_optional_text_list_item, null);
		final ImageView circuitImageView = (ImageView) view.findViewById(R.id.image);
		circuitImageView.setImageResource(circuitImageResId);
		// 0 marks an entry without a description. Only the two Steinmetz constants pass a text
		// resource, so only their rows make the second text view visible.
		if (descriptionResId != 0) {
			final TextView descriptionTextView = (TextView) view.findViewById(R.id.description2);
			descriptionTextView.setText(descriptionResId);
			descriptionTextView.setVisibility(TextView.VISIBLE);
		}
		// Rows only show a diagram, so the view is made non-clickable before it goes to the list.
		ViewSupport.disableViewClickable(view);
		return view;
	}
}
