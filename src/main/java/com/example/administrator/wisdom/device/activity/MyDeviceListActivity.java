/*
 * Fetches the devices bound to the stored user and lists them, or shows an empty-state text view
 * instead. initView reads user_id from the "user_info" preferences and wires the RecyclerView to
 * an adapter that shares the list field. initData calls RefreshData, which sends a myEqp request
 * on an IO thread and delivers the result on the main thread. The observer routes the result: a
 * code-200 response with at least one device fills the list, and anything else, including an
 * error, calls emptyData.
 */
package com.example.administrator.wisdom.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.wisdom.BaseActivity;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.device.adapter.MyDeviceListAdapter;
import com.example.administrator.wisdom.device.bean.MyDeviceListBean;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDeviceListActivity extends BaseActivity {

    RecyclerView recyclerview;
    AppCompatTextView tv_empty;
    MyDeviceListAdapter myDeviceListAdapter;
    List<MyDeviceListBean.DataDTO> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_device_list;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setToolbarTitle("我的设备");
        this.mActivity = MyDeviceListActivity.this;
    }

    private SharedPreferences sps;
    private String user_id;

    @Override
    public void initView() {
        sps = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The fallback is user_id itself, which is still null at this point, so a missing key
        // leaves user_id null and sends null as the request parameter.
        user_id = sps.getString("user_id", user_id);
        tv_empty = findViewById(R.id.tv_empty);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        myDeviceListAdapter = new MyDeviceListAdapter(getActivity(), list);
        recyclerview.setAdapter(myDeviceListAdapter);
    }

    @Override
    public void initData() {
        RefreshData();
    }

    /**
     * The request runs on Schedulers.io(), and observeOn(mainThread) delivers the results on the
     * main thread. This lets onNext and onError change view visibility directly.
     */
    private void RefreshData() {
        Log.d("asdf", "user_id=" + user_id);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        ProgressObserver observer = new ProgressObserver<MyDeviceListBean>(getActivity(), false, false, new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                MyDeviceListBean data = (MyDeviceListBean) o;
                // A null response and any code other than 200 are both treated as having no
                // devices.
                if (data != null && data.getCode() == 200) {
                    initDevice(data.getData());
                } else {
                    emptyData();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                emptyData();
            }
        });
        ApiMethod.getInstance().getService()
                .myEqp(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Hides the list and shows the empty-state text; it is used for errors, non-200 codes and
     * empty data alike.
     */
    private void emptyData() {
        recyclerview.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty result shows the list and hides the empty text before it appends. The rows are
     * added to the list the adapter holds, and notifyDataSetChanged redraws them. A null or empty
     * result falls through to emptyData.
     */
    private void initDevice(List<MyDeviceListBean.DataDTO> data) {
        if (data != null && data.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            list.addAll(data);
            myDeviceListAdapter.notifyDataSetChanged();
        } else {
            emptyData();
        }

    }

    /**
     * Returns this activity for the calls that need an Activity or Context, such as the layout
     * manager, the adapter and the observer.
     */
    private Activity getActivity() {
        return this;
    }
}
