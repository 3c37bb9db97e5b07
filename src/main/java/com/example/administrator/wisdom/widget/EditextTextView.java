/*
 * Builds a labelled input row: init inflates a title, an edit field and a right-hand icon into
 * this container, then styles them from the EditextTextView XML attributes. Only the constructors
 * that receive attributes run init. Callers then write and read the field through setMessage and
 * getMessage.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.wisdom.R;

public class EditextTextView extends LinearLayout {
    private Context mContext;
    private AppCompatTextView tv_title;
   /**
    * Package-private, unlike the other children, so classes in this package can reach the edit
    * field directly.
    */
   AppCompatEditText et_message;
    private AppCompatImageView iv_right;

    public EditextTextView(Context context) {
        super(context);
        mContext = context;
    }

    public EditextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public EditextTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    public EditextTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        //填充布局
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout is inflated with no parent, so its root layout params are lost; the params
        // built above are set before it is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_edittext, null);
        view.setLayoutParams(params);
        addView(view);

        //初始化控件
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        et_message = (AppCompatEditText) findViewById(R.id.etmessage);
        iv_right = (AppCompatImageView) findViewById(R.id.iv_right);


        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.EditextTextView);
        String title = a.getString(R.styleable.EditextTextView_ett_title);
        String hint = a.getString(R.styleable.EditextTextView_ett_hint);
        boolean isIvRightShow = a.getBoolean(R.styleable.EditextTextView_ett_isIvRightShow, false);
        // getDimension returns pixels, which is why the size below is applied in the pixel unit;
        // with no attribute the title is 14 px, not 14 sp.
        float textSize = a.getDimension(R.styleable.EditextTextView_ett_textSize, 14);
        int textColor = a.getColor(R.styleable.EditextTextView_ett_textColor, 0xff5a5a5a);
        a.recycle();

        //设置控件属性
        tv_title.setText(title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv_title.setTextColor(textColor);
      et_message.setHint(hint);
        if (isIvRightShow) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space reserved when it is hidden.
            iv_right.setVisibility(View.INVISIBLE);
        }
    }

    public void setMessage(String message) {
        et_message.setText(message);
        // Places the cursor after the new text; message must be non-null because its length is
        // read.
        et_message.setSelection(message.length());
    }
    public String getMessage(){
        // Trims the text, so "  abc " is returned as "abc" and a field holding only spaces gives
        // an empty string.
        return et_message.getText().toString().trim();
    }
}
