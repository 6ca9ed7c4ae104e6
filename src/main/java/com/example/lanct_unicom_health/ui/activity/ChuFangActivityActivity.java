/*
 * Hosts a tabbed prescription list with a collapsible search bar above it. onCreate wires the
 * drug-name and prescription-number inputs, two date fields filled through a picker dialog, and
 * the search and reset buttons, then refresh() builds six status tabs, each a ChuFangListFragment
 * in the view pager. A picked date flows from the shared picker callback through updateInfoView
 * into beginTime or finishTime and the matching field. Both afterTextChanged and updateInfoView
 * recompute whether search is enabled. scaleHide and scaleShow take a list fragment and animate
 * the search bar's height between 0 and llSearchHeight, which onWindowFocusChanged measures.
 */
package com.example.lanct_unicom_health.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.example.lanct_unicom_health.R;
import com.example.lanct_unicom_health.ui.fragment.ChuFangListFragment;
import com.example.lanct_unicom_health.ui.fragment.SublimePickerFragment;
import com.example.lanct_unicom_health.widget.NoSwipeViewPager;
import com.example.lib_network.util.SoftInputUtils;
import com.example.lib_network.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Registered as the TextWatcher of both the drug-name and prescription-number fields, so one
 * afterTextChanged handles edits in either.
 */
public class ChuFangActivityActivity extends AppCompatActivity implements TextWatcher {
    private ImageView imgClear;
    public EditText etDrugName;
    public EditText etPrescriptionNumber;
    private int mHour = 0;
    /**
     * Set by whichever date field opened the picker: true for the end field and false for the
     * start field; the shared callback reads it through updateInfoView to know which field the
     * chosen date fills.
     */
    private boolean isFinishTime = false;
    private SelectedDate mSelectedDate;
    private int mMinute;
    private String finishTime;
    private Pair<Boolean, SublimeOptions> optionsPair;
    private SublimePickerFragment pickerFrag;
    private Bundle bundle;
    private String mRecurrenceOption;
    /**
     * Shared by every picker this screen opens; cancelling leaves all fields and stored dates
     * untouched.
     */
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        @Override
        public void onCancelled() {
        }

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            // Hour, minute and recurrence are stored, but only the date goes on to fill a field.
            mSelectedDate = selectedDate;
            mHour = hourOfDay;
            mMinute = minute;
            mRecurrenceOption = (recurrenceOption != null) ?
                    recurrenceOption.name() : "n/a";

            mRecurrenceRule = (recurrenceRule == null) ? "n/a" : recurrenceRule;
            // The second line of the selected date's text form is taken as the date; its 年 and 月
            // markers become dashes, 日 becomes a space, and spaces are then stripped so the text
            // parses as yyyy-MM-dd.
            String s = mSelectedDate.toString();
            String s1 = s.split("\n")[1];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String replace = s1.replace("年", "-").replace("月", "-").replace("日", " ");
            try {
                String replace1 = replace.replace(" ", "");
                SelectDateReturn = simpleDateFormat.parse(replace1);
                // Re-formatting pads month and day to two digits, so a month written as 5 becomes
                // 05; this keeps the string comparisons in updateInfoView in date order. Text that
                // fails to parse is only logged, and no field changes.
                String format = simpleDateFormat.format(SelectDateReturn);
                updateInfoView(format);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Last picked date parsed to a Date; only its re-formatted string reaches the fields.
     */
    private Date SelectDateReturn;
    private String beginTime;
    private TextView etStartTime;

    /**
     * Opens the screen without a patient id, so refresh() shows the 处方中心 title and passes the
     * string "null" to each tab.
     */
    public static void goIntent(Context context, int type) {
        Intent intent = new Intent(context, ChuFangActivityActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for one patient id; refresh() then switches the title and search hint and
     * passes this id to each tab's fragment.
     */
    public static void goIntent(Context context, int type, String patientAccId) {
        Intent intent = new Intent(context, ChuFangActivityActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("patientAccId", patientAccId);
        context.startActivity(intent);
    }

    private TextView etEndTime;
    private TextView tvTitle;
    private String mRecurrenceRule;
    public boolean isShow = true;

    /**
     * Collapses the search bar by animating its height from llSearchHeight to 0 over 400 ms. It
     * runs only while the bar is taller than 10 px or has never been animated (currentValue -1),
     * and never starts while the shared animator is still running.
     */
    public void scaleHide(ChuFangListFragment fragment) {
        if (currentValue > 10 || currentValue == -1) {
            if (anim == null || !anim.isRunning()) {
                anim = ValueAnimator.ofInt(llSearchHeight, 0);
                anim.setDuration(400);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        currentValue = (int) animation.getAnimatedValue();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSearch.getLayoutParams();
                        layoutParams.height = currentValue;
                        llSearch.setLayoutParams(layoutParams);//这里是常规操作，配置效果高度
                        if (currentValue == 0) {
                            // Once fully collapsed, the fragment's list is scrolled by 10 px and
                            // the time is recorded in lastExecuteTime.
                            fragment.getRecycle_view().scrollBy(0, 10);
                            lastExecuteTime = System.currentTimeMillis();
                        }
                    }
                });
                anim.start();
            }
        }
    }

    private long lastExecuteTime;

    /**
     * Expands the search bar from 0 back to llSearchHeight over 400 ms and sets isShow. It returns
     * early when the bar is already within 20 px of full height; for example, with a 120 px bar
     * any height above 100 skips the animation.
     */
    public void scaleShow(ChuFangListFragment fragment) {
        if (currentValue > llSearchHeight - 20) {
            return;
        }
        isShow = true;
        if (anim == null || !anim.isRunning()) {
            anim = ValueAnimator.ofInt(0, llSearchHeight);
            anim.setDuration(400);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSearch.getLayoutParams();
                    layoutParams.height = currentValue;
                    llSearch.setLayoutParams(layoutParams);//这里是常规操作，配置效果高度
                }
            });
            anim.start();
        }
    }

    private LinearLayout llSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chufang_list);
        // The patient id extra may be absent (null), which refresh() treats like empty; the type
        // extra falls back to -1.
        patientAccId = getIntent().getStringExtra("patientAccId");
        currentSelectTaskType = getIntent().getIntExtra("type", -1);
        tvSearch = findViewById(R.id.tvSearch);
        tvReset = findViewById(R.id.tvReset);
        etDrugName = findViewById(R.id.etDrugName);
        etStartTime = findViewById(com.example.lanct_unicom_health.service.R.id.etStartTime);
        etEndTime = findViewById(com.example.lanct_unicom_health.service.R.id.etEndTime);
        imgClear = findViewById(R.id.imgClear);
        etPrescriptionNumber = findViewById(R.id.etPrescriptionNumber);
        // Search starts disabled until afterTextChanged or updateInfoView finds a valid
        // combination of inputs.
        tvSearch.setEnabled(false);
        tvSearch.setSelected(false);
        etDrugName.addTextChangedListener(this);
        // Reset empties both text fields, both date fields and the stored dates, leaves search
        // mode, and asks each visible tab to refresh2. Clearing the text fields fires
        // afterTextChanged, which recomputes the search button state.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDrugName.setText("");
                etPrescriptionNumber.setText("");
                etStartTime.setText("");
                etEndTime.setText("");
                beginTime = "";
                finishTime = "";
                isInSearchMode = false;
                for (Fragment fragment : fragments) {
                    if (fragment.isVisible()) {
                        ((ChuFangListFragment) fragment).refresh2();
                    }
                }
            }
        });
        // Each date field opens a new picker dialog. isFinishTime must be set before show so the
        // callback fills the right field, and the options travel in the arguments bundle under
        // SUBLIME_OPTIONS.
        etStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinishTime = false;
                pickerFrag = new SublimePickerFragment();
                pickerFrag.setCallback(mFragmentCallback);

                // Options
                optionsPair = getOptions();

                bundle = new Bundle();
                bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
                pickerFrag.setArguments(bundle);

                pickerFrag.setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, 0);
                pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
            }
        });
        // Same as the start field but with isFinishTime true, so the picked date goes to the end
        // field.
        etEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinishTime = true;
                pickerFrag = new SublimePickerFragment();
                pickerFrag.setCallback(mFragmentCallback);

                // Options
                optionsPair = getOptions();

                bundle = new Bundle();
                bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
                pickerFrag.setArguments(bundle);

                pickerFrag.setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, 0);
                pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
            }
        });
        // Search enters search mode, refreshes only the visible tab fragments, then hides the
        // keyboard.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInSearchMode = true;
                for (Fragment fragment : fragments) {
                    if (fragment.isVisible()) {
                        ((ChuFangListFragment) fragment).refresh();
                    }
                }
                SoftInputUtils.hideKeyboard(ChuFangActivityActivity.this);
            }
        });
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDrugName.setText("");
            }
        });
        // Shares the watcher with the drug-name field, so edits to either run the same
        // afterTextChanged.
        etPrescriptionNumber.addTextChangedListener(this);

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These views must be found before refresh(), which sets the title, fills the tabs and
        // pager, and shows the search bar.
        llSearch = findViewById(R.id.llSearch);
        tab_layout = findViewById(com.example.lanct_unicom_health.service.R.id.tab_layout);
        tvTitle = findViewById(R.id.tvTitle);
        view_pager = findViewById(com.example.lanct_unicom_health.service.R.id.view_pager);
        refresh();
        // Reset stays enabled and selected from here on, unlike search.
        tvReset.setSelected(true);
        tvReset.setEnabled(true);
    }

    /**
     * Rebuilds the six status tabs from scratch; clearing both lists first keeps titles and
     * fragments paired one to one. Each fragment gets its tab index twice, plus the patient id, or
     * the literal string "null" when none was given.
     */
    private void refresh() {
        list.clear();
        fragments.clear();
        list.add("全部");
        list.add("待审核");
        list.add("待调配");
        list.add("待核对");
        list.add("已完成");
        list.add("已驳回");
        if (TextUtils.isEmpty(patientAccId)) {
            tvTitle.setText("处方中心");
            etPrescriptionNumber.setHint("请输入姓名/身份证号/手机号/处方号");
        } else {
            tvTitle.setText("处方记录");
            etPrescriptionNumber.setHint("搜索处方号");
        }
        for (int i = 0; i < list.size(); i++) {
            fragments.add(ChuFangListFragment.Companion.newInstance(i, i, TextUtils.isEmpty(patientAccId)?"null":patientAccId));
        }
        // The pager adapter pairs list[i] with fragments[i], and the tab layout takes its tabs
        // from the pager.
        TempActivity.VPAdapter adapter = new TempActivity.VPAdapter(getSupportFragmentManager(), list, fragments);
        view_pager.setAdapter(adapter);
        tab_layout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        tab_layout.setupWithViewPager(view_pager);
        llSearch.setVisibility(View.VISIBLE);
    }

    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private XTabLayout tab_layout;
    private NoSwipeViewPager view_pager;

    /**
     * Configures a picker that opens on the date view, with both date and time pickers active and
     * date ranges allowed. The Boolean is always TRUE, and the callers shown read only the
     * options.
     */
    Pair<Boolean, SublimeOptions> getOptions() {
        // Initialize default options
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_TIME_PICKER);
        options.setCanPickDateRange(true);
        return new Pair<>(Boolean.TRUE, options);
    }

    private ValueAnimator anim;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    //监听动作
    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon shows only while the drug name has text; INVISIBLE keeps its space in the
        // layout.
        if (etDrugName.getText().toString().length() > 0) {
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.INVISIBLE);
        }
        // With text in either field, search is enabled when both dates are set or both are empty,
        // and disabled when only one date is set.
        if (etDrugName.getText().toString().length() > 0) {
            if (etStartTime.getText().toString().length() > 0 && etEndTime.getText().toString().length() > 0) {
                tvSearch.setEnabled(true);
                tvSearch.setSelected(true);
            } else if ((etStartTime.getText().toString().length() > 0 && etEndTime.getText().toString().length() == 0)
                    || (etEndTime.getText().toString().length() > 0 && etStartTime.getText().toString().length() == 0)) {
                tvSearch.setEnabled(false);
                tvSearch.setSelected(false);
            } else if (etStartTime.getText().toString().length() == 0 && etEndTime.getText().toString().length() == 0) {
                tvSearch.setEnabled(true);
                tvSearch.setSelected(true);
            }
        } else if (etPrescriptionNumber.getText().toString().length() > 0) {
            if (etStartTime.getText().toString().length() > 0 && etEndTime.getText().toString().length() > 0) {
                tvSearch.setEnabled(true);
                tvSearch.setSelected(true);
            } else if ((etStartTime.getText().toString().length() > 0 && etEndTime.getText().toString().length() == 0)
                    || (etEndTime.getText().toString().length() > 0 && etStartTime.getText().toString().length() == 0)) {
                tvSearch.setEnabled(false);
                tvSearch.setSelected(false);
            } else if (etStartTime.getText().toString().length() == 0 && etEndTime.getText().toString().length() == 0) {
                tvSearch.setEnabled(true);
                tvSearch.setSelected(true);
            }
        } else {
            // With both text fields empty, search needs both dates; a start date alone, an end
            // date alone or no dates at all leaves it disabled.
            if (etStartTime.getText().toString().length() > 0 && etEndTime.getText().toString().length() > 0) {
                tvSearch.setEnabled(true);
                tvSearch.setSelected(true);
            } else if ((etEndTime.getText().toString().length() == 0 && etStartTime.getText().toString().length() == 0) ||
                    (etStartTime.getText().toString().length() > 0 && etEndTime.getText().toString().length() == 0)
                    || (etEndTime.getText().toString().length() > 0 && etStartTime.getText().toString().length() == 0)) {
                tvSearch.setEnabled(false);
                tvSearch.setSelected(false);
            }
        }
    }

    public TextView tvSearch;
    public TextView tvReset;
    /**
     * Last animated search-bar height; -1 means no animation has run yet.
     */
    private int currentValue = -1;
    /**
     * Full search-bar height, 0 until measured in onWindowFocusChanged.
     */
    private int llSearchHeight;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar's full height is captured once, when the window gains focus after layout has
        // measured it; a 0 reading is retried on the next focus change.
        if (llSearchHeight == 0) {
            llSearchHeight = llSearch.getMeasuredHeight();
        }

    }

    /**
     * Puts a picked yyyy-MM-dd date into the start or end field, chosen by isFinishTime, after
     * checking it against the other end. Plain string comparison orders the dates correctly
     * because both sides are zero-padded yyyy-MM-dd.
     */
    private void updateInfoView(final String format) {
        if (isFinishTime) {
            if (!TextUtils.isEmpty(beginTime)) {//始时间不为空
                int i = format.compareTo(beginTime);
                // An end date before the start is rejected and the end is cleared, which turns
                // the search button off below.
                if (i < 0) {
                    ToastUtil.showCenterToast(getString(R.string.re_select_end_time));
                    finishTime = "";
                    etEndTime.setText("");
                } else {
                    finishTime = format;
                    etEndTime.setText(format);
                }
            } else {
                finishTime = format;
                etEndTime.setText(format);
            }
        } else {
            if (!TextUtils.isEmpty(finishTime)) {
                int i = format.compareTo(finishTime);
                // A start date after the end is rejected, and the start date (beginTime) is
                // cleared here.
                if (i > 0) {
                    ToastUtil.showCenterToast(getString(R.string.re_select_start_time));
                    beginTime = "";
                    etStartTime.setText("");
                } else {
                    beginTime = format;
                    etStartTime.setText(format);
                }
            } else {
                beginTime = format;
                etStartTime.setText(format);
            }
        }
        // Unlike afterTextChanged, this ignores the text fields: search is enabled only when both
        // dates are set.
        if (etStartTime.getText().toString().length() > 0 && etEndTime.getText().toString().length() > 0) {
            tvSearch.setEnabled(true);
            tvSearch.setSelected(true);
        } else if ((etEndTime.getText().toString().length() == 0 && etStartTime.getText().toString().length() == 0) ||
                (etStartTime.getText().toString().length() > 0 && etEndTime.getText().toString().length() == 0)
                || (etEndTime.getText().toString().length() > 0 && etStartTime.getText().toString().length() == 0)) {
            tvSearch.setEnabled(false);
            tvSearch.setSelected(false);
        }
    }

    /**
     * Empty by default; onCreate overwrites it with the intent extra, which may be null.
     */
    private String patientAccId = "";
    private int currentSelectTaskType = -1;
    /**
     * Set by search and cleared by reset; public so other classes can read it.
     */
    public boolean isInSearchMode = false;
}
