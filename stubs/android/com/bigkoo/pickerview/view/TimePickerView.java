// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): the time picker. show() opens an android.app.DatePickerDialog
// (year, month, day) with the builder's title, button texts, date and range; its submit button calls
// onTimeSelect with the chosen day (the time of day is the one of the builder's date, or now).
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        final Calendar initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        // Only year, month and day are shown whatever type says; Android-PickerView shows the
        // fields type selects.
        DatePickerDialog dialog = new DatePickerDialog(options.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = (Calendar) initial.clone();
                chosen.set(year, month, dayOfMonth);
                if (options.listener != null) {
                    options.listener.onTimeSelect(chosen.getTime(), view);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (options.startDate != null) {
            picker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            picker.setMaxDate(options.endDate.getTimeInMillis());
        }
        if (options.titleText != null && !options.titleText.isEmpty()) {
            dialog.setTitle(options.titleText);
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText, dialog);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }
}
