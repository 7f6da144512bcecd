/*
 * Draws a moving traveler with a shadow. The constructor sizes the sprite and shrinks it the
 * higher its screen y is. update, called each frame, advances a phase that picks the animation
 * frame and triggers playHorse sounds, slides the sprite left, and keeps the shadow under it.
 * getStartX and getEndX give the body's horizontal span.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public final class TravelerSprite {
    private float scale;
    private float frontFactor;
    private float backFactor;

    Sprite sprite;

    private Sprite shadow;
    private float bobPhase;


    /**
     * For Mode.FIRST the front offset is 0.0010 of width times sprite.getScaleX() and the back offset is
     * 0.938.
     */
    public final float getStartX() {
        // With width 100 and scale 0.9, the span runs from x + 0.09 to x + 84.42.
        return sprite.getX() + sprite.getWidth()* sprite.getScaleX() * frontFactor;
    }

    public final float getEndX() {
        return sprite.getX() + sprite.getWidth()* sprite.getScaleX() * backFactor;
    }

    public static final class Mode {
        private Mode() {}

        public static final int FIRST = 1;

    }

    public TravelerSprite(
            final Game2 gameIn,
            final int modeIn,
            final TextureRegion frameIn,
            final float scaleIn,
            final float xIn,
            final float yIn,
            final int taskIndex,
            final float travelerSpeed
    ) {
        switch (modeIn) {

            case Mode.FIRST:
                frontFactor = 0.0010f;
                backFactor = 0.938F;
                scale = travelerSpeed;
                sprite = new Sprite(frameIn);
                sprite.setOrigin(0, 0);
                sprite.setSize(scaleIn, 0.523F * scaleIn);
                sprite.setPosition(xIn, yIn);
                // The divisor is computed in int arithmetic: height 1000 and taskIndex 3 give
                // 3333, so a sprite at y 500 scales to about 0.85. A taskIndex of 0 throws
                // ArithmeticException.
                sprite.setScale(1 - (sprite.getY()) / (Gdx.graphics.getHeight()*10 / taskIndex));
                break;
            default:


                break;
        }

        bobPhase = 0.0f;

        shadow = new Sprite(gameIn.assets.get("shadow.png", Texture.class));
        shadow.setSize(sprite.getWidth(), sprite.getHeight() * 0.40f);
        shadow.setAlpha(0.3f);
        shadow.setOrigin(0, 0);
        shadow.setScale(sprite.getScaleX());
        // Parked at the right screen edge until the first update moves it under the sprite.
        shadow.setPosition(Gdx.graphics.getWidth(), 0);
    }

    public final void update(
            final float deltaIn,
            final float accelerationIn,
            final float speedIn,
            final Animation<TextureRegion> animIn,
            final boolean startSlowIn,
            AudioManager audios
    ) {
        // The limit test uses the unscaled step, but the step added is multiplied by scale. On
        // each reset one sound from 5–8 plays, plus one from 9–11 when random(0, 15) draws 0, 1 or
        // 2 (3 chances in 16).
        if (bobPhase + (speedIn) * deltaIn * 4.0f < 6) {
            bobPhase += (speedIn) * deltaIn * 4.0f * scale;
        } else {
            bobPhase = 0.0f;
            audios.playHorse(MathUtils.random(5, 8));

            if (MathUtils.random(0, 15) <= 2) {

                audios.playHorse(MathUtils.random(9, 11));
            }
        }


        sprite.setRegion( animIn.getKeyFrame(bobPhase));

        // Without startSlowIn the sprite moves 1.5 times as far per frame.
        if (!startSlowIn) {
            sprite.setX(sprite.getX() - accelerationIn * deltaIn * 1.5f * scale);

        } else {
            sprite.setX(sprite.getX() - accelerationIn * deltaIn * scale);

        }
        // Centres the shadow vertically on a line one eighth of the sprite's scaled height above
        // the sprite's bottom.
        shadow.setPosition(sprite.getX(), sprite.getY()+sprite.getHeight()*0.25f*sprite.getScaleY()/2 -shadow.getHeight()*shadow.getScaleY()/2);
    }


    public final void render(final SpriteBatch batchIn) {
        shadow.draw(batchIn);
        sprite.draw(batchIn);
    }
}
