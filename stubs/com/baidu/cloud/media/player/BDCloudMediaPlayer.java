// Stand-in for the Baidu Cloud media player SDK's BDCloudMediaPlayer, which is not served: only the
// members that IjkMusicKernel calls, each handed on to android.media.MediaPlayer, whose events reach
// the matching IMediaPlayer listener.
package com.baidu.cloud.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.util.Map;

public class BDCloudMediaPlayer implements IMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private Uri dataSource;

    public BDCloudMediaPlayer(Context context) {
    }

    // MediaPlayer has no SDK log switch and no HLS decrypt token: these two take nothing further.
    public void setLogEnabled(boolean enabled) {
    }

    public void setDecryptTokenForHLS(String token) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(mp -> listener.onPrepared(this));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        player.setDataSource(context, uri, headers);
        dataSource = uri;
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        // MediaPlayer refuses pause before start, where this player takes it.
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setSpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public Bundle getMediaMeta() {
        Bundle meta = new Bundle();
        meta.putString("url", dataSource == null ? null : dataSource.toString());
        meta.putLong("duration", getDuration());
        return meta;
    }
}
