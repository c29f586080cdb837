package com.bridetra.platform;

/**
 * What the platform's pages tell the game.
 */
public class DkPageCallbackListener {
    /** Hears the ad page close. */
    public interface AdPageListener {
        /**
         * Called once when the ad container is destroyed, unless closeAdView removed the listener
         * first.
         */
        void onClose();
    }
}
