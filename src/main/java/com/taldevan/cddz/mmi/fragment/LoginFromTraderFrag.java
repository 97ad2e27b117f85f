/*
 * Login screen built on BaseLoginFragment that shows the dealer's logo when created and can also
 * show a statement dialog. onCreateView creates the view through the superclass, then opens a
 * TraderInfoDao on the application database, loads the logo and shows the statement, in that
 * order. When there is no dealer info, the host TraderActivity is switched to the first-use screen
 * instead of loading a logo. saveUserName adds a local flag for the current dealer's id after the
 * superclass has stored the name.
 */
package com.taldevan.cddz.mmi.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ChartOptions;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.TraderActivity;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;

public class LoginFromTraderFrag extends BaseLoginFragment {
    ImageView guestImage;
    /**
     * Created in onCreateView; saveUserName uses it, so it must not run before the view is
     * created.
     */
    private TraderInfoDao traderList;


    public static LoginFromTraderFrag newInstance() {
        return new LoginFromTraderFrag();
    }

    /**
     * Shown only while the settings flag is set. The text is read by readRawGb2312Text, and the
     * agree and disagree listeners both receive the same settings object.
     */
    private void showStatement() {
        ChartOptions settings = GlobalApplication.getInstance().getSettings();
        if (settings.isShowStatement()) {
            String statement = GlobalUtils.readRawGb2312Text(getActivity());
            showDualDialog(getActivity(), R.string.statement, statement,
                    R.string.btn_agree, new LoginFromTraderAgreeListener(this, settings), // 同意
                    R.string.btn_disagree, new LoginFromTraderDisagreeListener(this, settings)); // 不同意
        }
    }

    private void showFirstUse() {
        FragmentActivity act = getActivity();
        if (act instanceof TraderActivity) {
            TraderActivity traderActivity = (TraderActivity) act;
            traderActivity.showFragment(FirstUseFragment.newInstance());
        }
    }

    /**
     * The image loader is keyed by the dealer id as a string, and the company, logo fields and
     * level are passed along. A non-null drawable returned at once is applied straight away, and
     * the listener is handed to the loader as well.
     */
    private void loadDealerLogo() {
        DealerInfo info = GlobalApplication.getInstance().getUserInfo();
        if (info == null) {
            Logger.debug("LoginFromTraderFrag", String.format("newsItem is null!"));

            showFirstUse();
        } else {
            String departName = info.getLogoUrl();
            String imgUrl = info.getLogo();
            String guestId = String.valueOf(info.getLevel());
            String tag = info.getCompany();
            String key = "" + info.getId();

            Drawable drawable = GlobalApplication.getInstance().getImageLoader()
                    .loadAsync(key, tag, departName, imgUrl, guestId, new LoginFromTraderDrawableListener(this));
            if (drawable != null) {
                guestImage.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        traderList = new TraderInfoDao(GlobalApplication.getInstance().getDatabase());
        // The logo is loaded before the statement check; with no dealer info, the first-use
        // fragment is requested and the statement may still be shown.
        loadDealerLogo();
        showStatement();
        return mainView;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        guestImage = (ImageView) view.findViewById(R.id.guestPic);
    }

    @Override
    protected void saveUserName(String userName) {
        super.saveUserName(userName);
        DealerInfo info = GlobalApplication.getInstance().getUserInfo();
        // With no dealer info, only the superclass save happens.
        if (info != null) {
            traderList.setLocalFlag("" + info.getId());
        }
    }
}
