/*
 * Rebuilds the items of every wheel from the selected values. setPicked clamps a date into the
 * builder's range and fills each wheel with only the values that range allows. picked reads the
 * wheels back into a Calendar. Moving the year or month wheel feeds picked back into setPicked, so
 * the day list fits the new month. When isDialog is set, the content is wrapped in a Dialog;
 * otherwise the caller places getDialogContainerLayout itself.
 */
package com.ms.sdk.controls.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ms.sdk.controls.pickerview.adapter.ArrayWheelAdapter;
import com.ms.sdk.controls.pickerview.builder.TimePickerBuilder;
import com.ms.sdk.controls.wheelview.listener.OnItemSelectedListener;
import com.ms.sdk.controls.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date on wheels of years, months and days (and hours, minutes and seconds where the
 * builder's type shows them) within the builder's range. Its layout holds the wheels named year,
 * month, day, hour, min and second; returnData hands the wheels' date to the listener.
 */
public class TimePickerView {
    /**
     * Resource id names of the wheels, matched by index with FIELDS and with the builder's type
     * and labels.
     */
    private static final String[] WHEELS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final WheelView[] wheels = new WheelView[6];
    private final FrameLayout contentContainer;
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        contentContainer = new FrameLayout(context);
        View content = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer, false);
        contentContainer.addView(content);
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }
        for (int i = 0; i < wheels.length; i++) {
            // If the layout lacks one of these ids, the wheel is null and the next line throws, so
            // hidden wheels must still be present.
            wheels[i] = content.findViewById(context.getResources().getIdentifier(WHEELS[i], "id", context.getPackageName()));
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setTextSize(builder.textSize);
            wheels[i].setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheels[i].setDividerColor(builder.dividerColor);
            wheels[i].setLabel(builder.labels[i]);
            wheels[i].setCyclic(false);
            final int field = i;
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Only year and month changes rebuild the wheels, because only they change
                    // which days exist; the index is ignored since picked reads every wheel.
                    if (field < 2) {
                        setPicked(picked());
                    }
                }
            });
        }
        setPicked(builder.date == null ? Calendar.getInstance() : builder.date);
        if (builder.isDialog) {
            FrameLayout root = new FrameLayout(context);
            root.addView(contentContainer);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
        }
    }

    private Calendar start() {
        return builder.startDate;
    }

    private Calendar end() {
        return builder.endDate;
    }

    private static int value(WheelView wheel) {
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /** The date the wheels show. */
    private Calendar picked() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The day is set to 1 first, so getActualMaximum below refers to the chosen month; the
        // month wheel shows 1 to 12, hence the minus one.
        calendar.set(value(wheels[0]), value(wheels[1]) - 1, 1, value(wheels[3]), value(wheels[4]), value(wheels[5]));
        // A day past the month's end is clamped, e.g. day 31 with February 2023 chosen becomes 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(value(wheels[2]), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    /** Shows a date, kept within the range, with the wheels of the values open to it. */
    private void setPicked(Calendar date) {
        // The date is cloned, so neither the caller's Calendar nor the range bounds are changed.
        Calendar shown = (Calendar) date.clone();
        if (start() != null && shown.before(start())) {
            shown = (Calendar) start().clone();
        }
        if (end() != null && shown.after(end())) {
            shown = (Calendar) end().clone();
        }
        for (int i = 0; i < wheels.length; i++) {
            int min = shown.getActualMinimum(FIELDS[i]);
            int max = shown.getActualMaximum(FIELDS[i]);
            // Example: with range 2020-03-15 to 2024-06-10, the date 2024-08-01 is clamped to the
            // end, giving years 2020 to 2024, months 1 to 6 because the year matches the end, and
            // days 1 to 10 because year and month match, with day index 9 selected.
            if (i == 0) {
                // With no bound, the year wheel spans 100 years either side of the shown year.
                min = start() == null ? shown.get(Calendar.YEAR) - 100 : start().get(Calendar.YEAR);
                max = end() == null ? shown.get(Calendar.YEAR) + 100 : end().get(Calendar.YEAR);
            } else if (sameUpTo(shown, start(), i)) {
                min = start().get(FIELDS[i]);
            }
            if (i > 0 && sameUpTo(shown, end(), i)) {
                max = end().get(FIELDS[i]);
            }
            // Calendar months count from 0, so the month wheel's items are shifted to 1 to 12
            // while the index stays month minus min.
            int offset = i == 1 ? 1 : 0;
            List<Integer> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(v + offset);
            }
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            // setAdapter has already reset the wheel to item 0; this selects the shown value
            // within the new list.
            wheels[i].setCurrentItem(shown.get(FIELDS[i]) - min);
        }
    }

    /** Whether date and limit agree on every field before field i. */
    private static boolean sameUpTo(Calendar date, Calendar limit, int i) {
        if (limit == null) {
            return false;
        }
        for (int f = 0; f < i; f++) {
            if (date.get(FIELDS[f]) != limit.get(FIELDS[f])) {
                return false;
            }
        }
        return true;
    }

    public void returnData() {
        if (builder.timeSelectListener != null) {
            Date date = picked().getTime();
            // The second argument is always null.
            builder.timeSelectListener.onTimeSelect(date, null);
        }
    }

    public void show() {
        // Without isDialog no Dialog exists, so show and dismiss do nothing.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
