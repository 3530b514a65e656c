package vn.brironor.vip52lahd.dialog;

import vn.brironor.vip52lahd.screen.MainScreen;

public class DialogWaitting extends BaseDialog {
    public DialogWaitting(MainScreen screen) {
        super(screen);
        lblText.setText("Đang xử lý, vui lòng chờ...");
    }
}
