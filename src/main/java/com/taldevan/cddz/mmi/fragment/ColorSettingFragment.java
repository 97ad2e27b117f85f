/*
 * Lets the user pick one of two red/green schemes for rising and falling values. onCreateView
 * inflates the layout and calls initView, which finds the views, attaches the listeners and checks
 * the radio button matching the stored reversedColor setting. saveColorSetting sets the up and
 * down colours on the application and persists the flag.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;

/**
 * 颜色设置页面
 */
public class ColorSettingFragment extends BaseFragment {

	public static ColorSettingFragment newInstance() {
		return new ColorSettingFragment();
	}

	/**
	 * Value read from the settings in initView; it is not updated when the user changes the
	 * selection.
	 */
	boolean reversedColor;
	RadioButton radioButton1;
	RadioButton radioButton2;

	private Button backButton; // 后退按钮
	private RadioGroup colorGroup; // 颜色选择器

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		colorGroup.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * 页面控件初始化
	 * 
	 * @param v
	 */
	private void initView(View v) {
		// findViews must run first, because the listeners and the radio state both use the fields
		// it fills.
		findViews(v);
		bindListeners();

		reversedColor = GlobalApplication.getInstance().getSettings().isReversedColor();
		// The listeners are already bound at this point, and checking a button in a RadioGroup can
		// fire the group's checked-change listener during setup.
		if (reversedColor == false) {
			radioButton1.setChecked(true);
			radioButton2.setChecked(false);
		} else {
			radioButton1.setChecked(false);
			radioButton2.setChecked(true);
		}
	}

	// 点击监听器
	private View.OnClickListener clickListener = new ColorBackClickListener(this);
	// 选择监听器
	private RadioGroup.OnCheckedChangeListener checkedListener = new ColorRadioListener(this);

	/**
	 * 保存配色
	 * 
	 * @param reb
	 */
	void saveColorSetting(boolean reb) {
		// true gives green for rising and red for falling; false gives red for rising and green
		// for falling.
		if (reb == true) {
			int color = getResources().getColor(R.color.money_green);
			GlobalApplication.getInstance().setUpColor(color);

			color = getResources().getColor(R.color.money_red);
			GlobalApplication.getInstance().setDownColor(color);
		} else {
			int color = getResources().getColor(R.color.money_red);
			GlobalApplication.getInstance().setUpColor(color);

			color = getResources().getColor(R.color.money_green);
			GlobalApplication.getInstance().setDownColor(color);
		}

		// The flag is stored and saved after the colours, so the setting initView reads next time
		// matches the colours in use.
		GlobalApplication application = GlobalApplication.getInstance();
		application.getSettings().setReversedColor(reb);
		application.saveSettings();
	}

	/**
	 * 查找页面控件
	 * 
	 * @param v
	 */
	private void findViews(View v) {
		backButton = (Button) v.findViewById(R.id.colorBackButton);
		colorGroup = (RadioGroup) v.findViewById(R.id.colorRadioGroup);
		radioButton1 = (RadioButton) v.findViewById(R.id.colorRadio1);
		radioButton2 = (RadioButton) v.findViewById(R.id.colorRadio2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.color_setting_view, container, false);
		initView(v);
		return v;
	}

}
