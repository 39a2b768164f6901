/*
 * Cancels the recording dialog. It first halts recording or playback, then either dismisses at
 * once when the activity is gone or finishing, or shows a confirmation whose positive button hands
 * off to DiscardDialogListener. If building that confirmation throws, it does the discard itself.
 */
package app.recorder2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

import app.main.recorder.Recorder;
import app.util.MediaUtils;
import app.util2.DialogUtils;
 public final class CancelClickListener implements View.OnClickListener {
	 public final RecordingGainDialog fragment;

	 public CancelClickListener(RecordingGainDialog fragment) {
		 this.fragment = fragment;
	 }

	 @Override
	 public void onClick(View v) {
		 RecordingGainDialog f = fragment;
		 // The record handler sets paused while recording, so this simulated tap reaches its
		 // paused branch, which calls showPausedState.
		 if (!f.paused) {
			 if (f.isPlaying()) {
				 f.stopPlayback();
			 }
		 } else {
			 f.recordButton.performClick();
		 }
		 if (f.getActivity() == null ||
				 f.getActivity().isFinishing() || f.getActivity().isDestroyed()) {
			 // dismissAllowingStateLoss is tried first because it tolerates saved instance state;
			 // plain dismiss is the fallback, and errors from both are swallowed.
			 try {
				 f.dismissAllowingStateLoss();
			 } catch (Throwable ignored) {
				 try {
					 f.dismiss();
				 } catch (Throwable ignored2) {
				 }
			 }
			 return;
		 }
		 try {
			 AlertDialog.Builder builder = new AlertDialog.Builder(f.getActivity());
			 LayoutInflater inflater = f.getLayoutInflater();
			 @SuppressLint("InflateParams")
			 View view = inflater.inflate(R.layout.delete_confirmation, null);
			 TextView title = view.findViewById(R.id.title);
			 title.setText(R.string.warning);
			 ((TextView) view.findViewById(R.id.deleteLabel)).setText(String.format("%s\n%s", f.getString(R.string.exit_msg), f.getString(R.string.edit_discard_msg)));
			 builder.setView(view);
			 builder.setNegativeButton(R.string.cancel, DialogDismissListener.INSTANCE);
			 builder.setPositiveButton(R.string.ok, new DiscardDialogListener(f));
			 DialogUtils.showDialog(f.getActivity(), builder);
		 } catch (Throwable th) {
			 boolean loading = MediaUtils.isLoading;
			 // This cleanup matches DiscardDialogListener: delete the file, cancel the recorder,
			 // null both fields, then dismiss.
			 if (f.filePath != null) {
				 MediaUtils.deleteFile(f.filePath);
			 }
			 f.filePath = null;
			 if (f.recorder != null) {
				 try {
					 ((Recorder) f.recorder).cancel();
				 } catch (Throwable ignored) {
				 }
				 f.recorder = null;
			 }
			 try {
				 f.dismissAllowingStateLoss();
			 } catch (Throwable ignored) {
				 try {
					 f.dismiss();
				 } catch (Throwable ignored2) {
				 }
			 }
		 }

	 }

 }
