/*
 * Gathers module names and locales through the Builder; build copies both lists, so builder calls
 * made after build leave that request unchanged.
 */
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Stand-in for Play Core's split-install request (the Play Store can't be reached here): the
// feature modules and languages asked for.
public class SplitInstallRequest {

    private final List<String> moduleNames;
    private final List<Locale> languages;

    private SplitInstallRequest(Builder builder) {
        this.moduleNames = new ArrayList<>(builder.moduleNames);
        this.languages = new ArrayList<>(builder.languages);
    }

    public List<String> getModuleNames() {
        return moduleNames;
    }

    public List<Locale> getLanguages() {
        return languages;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<String> moduleNames = new ArrayList<>();
        private final List<Locale> languages = new ArrayList<>();

        private Builder() {
        }

        public Builder addModule(String moduleName) {
            moduleNames.add(moduleName);
            return this;
        }

        public Builder addLanguage(Locale language) {
            languages.add(language);
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest(this);
        }
    }
}
