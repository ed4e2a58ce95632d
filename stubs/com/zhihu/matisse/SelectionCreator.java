// Stand-in for Zhihu Matisse (not served): builds the system picker request.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Only the media types and the single/multiple choice reach the system picker; it cannot enforce
 * a count, so maxSelectable only decides whether several may be picked. Theme, thumbnails,
 * numbering and capture belong to Matisse's own screen and are kept only.
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable; // 0: no limit set
    private boolean mCapture;
    private boolean mCountable;
    private int mTheme;
    private float mThumbnailScale;
    private ImageEngine mImageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mTheme = themeId;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        mImageEngine = engine;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        mMaxSelectable = max;
        return this;
    }

    public void forResult(int requestCode) {
        Set<String> types = new LinkedHashSet<>();
        for (MimeType t : mMimeTypes) {
            types.add(t.mimeType);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(types.size() == 1 ? types.iterator().next() : "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable != 1);
        mMatisse.mActivity.startActivityForResult(intent, requestCode);
    }
}
