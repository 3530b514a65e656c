/*
 * The game's one screen. It builds the shared dialogs and keyboard, points NetworkUtil's readData
 * at itself, then builds loginStage; each frame clears to black, then acts and draws that stage.
 * Dialogs and the keyboard are added to loginStage when shown, so they draw with it, above what
 * was already there.
 */
package vn.brironor.vip52lahd.screen;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.ScreenUtils;

import vn.brironor.vip52lahd.MainGame;
import vn.brironor.vip52lahd.clientserver.ReadData;
import vn.brironor.vip52lahd.dialog.DialogConfirm;
import vn.brironor.vip52lahd.dialog.DialogForgetPass;
import vn.brironor.vip52lahd.dialog.DialogSetting;
import vn.brironor.vip52lahd.dialog.DialogWaiting;
import vn.brironor.vip52lahd.network.NetworkUtil;
import vn.brironor.vip52lahd.stagegame.LoginStage;
import vn.brironor.vip52lahd.utils.KeyBoard;

public class MainScreen extends ScreenAdapter {

    public final MainGame game;
    public final DialogConfirm dialogConfirm;
    public final DialogSetting dialogSetting;
    public final DialogForgetPass dialogForgetPass;
    public final DialogWaiting dialogWaiting;
    public final KeyBoard keyboard;
    public final LoginStage loginStage;

    public MainScreen(MainGame game) {
        this.game = game;
        dialogConfirm = new DialogConfirm(this);
        dialogSetting = new DialogSetting(this);
        dialogForgetPass = new DialogForgetPass(this);
        dialogWaiting = new DialogWaiting(this);
        keyboard = new KeyBoard(this);
        NetworkUtil.GI().readData = new ReadData(this);
        loginStage = new LoginStage(this);
    }

    @Override
    public void show() {
        // show gives loginStage the input, so the dialogs on it get touches too.
        loginStage.openStage();
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        loginStage.act(delta);
        loginStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, so the 800 by 480 view stays centred, with bars on the longer
        // side.
        loginStage.getViewport().update(width, height, true);
    }
}
