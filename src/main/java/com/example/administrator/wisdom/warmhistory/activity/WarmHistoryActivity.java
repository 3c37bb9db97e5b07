/*
 * Shows the warning history of the user whose id arrives in the intent extra "user_id". initView
 * builds a RecyclerView whose adapter wraps the list field itself. initData reads the id and sends
 * one request, on an IO thread, with the id as its only parameter. A response with code 200
 * appends its warn list to that same list and notifies the adapter, so the adapter must exist
 * before a response can arrive.
 */
package com.example.administrator.wisdom.warmhistory.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.example.administrator.wisdom.warmhistory.adapter.WarmHistoryAdapter;
import com.example.administrator.wisdom.warmhistory.bean.WarmHistoryBean;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史预警
 */
public class WarmHistoryActivity extends BaseActivity {
    /**
     * Shared by reference with the adapter; rows appear only after items are added here and the
     * adapter is notified.
     */
    List<WarmHistoryBean.DataDTO.WarnListDTO> list = new ArrayList<>();
    WarmHistoryAdapter adapter;
    String user_id;


    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WarmHistoryAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Null when the extra is missing; the value is sent unchanged as the request parameter.
        user_id = (getIntent().getStringExtra("user_id"));
        historyData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warm_history;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("历史预警");
        mActivity = this;

    }

    /**
     * 历史预警数据
     */
    private void historyData() {
        Log.d("asdf", "user_id" + user_id);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        Log.d("asdf", "historyData=" + new Gson().toJson(params));
        ProgressObserver<WarmHistoryBean> observer = new ProgressObserver<WarmHistoryBean>(getActivity(), false, false, new ObserverResponseListener() {

            @Override
            public void onNext(Object result) {
                WarmHistoryBean bean = (WarmHistoryBean) result;
                if (bean != null && bean.getCode() == 200) {
                    initHistoryData(bean.getData());
                }
            }

            // Does nothing, so a failed request leaves the list as it was.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {

            }


        });

        // bindToLifecycle ties the subscription to this activity's lifecycle; the request runs on
        // an IO thread and the result is delivered on the main thread, where the adapter may be
        // updated.
        ApiMethod.getInstance().getService().warmhistory(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);


    }

    private void initHistoryData(WarmHistoryBean.DataDTO dataDTO) {
        // A null or empty warn list leaves the screen unchanged; items are appended, and
        // historyData is called only from initData.
        if (dataDTO.getWarn_list() != null && dataDTO.getWarn_list().size() > 0) {
            list.addAll(dataDTO.getWarn_list());
            adapter.notifyDataSetChanged();
        }
    }

    private Activity getActivity() {
        return this;
    }
}
