package com.britezo.ijkplayer.kernel;

/**
 * Receives the kernel's events; videoType is the caller's tag from startVideo.
 */
public interface IjkKernelListener {
    void onPrepared(int videoType);

    void onError(int what, int extra, int videoType);

    void onCompletion(int videoType);

    void onRenderingView(int videoType);

    void onBufferStart(int videoType);

    void onBufferEnd(int videoType);

    void onSeekComplete(int videoType);

    void onVideoProcess(int position, int videoType);
}
