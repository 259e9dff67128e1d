package com.prineza.ad;

/**
 * Tells a listener when the app comes to the foreground or goes to the background.
 */
public class Foreground {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }
}
