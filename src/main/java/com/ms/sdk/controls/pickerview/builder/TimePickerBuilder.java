/*
 * Collects TimePickerView options in public fields through setters that each return the builder
 * for chaining. build hands the builder itself to the TimePickerView constructor, which applies
 * the layout, date and styling at once. The view keeps reading the range and listener fields
 * later, when it rebuilds its wheels or returns a date.
 */
package com.ms.sdk.controls.pickerview.builder;

import android.content.Context;

import com.ms.sdk.controls.pickerview.listener.CustomListener;
import com.ms.sdk.controls.pickerview.listener.OnTimeSelectListener;
import com.ms.sdk.controls.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Sets up a TimePickerView: its date and range, its layout, which wheels show and how they look.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean isDialog;
    public int layoutRes;
    public CustomListener customListener;
    /**
     * In sp; WheelView converts it to pixels.
     */
    public int textSize = 18;
    /**
     * One flag per wheel in the order year, month, day, hour, minute, second; by default only the
     * three date wheels show.
     */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    /**
     * Each wheel item is this many text heights tall, e.g. 18sp × 1.6 = 28.8sp.
     */
    public float lineSpacingMultiplier = 1.6f;
    public int[] textXOffset = new int[6];
    public boolean centerLabel = true;
    public int dividerColor = 0xFFD5D5D5;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Either bound may be null, which leaves that side open; the Calendars are kept by reference,
     * not copied.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /**
     * layoutRes has no usable default: it must name a layout holding WheelViews with the ids year,
     * month, day, hour, min and second.
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener listener) {
        this.layoutRes = layoutRes;
        this.customListener = listener;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Which of year, month, day, hour, minute and second show. */
    public TimePickerBuilder setType(boolean[] type) {
        // The array must have at least six entries, because the view reads type[0] to type[5].
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        this.textXOffset = new int[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
