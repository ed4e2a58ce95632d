package com.calravik.bankhandler.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择右侧索引条，字母取自省份列表的排序字母（SortKey首字母）
 */
public class CitySelectView extends MyLetterView {

    public interface OnTouchingLetterChangedListener extends MyLetterView.OnTouchingLetterChangedListener {
    }

    public CitySelectView(Context context) {
        super(context);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CitySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按列表顺序取各省SortKey的首字母，去重（与列表分组用的字符一致）
     */
    public void setProvinceList(List<TRegion> regions) {
        List<String> letters = new ArrayList<>();
        if (regions != null) {
            for (TRegion region : regions) {
                if (TextUtils.isEmpty(region.getSortKey())) {
                    continue;
                }
                String letter = region.getSortKey().substring(0, 1);
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
        }
        setLiterList(letters.toArray(new String[letters.size()]));
    }
}
