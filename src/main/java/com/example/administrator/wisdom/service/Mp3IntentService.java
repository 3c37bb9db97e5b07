/*
 * Starts audio playback in the background through the StarrySky player. startActionFoo sends a
 * relative path to this IntentService, and onHandleIntent turns it into a SongInfo with a full
 * URL, plays it and attaches listeners. The player control is kept in a field so the progress
 * callback can read it.
 */
package com.example.administrator.wisdom.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.manager.PlaybackStage;

public class Mp3IntentService extends IntentService {
    PlayerControl starrySkyPlayerControl;
    public Mp3IntentService() {
        super("Mp3IntentService");
    }

    public static void startActionFoo(Context context,String url) {
        Intent intent = new Intent(context, Mp3IntentService.class);
        intent.setAction(url);
        // onHandleIntent reads the path from this extra
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            final String url = intent.getStringExtra("url");
            SongInfo songInfo = new SongInfo();
            // The id is the text after the last slash, so "songs/a.mp3" gives "a.mp3". With no
            // slash, -1+1 is 0 and the whole path is used. A missing extra leaves url null, and
            // this line throws.
            songInfo.setSongId(url.substring(url.lastIndexOf("/")+1));
            songInfo.setSongUrl("http://media-server.example:8082/"+url);
            // This is replaced on every intent, and the progress listener reads whichever control
            // was stored last.
            starrySkyPlayerControl = StarrySky.with();
            // 200: repeat mode, loop enabled
            starrySkyPlayerControl.setRepeatMode(200, true);
            starrySkyPlayerControl.playMusicByInfo(songInfo);
            starrySkyPlayerControl.addPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlaybackStageChange(PlaybackStage stage) {

                }
            },"");
            starrySkyPlayerControl.setOnPlayProgressListener(new OnPlayProgressListener() {
                @Override
                public void onPlayProgress(long currPos, long duration) {
                    // Runs on each progress callback and logs position and duration under the
                    // "asdf" tag.
                    Log.d("asdf","l="+currPos+"   l1="+duration);
                    Log.d("asdf","getDuration="+starrySkyPlayerControl.getDuration());
                }
            });

        }
    }
}
