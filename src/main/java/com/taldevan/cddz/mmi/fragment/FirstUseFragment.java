/*
 * Shows a first-use screen inflated from a layout and wires two arrow buttons and four text views
 * to one shared click listener that is built with this fragment. openTrader swaps the screen for a
 * new trader list fragment, but only when the host activity is a TraderActivity.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mmi.TraderActivity;

public class FirstUseFragment extends BaseFragment {

    public static FirstUseFragment newInstance() {
        return new FirstUseFragment();
    }

    /**
     * Both buttons are assigned in initViews and stay null until onCreateView has run.
     */
    Button prevButton;
    Button nextButton;

    // 点击监听器
    private View.OnClickListener clickListener = new FirstUseClickListener(this);

    /**
     * 进入交易列表
     */
    final  void openTrader() {
        FragmentActivity activity = getActivity();
        // When the host is some other activity, or the fragment is detached and getActivity
        // returns null, instanceof is false and nothing happens.
        if(activity instanceof TraderActivity) {
            TraderActivity traderActivity = (TraderActivity) activity;
            TraderListFragment fragment = TraderListFragment.newInstance();
            traderActivity.showFragment(fragment);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Passing false keeps the inflater from attaching the view to container, because the
        // fragment manager adds the returned view itself.
        View v = inflater.inflate(R.layout.land_window_view, container, false);
        initViews(v);
        return v;
    }

    /**
     * 页面控件初始化
     */
    protected void initViews(View v) {
        prevButton = (Button) v.findViewById(R.id.landArrow1);
        nextButton = (Button) v.findViewById(R.id.landArrow2);

        TextView text1 = (TextView) v.findViewById(R.id.landText1);
        TextView text2 = (TextView) v.findViewById(R.id.landText2);
        TextView text3 = (TextView) v.findViewById(R.id.landText3);
        TextView text4 = (TextView) v.findViewById(R.id.landText4);

        // All six views share the single listener instance that was created when the field was
        // initialized.
        prevButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        text1.setOnClickListener(clickListener);
        text2.setOnClickListener(clickListener);
        text3.setOnClickListener(clickListener);
        text4.setOnClickListener(clickListener);
    }
}
