/*
 * Builds the first GDPR screen, where the user picks a birth date and a country and then presses
 * Next. Two bottom-anchored pickers are built once in the constructor: a date wheel limited to the
 * last 120 years, and a country wheel filled from a string-array resource. Each confirmed pick is
 * written to its TextView and passed to MainPresenter through setDateOfBirth or setCountry, and
 * Next calls MainPresenter.next, which decides the following screen. setPresent must run before
 * any pick is confirmed, because every callback uses iPresenter without a null check.
 */
package com.ms.sdk.plugin.gdpr.function.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.controls.pickerview.adapter.ArrayWheelAdapter;
import com.ms.sdk.controls.pickerview.builder.TimePickerBuilder;
import com.ms.sdk.controls.pickerview.listener.CustomListener;
import com.ms.sdk.controls.pickerview.listener.OnTimeSelectListener;
import com.ms.sdk.controls.pickerview.view.TimePickerView;
import com.ms.sdk.controls.wheelview.listener.OnItemSelectedListener;
import com.ms.sdk.controls.wheelview.view.WheelView;
import com.ms.sdk.plugin.gdpr.base.BaseDialog;
import com.ms.sdk.plugin.gdpr.base.IMsBaseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Function:主页面UI类
 * <p>
 * {@link MainDialog}
 */
public class MainDialog extends BaseDialog implements IMsBaseView<MainPresenter>, View.OnClickListener {
    private static final String TAG = "gdpr-MainDialog";

    private Activity activity;
    private MainPresenter iPresenter;

    private TextView msTvDateOfBirth, msTvCountry;
    private TimePickerView pvCustomTime;
    /**
     * Plain Dialog that holds the country wheel; it is built once and only shown or hidden after
     * that.
     */
    private Dialog pvCountry;
    /**
     * Value that the country Finish button sends until the wheel reports a selection, so
     * confirming without scrolling chooses the non-EU branch in MainPresenter.next.
     */
    private String countryOption = "Non-EU countries";

    public MainDialog(Context context) {
        super(context);
        // The dialog cannot be dismissed by back or an outside touch; it leaves only through
        // closeDialog.
        setCancelable(false);
        // The context must be an Activity, because both pickers are created on it.
        activity = (Activity) context;
        initView();
    }

    /**
     * Both pickers are built here, before the user can tap anything, so onClick can call show on
     * them without a null check.
     */
    private void initView() {
        int mainViewId = ResourceToolsUtils.getLayout("ms_sdk_ledou_columbus_gdpr_ui_dialog_main");
        setContentView(mainViewId);

        msTvDateOfBirth = findViewById(ResourceToolsUtils.getid("ms_gdpr_tv_date_birth"));
        msTvDateOfBirth.setOnClickListener(this);
        msTvCountry = findViewById(ResourceToolsUtils.getid("ms_gdpr_tv_country"));
        msTvCountry.setOnClickListener(this);
        View msBtnNext = findViewById(ResourceToolsUtils.getid("ms_gdpr_btn_next"));
        msBtnNext.setOnClickListener(this);

        initCustomTimePicker();
        initCountryPicker();
    }

    @Override
    public void onClick(View v) {
        // View ids come from ResourceToolsUtils lookups by name, so they are compared with if/else
        // rather than a switch on constant ids.
        int viewId = v.getId();
        if (viewId == ResourceToolsUtils.getid("ms_gdpr_tv_date_birth")) {
            pvCustomTime.show();
        } else if (viewId == ResourceToolsUtils.getid("ms_gdpr_tv_country")) {
            pvCountry.show();
        } else if (viewId == ResourceToolsUtils.getid("ms_gdpr_btn_next")) {
            iPresenter.next();
        }
    }

    @Override
    public void closeDialog() {
        // References are dropped before dismiss, so this dialog cannot be reused after closing;
        // the picker callbacks would then find iPresenter null.
        activity = null;
        iPresenter = null;
        dismiss();
    }

    @Override
    public void setPresent(MainPresenter presenter) {
        this.iPresenter = presenter;
    }

    private void initCustomTimePicker() {
//      当前时间
        Calendar selectedDate = Calendar.getInstance();
        //      18岁时间
        int curYear = selectedDate.get(Calendar.YEAR);
        // The wheel opens on today's date moved back 18 years; in a current year Y it starts at
        // Y-18 with today's month and day.
        selectedDate.set(Calendar.YEAR, curYear - 18);
//      最小时间
        Calendar startDate = Calendar.getInstance();
        // The range runs from Y-120 to today, so a future birth date cannot be picked.
        startDate.set(Calendar.YEAR, curYear - 120);
//      最大时间
        Calendar endDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pick is formatted first, so the label and the presenter get the same
                // yyyy-MM-dd text that MainPresenter.transString2Date parses back.
                String pickTime = getTime(date);
                msTvDateOfBirth.setText(pickTime);
                iPresenter.setDateOfBirth(pickTime);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)

                .isDialog(true)
                .setLayoutRes(ResourceToolsUtils.getLayout("ms_sdk_ledou_gdpr_pickerview_custom_time"), new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(ResourceToolsUtils.getid("tv_finish"));
                        ImageView ivCancel = v.findViewById(ResourceToolsUtils.getid("iv_cancel"));
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to the
                                // OnTimeSelectListener above; Cancel only dismisses, so the
                                // earlier value is kept.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .isCenterLabel(true)
                .setDividerColor(0xFF24AD9D)
                .build();

        // getDialog gives a dialog here because isDialog(true) was set; the null checks leave the
        // library's default placement if it does not.
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            // Zero side margins together with MATCH_PARENT width stretch the picker across the
            // full screen width.
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //动画和位置
                dialogWindow.setWindowAnimations(ResourceToolsUtils.getStyle("picker_view_slide_anim"));//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter is made on each call; the pattern has to stay the same as the one in
        // MainPresenter.transString2Date, or parsing there fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    private void initCountryPicker() {
//        自定义 View布局 会遮罩界面
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        // The view is inflated with no parent, so the layout params below are set by hand and no
        // inflated root params are applied.
        ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(ResourceToolsUtils.getLayout("ms_sdk_ledou_gdpr_pickerview_circle_wheelview"), null, false);
        params.leftMargin = 0;
        params.rightMargin = 0;
        contentView.setLayoutParams(params);

        WheelView wheelView = contentView.findViewById(ResourceToolsUtils.getid("wheelview"));
        wheelView.setTextSize(20);
        wheelView.setLineSpacingMultiplier(2.0f);

        //设置是否循环滚动
        wheelView.setCyclic(false);
        // The resource array is copied into a list that the adapter and the selection listener
        // share, so an index from the wheel maps straight to the shown name.
        String[] countryArr = ResourceToolsUtils.getStringArray("ms_gdpr_countries");
        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.addAll(Arrays.asList(countryArr));
        wheelView.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));

        //监听
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Only records the scrolled-to name; nothing reaches the label or the presenter
                // until Finish is pressed.
                countryOption = mOptionsItems.get(index);
            }
        });

        pvCountry = new Dialog(activity, ResourceToolsUtils.getStyle("custom_dialog2"));
        // Unlike the main dialog, this picker may be cancelled with back or an outside touch,
        // which keeps the earlier country.
        pvCountry.setCancelable(true);
        pvCountry.setContentView(contentView);

        Window dialogWindow = pvCountry.getWindow();
        if (dialogWindow != null) {
            //动画和位置
            dialogWindow.setWindowAnimations(ResourceToolsUtils.getStyle("picker_view_scale_anim"));//修改动画样式

            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();    //获取对话框当前的参数值
            // The window width is forced to full screen, because a plain Dialog window does not
            // fill the width by default.
            p.width = WindowManager.LayoutParams.MATCH_PARENT;              //宽度设置为全屏
            dialogWindow.setAttributes(p);
        }
        TextView tvFinish = contentView.findViewById(ResourceToolsUtils.getid("tv_finish"));
        ImageView ivCancel = contentView.findViewById(ResourceToolsUtils.getid("iv_cancel"));
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and the presenter both get the latest scrolled value, or the initial
                // "Non-EU countries" if the wheel has not reported one.
                msTvCountry.setText(countryOption);
                iPresenter.setCountry(countryOption);
                pvCountry.dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCountry.dismiss();
            }
        });
    }
}
