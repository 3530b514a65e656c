/*
 * Busy panel without buttons; callers show it before a request, and ReadData hides it.
 */
package vn.brironor.vip52lahd.dialog;

import vn.brironor.vip52lahd.screen.MainScreen;

public class DialogWaiting extends BaseDialog {
    public DialogWaiting(MainScreen screen) {
        super(screen);
        lblText.setText("Đang xử lý, vui lòng chờ...");
    }
}
