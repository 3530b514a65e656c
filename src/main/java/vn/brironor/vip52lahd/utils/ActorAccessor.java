/*
 * Lets the Tween engine read and write an actor's position or alpha; MainGame.create registers it
 * for Actor.
 */
package vn.brironor.vip52lahd.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Tweens an actor: type 1 its x and y, type 5 its alpha. */
public class ActorAccessor implements TweenAccessor<Actor> {

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        // Any type other than 1, not only 5, is treated as alpha.
        if (tweenType == 1) {
            returnValues[0] = target.getX();
            returnValues[1] = target.getY();
            // Returns the number of slots filled.
            return 2;
        }
        returnValues[0] = target.getColor().a;
        return 1;
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        if (tweenType == 1)
            target.setPosition(newValues[0], newValues[1]);
        else
            target.getColor().a = newValues[0];
    }
}
