package melvatra.fegime.electrotools.views;

import android.view.View;

/**
 * Listener notified when a view has lost its focus.
 */
public interface FocusGoneListener {
    /**
     * Receives the view that has just lost its focus.
     */
    void onFocusGone(View view);
}
