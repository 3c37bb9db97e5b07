/*
 * Builds a labelled selection row: init inflates a title, a message text and a right-hand icon,
 * then styles them from the TextViewSelect XML attributes. The message starts as the hint, or as a
 * fixed prompt when no hint is set. Callers replace it with setMessage and read it back with
 * getMessage. Only the constructors that receive attributes run init.
 */
package com.example.administrator.wisdom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.wisdom.R;
import com.example.administrator.wisdom.utils.Judge;

public class TextViewSelect extends LinearLayout {
    private Context mContext;
    private AppCompatTextView tv_title;
    private AppCompatTextView tv_message;
    private AppCompatImageView iv_right;

    public TextViewSelect(Context context) {
        super(context);
        mContext = context;
    }

    public TextViewSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public TextViewSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    public TextViewSelect(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        //填充布局
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout is inflated with no parent, so its root params are lost; the match-width,
        // wrap-height params are set explicitly instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_textselect, null);
        view.setLayoutParams(params);
        addView(view);

        //初始化控件
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        tv_message = (AppCompatTextView) findViewById(R.id.tv_message);
        iv_right = (AppCompatImageView) findViewById(R.id.iv_right);


        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.TextViewSelect);
        String title = a.getString(R.styleable.TextViewSelect_tvs_title);
        String hint = a.getString(R.styleable.TextViewSelect_tvs_hint);
        boolean isIvRightShow = a.getBoolean(R.styleable.TextViewSelect_tvs_isIvRightShow, false);
        // getDimension returns pixels, matching the pixel unit used below; with no attribute the
        // title is 14 px.
        float textSize = a.getDimension(R.styleable.TextViewSelect_tvs_textSize, 14);
        int textColor = a.getColor(R.styleable.TextViewSelect_tvs_textColor, 0xff5a5a5a);
        a.recycle();

        //设置控件属性
        tv_title.setText(title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv_title.setTextColor(textColor);
        // The hint is placed in the message view as real text, not as a hint, so it is what
        // getMessage returns until setMessage replaces it.
        tv_message.setText(Judge.getBoolean_isNull(hint)? "请选择" : hint);
        if (isIvRightShow) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space reserved, unlike GONE.
            iv_right.setVisibility(View.INVISIBLE);
        }
    }
    private void setTvMessage(String message){
        tv_message.setText(message);
    }
    public void setMessage(String message) {
        tv_message.setText(message);
    }

    /**
     * Returns the trimmed message; with no hint and no setMessage call this is the fixed prompt,
     * not an empty string.
     */
    public String getMessage() {
        return tv_message.getText().toString().trim();
    }
}
