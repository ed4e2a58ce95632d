/*
 * List adapter that shows plain strings, one text row each, and highlights the row equal to a
 * chosen string. notifyDataChange stores that string and redraws the list, and getView compares
 * each row with it to choose red text on the pressed background or black text on the normal one.
 */
package com.calravik.bankhandler.common.brandSel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;

import java.util.List;

public class CarStyleItemAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; a null list gives zero rows.
     */
    private List<String> mStringList;
    private String checkString;


    public CarStyleItemAdapter(List<String> stringList) {
        this.mStringList = stringList;
    }

    @Override
    public int getCount() {
        return mStringList == null ? 0 : mStringList.size();
    }

    @Override
    public String getItem(int position) {
        return mStringList == null ? null : mStringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent; the holder is cached in the tag so recycled rows skip the
            // view lookup.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_style, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTxtClickItem.setText(mStringList.get(i).toString());
        // Uses equals on the row's string, so a null checkString matches no row and equal strings
        // are all highlighted.
        if (mStringList.get(i).equals(checkString)) {
            holder.mTxtClickItem.setTextColor(viewGroup.getResources().getColor(R.color.red));
            holder.mTxtClickItem.setBackgroundDrawable(viewGroup.getResources().getDrawable(R.drawable.theme_press));
        } else {
            holder.mTxtClickItem.setTextColor(viewGroup.getResources().getColor(R.color.black));
            holder.mTxtClickItem.setBackgroundDrawable(viewGroup.getResources().getDrawable(R.drawable.theme_normal));
        }

        return convertView;
    }

    public void notifyDataChange(String checkString) {
        this.checkString = checkString;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.txt_click_item)
        TextView mTxtClickItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
