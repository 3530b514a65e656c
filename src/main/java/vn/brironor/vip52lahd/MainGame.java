/*
 * Sets up the game once libGDX starts: registers the tween accessors, opens the preferences, loads
 * the shared resources and shows MainScreen. The order counts, since MainScreen's dialogs read
 * ResourceManager's atlas and skin while they are being built.
 */
package vn.brironor.vip52lahd;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import vn.brironor.vip52lahd.manager.ResourceManager;
import vn.brironor.vip52lahd.screen.MainScreen;
import vn.brironor.vip52lahd.utils.ActorAccessor;
import vn.brironor.vip52lahd.utils.SpriteAccessor;

public class MainGame extends Game {

    public static final int _WIDTH = 800;
    public static final int _HEIGHT = 480;
    /**
     * Mutable; login messages carry it as an int after their texts.
     */
    public static int providerID = 1;

    public MyPref myPref;
    public PlatformUI ui;

    public MainGame(PlatformUI ui) {
        this.ui = ui;
    }

    @Override
    public void create() {
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        myPref = new MyPref();
        ResourceManager.shared().load();
        setScreen(new MainScreen(this));
    }
}
