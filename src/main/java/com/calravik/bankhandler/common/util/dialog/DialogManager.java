/*
 * Holds at most one pending dialog description in a lazily created singleton, so that a dialog can
 * be prepared now and shown later with a context. setCachedDialog packs every argument into a
 * CachedDialogEntity and replaces any earlier one. dealCachedDialog passes the stored values to
 * AikaHintUtil.showDialog, and clearCachedDialog drops them. Showing does not clear the cache, so
 * each later dealCachedDialog call shows the same dialog again until clearCachedDialog runs;
 * DialogUtil.dismiss calls it on one of its paths.
 */
package com.calravik.bankhandler.common.util.dialog;

import android.content.Context;

public class DialogManager {
    private static DialogManager mDialogManager;
    /**
     * Null means nothing is cached, and isCachedDialog reads only this field.
     */
    private CachedDialogEntity mCachedDialogEntity;

    public static DialogManager getInstance() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }

    /**
     * 是否等待缓存的对话框
     */
    public boolean isCachedDialog() {
        // True exactly when an entity is stored, whatever its contents are, including null texts
        // or listeners.
        return mCachedDialogEntity == null ? false : true;
    }

    /**
     * 准备缓存对话框
     */
    public void setCachedDialog(int icon, String title, String message, DialogController.DialogParams.SpanTitleParams spanTitleParams,
                                boolean isMessageBold, String negativeBtnText, String positiveBtnText,
                                AikaDialogInterface.OnClickListener negtiveLis, AikaDialogInterface.OnClickListener positiveLis,
                                boolean isGlobal, boolean canceled) {
        // The entity constructor takes its parameters in a different order from this method:
        // canceled goes second and title goes last. Each value therefore has to be matched by
        // name, not by position, when either signature is changed.
        mCachedDialogEntity = new CachedDialogEntity(icon, canceled, isGlobal, isMessageBold, message,
                negativeBtnText, negtiveLis, positiveBtnText, positiveLis, spanTitleParams, title);
    }

    /**
     * 清空缓存
     */
    public void clearCachedDialog() {
        mCachedDialogEntity = null;
    }

    /**
     * 处理缓存的dialog
     */
    public void dealCachedDialog(Context context) {
        // Returns without doing anything if nothing is cached or the context is null. The entity
        // is kept, so a later call with a usable context can still show it.
        if (!isCachedDialog() || context == null) {
            return;
        }
        // The stored values go back into showDialog in the same positions that setCachedDialog
        // received them, with isCancel last where canceled was. Swapping any two getters here
        // would silently change the dialog.
        AikaHintUtil.getInstance().showDialog(context, mCachedDialogEntity.getIcon(), mCachedDialogEntity.getTitle(),
                mCachedDialogEntity.getMessage(), mCachedDialogEntity.getSpanTitleParams(), mCachedDialogEntity.isMessageBold(),
                mCachedDialogEntity.getNegativeLabel(), mCachedDialogEntity.getPositiveLabel(),
                mCachedDialogEntity.getNegtiveLis(), mCachedDialogEntity.getPositiveLis(),
                mCachedDialogEntity.isGlobal(), mCachedDialogEntity.isCancel());
    }

    /**
     * 缓存的dialog
     */
    class CachedDialogEntity {
        /**
         * Passed through unchanged as showDialog's icon argument. DialogUtil passes -1 in the same
         * position.
         */
        private int icon;
        /**
         * Holds setCachedDialog's canceled argument and is handed back as showDialog's final
         * argument.
         */
        private boolean isCancel;
        /**
         * Holds setCachedDialog's isGlobal argument and returns in the same slot of showDialog.
         */
        private boolean isGlobal;
        private boolean isMessageBold;
        private String message;
        private String negativeLabel;
        /**
         * The listener is held by reference until clearCachedDialog or the next setCachedDialog
         * replaces the entity.
         */
        private AikaDialogInterface.OnClickListener negtiveLis;
        private String positiveLabel;
        private AikaDialogInterface.OnClickListener positiveLis;
        private DialogController.DialogParams.SpanTitleParams spanTitleParams;
        private String title;

        /**
         * Parameters follow the field declaration order, not setCachedDialog's order. For example,
         * the second argument is isCancel, not title.
         */
        public CachedDialogEntity(int icon, boolean isCancel, boolean isGlobal, boolean isMessageBold, String message,
                                  String negativeLabel, AikaDialogInterface.OnClickListener negtiveLis,
                                  String positiveLabel, AikaDialogInterface.OnClickListener positiveLis,
                                  DialogController.DialogParams.SpanTitleParams spanTitleParams, String title) {
            this.icon = icon;
            this.isCancel = isCancel;
            this.isGlobal = isGlobal;
            this.isMessageBold = isMessageBold;
            this.message = message;
            this.negativeLabel = negativeLabel;
            this.negtiveLis = negtiveLis;
            this.positiveLabel = positiveLabel;
            this.positiveLis = positiveLis;
            this.spanTitleParams = spanTitleParams;
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public boolean isCancel() {
            return isCancel;
        }

        public void setCancel(boolean cancel) {
            isCancel = cancel;
        }

        public boolean isGlobal() {
            return isGlobal;
        }

        public void setGlobal(boolean global) {
            isGlobal = global;
        }

        public boolean isMessageBold() {
            return isMessageBold;
        }

        public void setMessageBold(boolean messageBold) {
            isMessageBold = messageBold;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getNegativeLabel() {
            return negativeLabel;
        }

        public void setNegativeLabel(String negativeLabel) {
            this.negativeLabel = negativeLabel;
        }

        public AikaDialogInterface.OnClickListener getNegtiveLis() {
            return negtiveLis;
        }

        public void setNegtiveLis(AikaDialogInterface.OnClickListener negtiveLis) {
            this.negtiveLis = negtiveLis;
        }

        public String getPositiveLabel() {
            return positiveLabel;
        }

        public void setPositiveLabel(String positiveLabel) {
            this.positiveLabel = positiveLabel;
        }

        public AikaDialogInterface.OnClickListener getPositiveLis() {
            return positiveLis;
        }

        public void setPositiveLis(AikaDialogInterface.OnClickListener positiveLis) {
            this.positiveLis = positiveLis;
        }

        public DialogController.DialogParams.SpanTitleParams getSpanTitleParams() {
            return spanTitleParams;
        }

        public void setSpanTitleParams(DialogController.DialogParams.SpanTitleParams spanTitleParams) {
            this.spanTitleParams = spanTitleParams;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
