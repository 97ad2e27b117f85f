/*
 * Hosts the forms screen. A row of five tabs swaps a child form fragment into the forms container,
 * and a current/history switch with a date-range row controls which form data is queried. Each tab
 * click builds a new child, registers it with the FormFragment base through setFormContent and
 * replaces the container, so onDataChanged can later hide the progress dialog and call refreshForm
 * on that child. The check button validates the date texts and sends an enterprise or exchange
 * history query, while tapping a date text opens a picker seeded by parseDate through the shared
 * year, month and day fields.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.newfuncation.form.DateRangeHelper;
import com.taldevan.cddz.newfuncation.form.HistoryControl;
import com.taldevan.cddz.newfuncation.forms.callbacks.FormCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @describe 形态类父界面
 */
public class FormsFragment extends FormFragment implements View.OnClickListener,
        FormCallback {

    private View rootView;

    private TextView accountInfoTab;
    private TextView accountNumTab;
    private TextView positionTab;
    private TextView limitTab;
    private TextView closeTab;
    private Button checkButton;

    private View choiceTimeView;
    public Button currentButton;
    public Button historyButton;


    /*
     * Fragment管理器
     */
    private FragmentManager fragmentManager;

    // 历史查询部分
    TextView startDateText;
    TextView endDateText;


    private DateRangeHelper datePicker;
    /**
     * Created with a reference to this fragment during construction, before any view exists, and
     * passed to the date picker when a date text is tapped.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(
            this);
    private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(
            this);
    /**
     * Written by parseDate and read right after in onClick to seed the picker.
     */
    private int year;
    private int month;// 月份从0开始
    private int day;

    /**
     * Used at creation. It marks only the account info tab as selected and relies on the other
     * tabs starting unselected.
     */
    private void selectAccountTab() {
        accountInfoTab.setSelected(true);
        showCapitalInfo();
    }

    /**
     * Registers the child after committing, while the tab clicks register it before replacing.
     * Either way the new child ends up as the form content.
     */
    private void showCapitalInfo() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CapitalInfoFragment fragment = new CapitalInfoFragment(this);
        transaction.replace(R.id.forms_container,
                fragment, "capital");
        transaction.commit();

        super.setFormContent(fragment);
    }

    private void bindTabListeners() {
        accountInfoTab.setOnClickListener(this);
        accountNumTab.setOnClickListener(this);
        positionTab.setOnClickListener(this);
        limitTab.setOnClickListener(this);
        closeTab.setOnClickListener(this);
        checkButton.setOnClickListener(this);

        // 日期选择
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);

        // 形态查询按钮
        currentButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    private void findViews() {
        accountInfoTab = (TextView) rootView
                .findViewById(R.id.con_account_info_tab);
        accountNumTab = (TextView) rootView
                .findViewById(R.id.con_account_num_tab);
        positionTab = (TextView) rootView.findViewById(R.id.con_form_position_tab);
        limitTab = (TextView) rootView.findViewById(R.id.con_form_limit_tab);
        closeTab = (TextView) rootView.findViewById(R.id.con_form_close_tab);
        checkButton = (Button) rootView.findViewById(R.id.w_check);

        choiceTimeView = rootView.findViewById(R.id.w_choice_time);
        startDateText = (TextView) rootView.findViewById(R.id.w_data_start);
        endDateText = (TextView) rootView.findViewById(R.id.w_data_to);
        currentButton = (Button) rootView.findViewById(R.id.smae_current);
        historyButton = (Button) rootView.findViewById(R.id.smae_history);
        // The current button starts selected. After that, only updateSmaeSelection toggles the two
        // buttons.
        currentButton.setSelected(true);
    }

    /**
     * 获取当前位于的标签
     */
    private int currentTabId() {
        // Checks the tabs in a fixed order and returns the id of the first selected one, or 0 when
        // none is selected.
        return accountInfoTab.isSelected() ? R.id.con_account_info_tab
                : accountNumTab.isSelected() ? R.id.con_account_num_tab
                : positionTab.isSelected() ? R.id.con_form_position_tab
                : limitTab.isSelected() ? R.id.con_form_limit_tab
                : closeTab.isSelected() ? R.id.con_form_close_tab : 0;
    }

    /**
     * 替换Fragment
     */
    private void replaceFragment(Fragment fr, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.forms_container,
                fr, tag);
        transaction.commit();
    }

    /**
     * Selects the tab whose id is passed and clears the rest. An id that belongs to no tab clears
     * all five.
     */
    private void updateTabSelection(int id) {
        accountInfoTab.setSelected(R.id.con_account_info_tab == id);
        accountNumTab.setSelected(R.id.con_account_num_tab == id);
        positionTab.setSelected(R.id.con_form_position_tab == id);
        limitTab.setSelected(R.id.con_form_limit_tab == id);
        closeTab.setSelected(R.id.con_form_close_tab == id);
    }

    /**
     * For smae_history, historyButton becomes selected, choiceTimeView visible and setContentFlag
     * gets false. For smae_current, the date row is hidden and the flag is true.
     */
    private void updateSmaeSelection(int id) {
        currentButton.setSelected(R.id.smae_current == id);
        historyButton.setSelected(R.id.smae_history == id);
        choiceTimeView.setVisibility(R.id.smae_current == id ? View.GONE
                : View.VISIBLE);
        setContentFlag(R.id.smae_current == id);

    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        ((BaseActivity) getActivity()).hideProgress();
        getFormContent().refreshForm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forms_fragment, container, false);

        fragmentManager = getFragmentManager();

        datePicker = new DateRangeHelper();

        findViews();
        bindTabListeners();
        // Must follow findViews and bindTabListeners, since it reads the tab views and adds the
        // first child.
        selectAccountTab();

        return rootView;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    /**
     * 获取用户选择的时间
     */
    public void parseDate(TextView textView) {
        // Splits the text on '-' into year, month and day; a month part of 7 is stored as 6
        // because Calendar months count from 0. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String date = "";

        if (textView != null) {
            date = textView.getText().toString();
        }

        if (!"".equals(date) && date != null) {
            final String[] data_detail = date.split("-");
            year = Integer.parseInt(data_detail[0]);
            month = Integer.parseInt(data_detail[1]) - 1;// 月份从0开始
            day = Integer.parseInt(data_detail[2]);
        } else {
            // Empty text, including a null view, falls back to today's date from a CHINA-locale
            // calendar.
            final Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new Date());

            // 获取表示年的 int 值。
            year = calendar.get(Calendar.YEAR);
            // 获取表示月的 int 值。
            month = calendar.get(Calendar.MONTH);
            // 获取表示月中某天的 int 值。
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Override
    public void onVisibilityChanged(boolean b) {

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so the child is not rebuilt.
        // Buttons and date texts never match a selected tab, so their clicks go through.
        if (currentTabId() == v.getId()) {
            return;
        }

        switch (v.getId()) {
            case R.id.con_account_info_tab:
                CapitalInfoFragment infoFragment = new CapitalInfoFragment(this);
                super.setFormContent(infoFragment);
                replaceFragment(infoFragment,
                        "capitalInfo");
                updateTabSelection(v.getId());

                break;

            case R.id.con_account_num_tab:
                CapitalSeriaNumberFragment fragment = new CapitalSeriaNumberFragment(
                        this);
                super.setFormContent(fragment);
                replaceFragment(fragment, "serial");
                updateTabSelection(v.getId());
                break;

            case R.id.con_form_position_tab:
                FormsPositionFragment positionFragment = new FormsPositionFragment(
                        this);
                super.setFormContent(positionFragment);
                replaceFragment(positionFragment, "position");
                updateTabSelection(v.getId());
                break;

            case R.id.con_form_limit_tab:
                FormsLimitFragment limitFragment = new FormsLimitFragment(this);
                super.setFormContent(limitFragment);
                replaceFragment(limitFragment, "limit");
                updateTabSelection(v.getId());
                break;

            case R.id.con_form_close_tab:
                FormCloseFragment closeFragment = new FormCloseFragment(this);
                super.setFormContent(closeFragment);
                replaceFragment(closeFragment,
                        "close");
                updateTabSelection(v.getId());
                break;

            case R.id.w_check:

                // 查询历史

                if (datePicker.validateDateRange(getActivity(), startDateText,
                        endDateText)) {
                    // Reached only when validateDateRange accepts both texts. The trimmed texts
                    // are passed unchanged to the history query.
                    String startDate = startDateText.getText().toString().trim();
                    String endDate = endDateText.getText().toString().trim();

                    // Only an account type equal to the enterprise-level label picks the
                    // enterprise query, and any other value picks the exchange query. The progress
                    // dialog opened after sending stays until onDataChanged hides it.
                    if (GlobalApplication.getInstance()
                            .getAccountType().equals("企业级")) {
                        new HistoryControl().queryEnterpriseHistory(startDate,
                                endDate);
                    } else {
                        new HistoryControl().queryExchangeHistory(startDate,
                                endDate);
                    }
                    ((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));
                }

                break;

            case R.id.w_data_start:
                // parseDate must run first because it fills year, month and day from the current
                // text, so the picker opens on the date shown or on today.
                parseDate(startDateText);
                datePicker.showDatePicker(getActivity(), startDateListener, year, month, day);
                break;

            case R.id.w_data_to:
                parseDate(endDateText);
                datePicker.showDatePicker(getActivity(), endDateListener, year, month, day);
                break;

            case R.id.smae_current:
                // 形态查询
                ((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));
                // Current mode shows progress, switches the selection, then asks the base to query
                // the form. History mode only switches the selection and waits for the check
                // button.
                updateSmaeSelection(R.id.smae_current);

                super.queryForm();
                break;

            case R.id.smae_history:
                updateSmaeSelection(R.id.smae_history);
                break;

            default:
                break;
        }
    }

}
