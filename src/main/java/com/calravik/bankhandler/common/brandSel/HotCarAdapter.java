/*
 * Adapter that shows brands as rows with a name and a logo, using whatever list was last given to
 * replaceDatas.
 */
package com.calravik.bankhandler.common.brandSel;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.app.commonlib.util.image.ImageUtil;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.model.staticmodel.TBrand;

import java.util.List;

public class HotCarAdapter extends BaseAdapter {

    private List<TBrand> mHotList;

    /**
     * Keeps the caller's list itself, so later changes to that list show up on the next redraw;
     * passing null makes the count 0.
     */
    public void replaceDatas(List<TBrand> hotList) {
        this.mHotList = hotList;
        notifyDataSetChanged();
    }

    public HotCarAdapter() {

    }

    @Override
    public int getCount() {
        return mHotList == null ? 0 : mHotList.size();
    }

    /**
     * Not guarded against a null list, so only call it for positions below getCount.
     */
    @Override
    public TBrand getItem(int position) {
        return mHotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when none can be reused, and its holder is kept in the tag so
        // recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is set again on every bind, so a recycled row always has it.
        Drawable drawable = parent.getContext().getResources().getDrawable(R.drawable.hot_car_item_bg);
        holder.itemLayout.setBackgroundDrawable(drawable);
        holder.txtHotCar.setText(mHotList.get(position).getFName());
        // Only a null URL loads the bundled logo directly; any other value, including an empty
        // one, goes through the URL load with the logo drawable passed twice.
        if (mHotList.get(position).getFUrl() == null) {
            ImageUtil.loadImage(parent.getContext(), R.drawable.ic_brand_logo, holder.imgHotCar);
        } else {
            String url;
            if (mHotList.get(position).getFUrl().startsWith("http")) {
                url = mHotList.get(position).getFUrl();
            } else {
                url = mHotList.get(position).getFUrl();
            }
            ImageUtil.loadImage(parent.getContext(), url, holder.imgHotCar, R.drawable.ic_brand_logo, R.drawable.ic_brand_logo);
        }
        return convertView;
    }

    /**
     * Holds one row's views, bound once when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.img_hot_car)
        ImageView imgHotCar;
        @BindView(R.id.txt_hot_car)
        TextView txtHotCar;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
