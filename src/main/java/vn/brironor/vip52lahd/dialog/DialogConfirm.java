/*
 * Message box for alerts and questions. onShow(text) shows OK alone at x 310, while onShow(text,
 * listener) moves OK to 210 and shows HỦY beside it. OK hides the box and then calls the listener;
 * HỦY only hides it.
 */
package vn.brironor.vip52lahd.dialog;

import vn.brironor.vip52lahd.ChildScrListener;
import vn.brironor.vip52lahd.screen.MainScreen;
import vn.brironor.vip52lahd.utils.MyButton;

public class DialogConfirm extends BaseDialog {

    private final MyButton btnOk, btnCancel;
    private ChildScrListener listener;

    public DialogConfirm(MainScreen screen) {
        super(screen);
        btnOk = addButton(this, "button_black", "ĐỒNG Ý", 310, 100, () -> {
            onHide();
            if (listener != null)
                listener.onChildScrDismiss();
        });
        btnCancel = addButton(this, "button_black", "HỦY", 410, 100, this::onHide);
    }

    public void onShow(String text) {
        onShow(text, null);
    }

    public void onShow(String text, ChildScrListener listener) {
        // Each show replaces the listener, so a later plain alert clears it.
        this.listener = listener;
        lblText.setText(text);
        btnOk.setX(listener == null ? 310 : 210);
        btnCancel.setVisible(listener != null);
        onShow();
    }
}
