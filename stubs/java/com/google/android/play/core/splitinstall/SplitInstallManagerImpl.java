package com.google.android.play.core.splitinstall;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

// Stand-in for Play Core's split-install manager (the Play Store can't be reached here). Nothing is
// installed as a split at first; this build holds every module and language in the one APK, so a
// requested install succeeds at once (task result: the session id) and this manager's registered
// listeners get one INSTALLED state on the main thread; from then on the module or language counts
// as installed. No purchase is involved.
final class SplitInstallManagerImpl implements SplitInstallManager {

    private static final Set<String> installedModules = new HashSet<>();
    private static final Set<String> installedLanguages = new HashSet<>();
    private static int lastSessionId;
    private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();

    @Override
    public Task<Integer> startInstall(SplitInstallRequest request) {
        int sessionId;
        List<String> languages = new ArrayList<>();
        synchronized (SplitInstallManagerImpl.class) {
            sessionId = ++lastSessionId;
            installedModules.addAll(request.getModuleNames());
            for (Locale locale : request.getLanguages()) {
                languages.add(locale.getLanguage());
            }
            installedLanguages.addAll(languages);
        }
        SplitInstallSessionState installed = SplitInstallSessionState.create(sessionId,
                SplitInstallSessionStatus.INSTALLED, 0, 0L, 0L, request.getModuleNames(), languages);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                listener.onStateUpdate(installed);
            }
        });
        return Tasks.forResult(sessionId);
    }

    @Override
    public void registerListener(SplitInstallStateUpdatedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Set<String> getInstalledModules() {
        synchronized (SplitInstallManagerImpl.class) {
            return new HashSet<>(installedModules);
        }
    }

    @Override
    public Set<String> getInstalledLanguages() {
        synchronized (SplitInstallManagerImpl.class) {
            return new HashSet<>(installedLanguages);
        }
    }
}
