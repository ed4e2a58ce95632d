/*
 * Shows captured image files as a gallery, loading each path with Glide and letting the user
 * delete a row through its remove icon. Deleting changes the list in place and then calls refresh.
 * refresh updates the view and tells the optional OnRefreshGallery listener, so the owner can
 * react to the new size. refreshData swaps in a whole new list through the same path.
 */
package com.calravik.bankhandler.common.camera;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calravik.bankhandler.R;

import java.io.File;
import java.util.List;

public class CapGalleryAdapter extends BaseAdapter {
    private List<String> imagList;
    private LayoutInflater layoutInflater;
    /**
     * This listener is optional; while it is null, refresh only updates the adapter.
     */
    private OnRefreshGallery onRefreshGallery;


    public CapGalleryAdapter(Context context, List<String> list) {
        layoutInflater = LayoutInflater.from(context);
        imagList = list;
    }


    public void refreshData(List<String> list) {
        imagList = list;
        refresh();
    }

    /**
     * The adapter is notified before the listener runs, so the listener sees the count after the
     * change.
     */
    private void refresh() {
        notifyDataSetChanged();
        if (onRefreshGallery != null) {
            onRefreshGallery.onRefreshGallery();
        }
    }

    public void setOnRefreshListener(OnRefreshGallery onRefreshGallery) {
        this.onRefreshGallery = onRefreshGallery;
    }

    public interface OnRefreshGallery {
        void onRefreshGallery();
    }

    @Override
    public int getCount() {
        return imagList == null ? 0 : imagList.size();
    }

    @Override
    public String getItem(int position) {
        return imagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift after an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = layoutInflater.inflate(R.layout.gallery_cap_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final String item = getItem(position);

        // Each item is a local file path, turned into a file URI for Glide to decode into the
        // preview.
        Glide.with(parent.getContext()).load(Uri.fromFile(new File(item))).into(viewHolder.sdvCapImg);
        // The click listener is set again on every bind, so a recycled row removes its current
        // item, not the one it first showed.
        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) deletes the first equal path, so with duplicate paths only the
                // first copy goes. The list is the caller's own reference, so the caller sees the
                // removal too.
                imagList.remove(item);
                refresh();
            }
        });
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.sdv_cap_img)
        ImageView sdvCapImg;
        @BindView(R.id.iv_remove)
        ImageView ivRemove;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
