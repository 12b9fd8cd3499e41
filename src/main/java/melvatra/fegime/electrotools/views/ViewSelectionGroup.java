/*
 * Makes a set of views act as a single-choice group. Each added view gets the one shared click
 * handler, which marks the clicked view selected and clears selection on all the others. It then
 * passes the click on to the group's own listener, if one is set.
 */
package melvatra.fegime.electrotools.views;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class ViewSelectionGroup {
    private final ViewOnClickListenerHandler viewOnClickListenerHandler = new ViewOnClickListenerHandler();
    private final Set<View> viewsGrouped = new HashSet<View>();
    private View.OnClickListener onClickListener;

    public ViewSelectionGroup(View... viewsGrouped) {
        addAll(viewsGrouped);
    }

    public void addAll(View... viewsGrouped) {
        for(View viewGrouped : viewsGrouped) {
            // This replaces any click listener already on the view, and the set ignores a view
            // added twice.
            viewGrouped.setOnClickListener(viewOnClickListenerHandler);
            this.viewsGrouped.add(viewGrouped);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    protected void fireViewClicked(View view) {
        if(onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    private class ViewOnClickListenerHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(viewsGrouped.contains(view)) {
                for(View viewGrouped : viewsGrouped) {
                    if(viewGrouped.equals(view)) {
                        viewGrouped.setSelected(true);
                    } else {
                        viewGrouped.setSelected(false);
                    }
                }

                // The click is passed on only after the selection update, so the listener already
                // sees the new selected state.
                fireViewClicked(view);
            }
        }
    }
}
