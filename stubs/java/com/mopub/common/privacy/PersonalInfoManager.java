package com.mopub.common.privacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the MoPub SDK's consent manager (the ad network can't be reached here): GDPR does
// not apply, so there is never a dialog to show; loading one answers onConsentDialogLoadFailed
// (GDPR_DOES_NOT_APPLY) on the main thread.
public class PersonalInfoManager {

    private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();

    public PersonalInfoManager(Context context, String adUnitId) {
    }

    public boolean shouldShowConsentDialog() {
        return false;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onConsentDialogLoadFailed(MoPubErrorCode.GDPR_DOES_NOT_APPLY));
        }
    }

    public boolean showConsentDialog() {
        return false;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unsubscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.remove(listener);
    }
}
