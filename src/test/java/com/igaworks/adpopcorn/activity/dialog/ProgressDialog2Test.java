/*
 * Checks under Robolectric that a shown ProgressDialog2 puts a visible, indeterminate progress bar
 * as the first child of its root view. It gets that root through the shownRoot helper in
 * MessageDialogTest.
 */
package com.igaworks.adpopcorn.activity.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialog2Test {
    @Test
    public void showsASpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = MessageDialogTest.shownRoot(new ProgressDialog2(activity, 0));
        ProgressBar spinner = (ProgressBar) root.getChildAt(0);
        assertTrue(spinner.isShown());
        assertTrue(spinner.isIndeterminate());
    }
}
