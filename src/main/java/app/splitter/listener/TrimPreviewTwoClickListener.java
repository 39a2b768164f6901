/*
 * Previews the second output in a player dialog. A new SongPlayerDialog for the second path and
 * name is shown under the tag MiniPlayerTrim, and any fragment already holding that tag is removed
 * in the same transaction, so the two preview buttons share a single player slot.
 */
package app.splitter.listener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

import app.main.playback.SongPlayerDialog;

public final class TrimPreviewTwoClickListener implements View.OnClickListener {
    public final LR_Splitter splitter;

    public TrimPreviewTwoClickListener(LR_Splitter splitter) {
        this.splitter = splitter;
    }

    @Override
    public final void onClick(View view) {
        LR_Splitter lrSplitter = splitter;
        SongPlayerDialog playerDialog = SongPlayerDialog.newInstance(lrSplitter.secondOutputPath, lrSplitter.secondOutputName);
        FragmentManager manager = lrSplitter.getSupportFragmentManager();
        FragmentTransaction BeginTransaction = manager.beginTransaction();
        // The old fragment is found before show, so its removal and the new dialog's show take
        // effect in one transaction.
        Fragment findMiniPlayerFragment = lrSplitter.getSupportFragmentManager().findFragmentByTag("MiniPlayerTrim");


        if (findMiniPlayerFragment != null) {
            BeginTransaction.remove(findMiniPlayerFragment);
        }

        if (!playerDialog.isAdded()) {
            playerDialog.show(BeginTransaction, "MiniPlayerTrim");
        }
    }
}
