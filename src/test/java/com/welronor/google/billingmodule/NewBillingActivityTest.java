/*
 * Runs the billing screen as a user would. It covers the product list, a purchase that fails with
 * a message, and a refresh that leaves the app unpaid. It ends with the back press that asks
 * whether the user is unhappy and, on yes, opens the feedback form. Main-looper idles after each
 * action let posted billing results and dialogs appear.
 */
package com.welronor.google.billingmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;
import com.welronor.bravevel.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class NewBillingActivityTest {

    @Test
    public void listsProductsBuyingStaysUnpaidAndLeavingOffersFeedback() {
        NewBillingActivity activity = Robolectric.setupActivity(NewBillingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.products);
        // The list is expected to hold five products.
        assertEquals(5, list.getAdapter().getItemCount());
        // A RecyclerView makes its rows only during layout, so it is measured and laid out by hand
        // before row 0 is reached.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the purchase-problem string followed by " ITEM UNAVAILABLE".
        assertEquals(activity.getString(R.string.some_problem_in_purchase) + " ITEM UNAVAILABLE",
                ((android.widget.TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        activity.findViewById(R.id.refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the refresh the stored preferences must still say not purchased.
        assertFalse(AppPreferences.getInstance(activity).isPurchased());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.not_happy),
                ((android.widget.TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive answer to the prompt starts FeedbackActivity.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
