/*
 * Each toggle button reads its setting from BaseInfo, writes the flipped value to both BaseInfo
 * and MyPref, then calls onShow to rewrite every label, so the labels follow BaseInfo rather than
 * the saved prefs.
 */
package vn.brironor.vip52lahd.dialog;

import vn.brironor.vip52lahd.MyPref;
import vn.brironor.vip52lahd.screen.MainScreen;
import vn.brironor.vip52lahd.statics.BaseInfo;
import vn.brironor.vip52lahd.utils.MyButton;

/** Four toggles: background music, sound, play invitations and auto-ready; each is applied and saved at once. */
public class DialogSetting extends BaseDialog {

    /**
     * Index i here must match case i in isOn and in toggle.
     */
    private static final String[] NAMES = {"Nhạc nền", "Âm thanh", "Nhận lời mời chơi", "Tự động sẵn sàng"};
    private final MyButton[] toggles = new MyButton[NAMES.length];

    public DialogSetting(MainScreen screen) {
        super(screen);
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            // Buttons stack downward 55 apart from y 340: 340, 285, 230, 175.
            toggles[i] = addButton(this, "button_wide", "", 220, 340 - i * 55, () -> {
                toggle(index);
                // Here onShow only refreshes the labels, since adding the dialog to the stage
                // again keeps a single copy.
                onShow();
            });
        }
        addButton(this, "button_black", "ĐÓNG", 310, 100, this::onHide);
    }

    @Override
    public void onShow() {
        for (int i = 0; i < NAMES.length; i++)
            toggles[i].setText(NAMES[i] + (isOn(i) ? ": BẬT" : ": TẮT"));
        super.onShow();
    }

    private boolean isOn(int index) {
        BaseInfo info = BaseInfo.gI();
        switch (index) {
            case 0:
                return info.isNhacNen;
            case 1:
                return info.isAmThanh;
            case 2:
                return info.isNhanLoiMoiChoi;
            // Every index from 3 up reads isTuDongSS.
            default:
                return info.isTuDongSS;
        }
    }

    private void toggle(int index) {
        BaseInfo info = BaseInfo.gI();
        MyPref pref = screen.game.myPref;
        // The new value negates BaseInfo's current one, not the saved pref.
        boolean on = !isOn(index);
        switch (index) {
            case 0:
                info.isNhacNen = on;
                pref.putNhacnen(on);
                // Plays or stops the music to match the new isNhacNen.
                info.startBkgAudio();
                break;
            case 1:
                info.isAmThanh = on;
                pref.putAmthanh(on);
                break;
            case 2:
                info.isNhanLoiMoiChoi = on;
                pref.putNhanloimoi(on);
                break;
            default:
                info.isTuDongSS = on;
                pref.putTuDongSS(on);
        }
    }
}
