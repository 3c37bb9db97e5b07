/*
 * Lists sleep-aid yoga videos for the category given in the intent. initData fetches the items
 * into the list the adapter shows. Tapping a row stops any StarrySky audio and opens
 * VideoFullActivity with the item's full URL.
 */
package com.example.administrator.wisdom.zhumian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.example.administrator.wisdom.video.VideoFullActivity;
import com.example.administrator.wisdom.zhumian.adapter.ZhumianListTimeChildAdapter;
import com.example.administrator.wisdom.zhumian.bean.ZhumianListChildBean;
import com.lzx.starrysky.StarrySky;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhumianListTimeChildActivity extends BaseActivity {
    /**
     * Shared with the adapter and filled in place, so notifyDataSetChanged is enough to show new
     * results.
     */
    List<ZhumianListChildBean> list = new ArrayList<>();
    ZhumianListTimeChildAdapter zhumianListTimeChildAdapter;
    String category;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("瑜伽助眠");
        mActivity = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhumiantimechild_list;
    }

    @Override
    public void initView() {
        // The category comes from the intent extra and is sent unchanged as the request's only
        // parameter.
        category = getIntent().getStringExtra("category");
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerview.setAdapter(zhumianListTimeChildAdapter = new ZhumianListTimeChildAdapter(mActivity, list));
        zhumianListTimeChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Audio is stopped first so that music started on other screens does not play over
                // the video.
                StarrySky.with().stopMusic();
                Intent intent = new Intent(getActivity(), VideoFullActivity.class);
                // The URL is the base address followed by the item's web_path; VideoFullActivity
                // reads it under the "url" key.
                intent.putExtra("url", NetworkConnectionsUtils.BASE + list.get(position).getWeb_path());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the list and adapter are updated.
        Map<String, Object> map = new HashMap<>();
        map.put("category", category);
        ObserverResponseListener commonResponseListener = new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                List<ZhumianListChildBean> list1 = (List<ZhumianListChildBean>) o;
                // A null result leaves the list unchanged; otherwise its contents are fully
                // replaced by the new items.
                if (list1 != null) {
                    list.clear();
                    list.addAll(list1);
                    zhumianListTimeChildAdapter.notifyDataSetChanged();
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

    /**
     * Returns this activity as a Context for the Intent and the ProgressObserver.
     */
    private Context getActivity() {
        return this;
    }
}
