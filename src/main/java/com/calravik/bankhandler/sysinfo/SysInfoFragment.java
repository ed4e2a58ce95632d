/*
 * Shows the top-level list of debug sections and forwards item taps to its presenter. setPresenter
 * must be called before onCreateView. onCreateView binds the list first and then calls start, so
 * the presenter can fill the list through setInfoItem. onDestroyView unbinds the views and then
 * lets the presenter drop its item list.
 */
package com.calravik.bankhandler.sysinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;

import java.util.List;

public class SysInfoFragment extends BaseFragment implements SysInfoContract.SysInfoView {

    private Unbinder mUnbinder;
    private SysInfoPresent mPresent;
    @BindView(R.id.lv_sys_info)
    ListView lvSysInfo;

    public static SysInfoFragment newInstance(){
        return  new SysInfoFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sys_info, null);
        mUnbinder = ButterKnife.bind(this, view);
        mPresent.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mPresent.destroy();
    }

    @OnItemClick(R.id.lv_sys_info)
    public void onListItemClick(int position) {
        mPresent.handleItemClick(position);
    }

    @Override
    public void setPresenter(SysInfoContract.Present present) {
        // Cast because handleItemClick exists only on SysInfoPresent and not in Present; any other
        // Present implementation fails here with ClassCastException.
        this.mPresent = (SysInfoPresent) present;
    }

    @Override
    public void setInfoItem(List<SysInfoMode> sysModes) {
        // Replaces any earlier adapter, so each call to start shows a freshly built list.
        lvSysInfo.setAdapter(new SysInfoAdapter(sysModes));
    }

    @Override
    public void showMessage(String message) {

    }
}
