// Stand-in for the Google Mobile Ads SDK, which isn't served: only what the app calls, and no ad ever loads.
package com.google.android.gms.ads;

/**
 * Holds only a message, with no code or domain like the SDK's.
 */
public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{Message: " + message + "}";
    }
}
