/*
 * Posts a TimerRunnable to the UI thread while the activity exists and is not destroyed, and
 * reposts the fragment's timer task 1000 ms later in every case.
 */
package app.recorder2;

/**
 * 记时执行程序
 */
public final class TimerRunnable2 implements Runnable {
	public final RecordingGainDialog fragment;

	public TimerRunnable2(RecordingGainDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		RecordingGainDialog f = fragment;
		if (f.getActivity() != null && !f.getActivity().isDestroyed()) {
			f.getActivity().runOnUiThread(new TimerRunnable(f));
		}
		f.handler.postDelayed(f.timerTask, 1000);
	}

}
