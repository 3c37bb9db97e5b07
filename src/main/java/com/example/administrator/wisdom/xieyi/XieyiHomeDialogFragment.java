/*
 * Shows a blocking, centred agreement dialog. onStart sizes the window to three quarters of the
 * screen width. onCreateView drops the title bar, blocks cancelling and key events, and wires four
 * buttons: two open separate activities, while the confirm and dismiss buttons only forward to the
 * listener set through setOnXieyiHomeInterface. The dialog never dismisses itself, so that
 * listener must close it.
 */
package com.example.administrator.wisdom.xieyi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.activity.FuWuActivity;
import com.example.administrator.wisdom.activity.YinshiZhengceActivity;
import com.example.administrator.wisdom.listener.OnXieyiHomeInterface;
import com.example.administrator.wisdom.widget.MyDialogFragment;

public class XieyiHomeDialogFragment extends MyDialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart, after the base class has shown the dialog; a 1080 px wide
        // screen gives a width of 3*1080/4 = 810 px.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0ffffff0));
        getDialog().getWindow().setLayout( 3*dm.widthPixels/4, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static XieyiHomeDialogFragment newInstance() {
        XieyiHomeDialogFragment fragment = new XieyiHomeDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_xieyi_login_dialog, container,
                false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_VERTICAL;//可设置dialog的位置

        getDialog().getWindow().setAttributes(lp);

        // The title bar must be removed here, because a window feature can only be requested
        // before the dialog's content view is set, and that happens after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCancelable(false);//为true，点击返回键和window以外区域会取消dialog，会回调dismiss() 和  cancle()，
        //为false，点击按钮、点击window以外区域和返回键都不能取消
        getDialog().setCanceledOnTouchOutside(false);//为false，点击返回键和window以外区域不能取消dialog，不会回调dismiss() 和  cancle()；
        // 为true，点击window以外区域和返回键会取消dialog，会回调dismiss() 和  cancle()
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                   return true;
                }
                return true;
            }
        });

        rootView.findViewById(R.id.xieyi1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FuWuActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.xieyi2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YinshiZhengceActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the confirm and dismiss buttons do nothing and the dialog
                // stays open.
                if (onXieyiHomeInterface!=null){
                    onXieyiHomeInterface.onCommit();
                }
            }
        });

        rootView.findViewById(R.id.tv_diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onXieyiHomeInterface!=null){
                    onXieyiHomeInterface.onDiss();
                }
            }
        });

        return rootView;
    }

    /**
     * This listener is held only in a field, not in the arguments, so a fragment recreated by the
     * system starts without it.
     */
    OnXieyiHomeInterface onXieyiHomeInterface;
    public void setOnXieyiHomeInterface(OnXieyiHomeInterface onXieyiHomeInterface) {
        this.onXieyiHomeInterface = onXieyiHomeInterface;
    }
}
