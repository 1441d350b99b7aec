/*
 * Stand-in for the phone's own com.nokia.mid.ui.DirectGraphics, which no registry serves. The game
 * takes one and calls none of its members.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {
}
