/*
 * Dismisses whatever dialog it is attached to when a button is clicked; a single shared instance
 * serves every dialog that uses it.
 */
package app.merge.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.merge.MergeActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener instance = new DismissListener();
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int instances = MergeActivity.instanceCount;
        dialog.dismiss();
    }
}
