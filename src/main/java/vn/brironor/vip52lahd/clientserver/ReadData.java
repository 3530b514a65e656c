/*
 * Turns server traffic into UI changes: NetworkUtil posts each decoded Message to onMessage and
 * reports a lost or failed connection to onConnectFail. Apart from -69, both paths close the
 * waiting dialog and show a text in DialogConfirm.
 */
package vn.brironor.vip52lahd.clientserver;

import java.io.IOException;

import vn.brironor.vip52lahd.network.Message;
import vn.brironor.vip52lahd.screen.MainScreen;
import vn.brironor.vip52lahd.statics.BaseInfo;

public class ReadData {

    private final MainScreen screen;

    public ReadData(MainScreen screen) {
        this.screen = screen;
    }

    /** -69 answers the user-name check with one byte; every other reply is a text to show. */
    public void onMessage(Message msg) {
        try {
            if (msg.command == -69) {
                screen.loginStage.onCheckUsername(msg.reader().readByte());
                return;
            }
            BaseInfo.gI().alertInfo.content = msg.reader().readUTF();
            screen.dialogWaiting.onHide();
            screen.dialogConfirm.onShow(BaseInfo.gI().alertInfo.content);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void onConnectFail() {
        screen.dialogWaiting.onHide();
        screen.dialogConfirm.onShow("Không kết nối được máy chủ, vui lòng thử lại sau!");
    }
}
