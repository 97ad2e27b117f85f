/*
 * Settings page that reflects the global ChartOptions in its switch buttons, colour label, spread
 * editor and default-validity radios, and writes the spread and validity back. Views are bound in
 * onActivityCreated, once getView() returns the inflated layout, so refreshData, which redraws
 * everything through refreshSettings, needs that step first. Click and radio listeners receive
 * this fragment and work on its package-visible fields such as selectedMode; saveSettings runs
 * when the fragment is hidden and stores only when the spread edit holds text.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ChartOptions;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.ctrl.MuchEditText;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

/**
 * 系统设置Fragment
 *
 */
public class SettingFragment extends BaseFragment {
    /**
     * Set in onActivityCreated and null before that.
     */
    FragmentActivity activity;
    private View rootView;

    Button sysSwitch0Button;
    Button sysSwitchButton;
    private Button sysArrowButton;
    Button tradeSwitchButton;
    Button confirmSwitchButton;
    private TextView labelText;
    ImageButton deleteButton;
    MuchEditText tradeEdit;

    private TextView sysParamText;

    private RadioGroup tradeRadioGroup;
    private RadioButton tradeRadio1, tradeRadio2, tradeRadio3;

    // 当前设置的是几固定下单量
    int selectedMode = 1;

    /**
     * 联动单选框选择监听器
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new TradeModeRadioListener(this);


    /**
     * 按钮点击监听器
     */
    private View.OnClickListener clickListener = new SettingSwitchClickListener(this);


    /**
     * 找到layout的所有控件并绑定对应的事件监听器
     */
    private void bindViews() {
        // Reads from rootView, so onActivityCreated must assign it first; listeners are bound only
        // after every view has been found.
        labelText = (TextView) rootView.findViewById(R.id.label1);
        sysParamText = (TextView) rootView.findViewById(R.id.sysParam2);
        sysSwitch0Button = (Button) rootView.findViewById(R.id.sysSwitch0);
        sysSwitchButton = (Button) rootView.findViewById(R.id.sysSwitch);
        sysArrowButton = (Button) rootView.findViewById(R.id.sysArrow1);
        tradeSwitchButton = (Button) rootView.findViewById(R.id.trade_Switch0);
        confirmSwitchButton = (Button) rootView.findViewById(R.id.s_comfirm_Switch1);
        deleteButton = (ImageButton) rootView.findViewById(R.id.sys_delete2);
        tradeEdit = (MuchEditText) rootView.findViewById(R.id.tradeEdit2);

        tradeRadioGroup = (RadioGroup) rootView.findViewById(R.id.tradeRadioGroup);
        tradeRadio1 = (RadioButton) rootView.findViewById(R.id.tradeRadio1);
        tradeRadio2 = (RadioButton) rootView.findViewById(R.id.tradeRadio2);
        tradeRadio3 = (RadioButton) rootView.findViewById(R.id.tradeRadio3);

        bindListeners();
    }


    /**
     * 按钮控件绑定监听器
     */
    private void bindListeners() {
        sysSwitch0Button.setOnClickListener(clickListener);
        sysSwitchButton.setOnClickListener(clickListener);
        sysArrowButton.setOnClickListener(clickListener);
        tradeSwitchButton.setOnClickListener(clickListener);
        confirmSwitchButton.setOnClickListener(clickListener);
        sysParamText.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        tradeRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * 自动刷新Switch按钮显示状态
     */
    private void refreshSettings() {
        // A null settings object leaves every view as inflated.
        ChartOptions item = GlobalApplication.getInstance().getSettings();
        if (item != null) {
            // Each boolean option is shown by swapping the button background between the on and
            // off images; the colour option swaps the label text instead.
            if (!item.isKeepScreenOn()) {
                sysSwitchButton.setBackgroundResource(R.drawable.off_image);
            } else {
                sysSwitchButton.setBackgroundResource(R.drawable.on_image);
            }

            if (!item.isAutoRefresh()) {
                sysSwitch0Button.setBackgroundResource(R.drawable.off_image);
            } else {
                sysSwitch0Button.setBackgroundResource(R.drawable.on_image);
            }

            if (!item.isReversedColor()) {
                labelText.setText(R.string.sys_param3);
            } else {
                labelText.setText(R.string.sys_param4);
            }

            if (!item.isAutoFillPrice()) {
                tradeSwitchButton.setBackgroundResource(R.drawable.off_image);
            } else {
                tradeSwitchButton.setBackgroundResource(R.drawable.on_image);
            }

            if (!item.isConfirmTrade()) {
                confirmSwitchButton.setBackgroundResource(R.drawable.off_image);
            } else {
                confirmSwitchButton.setBackgroundResource(R.drawable.on_image);
            }
            // Spread limits come from global strings parsed to floats.
            float spreadStep = NumberParser.parseFloat(GlobalApplication.getInstance().getSpreadStep());
            float maxValue = NumberParser.parseFloat(GlobalApplication.getInstance().getMaxSpread());
            float minValue = NumberParser.parseFloat(GlobalApplication.getInstance().getMinSpread());
            float value = item.getSpread();

            // Min 0 with max -1 is treated as no configured range: the editor gets 0 to 9999, and
            // a stored spread of -1 is replaced by the default spread.
            if (minValue == 0 && maxValue == -1) {
                minValue = 0;
                if (value == -1) {
                    value = NumberParser.parseFloat(GlobalApplication.getInstance().getDefaultSpread());
                }

                maxValue = 9999;
            } else {
                // Otherwise the stored spread is clamped, e.g. min 1, max 10 and stored 12 gives
                // 10; a value equal to a bound is set to that bound.
                if (value <= minValue) {
                    value = minValue;
                } else if (value >= maxValue) {
                    value = maxValue;
                }
            }

            // The editor receives the value as text plus max, min and step.
            tradeEdit.setRange(String.valueOf(value), maxValue, minValue, spreadStep);

            // Week and long-term radios are shown only when their global flag equals "1".
            String weekValidity = GlobalApplication.getInstance().getWeekValidity();
            if (!weekValidity.equals("1")) {
                tradeRadio2.setVisibility(View.GONE);
            } else {
                tradeRadio2.setVisibility(View.VISIBLE);
            }

            String longTermValidity = GlobalApplication.getInstance().getLongTermValidity();
            if (!longTermValidity.equals("1")) {
                tradeRadio3.setVisibility(View.GONE);
            } else {
                tradeRadio3.setVisibility(View.VISIBLE);
            }

            selectedMode = item.getDefaultValidity();
            // Stored modes above 3, or modes pointing at a hidden radio, fall back to 1, e.g. mode
            // 2 with week validity off becomes 1.
            if (selectedMode > 3 || (selectedMode == 2 && !weekValidity.equals("1"))
                    || (selectedMode == 3 && !longTermValidity.equals("1"))) {
                selectedMode = 1;
            }

            // Checks the radio matching the mode; a mode with no case leaves the radios unchanged.
            switch (selectedMode) {
                case 1:
                    tradeRadio1.setChecked(true);
                    tradeRadio2.setChecked(false);
                    tradeRadio2.setChecked(false);
                    break;
                case 2:
                    tradeRadio1.setChecked(false);
                    tradeRadio2.setChecked(true);
                    tradeRadio3.setChecked(false);
                    break;
                case 3:
                    tradeRadio1.setChecked(false);
                    tradeRadio2.setChecked(false);
                    tradeRadio3.setChecked(true);
                    break;
            }
        }
    }

    /**
     * 保存系统设置参数
     */
    private void saveSettings() {
        // The edit's own input check runs before its text is read.
        tradeEdit.checkInput();
        String value = tradeEdit.getText().toString();

        ChartOptions item = GlobalApplication.getInstance().getSettings();

        // With an empty spread nothing is stored, including the chosen validity mode; otherwise
        // both go into the shared settings and are persisted.
        if (value.length() > 0) {
            item.setDefaultValidity(selectedMode);
            item.setSpread(NumberParser.parseFloat(value));
            GlobalApplication.getInstance().saveSettings();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Seeds the mode from the stored default before the views exist; refreshSettings may later
        // reset it.
        selectedMode = GlobalApplication.getInstance().getSettings().getDefaultValidity();

        return rootView;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Runs after the base refresh; the views bound in onActivityCreated must exist by then.
        refreshSettings();
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // The flag is true when the fragment becomes hidden, so settings are saved as the page is
        // left.
        if (visible) {
            saveSettings();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // getView() returns the layout from onCreateView only after that method has returned,
        // which is why binding happens here rather than there.
        rootView = getView();
        bindViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
