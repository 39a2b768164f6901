package media.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A loader that runs load() off the main thread, keeps the last result and delivers it again when
 * started; a change anywhere in the media store loads it again (now if started, else on the next
 * start). Subclasses override load() or loadInBackground(); they extend it raw, so one loader
 * serves the callbacks of any list type.
 */
public class BaseLoader<T> extends AsyncTaskLoader<T> {
    public final Context context;
    public T data;
    public ForceLoadContentObserver observer;

    public BaseLoader(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public T load() {
        return null;
    }

    @Override
    public T loadInBackground() {
        return load();
    }

    @Override
    public void deliverResult(T result) {
        data = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    public void onStartLoading() {
        if (observer == null) {
            observer = new ForceLoadContentObserver();
            context.getContentResolver().registerContentObserver(Uri.parse("content://media"), true, observer);
        }
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
