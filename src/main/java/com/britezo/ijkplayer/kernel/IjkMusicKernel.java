/*
 * Wraps a BDCloudMediaPlayer for audio or video playback, turning its callbacks into
 * IjkKernelListener events tagged with the current videoType and tracking a local player state. A
 * KernelConfig must be set before startVideo, which applies loop and mute settings, an optional
 * HLS decrypt token and request headers, then prepares asynchronously. When preparation finishes
 * the player seeks to any saved position and then starts or pauses. Once rendering starts, a
 * Handler loop reports the position every 500 ms until an error, completion or stopPlayback. The
 * Handler takes the constructing thread's Looper, so the object must be built on a thread that has
 * one.
 */
package com.britezo.ijkplayer.kernel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IjkMusicKernel {

    private BDCloudMediaPlayer ijkPlayer;
    private Context mContext;

    /**
     * Updated by the player callbacks and by start, pause and stopPlayback; within this class only
     * isCompleted reads it.
     */
    private int mPlayerState = PlayerState.idle;

    /**
     * Last percentage from the buffering callback, 0 until the first update; getBufferPosition
     * scales it by the duration.
     */
    private int mCurrentBufferPercentage;
    /**
     * Remembers the last rate given to setSpeed so getSpeed can answer without asking the player.
     */
    private float playSpeed = 1.0f;
    private KernelConfig kernelConfig;
    private IjkKernelListener customListener;
    private Handler handler = new Handler();
    /**
     * Self-reposting progress tick: each run schedules the next one 500 ms later before reporting,
     * so the loop keeps going until removeCallbacks is called on error, completion or stop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 500);

            if (customListener != null) {
                customListener.onVideoProcess(getCurrentPosition(), videoType);
            }
        }
    };
    /**
     * Set by startVideo and passed back with every listener event, so the caller can tell which
     * source an event belongs to.
     */
    private int videoType;

    public IjkMusicKernel(Context context) {
        mContext = context;

        ijkPlayer = new BDCloudMediaPlayer(context);
        ijkPlayer.setLogEnabled(true);
        // 设置播放准备事件
        ijkPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (customListener != null) {
                    customListener.onPrepared(videoType);
                }

                mPlayerState = PlayerState.prepared;

                // The saved position is applied once and then cleared, so a later prepare of
                // another source starts from the beginning.
                if (kernelConfig.getProcess() > 0) {
                    ijkPlayer.seekTo(kernelConfig.getProcess());
                    kernelConfig.setProcess(0);
                }

                // With autoPlay off, the prepared player is paused explicitly and left ready at
                // the start or at the restored position.
                if (kernelConfig.isAutoPlay()) {
                    ijkPlayer.start();
                } else {
                    ijkPlayer.pause();
                }
            }
        });
        // 设置发生错误事件
        ijkPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (customListener != null) {
                    customListener.onError(what, extra, videoType);
                }
                mPlayerState = PlayerState.error;

                // Ends the progress loop so no further ticks report a position after the error.
                handler.removeCallbacks(runnable);
                return true;
            }
        });
        // 设置播放完毕事件
        ijkPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (customListener != null) {
                    customListener.onCompletion(videoType);
                }
                mPlayerState = PlayerState.completion;

                handler.removeCallbacks(runnable);
            }
        });
        // 设置播放过程中信息事件
        ijkPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_RENDERING_START) {
                    if (customListener != null) {
                        customListener.onRenderingView(videoType);
                    }
                    // Rendering start marks real playback; removing before posting keeps a single
                    // progress loop even if this event arrives more than once.
                    mPlayerState = PlayerState.started;

                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (customListener != null) {
                        customListener.onBufferStart(videoType);
                    }
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (customListener != null) {
                        customListener.onBufferEnd(videoType);
                    }
                }
                return true;
            }
        });

        ijkPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (customListener != null) {
                    customListener.onSeekComplete(videoType);
                }
            }
        });

        ijkPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                mCurrentBufferPercentage = percent;
            }
        });

        mCurrentBufferPercentage = 0;
    }

    /**
     * Must be called before startVideo and before the prepared callback, because both read the
     * config without a null check.
     */
    public void setKernelConfig(KernelConfig kernelConfig) {
        this.kernelConfig = kernelConfig;
    }

    /**
     * Applies the config, then sets the source and prepares asynchronously; the outcome arrives
     * later through the prepared or error listener.
     */
    public void startVideo(String url, int videotype) {
        videoType = videotype;

        String token = null;
        if (kernelConfig.getOptions() != null) {
            // optString yields an empty string when the key is absent, and the isEmpty check below
            // then skips the token.
            token = kernelConfig.getOptions().optString("token");
        }

        // 设置循环播放
        setLooping(kernelConfig.isLoop());

        //设置播放比例模式
        setAspectRatio(kernelConfig.getScalingMode());

        //设置静音模式
        setMute(kernelConfig.isMute());

        try {
            if (!TextUtils.isEmpty(token)) {
                ijkPlayer.setDecryptTokenForHLS(token);
            }
            ijkPlayer.setDataSource(mContext, Uri.parse(url), getMapFromJSON(kernelConfig.getHeaders()));
            ijkPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (customListener != null) {
                customListener.onError(-9999, -9999, videoType);
            }
        }
    }

    public void setLooping(boolean isLoop) {
        ijkPlayer.setLooping(isLoop);
    }

    public void setMute(boolean isMute) {
        if (ijkPlayer != null) {
            if (isMute) {
                // Mute sets both channels to 0, and unmute always sets them to 100 rather than
                // restoring a level given earlier to setVolume.
                ijkPlayer.setVolume(0, 0);
            } else {
                ijkPlayer.setVolume(100, 100);
            }
        }
    }

    public void setVolume(float volume) {
        if (ijkPlayer != null) {
            ijkPlayer.setVolume(volume, volume);
        }
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void start() {
        if (ijkPlayer != null) {
            ijkPlayer.start();
            mPlayerState = PlayerState.started;
        }
    }

    public void pause() {
        if (ijkPlayer != null) {
            ijkPlayer.pause();
            mPlayerState = PlayerState.paused;
        }
    }

    public int getDuration() {
        return ijkPlayer == null ? 0 : (int)ijkPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return ijkPlayer == null ? 0 : (int)ijkPlayer.getCurrentPosition();
    }

    public int getBufferPosition() {
        // Example: at 40 percent of a 200000 ms duration this returns 40 * 200000 / 100 = 80000
        // ms; the multiplication runs first, in int arithmetic.
        return ijkPlayer == null ? 0 : mCurrentBufferPercentage * getDuration() / 100;
    }

    public void setSpeed(float speed) {
        if (ijkPlayer != null) {
            // playSpeed only changes when a player exists, so getSpeed matches what the player was
            // given.
            playSpeed = speed;
            ijkPlayer.setSpeed(speed);
        }
    }

    public void seekTo(int msec) {
        if (ijkPlayer != null) {
            try {
                // A failing seek is printed and swallowed; a completed seek is reported through
                // onSeekComplete.
                ijkPlayer.seekTo(msec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public long getTcpSpeed() {
        return 0;
    }

    public float getSpeed() {
        return playSpeed;
    }

    public boolean isPlaying() {
        return ijkPlayer == null ? false : ijkPlayer.isPlaying();
    }

    public boolean isCompleted() {
        // True only from the completion callback until start, pause, stop or another callback
        // changes the state.
        return ijkPlayer != null && mPlayerState == PlayerState.completion;
    }

    public void stopPlayback() {
        if (ijkPlayer != null) {
            ijkPlayer.stop();
            ijkPlayer.release();
            mPlayerState = PlayerState.stopped;

            // Cancels the progress loop so no tick queries the released player.
            handler.removeCallbacks(runnable);
        }
    }

    public Bundle getMediaMetaInfo() {
        return ijkPlayer == null ? null : ijkPlayer.getMediaMeta();
    }

    public void setAudioTrack(int tracksNum, int streamId) {
    }

    public int getAudioTrack() {
        return -1;
    }

    public void takeSnapshot(IjkSnapshotListener snapshotListener) {
        snapshotListener.getBitmap(null);
    }

    public void setCustomListener(IjkKernelListener listener) {
        customListener = listener;
    }

    /**
     * Converts the headers object into a string map for setDataSource: null gives an empty map,
     * each value is stringified by concatenation, so {"n":5} yields "5", and a JSONException ends
     * the loop, keeping the entries copied so far.
     */
    public Map<String, String> getMapFromJSON(JSONObject params) {
        Map<String, String> map;
        if (params == null) {
            map = new HashMap<>();
        } else {
            Iterator<String> it = params.keys();
            map = new HashMap<>();
            try {
                while (it.hasNext()) {
                    String key = it.next();
                    map.put(key, "" + params.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
