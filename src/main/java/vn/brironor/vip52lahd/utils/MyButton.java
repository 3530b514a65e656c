/*
 * Tappable group: an image sized to its region, an optional centred label over it, and a
 * ClickListener that calls processClicked once per completed click. Subclasses, such as the
 * anonymous ones from BaseDialog.addButton, supply processClicked.
 */
package vn.brironor.vip52lahd.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public abstract class MyButton extends Group {

    private Label label;

    public MyButton(TextureRegion region) {
        // Makes no label, so setText must not be called on such a button.
        this(region, null, null, null, 1);
    }

    public MyButton(TextureRegion region, String text, BitmapFont font, Color color, float fontScale) {
        Image image = new Image(region);
        addActor(image);
        // The group takes the image's size, and the label spans that area to centre its text.
        setSize(image.getWidth(), image.getHeight());
        if (text != null) {
            label = new Label(text, new Label.LabelStyle(font, color));
            label.setFontScale(fontScale);
            label.setSize(getWidth(), getHeight());
            label.setAlignment(Align.center);
            addActor(label);
        }
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                processClicked();
            }
        });
    }

    public abstract void processClicked();

    public void setText(String text) {
        label.setText(text);
    }
}
