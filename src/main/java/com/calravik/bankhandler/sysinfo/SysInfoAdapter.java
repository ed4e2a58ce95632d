package com.calravik.bankhandler.sysinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 系统信息列表，每行显示标题
 */
public class SysInfoAdapter extends BaseAdapter {

    private List<SysInfoMode> mSysInfoModes;

    public SysInfoAdapter(List<SysInfoMode> sysInfoModes) {
        mSysInfoModes = sysInfoModes;
    }

    @Override
    public int getCount() {
        return mSysInfoModes == null ? 0 : mSysInfoModes.size();
    }

    @Override
    public SysInfoMode getItem(int position) {
        return mSysInfoModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(android.R.id.text1);
        tvTitle.setText(getItem(position).getTitle());
        return convertView;
    }
}
