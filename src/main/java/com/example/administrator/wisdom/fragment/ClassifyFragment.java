/*
 * Shows the logged-in user's warnings and a list of relatives, loaded from the homeyujing service.
 * initView lays the page out under a transparent status bar, wires two RecyclerViews to adapters
 * over lists held in this fragment, and calls initYujing. onResume calls it again, so the page is
 * reloaded each time the fragment resumes. initYujing runs the request on an io thread and
 * delivers the result on the main thread, where initYujingData refills both lists in place and
 * notifies their adapters. Taps on the history button or on a relative open WarmHistoryActivity
 * for that user id.
 */
package com.example.administrator.wisdom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.wisdom.Bean.YujingBean;
import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.adapetr.WarmListAdapter;
import com.example.administrator.wisdom.adapetr.WarmRelativesAdapter;
import com.example.administrator.wisdom.http.ApiMethod;
import com.example.administrator.wisdom.http.ExceptionHandle;
import com.example.administrator.wisdom.http.ObserverResponseListener;
import com.example.administrator.wisdom.http.ProgressObserver;
import com.example.administrator.wisdom.listener.OnItemClickListener;
import com.example.administrator.wisdom.utils.Judge;
import com.example.administrator.wisdom.utils.WindowAttr;
import com.example.administrator.wisdom.warmhistory.activity.WarmHistoryActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预警fragment
 */
public class ClassifyFragment extends BaseDiscoverFragment {

    private String user_id;

    private TextView iv_logo;


    @Override
    public View initView() {
        // Translucent status is set first on every version; on Lollipop and later the block below
        // replaces it with a transparent status bar whose background the app draws.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Content is laid out behind the status bar, so the status_bar_fix view below is given
            // the bar's height to keep the page from sitting under it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View inflate_estate = View.inflate(mActivity, R.layout.classi_fragment, null);
        inflate_estate.findViewById(R.id.status_bar_fix).setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowAttr.getStateBarHeight(getActivity())));
        SharedPreferences kobe_user = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The default is the field's current value, null on first creation, so the id stays null
        // when nothing is saved.
        user_id = kobe_user.getString("user_id", user_id);
        iv_logo = (TextView) inflate_estate.findViewById(R.id.iv_logo);
        dataview= inflate_estate.findViewById(R.id.dataview);
        emptyview = inflate_estate.findViewById(R.id.emptyview);
        tv_name = inflate_estate.findViewById(R.id.tv_name);
        tv_phone = inflate_estate.findViewById(R.id.tv_phone);
        iv_usericon = inflate_estate.findViewById(R.id.iv_usericon);
        iv_logo.setText("预警");
        recyclerview = inflate_estate.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        warmListAdapter = new WarmListAdapter(getActivity(),list);
        recyclerview.setAdapter(warmListAdapter);
        iv_top = inflate_estate.findViewById(R.id.iv_top);
        // Toggles the warning list: hiding it shows icon_top, showing it shows icon_bottom.
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerview.getVisibility() == View.VISIBLE) {
                    recyclerview.setVisibility(View.GONE);
                    iv_top.setImageResource(R.drawable.icon_top);
                } else {
                    recyclerview.setVisibility(View.VISIBLE);
                    iv_top.setImageResource(R.drawable.icon_bottom);
                }
            }
        });
        RecyclerView relatives =  inflate_estate.findViewById(R.id.relatives);
        relatives.setLayoutManager(new LinearLayoutManager(getActivity()));
        warmRelativesAdapter = new WarmRelativesAdapter(getActivity(),relativesDTOS);
        relatives.setAdapter(warmRelativesAdapter);
        // position indexes relativesDTOS, the same list object passed to this adapter, so the
        // tapped row's user_id opens that relative's history.
        warmRelativesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                history(relativesDTOS.get(position).getUser_id());
            }
        });
        // First load; onResume repeats it whenever the fragment resumes.
        initYujing();
        ll_layout1 = inflate_estate.findViewById(R.id.ll_layout1);
        // Gives the QMUI layout rounded corners of radius 30.
        ll_layout1.setRadius(30);
        inflate_estate.findViewById(R.id.btn_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history(user_id);
            }
        });
        return inflate_estate;
    }

    /**
     * The parameter shadows the user_id field, so callers choose whose history opens: the
     * logged-in user from the button, or a relative from the list.
     */
    private void history(String user_id) {
        Intent intent = new Intent(getActivity(), WarmHistoryActivity.class);
        intent.putExtra("user_id",user_id);
        startActivity(intent);

    }

    /** 刷新 */
    @Override
    public void onResume() {
        // Reloading here refreshes the warnings and relatives when the fragment comes back, for
        // example after WarmHistoryActivity closes.
        super.onResume();
        initYujing();
    }

    AppCompatImageView iv_top,iv_usericon;
    AppCompatTextView tv_name,tv_phone;
    RecyclerView recyclerview;
    /**
     * Both lists are passed to the adapters in initView and are refilled with clear and addAll in
     * initYujingData, never reassigned, so the adapters keep being given the same list objects.
     */
    List<YujingBean.DataDTO.RelativesDTO> relativesDTOS = new ArrayList<>();
    List<YujingBean.DataDTO.SelfDTO.WarnListDTO> list = new ArrayList<>();
    WarmListAdapter warmListAdapter;
    WarmRelativesAdapter warmRelativesAdapter;
    /**
     * dataview and emptyview are switched only on a 200 response; otherwise they keep whatever
     * state the layout or an earlier load left.
     */
    NestedScrollView dataview;
    RelativeLayout emptyview;

    /** 加载预警数据 */
    private void initYujing() {
        Log.d("asdf","user_id"+user_id);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        Log.d("asdf","initYujing="+new Gson().toJson(params));

        // onNext acts only on code 200; any other code leaves the page as it was. onError shows a
        // network toast.
        ProgressObserver<YujingBean> myObserver = new ProgressObserver<>(getActivity(), false, false, new ObserverResponseListener<YujingBean>() {

            @Override
            public void onNext(YujingBean bean) {
                Log.d("asdf","yujing"+bean.toString());
                if (bean.getCode() == 200) {
                    dataview.setVisibility(View.VISIBLE);
                    emptyview.setVisibility(View.GONE);
                    initYujingData(bean.getData());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        });
        // bindToLifecycle ties the subscription to this fragment's lifecycle. The request runs on
        // Schedulers.io and the callbacks run on the main thread, where views may be touched.
        ApiMethod.getInstance().getService().homeyujing(params)
                .compose(this.<YujingBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myObserver);
    }

    private void initYujingData(YujingBean.DataDTO data) {
        // A null data leaves the views and both lists as they were.
        if(data != null) {
            // id_login is shown while the image loads and when loading fails; circleCrop makes the
            // avatar round.
            RequestOptions options = new RequestOptions().centerCrop()//图片剧中取
                    .error(R.mipmap.id_login)
                    .placeholder(R.mipmap.id_login).circleCrop();
            Log.d("asdf","icon"+data.getSelf().getIcon());

            // An icon is loaded only when self and its icon are present and
            // Judge.getBoolean_isNull returns false; otherwise the default image is set. Both the
            // disk and memory caches are skipped, so the icon is fetched again on every load.
            if (data.getSelf() != null && data.getSelf().getIcon() != null && !Judge.getBoolean_isNull(data.getSelf().getIcon()))
                Glide.with(getActivity())
                        .load(data.getSelf().getIcon()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .apply(options)
                        .into(iv_usericon);
            else {
                iv_usericon.setImageResource(R.mipmap.id_login);
            }
            tv_name.setText(data.getSelf().getName());
            tv_phone.setText(data.getSelf().getPhone());

            // Cleared even when the new warn list is missing or empty, so such a response empties
            // the list on screen once the adapter is notified.
            list.clear();
            if (data.getSelf()!= null&&data.getSelf().getWarn_list()  != null&&data.getSelf().getWarn_list().size()>0) {
                list.addAll(data.getSelf().getWarn_list());
            }
            warmListAdapter.notifyDataSetChanged();
            // Relatives work the same way: the list is cleared first, refilled only from a
            // non-empty list, and then the adapter is notified.
            relativesDTOS.clear();
            if(data.getRelatives() != null && data.getRelatives().size() >0){
                relativesDTOS.addAll(data.getRelatives());
            }
            warmRelativesAdapter.notifyDataSetChanged();

        }
    }
    QMUILinearLayout ll_layout1 ;
}
