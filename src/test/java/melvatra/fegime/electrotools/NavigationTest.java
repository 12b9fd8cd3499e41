/*
 * Drives the app under Robolectric from its launcher. The first test launches ElectroToolsActivity
 * and checks its title and root rows. The second taps a root row, starts the intent that tap
 * produced, then presses Up on the opened section. Row labels come from the shared AppTestSupport
 * helpers, so every expected list follows adapter row order.
 */
package melvatra.fegime.electrotools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import melvatra.fegime.electrotools.activities.ElectroToolsActivity;
import melvatra.fegime.electrotools.activities.ElectroToolsItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Collects the label of every row of the activity's list in adapter order; rows without text
     * give empty strings, as at launcher positions 0 and 6.
     */
    private static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (View row : AppTestSupport.rows(AppTestSupport.list(activity))) {
            labels.add(AppTestSupport.text(row));
        }
        return labels;
    }

    @Test
    public void launcherListsTheRootRowsInOrder() {
        ElectroToolsActivity activity = AppTestSupport.launch();

        assertEquals("ElectroTools", AppTestSupport.title(activity));
        List<String> labels = labels(activity);
        // Only the first seven rows and the last one are pinned to positions; the other listed
        // labels may sit anywhere among the 29.
        assertEquals(29, labels.size());
        assertEquals(List.of("", "Safety and security", "Cable", "Lighting engineering", "Drive engineering",
                "Fibre optics engineering", ""), labels.subList(0, 7));
        assertEquals(List.of("Settings"), labels.subList(28, 29));
        assertTrue(labels.containsAll(List.of("Assignments", "Acronyms and abbreviations", "Metric wrench sizes",
                "Power", "Sat finder", "Pythagorean theorem", "Wholesaler", "EAN product search", "Manufacturer tools")));
        TextView row = (TextView) AppTestSupport.rows(AppTestSupport.list(activity)).get(1);
        // Index 2 of getCompoundDrawables is the right-hand drawable, so the first section row
        // must carry one.
        assertTrue(row.getCompoundDrawables()[2] != null);
    }

    @Test
    public void sectionRowOpensItsChildrenAndUpGoesBack() {
        ElectroToolsActivity launcher = AppTestSupport.launch();
        Intent intent = AppTestSupport.tap(launcher, "Safety and security");
        Activity section = AppTestSupport.start(intent);

        assertTrue(section instanceof ElectroToolsItemActivity);
        assertEquals("Safety and security", AppTestSupport.title(section));
        assertEquals(List.of("", "Five safety rules", "Protection classes", "IP code", "IP code symbols",
                "Fuse colour codes"), labels(section));

        // Selecting android.R.id.home must both start ElectroToolsActivity and finish the section,
        // so the recorded next intent and isFinishing are both checked.
        section.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(section).getNextStartedActivity();
        assertEquals(ElectroToolsActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(section.isFinishing());
    }
}
