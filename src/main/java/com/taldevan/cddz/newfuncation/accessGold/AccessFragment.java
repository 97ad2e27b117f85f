/*
 * Runs a transfer-in screen. onCreateView inflates the layout, binds the money, capital-password
 * and phone-password inputs and the OK button, then calls refresh. Button clicks go to
 * AccessInClickListener and money typing to MoneyKeyListener; both receive this fragment, so they
 * can reach its package-visible input fields. The outcome arrives later through onMessage as a
 * numeric code string, which hides the activity's progress and shows an alert chosen by that code.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 转入
 *
 */
public class AccessFragment extends BaseFragment {

    private View rootView;
    EditText capitalPwInput;
    /**
     * 转帐金额
     */
    EditText moneyInput;
    private Button okButton;
    EditText phonePwInput;
    private List<String> items;


    /**
     * Built at field initialisation, before any view exists; it gets only the fragment reference
     * and is attached to the button in initViews.
     */
    private View.OnClickListener clickListener = new AccessInClickListener(this);


    private void initExtra() {
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        capitalPwInput = (EditText) rootView.findViewById(R.id.w_capital_pw);
        moneyInput = (EditText) rootView.findViewById(R.id.w_edt_money);
        phonePwInput = (EditText) rootView.findViewById(R.id.w_phone_pw);

        moneyInput.setKeyListener(new MoneyKeyListener(this));
        okButton = (Button) rootView.findViewById(R.id.b_ok_id);

        okButton.setOnClickListener(clickListener);
    }


    public void refresh() {
        initExtra();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.access_fragment, container, false);

        items = new ArrayList<String>();

        // Must follow the inflate, because initViews looks up every widget inside rootView.
        initViews();
        refresh();

        return rootView;
    }


    @Override
    public void onMessage(String message) {
        ((BaseActivity) getActivity()).hideProgress();
        // The message must be an integer string, or Integer.valueOf throws NumberFormatException;
        // the description is the fallback text for the -5020 and other branches.
        final String description = GlobalUtils.getResultMessage(Integer.valueOf(message));
        // Code 1 means success and clears all three inputs, while -16 reports a wrong capital
        // password.
        if (Integer.valueOf(message) == 1) {
            showAlertText(getActivity(), R.string.rjsq, "入金成功");
            moneyInput.setText("");
            capitalPwInput.setText("");
            phonePwInput.setText("");
        }else if(Integer.valueOf(message) == -16){
            showAlertText(getActivity(), R.string.rjsq,"资金密码错误");
        }else if(Integer.valueOf(message) == -5020){
            // For -5020, a non-empty bank reason replaces the generic description.
            if(GlobalApplication.getInstance().getToGold().getBankBack().equals("")){
                showAlertText(getActivity(), R.string.rjsq,description);
            }else{
                String reason = GlobalApplication.getInstance().getToGold().getBankBack();
                showAlertText(getActivity(), R.string.rjsq,reason);
            }
        }else{
            showAlertText(getActivity(), R.string.rjsq,description);
        }
    }


}
