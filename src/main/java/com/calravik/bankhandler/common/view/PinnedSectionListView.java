package com.calravik.bankhandler.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的ListView：当前分组的标题行固定在列表顶部，下一个标题到达时把它顶上去。
 * 适配器需实现PinnedSectionListAdapter，由它说明哪种view type是标题行。
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * 该view type的行是否为吸顶的标题行
         */
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * 当前吸顶的标题：view由适配器的getView生成，position是它在列表中的位置
     */
    private static class PinnedSection {
        View view;
        int position;
    }

    private OnScrollListener mDelegateOnScrollListener;
    private PinnedSection mPinnedSection;
    private PinnedSection mRecycleSection;
    private int mTranslateY;

    private GradientDrawable mShadowDrawable;
    private int mShadowHeight;

    private final PointF mTouchPoint = new PointF();
    private int mTouchSlop;
    private View mTouchTarget;
    private MotionEvent mDownEvent;

    private final OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            destroyPinnedSection();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            destroyPinnedSection();
            requestLayout();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(mOnScrollListener);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setShadowVisible(true);
    }

    /**
     * 吸顶标题下方是否画阴影
     */
    public void setShadowVisible(boolean visible) {
        if (visible) {
            if (mShadowDrawable == null) {
                mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xffa0a0a0, 0x50a0a0a0, 0x00a0a0a0});
                mShadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
            }
        } else {
            mShadowDrawable = null;
            mShadowHeight = 0;
        }
        invalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mDelegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        destroyPinnedSection();
        mRecycleSection = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updatePinnedSection(getFirstVisiblePosition(), getChildCount());
    }

    private boolean isPinnedViewType(ListAdapter adapter, int viewType) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    private boolean isPinnedPosition(ListAdapter adapter, int position) {
        return isPinnedViewType(adapter, adapter.getItemViewType(position));
    }

    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0 || visibleItemCount == 0
                || firstVisibleItem >= adapter.getCount()) {
            destroyPinnedSection();
            return;
        }

        int sectionPosition = -1;
        if (isPinnedPosition(adapter, firstVisibleItem)) {
            // 标题行本身正好贴在顶部时不需要再画一份
            View firstChild = getChildAt(0);
            if (firstChild != null && firstChild.getTop() < getPaddingTop()) {
                sectionPosition = firstVisibleItem;
            }
        } else {
            for (int position = firstVisibleItem - 1; position >= 0; position--) {
                if (isPinnedPosition(adapter, position)) {
                    sectionPosition = position;
                    break;
                }
            }
        }

        if (sectionPosition == -1) {
            destroyPinnedSection();
            return;
        }
        if (mPinnedSection == null || mPinnedSection.position != sectionPosition) {
            createPinnedSection(sectionPosition);
        }

        // 下一个标题行进入吸顶区域时把当前标题往上推
        mTranslateY = 0;
        int lastVisible = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
        for (int position = firstVisibleItem + 1; position < lastVisible; position++) {
            if (isPinnedPosition(adapter, position)) {
                View nextChild = getChildAt(position - firstVisibleItem);
                if (nextChild != null) {
                    int pinnedBottom = getPaddingTop() + mPinnedSection.view.getHeight();
                    if (nextChild.getTop() < pinnedBottom) {
                        mTranslateY = nextChild.getTop() - pinnedBottom;
                    }
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinnedSection(int position) {
        View recycleView = null;
        if (mPinnedSection != null) {
            mRecycleSection = mPinnedSection;
        }
        if (mRecycleSection != null) {
            recycleView = mRecycleSection.view;
            mRecycleSection = null;
        }

        View pinnedView = getAdapter().getView(position, recycleView, this);
        ViewGroup.LayoutParams layoutParams = pinnedView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = generateDefaultLayoutParams();
            pinnedView.setLayoutParams(layoutParams);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(),
                MeasureSpec.EXACTLY);
        int heightSpec;
        if (layoutParams.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        pinnedView.measure(widthSpec, heightSpec);
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());

        PinnedSection pinnedSection = new PinnedSection();
        pinnedSection.view = pinnedView;
        pinnedSection.position = position;
        mPinnedSection = pinnedSection;
    }

    private void destroyPinnedSection() {
        if (mPinnedSection != null) {
            mRecycleSection = mPinnedSection;
            mPinnedSection = null;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedSection != null) {
            View pinnedView = mPinnedSection.view;
            int left = getListPaddingLeft();
            int top = getListPaddingTop();
            canvas.save();
            canvas.clipRect(left, top, left + pinnedView.getWidth(),
                    top + pinnedView.getHeight() + mShadowHeight);
            canvas.translate(left, top + mTranslateY);
            drawChild(canvas, pinnedView, getDrawingTime());
            if (mShadowDrawable != null) {
                mShadowDrawable.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(),
                        pinnedView.getHeight() + mShadowHeight);
                mShadowDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    private boolean isPinnedViewTouched(float x, float y) {
        if (mPinnedSection == null) {
            return false;
        }
        View pinnedView = mPinnedSection.view;
        float top = getListPaddingTop() + mTranslateY;
        float left = getListPaddingLeft();
        return y >= top && y < top + pinnedView.getHeight()
                && x >= left && x < left + pinnedView.getWidth();
    }

    /**
     * 按在吸顶标题上的点击当作对该标题行的点击；按下后滑动则交还给列表滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();

        if (action == MotionEvent.ACTION_DOWN && mTouchTarget == null && isPinnedViewTouched(x, y)) {
            mTouchTarget = mPinnedSection.view;
            mTouchPoint.x = x;
            mTouchPoint.y = y;
            mDownEvent = MotionEvent.obtain(ev);
        }

        if (mTouchTarget != null) {
            if (action == MotionEvent.ACTION_UP) {
                if (mPinnedSection != null && isPinnedViewTouched(x, y)) {
                    int position = mPinnedSection.position;
                    performItemClick(mPinnedSection.view, position, getAdapter().getItemId(position));
                }
                clearTouchTarget();
            } else if (action == MotionEvent.ACTION_CANCEL) {
                clearTouchTarget();
            } else if (action == MotionEvent.ACTION_MOVE && Math.abs(y - mTouchPoint.y) > mTouchSlop) {
                super.dispatchTouchEvent(mDownEvent);
                super.dispatchTouchEvent(ev);
                clearTouchTarget();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clearTouchTarget() {
        mTouchTarget = null;
        if (mDownEvent != null) {
            mDownEvent.recycle();
            mDownEvent = null;
        }
    }
}
