/*
 * Shows a grid of chosen image paths followed by an add cell, where the user can pick more images
 * or preview the ones already chosen. Every setter stores its value and calls notifyAdapter.
 * notifyAdapter builds a fresh ImgMngAdapter from the current columns, spacing, item height, add
 * icon, enabled flag and limit, and attaches it to the inflated GridView. onMeasure derives the
 * item height from the measured width, so the adapter is also rebuilt on each measure pass. A tap
 * on the add cell opens an image-source dialog when the context is an Activity, and a tap on an
 * image opens a preview of the chosen list.
 */
package com.brivivo.app.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brivivo.app.commonlib.R;
import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.brivivo.app.commonlib.util.CompactViewUtil;
import com.brivivo.app.commonlib.util.DensityUtils;
import com.brivivo.app.commonlib.util.ImageChooseDialogUtil;
import com.brivivo.app.commonlib.view.imagechoose.ImgMngAdapter;
import com.lzy.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class ChooseImgView extends LinearLayout implements ImgMngAdapter.OnItemClickListener {


    /**
     * Column count; both the GridView columns and the item-height formula in onMeasure use it.
     */
    private int spanCount = 3;//默认每一行显示三張圖片
    /**
     * Passed to the adapter as the add cell icon; it stays 0 until setAddHintImg is called.
     */
    private int resourceId = 0;//添加按钮图标的id
    private GridView mRecyclerView;
    private OnAddItemClickListener mOnAddItemClickListener;
    private OnItemRemoveClickListener mOnItemRemoveClickListener;
    private ImgMngAdapter mImageMngAdapter;
    /**
     * Static, so one value is shared by every ChooseImgView; an attribute or a setMaxCount call on
     * one instance changes the limit seen by all the others.
     */
    private static int maxCount = 16;
    private List<String> imgList = new ArrayList<>();
    /**
     * Replaced in onMeasure by a value derived from the width; 240 is used only before the first
     * measure.
     */
    private float itemHeight = 240f;//item的高度
    /**
     * Field initializers run after the LinearLayout constructor returns, so getContext() is
     * already set here; both spacings hold pixels.
     */
    private float verticalSpacing = DensityUtils.dp2px(getContext(),10);
    private float horizontalSpacing = DensityUtils.dp2px(getContext(), 10);
    private boolean mEnabled = true;

    private ImageChooseDialogUtil.DoChooseImage chooseImg;


    public ChooseImgView(Context context) {
        super(context);
        initView();
    }
    public ChooseImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // The layout is inflated first because setMaxCount and setSpanCount below call
        // notifyAdapter, which uses the GridView.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.common_lib_choose_img,0,0);
        try {
            // Defaults to 16 when the attribute is missing, and overwrites the shared static
            // value.
            maxCount = typedArray.getInt(R.styleable.common_lib_choose_img_common_lib_max_count,16);
            setMaxCount(maxCount);
            spanCount =typedArray.getInt(R.styleable.common_lib_choose_img_common_lib_span_count,spanCount);
            setSpanCount(spanCount);
            // getDimension already returns pixels, unlike the int setters below, which take dp.
            verticalSpacing = typedArray.getDimension(R.styleable.common_lib_choose_img_common_lib_item_verticalSpacing,DensityUtils.dp2px(getContext(),10));
            horizontalSpacing = typedArray.getDimension(R.styleable.common_lib_choose_img_common_lib_item_horizontalSpacing,DensityUtils.dp2px(getContext(),10));
            // Rebuilds once more so that the spacing read after the two setters reaches the
            // GridView.
            notifyAdapter();
        } finally {
            typedArray.recycle();
        }
    }

    public ChooseImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void setAddHintImg(int resourceId) {
        this.resourceId = resourceId;
        notifyAdapter();
    }

    public void setOnAddItemClickListener(OnAddItemClickListener onAddItemClickListener) {
        this.mOnAddItemClickListener = onAddItemClickListener;
    }
    public void setOnItemRemoveClickListener(OnItemRemoveClickListener onItemRemoveClickListener) {
        this.mOnItemRemoveClickListener = onItemRemoveClickListener;
    }

    /**
     * @Description 上下间距
     */
    public void setVerticalSpacing(int verticalSpacing) {
        // Takes dp and stores pixels; for example, 10 on a 3x screen stores 30.
        this.verticalSpacing = DensityUtils.dp2px(getContext(),verticalSpacing);
        notifyAdapter();
    }
    /**
     * @Description 左右间距
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = DensityUtils.dp2px(getContext(),horizontalSpacing);
        notifyAdapter();
    }

    /**
     * 是否支持点击
     * @param enable
     */
    public void setEditEnabled(boolean enable){
        this.mEnabled = enable;
        notifyAdapter();
    }
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_lib_recyclerview, this, true);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a width of 1080, spacing of 30 px and 3 columns give (1080 - 60) / 3 = 340 px
        // per item, and 340 / 1.3 gives a height of 261.
        double itemW = (getMeasuredWidth()-horizontalSpacing*(spanCount-1))/spanCount;
        itemHeight = (int)(itemW/1.3);//根据比例设置item的高度，默认1.3
        notifyAdapter();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        notifyAdapter();
    }

    private void notifyAdapter() {
        // This fixed 10dp is subtracted from both spacings below, so the default 10dp spacing
        // gives a GridView spacing of 0 and 20dp gives 10dp.
        int space =  DensityUtils.dp2px(getContext(),10);
        // A new adapter is created on each call instead of updating the old one, so the listeners
        // and settings are re-applied from the fields every time.
        mImageMngAdapter = new ImgMngAdapter(imgList);
        mImageMngAdapter.setOnItemRemoveOnClickListener(mOnItemRemoveClickListener);
        mImageMngAdapter.setOnItemClickListener(this);
        mImageMngAdapter.notifyItemWH(itemHeight);
        mImageMngAdapter.notifyAddImg(resourceId);
        mImageMngAdapter.notifyEnabled(mEnabled);
        mImageMngAdapter.notifyImageLimit(maxCount);
        mRecyclerView.setNumColumns(spanCount);
        mRecyclerView.setVerticalSpacing((int) verticalSpacing-space);
        mRecyclerView.setHorizontalSpacing((int) horizontalSpacing-space);
        mRecyclerView.setAdapter(mImageMngAdapter);
        // Reports this view's current image count to the shared LocalImageHelper; a null list
        // counts as 0.
        LocalImageHelper.getInstance().setCurrentSize(this, null == imgList?0:imgList.size());
        mImageMngAdapter.notifyDataSetChanged();
    }


    public void setMaxCount(int averageSize) {
        // Also pushes the limit into the ImagePicker singleton, so the picker enforces the same
        // maximum.
        ChooseImgView.maxCount = averageSize;
        ImagePicker.getInstance().setSelectLimit(ChooseImgView.maxCount);
        notifyAdapter();
    }


    public void setImgDataList(List<String> imgDataList) {
        // Hands the list to the current adapter, which must already exist; with the one- and
        // three-argument constructors it exists only after the first measure or a setter call.
        mImageMngAdapter.notifiData(imgDataList);
    }

    public List<String> getChooseImgList(){
        // Stays null until notifyAdapter has run at least once.
        if (mImageMngAdapter != null) {
            return mImageMngAdapter.getChooseImgList();
        }
        return null;
    }

    public void clearListData(){
        mImageMngAdapter.clearListData();
    }

    public void setDoChooseImg(ImageChooseDialogUtil.DoChooseImage chooseImg) {
        this.chooseImg = chooseImg;
    }

    @Override
    public void OnItemClick(int pos) {
        LocalImageHelper.getInstance().setCurrentSize(this, null == imgList?0:imgList.size());
        // The add cell sits after the last image, so its position equals the number of chosen
        // images; with 2 images, position 2 is the add cell and positions 0 and 1 open the
        // preview.
        if (pos == mImageMngAdapter.getChooseImgList().size()) {
            if (mOnAddItemClickListener != null) {
                mOnAddItemClickListener.onAddItemClick();
            }
            // The dialog needs an Activity, so with any other context only the listener above
            // fires.
            if(getContext() instanceof Activity){
                if(null != chooseImg){
                    ImageChooseDialogUtil.getInstance().showDialog((Activity) getContext(),maxCount, chooseImg);
                }else{
                    // When no handler was supplied, falls back to the system camera and album.
                    ImageChooseDialogUtil.getInstance().showDialog((Activity) getContext(),maxCount,new ImageChooseDialogUtil.DoChooseImage() {
                        @Override
                        public void goCamera(Activity activity) {
                            ImageChooseDialogUtil.getInstance().goSystemCamera(activity);
                        }

                        @Override
                        public void goImageAlbum(Activity activity) {
                            ImageChooseDialogUtil.getInstance().goSystemAlbum(activity);
                        }
                    });

                }
            }
        } else {
            CompactViewUtil.gotoImagePreView(getContext(), pos, mImageMngAdapter.getChooseImgList());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the adapter's data and drops the listener and handler references, so the
        // detached view no longer holds them.
        if(null != mImageMngAdapter){
            mImageMngAdapter.deeplyClear();
        }
        if(null!= mOnAddItemClickListener){
            mOnAddItemClickListener = null;
        }
        if(null != chooseImg){
            chooseImg = null;
        }
    }

    public interface OnAddItemClickListener {
        void onAddItemClick();
    }
    public interface OnItemRemoveClickListener {
        void onItemRemoveClick(int pos);
    }


    /**
     * @Description 获得grdiview 如果修改了imageview的监听 那么父页面也能监听
     */
    public GridView getGrdiView(){
        return mRecyclerView;
    }

}
