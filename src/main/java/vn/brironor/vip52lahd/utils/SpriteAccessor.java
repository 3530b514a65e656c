/*
 * Tween accessor registered for Sprite in MainGame.create; every tween type reads and writes the
 * single rotation value.
 */
package vn.brironor.vip52lahd.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

/** Tweens a sprite's rotation (type 4). */
public class SpriteAccessor implements TweenAccessor<Sprite> {

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getRotation();
        // One value per tween, whatever the type.
        return 1;
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        target.setRotation(newValues[0]);
    }
}
