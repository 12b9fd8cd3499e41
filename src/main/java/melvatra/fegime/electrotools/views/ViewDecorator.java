/*
 * Contract for objects that adjust an activity's views using the navigation item they relate to.
 */
package melvatra.fegime.electrotools.views;

import android.app.Activity;

import melvatra.fegime.electrotools.navigation.AbstractNavigationItem;

public interface ViewDecorator {
    public void decorateView(Activity activity, AbstractNavigationItem relatedNavigationItem);
}
