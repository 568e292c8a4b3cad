/*
 * Playback states as plain int constants numbered 0 to 6, not an enum, so any int is accepted
 * wherever a state is expected.
 */
package com.britezo.ijkplayer.kernel;

/**
 * The kernel's playback states.
 */
public class PlayerState {
    public static final int idle = 0;
    public static final int prepared = 1;
    public static final int started = 2;
    public static final int paused = 3;
    public static final int completion = 4;
    public static final int stopped = 5;
    public static final int error = 6;
}
