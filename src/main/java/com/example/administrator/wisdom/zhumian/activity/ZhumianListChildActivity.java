/*
 * Lists sleep-aid audio tracks for the category passed in the intent and plays them through
 * StarrySky. initData fetches the tracks, fills the shared list that the adapter displays, and
 * builds a matching SongInfo playlist in the same order. Tapping a row toggles between pausing the
 * current track and playing from that row. A progress listener updates the elapsed time, the total
 * time and a 0–100 bar. The player event listener added under the tag "" is removed under the same
 * tag in onDestroy.
 */
package com.example.administrator.wisdom.zhumian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.NetworkConnectionsUtils;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.example.administrator.wisdom.listener.OnItemClickListener;
import com.example.administrator.wisdom.utils.TimeUtil;
import com.example.administrator.wisdom.zhumian.adapter.ZhumianListChildAdapter;
import com.example.administrator.wisdom.zhumian.bean.ZhumianListChildBean;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.manager.PlaybackStage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhumianListChildActivity extends BaseActivity {
    /**
     * This list is the adapter's data; it is replaced in place and never reassigned, so the
     * adapter keeps the same reference.
     */
    List<ZhumianListChildBean> list = new ArrayList<>();
    ZhumianListChildAdapter zhumianListChildAdapter;
    String category;
    AppCompatTextView tv_progress;
    AppCompatTextView tv_max;
    ProgressBar progressBar;
    PlayerControl starrySkyPlayerControl;
    int index = -1;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("音乐助眠");
        mActivity = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhumianchild_list;
    }

    @Override
    public void initView() {
        tv_progress = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progress);
        tv_max = findViewById(R.id.tv_max);
        category = getIntent().getStringExtra("category");
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerview.setAdapter(zhumianListChildAdapter = new ZhumianListChildAdapter(mActivity, list));
        // The bar's range is 0–100 because progress is reported as a percentage, not in
        // milliseconds.
        progressBar.setMax(100);
        // The listener uses starrySkyPlayerControl, which is assigned below; it is set before any
        // row can be tapped.
        zhumianListChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every play flag is cleared first, so at most one row is marked as playing; a
                // pause leaves them all cleared.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlay(false);
                }
                // The id is the part of web_path after the last '/', built the same way as in
                // initData; for "a/b/c.mp3" it is "c.mp3". position also indexes songInfos, since
                // both lists share the same order.
                if (starrySkyPlayerControl.isCurrMusicIsPlaying(list.get(position).getWeb_path().substring(list.get(position).getWeb_path().lastIndexOf("/") + 1))) {
                    starrySkyPlayerControl.pauseMusic();
                } else {
                    starrySkyPlayerControl.playMusic(songInfos, position);
                    list.get(position).setPlay(true);
                }
                zhumianListChildAdapter.notifyDataSetChanged();
            }
        });
        starrySkyPlayerControl = StarrySky.with();
        starrySkyPlayerControl.setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                Log.d("asdf", "l=" + currPos + "   l1=" + duration);
                Log.d("asdf", "getDuration=" + starrySkyPlayerControl.getDuration());
            }
        });
        starrySkyPlayerControl.addPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlaybackStageChange(PlaybackStage playbackStage) {

            }
        }, "");

        // The percentage is computed in double: 30000 ms of 120000 ms gives 25. A duration of 0
        // gives NaN, which casts to 0, or Infinity, which casts to Integer.MAX_VALUE and is
        // clamped to the bar's max of 100.
        starrySkyPlayerControl.setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                Log.d("asdf", "l=" + currPos + "   l1=" + duration);
                Log.d("asdf", "progressBar=" + (int) ((currPos * 1.0) / duration * 100));
                tv_progress.setText(TimeUtil.msecToTime((int) currPos));
                tv_max.setText(TimeUtil.msecToTime((int) duration));
                progressBar.setProgress((int) ((currPos * 1.0) / duration * 100));
                Log.d("asdf", "getDuration=" + TimeUtil.msecToTime((int) duration));
                Log.d("asdf", "l=" + TimeUtil.msecToTime((int) currPos));
            }
        });

    }

    @Override
    public void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("category", category);
        ObserverResponseListener commonResponseListener = new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                List<ZhumianListChildBean> list1 = (List<ZhumianListChildBean>) o;
                // A null result leaves the list as it was. An empty result clears the list but
                // does not rebuild songInfos or the playlist.
                if (list1 != null) {
                    list.clear();
                    list.addAll(list1);
                    zhumianListChildAdapter.notifyDataSetChanged();
                    if (list.size() > 0) {
                        songInfos = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            SongInfo songInfo = new SongInfo();
                            songInfo.setSongId(list.get(i).getWeb_path().substring(list.get(i).getWeb_path().lastIndexOf("/") + 1));
                            // The URL is the base address followed by the full web_path, while the
                            // song id keeps only the file name.
                            songInfo.setSongUrl(NetworkConnectionsUtils.BASE + list.get(i).getWeb_path());
                            songInfos.add(songInfo);
                        }
                        starrySkyPlayerControl.addPlayList(songInfos);
                    }
                    starrySkyPlayerControl.setRepeatMode(200, true);


                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
            }
        };
        ProgressObserver commonObserver = new ProgressObserver(getActivity(), false, false, commonResponseListener);
        ApiMethod.getInstance().getService().getSleepAidFilelist(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same "" tag as addPlayerEventListener in initView, so the listener registered
        // there is the one removed.
        starrySkyPlayerControl.removePlayerEventListener("");
    }

    private Activity getActivity() {
        return this;
    }

    /**
     * Built in initData in the same order as list, and read when a row is tapped.
     */
    List<SongInfo> songInfos;
}
