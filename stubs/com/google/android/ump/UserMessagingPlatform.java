// Stand-in for Google's User Messaging Platform (com.google.android.ump). There is no consent
// service here: the consent info update succeeds with "not required", no form is shown, and every
// callback arrives on the main thread after the call returns, as with the real SDK.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() {
                private boolean updated;

                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                        OnConsentInfoUpdateSuccessListener onSuccess,
                        OnConsentInfoUpdateFailureListener onFailure) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        updated = true;
                        onSuccess.onConsentInfoUpdateSuccess();
                    });
                }

                @Override
                public boolean canRequestAds() {
                    return updated;
                }
            };
        }
        return consentInformation;
    }

    /** No form is required here: the listener is told the form is done, with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
