package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class HitBox {

    float scaledWidth;
    float scaledHeight;

    /**
     * Scales distance by widthIn or heightIn over the screen size. A width of 200, a distance of
     * 540 and a screen 1080 wide give 100.
     */
    private static float scaleCoord(final float widthIn, final float heightIn, final boolean forX, final float distance) {
        if (forX) {
            return (widthIn * distance) / Gdx.graphics.getWidth();
        } else {
            return (heightIn * distance) / Gdx.graphics.getHeight();
        }
    }

    /**
     * Tests whether the scaled reference point lies within the sprite's scaled bounds.
     */
    public final boolean overlaps(
            final float widthIn,
            final float heightIn,
            final float centralAdjustmentIn,
            final float verticalFactorIn,
            final float sizeFactorIn,
            final Sprite spriteIn,
            final float horizontalScale,
            final float verticalScale
    ) {
        // Stored in fields so callers can read the sizes used by the last test.
        scaledWidth = widthIn * sizeFactorIn;
        scaledHeight = heightIn * sizeFactorIn;

        // Edges are inclusive. The box starts at the sprite's x or y plus half the scaled size,
        // minus the adjustment. It spans width times getScaleX() and height times getScaleY().
        return (spriteIn.getX() + scaledWidth / 2 - centralAdjustmentIn <= scaleCoord(scaledWidth, scaledHeight, true, horizontalScale))
            &&
            (spriteIn.getX() + scaledWidth / 2 - centralAdjustmentIn + spriteIn.getWidth()* spriteIn.getScaleX() >= scaleCoord(scaledWidth, scaledHeight, true, horizontalScale))
            &&
            (spriteIn.getY() + scaledHeight / 2 - verticalFactorIn <= scaleCoord(scaledWidth, scaledHeight, false, verticalScale))
            &&
            (spriteIn.getY() + scaledHeight / 2 - verticalFactorIn + spriteIn.getHeight()* spriteIn.getScaleY() >= scaleCoord(scaledWidth, scaledHeight, false, verticalScale));


    }
}
