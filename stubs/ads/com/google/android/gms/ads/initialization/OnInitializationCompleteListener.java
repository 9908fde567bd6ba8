// Stand-in for the Google Mobile Ads SDK, which isn't served: only what the app calls, and no ad ever loads.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
