/*
 * On-screen keyboard: an 800 by 230 group that onAddKeyBoard puts on loginStage. onSetTextField
 * must come before onShow, which measures the bound field's stage position to lift the caller's
 * group clear of the keys. The action key drops the keyboard and puts the group back at its saved
 * y.
 */
package vn.brironor.vip52lahd.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import vn.brironor.vip52lahd.ChildScrListener;
import vn.brironor.vip52lahd.MainGame;
import vn.brironor.vip52lahd.dialog.BaseDialog;
import vn.brironor.vip52lahd.manager.ResourceManager;
import vn.brironor.vip52lahd.screen.MainScreen;

/** Keys a-z, 0-9 and backspace type into the bound field; the action key hides it and tells the listener. */
public class KeyBoard extends Group {

    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private final MainScreen screen;
    private final MyButton btnAction;
    /**
     * Null until onSetTextField, which must come before any key is tapped.
     */
    private MyTextField textField;
    private Group group;
    private float groupY;
    private ChildScrListener listener;

    public KeyBoard(MainScreen screen) {
        this.screen = screen;
        setSize(MainGame._WIDTH, 230);
        Image backdrop = new Image(ResourceManager.shared().atlasMain.findRegion("white"));
        backdrop.setSize(getWidth(), getHeight());
        backdrop.setColor(0.1f, 0.1f, 0.1f, 0.9f);
        addActor(backdrop);
        for (int row = 0; row < ROWS.length; row++) {
            for (int i = 0; i < ROWS[row].length(); i++) {
                final String key = ROWS[row].substring(i, i + 1);
                // Rows step right 10 and down 55, with keys 78 apart: q, first of row 1, sits at
                // 24, 120, and z, first of row 3, at 44, 10.
                BaseDialog.addButton(this, "key", key, 14 + row * 10 + i * 78, 175 - row * 55, () -> textField.appendText(key));
            }
        }
        BaseDialog.addButton(this, "key", "Xóa", 605, 10, () -> {
            String text = textField.getText();
            if (text.length() > 0)
                textField.setText(text.substring(0, text.length() - 1));
        });
        btnAction = BaseDialog.addButton(this, "key", "", 683, 10, () -> {
            // group is still needed here to restore it, then it is cleared so the next onShow
            // saves a fresh base y.
            remove();
            group.setY(groupY);
            group = null;
            listener.onChildScrDismiss();
        });
    }

    public void onAddKeyBoard() {
        screen.loginStage.addActor(this);
    }

    /** Binds the field that the keys type into; the desktop's own keys follow it. */
    public void onSetTextField(MyTextField textField, boolean isFocus, String hint) {
        this.textField = textField;
        // The field must already be on a stage; focus lets physical keys type into it as well.
        textField.getStage().setKeyboardFocus(textField);
    }

    /** Labels the action key, and lifts group so that the bound field stays above the keyboard. */
    public void onShow(String actionLabel, boolean isNumber, Group group, ChildScrListener listener) {
        btnAction.setText(actionLabel);
        this.listener = listener;
        // groupY is saved only when no lift is pending, so moving between fields keeps the
        // original y, not a lifted one.
        if (this.group == null)
            groupY = group.getY();
        this.group = group;
        group.setY(groupY);
        float fieldY = textField.localToStageCoordinates(new Vector2()).y;
        // With a height of 230, a field at stage y 150 lifts the group by 230 + 10 - 150 = 90; a
        // field at 240 or higher stays put.
        group.setY(groupY + Math.max(0, getHeight() + 10 - fieldY));
    }
}
