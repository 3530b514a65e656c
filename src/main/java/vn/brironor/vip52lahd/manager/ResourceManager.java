/*
 * Lazily created holder of the shared atlas, fonts, skin and two text fields. All of them are null
 * until load runs, so load has to come before any dialog or stage is built, as MainGame.create
 * ensures. The skin is assembled in code from atlas regions.
 */
package vn.brironor.vip52lahd.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import vn.brironor.vip52lahd.utils.MyTextField;

public class ResourceManager {

    private static ResourceManager instance;

    public TextureAtlas atlasMain;
    public TextureRegion sangtren, sangduoi;
    public Skin skinMain;
    public BitmapFont font, fontbutton;
    public MyTextField txtPassword, txtRePassword;

    public static ResourceManager shared() {
        if (instance == null)
            instance = new ResourceManager();
        return instance;
    }

    public void load() {
        atlasMain = new TextureAtlas(Gdx.files.internal("main.atlas"));
        sangtren = atlasMain.findRegion("sangtren");
        sangduoi = atlasMain.findRegion("sangduoi");

        // incremental: glyphs are made as text needs them, so every Vietnamese letter comes
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("DejaVuSans.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.incremental = true;
        // One generator makes both sizes: 20 for labels and fields, 24 for button text.
        parameter.size = 20;
        font = generator.generateFont(parameter);
        parameter.size = 24;
        fontbutton = generator.generateFont(parameter);

        // A skin built on the atlas can look up regions such as white and textfield by name.
        skinMain = new Skin(atlasMain);
        skinMain.add("default", new Label.LabelStyle(font, Color.WHITE));
        Drawable field = skinMain.getDrawable("textfield");
        // The arguments are font, text colour, cursor, selection and background; the cursor and
        // the selection are the white region tinted black and sky.
        TextField.TextFieldStyle style = new TextField.TextFieldStyle(font, Color.BLACK,
                skinMain.newDrawable("white", Color.BLACK), skinMain.newDrawable("white", Color.SKY), field);
        style.focusedBackground = skinMain.newDrawable("white");
        style.messageFont = font;
        style.messageFontColor = Color.GRAY;
        // Also named default, but stored under the TextField style type, so the label style stays.
        skinMain.add("default", style);

        // Made last, because a text field needs the finished skin.
        txtPassword = new MyTextField("", skinMain);
        txtRePassword = new MyTextField("", skinMain);
    }
}
