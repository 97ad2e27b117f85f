/*
 * Shows a transfer query screen whose list comes from the shared gold state in GlobalApplication,
 * not from this fragment. onStart and the "current" tab fire ToGoldHistoryControl requests chosen
 * by the state code, and refreshData rebuilds the rows from that shared state. State "2" uses the
 * unsigned requests and the ToGoldInfoData list, state "1" the signed requests and the
 * ToGoldHistoryData list, and state "3" sends nothing. The history tab reveals a date range, and
 * the check button validates it and asks for history in the same state-driven way. year, month and
 * day are scratch fields shared by readDate and the date picker calls in onClick.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.fragment.BaseFragment;
import com.taldevan.cddz.newfuncation.accessGold.mode.AccessOutQueryItemData;
import com.taldevan.cddz.newfuncation.data.ToGoldHistoryData;
import com.taldevan.cddz.newfuncation.data.ToGoldInfoData;
import com.taldevan.cddz.newfuncation.form.ToGoldHistoryControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 转入转出查询
 * <p/>
 */
public class AccessOutQueryFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Check button that sends the history query for the chosen date range.
     */
    private Button checkButton;
    /** 时间选择区域 */
    private View dateChoiceArea;
    /**
     * Start and end of the range as yyyy-MM-dd text; both are read back, trimmed, when the check
     * button is pressed.
     */
    TextView startDateView;
    TextView endDateView;
    /**
     * Date most recently read by readDate, with a zero-based month as Calendar and
     * DatePickerDialog expect; only meaningful right after a readDate call.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Current and history tab buttons; their selected state marks the active tab.
     */
    private Button currentButton;
    private Button historyButton;
    private View rootView;
    /***** 查询到列表 *********/
    private ListView listView;
    /**
     * Shown in place of listView when the list for the active state is empty.
     */
    private TextView emptyView;


    /** 读取文本中的日期(yyyy-MM-dd)，为空时取当前日期 */
    public void readDate(TextView newDate) {
        // Splits the view's text on "-" into the year, month and day fields; a null view or empty
        // text falls back to today's date from a China-locale Calendar.
        String date = "";
        if (newDate != null) {
            date = newDate.getText().toString();
        }
        if ("".equals(date) || date == null) {
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTime(new Date());
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] dateStr = date.split("-");
            year = Integer.parseInt(dateStr[0]);
            // The text month is one-based and the Calendar month zero-based, so a month part of
            // "03" becomes 2.
            month = Integer.parseInt(dateStr[1]) - 1;
            day = Integer.parseInt(dateStr[2]);
        }

    }

    /**
     * Both listeners are built during field initialization with this fragment and are handed to
     * the start and end DatePickerDialog instances in onClick.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(
            this);
    private DatePickerDialog.OnDateSetListener endDateListener = new EndDateListener(
            this);
    /**
     * Host tab fragment, supplied when AccessToGoldFragment opens this screen; the no-argument
     * constructor leaves it null.
     */
    private AccessToGoldFragment parentFragment;


    public AccessOutQueryFragment() {
    }

    public AccessOutQueryFragment(AccessToGoldFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before selectCurrentTab and bindClicks because both dereference
        // them; listView and emptyView must exist before loadData and refreshVisibility run.
        rootView = inflater.inflate(R.layout.access_out_check, container, false);

                /************************* 初始化界面变量 *******************************/
        checkButton = (Button) rootView.findViewById(R.id.w_check);
        dateChoiceArea = rootView.findViewById(R.id.w_choice_time);
        startDateView = (TextView) rootView.findViewById(R.id.w_data_start);
        endDateView = (TextView) rootView.findViewById(R.id.w_data_to);
        currentButton = (Button) rootView.findViewById(R.id.smae_current);
        historyButton = (Button) rootView.findViewById(R.id.smae_history);
        // 初始化tab
        selectCurrentTab();

        bindClicks();


        /************************* 列表视图绑定控件 *******************************/
        listView = (ListView) rootView.findViewById(R.id.info_list);
        emptyView = (TextView) rootView.findViewById(R.id.w_area_data);

        // Fills the list from whatever the shared state already holds, so a reopened screen shows
        // earlier results before any new request answers.
        loadData();
        refreshVisibility();

        return rootView;
    }

    @Override
    public void refreshData() {
        // Rebuilds the list from the shared state, then hides the progress indicator that onClick
        // showed while a request was pending; the host activity must be a BaseActivity for the
        // cast to succeed.
        super.refreshData();
        loadData();
        // 刷新，隐藏显示进度
        ((BaseActivity) getActivity()).hideProgress();
        refreshVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 按签约状态请求当期数据
        if (!GlobalApplication.getInstance().getToGold().getState().equals("3")) {
            // Runs on every start, so each return to the screen asks again for current data; state
            // "3" and any code other than "1" or "2" send nothing.
            if (GlobalApplication.getInstance().getToGold().getState().equals("2")) {
                new ToGoldHistoryControl().queryUnsignedCurrentRequest();
            } else if (GlobalApplication.getInstance().getToGold().getState().equals("1")) {
                new ToGoldHistoryControl().querySignedCurrentRequest();
            }
        }
    }

    /**
     * Shows listView when the list matching the state has rows and emptyView otherwise; for states
     * other than "1" and "2" both views keep their existing visibility. Example: state "1" with an
     * empty history list hides listView and shows emptyView.
     */
    private void refreshVisibility() {

        if (GlobalApplication.getInstance().getToGold().getState().equals("2") ) {

            if (GlobalApplication.getInstance().getToGold().getToGoldList().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {

                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            if (GlobalApplication.getInstance().getToGold().getState().equals("1") ) {
                if (GlobalApplication.getInstance().getToGold().getToHistoryData().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Picks the list builder by state: "2" reads the ToGoldInfoData list, "1" the
     * ToGoldHistoryData list, and other codes leave the list as it is.
     */
    private void loadData() {

        if (GlobalApplication.getInstance().getToGold().getState()
                .equals("2")) {
            loadCurrentList();
        } else if (GlobalApplication.getInstance().getToGold().getState()
                .equals("1")) {
            loadHistoryList();
        }
    }

    /**
     * Converts each history record into a display row and installs a fresh adapter; with no
     * records it empties an existing adapter so old rows vanish, and if no adapter was ever set
     * the list stays blank.
     */
    private void loadHistoryList() {

        ArrayList<ToGoldHistoryData> items = GlobalApplication.getInstance().getToGold().getToHistoryData();
        ArrayList<AccessOutQueryItemData> accessItem = new ArrayList<AccessOutQueryItemData>();
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                AccessOutQueryItemData temp = new AccessOutQueryItemData();
                // A record whose bank id equals the stored bank number shows the stored bank name;
                // any other id is shown as it is.
                if (items.get(i).getEBankId()
                        .equals(GlobalApplication.getInstance().getToGold().getBankNo())) {
                    // 银行名称
                    temp.setBankName(GlobalApplication.getInstance().getToGold().getBankName());
                } else {
                    temp.setBankName(items.get(i).getEBankId());
                }
                if (items.get(i).getEOperatorType() != null) {
                    // Operator types "2", "4", "6" or "8" map to type 2, and every other non-null
                    // type maps to 6; a null type leaves the row's default.
                    if (items.get(i).getEOperatorType().equals("2")||items.get(i).getEOperatorType().equals("4")||items.get(i).getEOperatorType().equals("6")||items.get(i).getEOperatorType().equals("8")) {
                        temp.setOutInType(2);
                    } else {
                        temp.setOutInType(6);
                    }
                }
                // The amount text is parsed as a double before formatting, so it must be numeric
                // text.
                temp.setAmount(GlobalUtils.formatDecimal(Double
                        .valueOf(items.get(i).getEAmount())));// 发生金额
                temp.setDate(items.get(i).getEDate());
                // History records carry no serial number, so the row gets an empty one.
                temp.setSerialNumber("");
                temp.setStatus(items.get(i).getRetCode());// 状态
                accessItem.add(temp);
            }
            AccessOutQueryAdapter adapter = new AccessOutQueryAdapter(this,
                    accessItem);
            listView.setAdapter(adapter);
        } else {
            if (listView.getAdapter() != null) {
                ((AccessOutQueryAdapter) listView.getAdapter())
                        .setItems(accessItem);
            }
        }

    }

    /**
     * Same conversion for current transfer records; unlike history rows, these also carry a code
     * and a serial number taken from the record id.
     */
    private void loadCurrentList() {

        ArrayList<ToGoldInfoData> toGoldItems = GlobalApplication.getInstance().getToGold().getToGoldList();
        ArrayList<AccessOutQueryItemData> accessItem = new ArrayList<AccessOutQueryItemData>();
        if (!toGoldItems.isEmpty()) {
            for (int i = 0; i < toGoldItems.size(); i++) {
                AccessOutQueryItemData temp = new AccessOutQueryItemData();
                temp.setBankName(toGoldItems.get(i).getBankName());
                // 查询类型
                temp.setOutInType(Integer.parseInt(toGoldItems.get(i).getOutInType()));
                temp.setCode(toGoldItems.get(i).formatType(String.valueOf(temp
                        .getOutInType())));
                temp.setAmount(GlobalUtils.formatDecimal(Double
                        .valueOf(toGoldItems.get(i).getAmount())));// 发生金额
                temp.setDate(toGoldItems.get(i).getApplicationDate());
                temp.setSerialNumber(toGoldItems.get(i).getId());
                temp.setStatus(toGoldItems.get(i).getStatus());// 状态
                accessItem.add(temp);

            }
            AccessOutQueryAdapter adapter = new AccessOutQueryAdapter(this,
                    accessItem);
            listView.setAdapter(adapter);
        } else {
            if (listView.getAdapter() != null) {
                ((AccessOutQueryAdapter) listView.getAdapter())
                        .setItems(accessItem);
            }
        }
    }

    /**
     * All five clickable views share this fragment as their listener, so onClick tells them apart
     * by view id.
     */
    private void bindClicks() {
        checkButton.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        currentButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    // 设置当期选中
    private void selectCurrentTab() {
        // Only marks the current button; the date area keeps the layout's visibility until
        // selectTab runs.
        currentButton.setSelected(true);
    }

    /**
     * Selects exactly the button whose id matches and shows the date area only for the history
     * tab; for example, passing R.id.smae_history clears current, selects history and makes the
     * area VISIBLE.
     */
    private void selectTab(int id) {
        currentButton.setSelected(R.id.smae_current == id);
        historyButton.setSelected(R.id.smae_history == id);
        dateChoiceArea.setVisibility(id == R.id.smae_current ? View.GONE
                : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Re-queries current data on each tap and shows progress until refreshData hides it;
            // state "3" only switches the tab.
            case R.id.smae_current:
                selectTab(R.id.smae_current);
                if (GlobalApplication.getInstance().getToGold().getState()
                        .equals("3")) {

                } else if (GlobalApplication.getInstance().getToGold().getState()
                        .equals("2")) {
                    new ToGoldHistoryControl().queryUnsignedCurrentRequest();
                    ((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));
                } else if (GlobalApplication.getInstance().getToGold().getState()
                        .equals("1")) {
                    new ToGoldHistoryControl().querySignedCurrentRequest();
                    ((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));
                }
                break;
            case R.id.smae_history:
                // Only reveals the date range; no request is sent until the check button is
                // pressed.
                selectTab(R.id.smae_history);
                break;
            case R.id.w_data_start:
                // Seeds the picker with the date already in the field, or with today when the
                // field is empty.
                readDate(startDateView);
                new DatePickerDialog(getActivity(), startDateListener, year, month,
                        day).show();
                break;
            case R.id.w_data_to:
                readDate(endDateView);
                new DatePickerDialog(getActivity(),
                        endDateListener, year, month, day).show();
                break;
            case R.id.w_check:
                // Both fields must be non-blank; otherwise the same invalid-date toast is shown.
                if (!("".equals(startDateView.getText().toString().trim()))
                        && !("".equals(endDateView.getText().toString()
                        .trim()))) {
                    // 保证开始日期 < 结束日期
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                            "yyyy-MM-dd");
                    java.text.SimpleDateFormat sdfListTime = new java.text.SimpleDateFormat(
                            "yyyy-MM-dd");

                    java.util.Date date_start;
                    java.util.Date date_end;
                    try {
                        date_start = sdf.parse(startDateView.getText()
                                .toString().trim());
                        date_end = sdfListTime.parse(endDateView.getText()
                                .toString().trim());
                        // Only a start strictly later than the end is rejected, so a single-day
                        // range passes.
                        if (date_start.getTime() > date_end.getTime()) {
                            // 日期不合法
                            Toast.makeText(getActivity(), R.string.input_date,
                                    Toast.LENGTH_SHORT).show();
                        }else{
                            // States "2" and "1" send unsigned or signed history requests with the
                            // trimmed text; state "3" sends nothing and shows no progress.
                            if (GlobalApplication.getInstance().getToGold()
                                    .getState().equals("3")) {

                            } else if (GlobalApplication.getInstance()
                                    .getToGold().getState()
                                    .equals("2")) {
                                // 未签约用户
                                new ToGoldHistoryControl()
                                        .queryUnsignedHistory(
                                                startDateView.getText()
                                                        .toString().trim(),
                                                endDateView.getText()
                                                        .toString().trim());
                                ((BaseActivity) getActivity())
                                        .showProgress(getString(R.string.socket_proc));
                            } else if (GlobalApplication.getInstance()
                                    .getToGold().getState()
                                    .equals("1")) {
                                // 签约用户
                                new ToGoldHistoryControl().querySignedHistory(
                                        startDateView.getText().toString()
                                                .trim(), endDateView.getText()
                                                .toString().trim());
                                ((BaseActivity) getActivity())
                                        .showProgress(getString(R.string.socket_proc));
                            }
                        }
                    } catch (ParseException e) {
                        // Unparseable text is only printed; no toast or request follows.
                        e.printStackTrace();
                    }
                } else {
                    // 日期不合法
                    Toast.makeText(getActivity(), R.string.input_date,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
