/*
 * Stand-in for the phone's own com.nokia.mid.ui.DeviceControl, which no registry serves: the
 * emulated phone has no vibrator, so the call does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void startVibra(int freq, long duration) {
    }
}
