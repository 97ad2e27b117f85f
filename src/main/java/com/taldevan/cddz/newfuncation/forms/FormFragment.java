/*
 * Base fragment that keeps a start and end date and an optional FormCallback, and forwards refresh
 * and visibility events to that callback only once setFormContent has attached one. queryForm
 * picks the enterprise or the exchange form request from the application's account type.
 */
package com.taldevan.cddz.newfuncation.forms;

import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.fragment.BaseFragment;
import com.taldevan.cddz.newfuncation.form.FormRequestControl;
import com.taldevan.cddz.newfuncation.forms.callbacks.FormCallback;

/**
 * @describe 基类 Fragment
 */
public class FormFragment extends BaseFragment {
    /**
     * Both dates start as empty strings, not null.
     */
    private String startDate = "";
    private String endDate = "";

    private FormCallback formContent;

    public void refreshForm() {
        setStartDate(startDate);
        setEndDate(endDate);
        if (formContent != null)
            formContent.refreshForm();
    }

    public FormCallback getFormContent() {
        return formContent;
    }

    public void queryForm() {

        // Only the exact 企业级 account type takes the enterprise request; every other value,
        // including an empty one, takes the exchange request.
        if (GlobalApplication.getInstance().getAccountType()
                .equals("企业级")) {
            new FormRequestControl().requestEnterpriseForm();
        } else {
            new FormRequestControl().requestExchangeForm();
        }
    }

    @Override
    public void refreshData() {
        // The base class refresh runs first, then the callback if one is set.
        super.refreshData();
        if (formContent != null)
            formContent.refresh();
    }

    public void setFormContent(FormCallback formContent) {
        this.formContent = formContent;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void clearValues() {
    }

    /**
     * The flag goes to the callback unchanged as its visibility state.
     */
    public void setContentFlag(boolean b) {
        if (this.formContent != null)
            this.formContent.onVisibilityChanged(b);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
