/*
 * Plays one video, from the intent extra "url", full screen on a SurfaceView using AliPlayer,
 * under a tap-toggled bottom bar that shows elapsed time, total time and a seek bar. onCreate
 * wires the views and listeners and can force landscape when the extra "isfullhengping" is true.
 * It then gives the player its source, auto-play, a disk cache, looping and prepare, and finally
 * attaches the surface through a SurfaceHolder callback. The player's position events and the
 * user's drags share the seek bar, whose values are milliseconds. onResume, onPause and onDestroy
 * then start, pause and release that single player.
 */
package com.example.administrator.wisdom.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.utils.TimeUtil;

import java.io.File;

/**
 * 视频全屏
 */
public class VideoFullActivity extends BaseActivity {

    /**
     * Render target; the player draws into its holder only between surfaceCreated and
     * surfaceDestroyed.
     */
    SurfaceView videoPlayer;
    AliPlayer aliyunVodPlayer;
    AppCompatTextView tv_progress,tv_max;
    AppCompatSeekBar video_seekbar;
    /**
     * Duration and current position in milliseconds; the seek bar uses the same unit, so its
     * progress maps straight to a seek position.
     */
    long max=0;
    long progress=0;
    LinearLayout ll_videobottom;
    /**
     * True while the bottom bar is shown; the first tap sets it true and makes the bar visible,
     * the next hides it again.
     */
    boolean isclick=false;//判断是否显示滚动条，隐藏滚动条


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_full;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full);

        findViewById(R.id.act_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_videobottom=findViewById(R.id.ll_videobottom);
        tv_progress=findViewById(R.id.tv_progress);
        video_seekbar=findViewById(R.id.video_seekbar);
        tv_max=findViewById(R.id.tv_max);
        String url=getIntent().getStringExtra("url");
        // Defaults to false when the caller omits the extra, so orientation is left alone.
        boolean isFullHengPing=getIntent().getBooleanExtra("isfullhengping",false);

        videoPlayer = findViewById(R.id.video_player);
        video_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // setProgress from the position listener also fires this callback; the fromUser
                // check stops each position update from seeking the player back onto itself.
                // Example: with max 90000 for a 90 s video, dragging to the middle gives i = 45000
                // and seekTo(45000).
                if (fromUser && aliyunVodPlayer != null) {
                    aliyunVodPlayer.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isclick){
                    isclick=false;
                    ll_videobottom.setVisibility(View.GONE);
                }else{
                    isclick=true;
                    ll_videobottom.setVisibility(View.VISIBLE);
                }
            }
        });
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(getActivity());
        aliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // For CurrentPosition events the extra value is the playback position in ms, which
                // drives both the time label and the seek bar.
                if (infoBean.getCode()==InfoCode.CurrentPosition){
                    tv_progress.setText(TimeUtil.msecToTime((int) infoBean.getExtraValue()));
                    progress=infoBean.getExtraValue();
                    video_seekbar.setProgress((int) progress);

                }
            }
        });
        // The duration is read once the first frame renders. It becomes the seek bar's max, so the
        // bar and the position events share one millisecond scale.
        aliyunVodPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                Log.d("asdf","onRenderingStart");
                max=aliyunVodPlayer.getDuration();
                video_seekbar.setMax((int) max);
                tv_max.setText(String.valueOf(TimeUtil.msecToTime((int) max)));


            }
        });

        // Fits the whole frame inside the surface while keeping its aspect ratio.
        aliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        if(isFullHengPing){
            // Rotates only when not already landscape; ScreenUtils and setRequestedOrientation
            // both request landscape for this activity.
            if(!ScreenUtils.isLandscape()){
                ScreenUtils.setLandscape(getActivity());
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }



        UrlSource source = new UrlSource();

        source.setUri(url);
        source.setTitle("");
        // 准备播放
        aliyunVodPlayer.setDataSource(source);
        // With auto-play on, playback begins as soon as preparation finishes, without a separate
        // start call.
        aliyunVodPlayer.setAutoPlay(true);

        // Only single files of up to 100 s are cached, into a folder on external storage capped at
        // 200 MB in total.
        CacheConfig cacheConfig = new CacheConfig();
//开启缓存功能 Open cache function
        cacheConfig.mEnable = true;
//能够缓存的单个文件最大时长。超过此长度则不缓存 The maximum duration of a single file that can be cached. Beyond this length, it will not be cached
        cacheConfig.mMaxDurationS = 100;

        // Creates the whole folder chain if it is absent; mDir below points at the same path.
        File mp4files = new File(Environment.getExternalStorageDirectory(), "睿养相随/mp4files");
        if (!mp4files.exists()) {
            mp4files.mkdirs(); //创建文件夹
        }

        cacheConfig.mDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/睿养相随/mp4files";
//缓存文件大小，单位M Cache file size, unit M
        cacheConfig.mMaxSizeMB = 200;
        aliyunVodPlayer.setCacheConfig(cacheConfig);


        aliyunVodPlayer.setLoop(true);
        // Called after source, cache and loop settings so that preparation uses all of them.
        aliyunVodPlayer.prepare();

        // The surface can be created before or after prepare; setDisplay attaches it when ready,
        // and passing null on destroy stops rendering into a surface that no longer exists.
        videoPlayer.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                aliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                // Repaints the current frame after the surface size changes, for example after
                // rotation.
                aliyunVodPlayer.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                aliyunVodPlayer.setDisplay(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, and resumes playback after a pause.
        if(aliyunVodPlayer!=null)
        aliyunVodPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(aliyunVodPlayer!=null)
        aliyunVodPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; the instance cannot be used afterwards.
        aliyunVodPlayer.release();
    }

    private AppCompatActivity getActivity() {
        return this;
    }
}
