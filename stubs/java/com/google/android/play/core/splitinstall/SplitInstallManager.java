package com.google.android.play.core.splitinstall;

import com.google.android.play.core.tasks.Task;

import java.util.Set;

// Stand-in for Play Core's feature-module / language-pack installer (the Play Store can't be
// reached here); see SplitInstallManagerImpl for how it answers.
public interface SplitInstallManager {

    Task<Integer> startInstall(SplitInstallRequest request);

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);

    Set<String> getInstalledModules();

    Set<String> getInstalledLanguages();
}
