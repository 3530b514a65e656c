/*
 * Asks for a user name and sends it as a FORGET_PASS message. With the field empty, GỬI shows an
 * alert over this dialog instead; otherwise the dialog closes, the waiting dialog appears, and
 * ReadData later swaps it for the server's reply.
 */
package vn.brironor.vip52lahd.dialog;

import vn.brironor.vip52lahd.clientserver.SendData;
import vn.brironor.vip52lahd.manager.ResourceManager;
import vn.brironor.vip52lahd.network.NetworkUtil;
import vn.brironor.vip52lahd.screen.MainScreen;
import vn.brironor.vip52lahd.utils.MyTextField;

public class DialogForgetPass extends BaseDialog {

    private final MyTextField txtUsername = new MyTextField("", ResourceManager.shared().skinMain);

    public DialogForgetPass(final MainScreen screen) {
        super(screen);
        lblText.setText("Nhập tên đăng nhập để lấy lại mật khẩu");
        txtUsername.setMessageText("  Tên đăng nhập");
        txtUsername.setBounds(214, 200, 372, 53);
        addActor(txtUsername);
        addButton(this, "button_black", "GỬI", 210, 100, () -> {
            if (txtUsername.getText().isEmpty()) {
                screen.dialogConfirm.onShow("Nhập vào tên đăng nhập");
                return;
            }
            onHide();
            // Shown before connect, because a failed connect hides it again at once through
            // onConnectFail.
            screen.dialogWaiting.onShow();
            NetworkUtil.GI().connect(SendData.onGetMessageForgetPass(txtUsername.getText()));
        });
        addButton(this, "button_black", "HỦY", 410, 100, this::onHide);
    }

    /** type 0, the only one there is: forgot password. */
    public void onShow(int type) {
        // Clears the previous entry on each show.
        txtUsername.setText("");
        onShow();
    }
}
