package com.brivivo.app.commonlib.util.actionsheet;

/**
 * Callbacks of the bottom action sheet (ActionSheetUtil).
 */
public interface IActionSheet {

    interface ActionSheetInterface {
        void dismiss();
    }

    interface OnItemClickListener {
        /**
         * @param position index of the tapped item in the order given to setItemData
         */
        void onItemClick(int position);

        void onCancelClick(ActionSheetInterface dialog);
    }

    interface OnClearClickListener {
        void onClearClick(ActionSheetInterface dialog);
    }
}
