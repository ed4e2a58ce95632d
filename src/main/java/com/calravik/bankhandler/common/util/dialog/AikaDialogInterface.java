package com.calravik.bankhandler.common.util.dialog;

public interface AikaDialogInterface {

    /**
     * Popup a dialog.
     */
    void show();

    void hide();
    /**
     * Whether the dialog is currently showing.
     *
     * @return  True if the dialog is showing, false otherwise.
     */
    boolean isShowing();

    void dismiss();

    /**
     * The dialog itself is passed in so the handler can dismiss it. When no listener is set, a
     * button click dismisses the dialog instead.
     */
    interface OnClickListener {
        void onClick(AikaDialogInterface dialog);
    }
}
