/*
 * A plain holder of playback settings that the caller fills in before starting playback. The
 * setters store each value as given, with no checks, and the JSONObjects are kept by reference, so
 * later edits to them show through. Fields left unset keep Java's defaults: false, 0 or null.
 */
package com.britezo.ijkplayer.kernel;

import org.json.JSONObject;

/**
 * What the caller sets before startVideo.
 */
public class KernelConfig {
    /**
     * Resume position in milliseconds; the kernel clears it once applied.
     */
    private int process;
    /**
     * Whether playback begins once the stream is prepared. When false, the kernel reports prepared
     * but never starts, and the position stays at 0.
     */
    private boolean autoPlay;
    /**
     * Player options; "token" is the HLS decrypt token.
     */
    private JSONObject options;
    /**
     * Request headers as a JSON object of names to values, such as the Referer that the test sets;
     * may stay null.
     */
    private JSONObject headers;
    private boolean loop;
    private boolean mute;
    private int scalingMode;

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public JSONObject getOptions() {
        return options;
    }

    public void setOptions(JSONObject options) {
        this.options = options;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public void setHeaders(JSONObject headers) {
        this.headers = headers;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getScalingMode() {
        return scalingMode;
    }

    public void setScalingMode(int scalingMode) {
        this.scalingMode = scalingMode;
    }
}
