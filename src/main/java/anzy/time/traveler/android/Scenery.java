/*
 * Builds and keeps randomly picked background objects (cacti, palms and trees) for the player's
 * current background. The constructor picks a terrain from the background index: 0–9 gives desert
 * and 10–19 gives mud. Each spawn call picks a random image for that terrain, sizes it from size,
 * may tilt and mirror it, centres it on offset and appends it to sprites. setShade then darkens
 * every sprite collected so far.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public final class Scenery {
    static final class Terrain {

        public static final int NONE = 1;
        public static final int DESERT = 2;
        public static final int MUD = 3;

        protected Terrain() {
        }
    }

    Array<Sprite> sprites = new Array<Sprite>();
    /**
     * Set only by the constructor, from the player's background index.
     */
    private int terrain;
    /**
     * spawn builds its new sprite here, finishes it and then adds it to sprites.
     */
    private Sprite currentSprite;

    Scenery(Game2 game) {
        if (game.player.getCurrentBackground() >= 0 && game.player.getCurrentBackground() <= 9) {
            terrain = Terrain.DESERT;
        } else if (game.player.getCurrentBackground() >= 10 && game.player.getCurrentBackground() <= 19) {
            terrain = Terrain.MUD;
        }
    }

    /**
     * Each colour channel becomes 1 - darkness and alpha stays 1. With darkness 0.25 that is 0.75
     * per channel. Sprites spawned after this call keep their own colour until it is called again.
     */
    public final void setShade(float darkness) {
        for (Sprite s : sprites) {
            s.setColor(1 - darkness, 1 - darkness, 1 - darkness, 1);
        }
    }

    /**
     * size is the height of the tallest images, and each width is that height times the image's
     * width-to-height ratio. offset is the horizontal centre and posY is the bottom edge.
     */
    public final void spawn(Game2 game, short size, float offset, float posY) {
        switch (terrain) {
            case Terrain.NONE:
                break;
            case Terrain.DESERT:
                // MathUtils.random(int, int) includes both ends, so each of the seven desert
                // images is equally likely.
                switch (MathUtils.random(0, 6)) {
                    case 0:
                        // big cactus, not tilted
                        currentSprite = new Sprite(game.assets.get("bgobjects/desert/dcactus1.png", Texture.class));
                        // Height is 0.80 of size and width is 0.477 of that height. With size 100
                        // this gives 38.16 by 80.
                        currentSprite.setSize(size * 0.80f * 0.477f, size * 0.80f);
                        break;
                    case 1:
                        // small cactus
                        currentSprite = new Sprite(game.assets.get("bgobjects/desert/dcactus2.png", Texture.class));
                        currentSprite.setSize(size * 0.40f * 1.555f, size * 0.40f);

                        // A whole-number tilt from -30 to 30 degrees, both ends included.
                        currentSprite.setRotation(MathUtils.random(-30, 30));
                        break;
                    case 2:
                        // palm tree
                        currentSprite = new Sprite(game.assets.get("bgobjects/desert/dpalm1.png", Texture.class));
                        currentSprite.setSize(size * 0.987f, size);

                        currentSprite.setRotation(MathUtils.random(-30, 30));
                        break;
                    case 3:
                        // palm tree
                        currentSprite = new Sprite(game.assets.get("bgobjects/desert/dpalm2.png", Texture.class));
                        currentSprite.setSize(size * 0.758f, size);

                        currentSprite.setRotation(MathUtils.random(-30, 30));
                        break;
                    case 4:
                        // palm tree
                        currentSprite = new Sprite(game.assets.get("bgobjects/desert/dpalm3.png", Texture.class));
                        currentSprite.setSize(size * 0.925f, size);

                        currentSprite.setRotation(MathUtils.random(-30, 30));
                        break;
                    case 5:
                        // palm tree
                        currentSprite = new Sprite(game.assets.get("bgobjects/desert/dpalm4.png", Texture.class));
                        currentSprite.setSize(size * 0.560f, size);

                        currentSprite.setRotation(MathUtils.random(-30, 30));
                        break;
                    case 6:
                        // tree, not tilted
                        currentSprite = new Sprite(game.assets.get("bgobjects/desert/dtree1.png", Texture.class));
                        currentSprite.setSize(size * 1.489f, size);
                        break;
                }
                break;
            case Terrain.MUD:
                // One of five mud trees, each equally likely.
                switch (MathUtils.random(0, 4)) {
                    case 0:
                        // not tilted
                        currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree1.png", Texture.class));
                        currentSprite.setSize(size * 0.70f * 1.145f, size * 0.70f);
                        break;
                    case 1:
                        currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree2.png", Texture.class));
                        currentSprite.setSize(size * 0.90f * 0.509f, size * 0.90f);

                        // Mud trees tilt less than desert objects, at most 10 degrees either way.
                        currentSprite.setRotation(MathUtils.random(-10, 10));
                        break;
                    case 2:
                        currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree3.png", Texture.class));
                        currentSprite.setSize(size * 0.80f * 0.522f, size * 0.80f);

                        currentSprite.setRotation(MathUtils.random(-10, 10));
                        break;
                    case 3:
                        currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree4.png", Texture.class));
                        currentSprite.setSize(size * 0.411f, size);

                        currentSprite.setRotation(MathUtils.random(-10, 10));
                        break;
                    case 4:
                        currentSprite = new Sprite(game.assets.get("bgobjects/mud/tree5.png", Texture.class));
                        currentSprite.setSize(size * 0.60f * 0.812f, size * 0.60f);

                        currentSprite.setRotation(MathUtils.random(-10, 10));
                        break;
                }
                break;
        }

        // Rotation turns about the bottom centre, so a tilted object stays rooted at posY instead
        // of swinging off its base.
        currentSprite.setOrigin(currentSprite.getWidth() * 0.5f, 0);
        // With the scale at 1, getScaleX in the position step below leaves the width unchanged.
        currentSprite.setScale(1);

        // Even odds of mirroring, so the same image can face either way.
        if (MathUtils.random(1, 2) == 1)
            currentSprite.flip(true, false);

        // Subtracting half the width centres the sprite on offset. A width of 80 at offset 500
        // puts the left edge at 460.
        currentSprite.setPosition(offset - currentSprite.getWidth() * currentSprite.getScaleX() * 0.5f, posY);

        // The list grows by one on each call, and nothing in this class removes entries.
        sprites.add(currentSprite);
    }
}
