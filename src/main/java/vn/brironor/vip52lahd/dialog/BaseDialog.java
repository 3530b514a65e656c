/*
 * Base for the modal panels: the constructor lays out the backdrop, a panel image and a centred,
 * wrapping label at fixed positions on the 800 by 480 stage. onShow adds the group to loginStage,
 * where being added last puts it on top, and onHide removes it, so one instance can be shown and
 * hidden again and again. addButton is shared with KeyBoard for buttons whose click runs a
 * Runnable.
 */
package vn.brironor.vip52lahd.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import vn.brironor.vip52lahd.MainGame;
import vn.brironor.vip52lahd.manager.ResourceManager;
import vn.brironor.vip52lahd.screen.MainScreen;
import vn.brironor.vip52lahd.utils.MyButton;

/** A panel with a text, put on top of the open stage over a dimmed backdrop that takes the touches beneath it. */
public class BaseDialog extends Group {

    protected final MainScreen screen;
    protected final Label lblText = new Label("", ResourceManager.shared().skinMain);

    public BaseDialog(MainScreen screen) {
        this.screen = screen;
        Image backdrop = new Image(ResourceManager.shared().atlasMain.findRegion("white"));
        backdrop.setSize(MainGame._WIDTH, MainGame._HEIGHT);
        // Tinting the white region gives solid black at 0.6 alpha.
        backdrop.setColor(0, 0, 0, 0.6f);
        addActor(backdrop);
        Image panel = new Image(ResourceManager.shared().atlasMain.findRegion("panel"));
        panel.setPosition(150, 70);
        addActor(panel);
        lblText.setBounds(170, 290, 460, 100);
        lblText.setAlignment(Align.center);
        lblText.setWrap(true);
        addActor(lblText);
    }

    public void onShow() {
        // addActor first removes an actor from its parent, so showing the dialog twice keeps a
        // single copy and brings it to the top.
        screen.loginStage.addActor(this);
    }

    public void onHide() {
        remove();
    }

    public static MyButton addButton(Group parent, String region, String text, float x, float y, final Runnable action) {
        MyButton button = new MyButton(ResourceManager.shared().atlasMain.findRegion(region), text,
                ResourceManager.shared().fontbutton, Color.WHITE, 0.8f) {
            @Override
            public void processClicked() {
                action.run();
            }
        };
        button.setPosition(x, y);
        parent.addActor(button);
        return button;
    }
}
