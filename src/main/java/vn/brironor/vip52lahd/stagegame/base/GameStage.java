/*
 * Stage base that scales the 800 by 480 layout to the window with a FitViewport and, in act,
 * advances its own TweenManager before the actors.
 */
package vn.brironor.vip52lahd.stagegame.base;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import vn.brironor.vip52lahd.MainGame;
import vn.brironor.vip52lahd.screen.MainScreen;

public class GameStage extends Stage {

    protected final MainScreen screen;
    /**
     * Tweens for this stage must start on this manager; act advances no other.
     */
    protected final TweenManager tweenManager = new TweenManager();

    public GameStage(MainScreen screen) {
        super(new FitViewport(MainGame._WIDTH, MainGame._HEIGHT));
        this.screen = screen;
    }

    @Override
    public void act(float delta) {
        tweenManager.update(delta);
        super.act(delta);
    }

    /** Shows the stage: it takes the input from now on. */
    public void openStage() {
        Gdx.input.setInputProcessor(this);
    }
}
