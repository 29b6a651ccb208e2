/*
 * Checks that ListDialog shows its title and one row per item, and that tapping a row hands its
 * position to the listener given to the constructor.
 */
package com.igaworks.adpopcorn.activity.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {
    @Test
    public void rowsShowItemsAndTapReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the tapped position; -1 means nothing was
        // tapped.
        int[] tapped = {-1};
        ViewGroup root = MessageDialogTest.shownRoot(new ListDialog(activity, 0, "Pick",
                new ArrayList<>(Arrays.asList("Apple", "Pear")), false, (parent, view, pos, id) -> tapped[0] = pos));
        assertEquals("Pick", ((TextView) root.getChildAt(0)).getText().toString());
        // Child 0 is the title and the list is child 2.
        ListView list = (ListView) root.getChildAt(2);
        assertEquals(2, list.getChildCount());
        assertEquals("Pear", ((TextView) list.getChildAt(1)).getText().toString());
        // A click on row 1 should reach the listener with pos 1.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(1, tapped[0]);
    }
}
