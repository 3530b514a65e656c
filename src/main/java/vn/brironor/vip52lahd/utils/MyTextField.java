/*
 * TextField subclass that adds no behaviour; the login UI uses it as its field type.
 */
package vn.brironor.vip52lahd.utils;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class MyTextField extends TextField {
    public MyTextField(String text, Skin skin) {
        super(text, skin);
    }
}
