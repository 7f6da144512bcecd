/*
 * Builds and animates a scrolling ground of three tiled lanes, a slower band of three background
 * images with scenery sprites, a sky, a tinted overlay and an animated river, and runs a timed
 * effect sequence over them. The constructor picks a background type from the player's current
 * background. load must run next: it creates the sky, the overlay, the river frames, the bands and
 * the lane rows. Each frame the caller runs updateLevel, scrollSprites and
 * updateBackgroundSprites, then the draw methods. updateLevel steps a phase counter. Phases 0–12
 * retint tiles and rebuild highlight sprites, 13–15 pull the per-lane offsets apart and back, 16
 * eases them to zero, and 17 fades the tiles and resets to phase 0. The offsets array is the state
 * these methods share: scrollSprites takes it into each lane's speed, and updateFade shades bands,
 * overlay, effects and scenery from fadeAmount.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

/**
 * Manages the background state, including:
 * - Lane rows of path tiles (outer, middle, inner)
 * - Back background images and scenery sprites
 * - Overlays (sky, tinted overlay, lane highlights, river animation)
 * - Lane offset phases and transitions
 * - Background fading and recycling
 **/

public final class HudState {

    // One of the BackgroundType constants, used for asset loading
    private int backgroundType;

    /**
     * Built from game in the constructor; updateFade passes fadeAmount to its setShade every step,
     * so it darkens and brightens in step with the bands.
     */
    BackgroundObjects effects;

    /**
     * Number of inner-lane tiles made by load. scrollSprites also uses it to wrap all three
     * highlight lists, and recycleSprites compares passedThirdCount against it.
     */
    short thirdRowCount;

    /**
     * Inner-lane tile texture. scrollSprites and recycleSprites compare inner tiles against it,
     * where the other two lanes are compared against pathTexture, to tell path tiles from river
     * tiles.
     */
    private Texture edgeTexture;
    /**
     * Last tile sprite made in load. positionSprites reads its X scale for every lane, so
     * positionSprites needs load to have run first.
     */
    private Sprite tileSprite;

    /**
     * load sets this to 100. Every lane formula shifts tiles left by
     * s*(perspectiveDistance-referenceWidth)/referenceWidth, where s = height/scaleFactor. This is
     * computed in int arithmetic before the scale, so for s = 135 it is 135*35/100 = 47, not
     * 47.25.
     */
    private short referenceWidth;
    private short referenceHeight;

    private short perspectiveDistance;
    /**
     * Tile width multiplier, set to 1.35 in load. Tiles are 1.35*s wide but placed about s apart,
     * so neighbours overlap.
     */
    private float perspectiveScale;
    private short pathOffsetLimit;
    private short segmentSetCounter;
    private short segmentLimit;

    /**
     * Divisor of the screen height. Gdx.graphics.getHeight()/scaleFactor is int division and gives
     * s, the tile step and base tile height in every lane formula; for example, height 1080 and
     * scaleFactor 8 give s = 135.
     */
    short scaleFactor;
    private short secondSpacing;
    private short thirdSpacing;
    private short outerSpacing;
    /**
     * Copied from secondSpacing in load. It is the step that decides how many tiles a row gets,
     * and it is separate from the on-screen step s.
     */
    private short tileSpacing;

    /**
     * Starts at -1, so the forced band texture in updateBackgroundSprites stays off until
     * setSegmentPhase(0). After that it records which band got that texture, as the band index
     * plus one.
     */
    int segmentPhase = -1;
    /**
     * Tiles swapped per lane by recycleSprites, summed over all its calls.
     */
    private short passedOuterCount;
    private short passedSecondCount;
    private short passedThirdCount = 0;
    /**
     * Set by startScrolling and cleared by recycleSprites once the three passed counts equal the
     * three lane counts.
     */
    private boolean finishing = false;

    /**
     * Tile counts of the outer and middle rows. load grows them one by one while adding sprites,
     * using the same loop condition as the inner row.
     */
    private short outerCount;
    private short middleCount;

    // Sprite lists by position
    private Array<Sprite> outerSprites;
    private Array<Sprite> middleSprites;
    /**
     * Package-visible inner row. Unlike the other rows, its tiles use edgeTexture, and load places
     * them above the outer and middle rows.
     */
    Array<Sprite> innerSprites;
    // Animation and overlay management
    private Texture pathTexture;

    /**
     * Set when updateOffsets finds every offset at 0, and cleared by fadeOut or begin. While it is
     * true, updateFade only reapplies fadeAmount and does not step it.
     */
    boolean finished = false;

    /**
     * One flag per band. loadBandTexture sets it to true for the two common textures and to false
     * for the rarer two; load starts all three as true. Callers read the live array through
     * getHiddenFlags.
     */
    private boolean[] hiddenFlags = new boolean[3];
    /**
     * A true entry makes drawSprites skip that lane's highlights. The code here only ever writes
     * false, through clearHidden.
     */
    private boolean[] laneHidden;

    /**
     * Base rate for offset motion, 0.3 per second. Times offsetLimitFactor 4 it gives the phase 14
     * limit of 1.2, and with the extra 1.2 factor the phase 15 limit of 1.44.
     */
    private float offsetStrength;
    private short offsetLimitFactor;

    // Highlight overlays
    private Array<Sprite> highlightsOne;
    /**
     * Highlight lists for lanes two and three. decorateSprite fills them when given priority 2 or
     * 3, and clearHighlights empties them.
     */
    private Array<Sprite> highlightsTwo;
    private Array<Sprite> highlightsThree;
    /**
     * Scratch reference. decorateSprite replaces it with a new sprite for each white tile, and
     * only the list entry keeps that sprite afterwards.
     */
    private Sprite highlightSprite;

    /**
     * Holds one sky sprite after load, sized to the screen width and twice its height.
     */
    private Array<Sprite> skySprites;
    private Sprite overlaySprite;
    /**
     * Three bands placed end to end, each one screen wide and overlapping the next by 1 px; load
     * creates them and updateBackgroundSprites recycles them.
     */
    private Sprite[] bgSprites;

    /**
     * Scenery whose sprites list scrolls at a tenth of lane speed in updateBackgroundSprites and
     * is thinned out there.
     */
    private Scenery particles;

    /**
     * Used in load as height*10/heightDivisor (int division), the divisor that shrinks the Y scale
     * of the middle and inner rows.
     */
    private short heightDivisor;

    // Phase progression and timing
    short phase = 0;
    /**
     * Set by begin and cleared by fadeOut; updateLevel does nothing while it is false.
     */
    private boolean started = false;
    /**
     * Deadline in TimeUtils.nanoTime units. Each timed phase waits until nanoTime reaches it, so a
     * deadline already in the past fires on the next call.
     */
    private long timeOfAction;
    /**
     * Drawn in phase 13. pathShape 1..3 picks the lane whose offset rises in phase 14, and
     * pathDirection 1..2 picks which of the other two lanes drops fastest.
     */
    private short pathShape;
    private short pathDirection;

    // Fading
    private float fadeAmount;
    /**
     * Direction of the background pulse in updateFade: rising toward 1 while true, falling toward
     * 0.5 while false.
     */
    private boolean fadeIn = true;
    /**
     * Overlay tint mode for updateFade. Mode 0 tints the overlay grey, and modes 1, 2 and 3 keep
     * blue, green or red at full strength.
     */
    private short waterOverlayMode = 0;

    // River animation
    private Animation<TextureRegion> animationFrame;
    /**
     * The 40 river frames cut in load: 20 from the first column of the sheet, then 20 from the
     * second.
     */
    private TextureRegion[] frames;
    /**
     * The current river frame. scrollSprites puts it on every non-path tile, and recycleSprites
     * puts it on tiles it turns into river.
     */
    private TextureRegion frameEvasion;
    private float animationCounter;
    /**
     * Set when scrollSprites finds at least one river tile, so the animation steps once per call
     * and only while river tiles exist.
     */
    private boolean evasionReady = false;
    /**
     * Per-tile-index shift of 1 px that load subtracts from x; positionSprites writes the same
     * shift as -i.
     */
    private short tileOffsetFactor = 1;
    /**
     * Frames per second of the river. With a 1 s frame duration, the counter advances 30 frame
     * indices per second.
     */
    private short animationSpeed = 30;

    // Offsets, alignment and state toggles
    private float[] offsets;

    /**
     * Set by updateOffsets as soon as any one lane offset is back to 0, and reset by begin and
     * fadeOut.
     */
    private boolean aligned = false;

    public final BackgroundObjects getEffects() {
        return effects;
    }

    /**
     * Any current background other than 0–3 or 10–13 leaves backgroundType at its default 0, which
     * no BackgroundType constant equals, so neither load nor loadBandTexture selects assets for
     * it.
     */
    HudState(short heightDivisor, short scaleFactor, short secondSpacing, short thirdSpacing, short outerSpacing, Game2 game) {
        //Set background segment according to player's current background.
        int currentBg = game.player.getCurrentBackground();
        switch(currentBg) {
            case 0:
                backgroundType = BackgroundType.DESERT_PATH;
                break;
            case 1:
                backgroundType = BackgroundType.STONE_DESERT;
                break;
            case 2:
                backgroundType = BackgroundType.BRICK_DESERT;
                break;
            case 3:
                backgroundType = BackgroundType.ROMAN_DESERT;
                break;
                case 10:
                backgroundType = BackgroundType.MUD_PATH;
                break;
                case 11:
                backgroundType = BackgroundType.STONE_MUD;
                break;
                case 12:
                backgroundType = BackgroundType.BRICK_MUD;
                break;
                case 13:
                backgroundType = BackgroundType.ROMAN_MUD;
                break;
            default:
                break;
        }
        // Only helpers and empty containers are made here; bgSprites, overlaySprite and the lane
        // rows stay empty until load, so load must come before any update or draw call.
        effects = new BackgroundObjects(game);
        laneHidden = new boolean[3];
        offsetStrength = 0.3f;
        offsetLimitFactor = 4;
        offsets = new float[3];
        // Initial offset for lane rows
        offsets[0] = 0;
        offsets[1] = 0;
        offsets[2] = 0;
        // Copy spacing values for lanes
        this.secondSpacing = secondSpacing;
        this.thirdSpacing = thirdSpacing;
        this.outerSpacing = outerSpacing;

        // Sprite containers for lanes and overlays
        outerSprites = new Array<Sprite>();
        middleSprites = new Array<Sprite>();
        innerSprites = new Array<Sprite>();

        highlightsOne = new Array<Sprite>();
        highlightsTwo = new Array<Sprite>();
        highlightsThree = new Array<Sprite>();

        // Overlays
        skySprites = new Array<Sprite>();

        highlightSprite = new Sprite();
        bgSprites = new Sprite[3];

        particles = new Scenery(game);
        // Store divisors
        this.scaleFactor = scaleFactor;
        this.heightDivisor = heightDivisor;

        fadeAmount = 0.0f;

        clearHidden();
    }

    // Selects the back background texture for a band and updates its flag
    // Returns null if no texture found
    private Texture loadBandTexture(Game2 game, int index, int rand) {
        // rand normally comes from MathUtils.random(1000), which is 0..1000 inclusive: 0–450 and
        // 451–900 each hold about 45% of the rolls, and 901–1000 about 10%. The value 1001 is
        // passed only by updateBackgroundSprites, to force the fourth texture. The two common
        // textures set the band's flag to true and the two others set it to false. An index
        // outside 0..2 changes no flag but still returns a texture.
        switch(backgroundType) {
            case BackgroundType.DESERT_PATH:
            case BackgroundType.BRICK_DESERT:
            case BackgroundType.STONE_DESERT:
            case BackgroundType.ROMAN_DESERT:
                if (rand <= 450) {
                    if (index == 0) {
                        hiddenFlags[0] = true;
                    }
                    else if (index == 1) {
                        hiddenFlags[1] = true;
                    }
                    else if (index == 2) {
                        hiddenFlags[2] = true;
                    }return game.assets.get( "background/backbg/bgdesert1.png", Texture.class);
                } else if (rand <= 900) {
                    if (index == 0) {
                        hiddenFlags[0] = true;
                    } else if (index == 1) {
                        hiddenFlags[1] = true;
                    } else if (index == 2) {
                        hiddenFlags[2] = true;
                    }return game.assets.get( "background/backbg/bgdesert2.png", Texture.class);
                } else if (rand <= 1000) {
                    if (index == 0) {
                        hiddenFlags[0] = false;
                    } else if (index == 1) {
                        hiddenFlags[1] = false;
                    } else if (index == 2) {
                        hiddenFlags[2] = false;
                    }
                    return game.assets.get( "background/backbg/bgdesert3.png", Texture.class);
                } else if (rand <= 1001) {
                    if (index == 0) {
                        hiddenFlags[0] = false;
                    } else if (index == 1) {
                        hiddenFlags[1] = false;
                    } else if (index == 2) {
                        hiddenFlags[2] = false;
                    }
                    return game.assets.get("background/backbg/desertvolcano.png", Texture.class);
                }
                break;
            case BackgroundType.MUD_PATH:
            case BackgroundType.BRICK_MUD:
            case BackgroundType.STONE_MUD:
            case BackgroundType.ROMAN_MUD:
                if (rand <= 450) {
                    if (index == 0) {
                        hiddenFlags[0] = true;
                    }
                    else if (index == 1) {
                        hiddenFlags[1] = true;
                    }
                    else if (index == 2) {
                        hiddenFlags[2] = true;
                    }return game.assets.get("background/backbg/bgmud1.png", Texture.class);
                } else if (rand <= 900) {
                    if (index == 0) {
                        hiddenFlags[0] = true;
                    } else if (index == 1) {
                        hiddenFlags[1] = true;
                    } else if (index == 2) {
                        hiddenFlags[2] = true;
                    }return game.assets.get("background/backbg/bgmud2.png", Texture.class);
                } else if (rand <= 1000) {
                    if (index == 0) {
                        hiddenFlags[0] = false;
                    } else if (index == 1) {
                        hiddenFlags[1] = false;
                    } else if (index == 2) {
                        hiddenFlags[2] = false;
                    }
                    return game.assets.get( "background/backbg/bgmud3.png", Texture.class);
                } else if (rand == 1001) {
                    if (index == 0) {
                        hiddenFlags[0] = false;
                    } else if (index == 1) {
                        hiddenFlags[1] = false;
                    } else if (index == 2) {
                        hiddenFlags[2] = false;
                    }
                    return game.assets.get("background/backbg/mudvolcano.png", Texture.class);
                }
        }
        // Reached when backgroundType matches no case above or rand fits none of the branches;
        // updateBackgroundSprites passes the result straight to setTexture.
        return null;
    }

    // Creates the three back background sprites, desert or mud
    private void loadBackgroundSprites(Game2 game, boolean isDesert) {
        // Each band picks one of two textures with a fair coin, MathUtils.random(0,1),
        // independently of the others. The rarer textures from loadBandTexture only appear once
        // bands are recycled.
        if(isDesert) {
            if(MathUtils.random(0,1) == 0) {
                bgSprites[0] = new Sprite(game.assets.get("background/backbg/bgdesert1.png", Texture.class));
            }
            else {
                bgSprites[0] = new Sprite(game.assets.get("background/backbg/bgdesert2.png", Texture.class));
            }
            if(MathUtils.random(0,1) == 0) {
                bgSprites[1] = new Sprite(game.assets.get("background/backbg/bgdesert1.png", Texture.class));
            }
            else {
                bgSprites[1] = new Sprite(game.assets.get("background/backbg/bgdesert2.png", Texture.class));
            }
            if(MathUtils.random(0,1) == 0) {
                bgSprites[2] = new Sprite(game.assets.get("background/backbg/bgdesert1.png", Texture.class));
            }
            else {
                bgSprites[2] = new Sprite(game.assets.get("background/backbg/bgdesert2.png", Texture.class));
            }
        }
        else {
            if(MathUtils.random(0,1) == 0) {
                bgSprites[0] = new Sprite(game.assets.get("background/backbg/bgmud1.png", Texture.class));
            }
            else {
                bgSprites[0] = new Sprite(game.assets.get("background/backbg/bgmud2.png", Texture.class));
            }
            if(MathUtils.random(0,1) == 0) {
                bgSprites[1] = new Sprite(game.assets.get("background/backbg/bgmud1.png", Texture.class));
            }
            else {
                bgSprites[1] = new Sprite(game.assets.get("background/backbg/bgmud2.png", Texture.class));
            }
            if(MathUtils.random(0,1) == 0) {
                bgSprites[2] = new Sprite(game.assets.get("background/backbg/bgmud1.png", Texture.class));
            }
            else {
                bgSprites[2] = new Sprite(game.assets.get("background/backbg/bgmud2.png", Texture.class));
            }
        }
    }

    // Applies a tint to a sprite; a white tile also gets a highlight sprite in the given lane
    // With colorVariant the tint is random, otherwise type selects it
    private void decorateSprite(Sprite sprite, Game2 game, boolean colorVariant, int type,  int priority) {
        // Tint codes are 0 white, 1 dark grey 0.1, 2 blue and 3 red; only code 0 also builds a
        // highlight. The highlight copies the tile's size, scale and position at this moment, and
        // from then on scrollSprites moves it on its own at the same lane speed. priority 1..3
        // picks the list, and any other value builds a highlight that no list keeps. With
        // colorVariant false, a type outside 0..3, such as -1, leaves the tile's colour unchanged.
        if(colorVariant) {
            switch(MathUtils.random(0, 3)) {
                case 0:
                    sprite.setColor(Color.WHITE);
                    highlightSprite = new Sprite(game.assets.get("background/pathwhite.png", Texture.class));
                    highlightSprite.setOrigin(0, 0);
                    highlightSprite.setSize(sprite.getWidth(), sprite.getHeight());
                    highlightSprite.setScale(sprite.getScaleX(), sprite.getScaleY());
                    highlightSprite.setPosition(sprite.getX(), sprite.getY());
                    // Randomly chosen white tiles get a slightly fainter highlight (0.8) than
                    // pattern white tiles (0.9).
                    highlightSprite.setAlpha(0.8f);
                    switch(priority) {
                        case 1:
                            highlightsOne.add(highlightSprite);
                            break;
                        case 2:
                            highlightsTwo.add(highlightSprite);
                            break;
                        case 3:
                            highlightsThree.add(highlightSprite);
                            break;
                    }
                    break;
                case 1:
                    sprite.setColor(0.1f, 0.1f, 0.1f, 1.0f);
                    break;
                case 2:
                    sprite.setColor(Color.BLUE);
                    break;
                case 3:
                    sprite.setColor(Color.RED);
                    break;
            }
        }
        else {
            switch(type) {
                case 0:
                    sprite.setColor(Color.WHITE);
                    highlightSprite = new Sprite(game.assets.get("background/pathwhite.png", Texture.class));
                    highlightSprite.setOrigin(0, 0);
                    highlightSprite.setSize(sprite.getWidth(), sprite.getHeight());
                    highlightSprite.setScale(sprite.getScaleX(), sprite.getScaleY());
                    highlightSprite.setPosition(sprite.getX(), sprite.getY());
                    highlightSprite.setAlpha(0.9f);
                    switch(priority) {
                        case 1:
                            highlightsOne.add(highlightSprite);
                            break;
                        case 2:
                            highlightsTwo.add(highlightSprite);
                            break;
                        case 3:
                            highlightsThree.add(highlightSprite);
                            break;
                    }
                    break;
                case 1:
                    sprite.setColor(0.1f, 0.1f, 0.1f, 1.0f);
                    break;
                case 2:
                    sprite.setColor(Color.BLUE);
                    break;
                case 3:
                    sprite.setColor(Color.RED);
                    break;
            }
        }
    }
    /**
     * Makes every lane's highlights visible again; the constructor and begin call it.
     */
    private void clearHidden() {
        for (int i = 0; i < 3; i++) {
            (laneHidden)[i] = false;
        }
    }

    // Positions all lane sprites at their initial places
    private void positionSprites() {
        // Puts tiles back where load placed them, with s = height/scaleFactor, k = scale X and c =
        // s*35/100 in ints. Inner tile i sits at i*s*k - i - c*k; middle is 0.35*s*k further left
        // and outer 0.7*s*k. Example with s = 135, k = 1, i = 2: outer 126.5, middle 173.75, inner
        // 221. Every list is indexed with i < outerCount, which works because a single load gives
        // all rows the same count.
        for (int i = 0; i < (outerCount); i++) {
            (outerSprites.get(i)).setPosition(-i - ((Gdx.graphics.getHeight() / (scaleFactor))) * 2 * tileSprite.getScaleX() * 0.35f + ((Gdx.graphics.getHeight() / (scaleFactor)) * i) * tileSprite.getScaleX() - (Gdx.graphics.getHeight() / (scaleFactor)) * (perspectiveDistance - referenceWidth) / referenceWidth * tileSprite.getScaleX(), 0);
            (middleSprites.get(i)).setPosition(-i - ((Gdx.graphics.getHeight() / (scaleFactor))) * tileSprite.getScaleX() * 0.35f + ((Gdx.graphics.getHeight() / (scaleFactor)) * i) * tileSprite.getScaleX() - (Gdx.graphics.getHeight() / (scaleFactor)) * (perspectiveDistance - referenceWidth) / referenceWidth * tileSprite.getScaleX(), outerSprites.first().getHeight() * outerSprites.first().getScaleY());
            (innerSprites.get(i)).setPosition(-i + (((Gdx.graphics.getHeight() / (scaleFactor)) * i)) * tileSprite.getScaleX() - (Gdx.graphics.getHeight() / (scaleFactor)) * (perspectiveDistance - referenceWidth) / referenceWidth * tileSprite.getScaleX(), outerSprites.first().getHeight() * outerSprites.first().getScaleY() + middleSprites.first().getHeight() * middleSprites.first().getScaleY());
        }
    }

    // Removes all lane highlight sprites
    private void clearHighlights() {
        // Empties the three lists through their iterators. The tiles keep their tints; only the
        // highlight sprites are dropped, so the next decorateSprite pass starts with none.
        Iterator<Sprite> iteratorOne = highlightsOne.iterator();
        while (iteratorOne.hasNext()) {
            iteratorOne.next();
            iteratorOne.remove();
        }
        Iterator<Sprite> iteratorTwo = highlightsTwo.iterator();
        while (iteratorTwo.hasNext()) {
            iteratorTwo.next();
            iteratorTwo.remove();
        }
        Iterator<Sprite> iteratorThree = highlightsThree.iterator();
        while (iteratorThree.hasNext()) {
            iteratorThree.next();
            iteratorThree.remove();
        }
    }

    //Flags the start of scrolling
    public final void startScrolling() {
        // Only raises finishing; recycleSprites lowers it once every tile has been counted.
        if(!finishing){
            finishing = true;
        }
    }

    // Alpha animates background and overlays
    public final void updateFade(float time) {
        // With fade value f, the bands get grey 1-f at full opacity, and the overlay uses f for
        // its free channels and its alpha. Example f = 0.75: the bands draw at grey 0.25, and in
        // mode 1 the overlay colour is (0.75, 0.75, 1, 0.75). While finished, fadeOut is what
        // changes f in phase 17, and this branch only keeps bands, overlay and highlights in step
        // with it.
        if (this.finished) {
            (bgSprites[0]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            (bgSprites[1]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            (bgSprites[2]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            effects.setShade(fadeAmount);
            particles.setShade(fadeAmount);
            switch (waterOverlayMode) {
                case 0:
                    overlaySprite.setColor(fadeAmount, fadeAmount, fadeAmount, fadeAmount);
                    break;
                case 1:
                    overlaySprite.setColor(fadeAmount, fadeAmount, 1f, fadeAmount);
                    break;
                case 2:
                    overlaySprite.setColor(fadeAmount, 1f, fadeAmount, fadeAmount);
                    break;
                case 3:
                    overlaySprite.setColor(1f, fadeAmount, fadeAmount, fadeAmount);
                    break;
            }
            applyHighlightAlpha(fadeAmount, 0);
            return;
        } else if ((fadeIn) && (phase < 17)) {
            // Rising half: f grows 2 per second and is clamped at 1, so the first rise from 0
            // takes 0.5 s and later rises from 0.5 take 0.25 s. The clamp is what lets the
            // equality test below catch exactly 1 and turn the pulse around.
            fadeAmount = fadeAmount + 2f * time;
            if (fadeAmount > 1f) {
                fadeAmount = 1f;
            }
            (bgSprites[0]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            (bgSprites[1]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            (bgSprites[2]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            effects.setShade(fadeAmount);
            particles.setShade(fadeAmount);
            switch (waterOverlayMode) {
                case 0:
                    overlaySprite.setColor(fadeAmount, fadeAmount, fadeAmount, fadeAmount);
                    break;
                case 1:
                    overlaySprite.setColor(fadeAmount, fadeAmount, 1f, fadeAmount);
                    break;
                case 2:
                    overlaySprite.setColor(fadeAmount, 1f, fadeAmount, fadeAmount);
                    break;
                case 3:
                    overlaySprite.setColor(1f, fadeAmount, fadeAmount, fadeAmount);
                    break;
            }
            // Highlights take f as their alpha only from phase 13 on, after the retint phases 0–12
            // have finished rebuilding them.
            if (phase >= 13) {
                applyHighlightAlpha(fadeAmount, 0);
            }
            if (fadeAmount == 1f) {
                fadeIn = false;
            }
        } else if ((!fadeIn) && (phase < 17)) {
            // Falling half: f drops 2 per second to a floor of 0.5, so a full swing 0.5→1→0.5
            // lasts 0.5 s. On reaching exactly 0.5 it rises again and draws a new overlay mode
            // 0..3, so the tint can change every swing.
            fadeAmount = fadeAmount - 2f * time;
            if (fadeAmount < 0.5f) {
                fadeAmount = 0.5f;
            }
            (bgSprites[0]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            (bgSprites[1]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            (bgSprites[2]).setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1f);
            effects.setShade(fadeAmount);
            particles.setShade(fadeAmount);
            switch (waterOverlayMode) {
                case 0:
                    overlaySprite.setColor(fadeAmount, fadeAmount, fadeAmount, fadeAmount);
                    break;
                case 1:
                    overlaySprite.setColor(fadeAmount, fadeAmount, 1f, fadeAmount);
                    break;
                case 2:
                    overlaySprite.setColor(fadeAmount, 1f, fadeAmount, fadeAmount);
                    break;
                case 3:
                    overlaySprite.setColor(1f, fadeAmount, fadeAmount, fadeAmount);
                    break;
            }
            if (phase >= 13) {
                applyHighlightAlpha(fadeAmount, 0);
            }
            if (fadeAmount == 0.5f) {
                fadeIn = true;
                waterOverlayMode = (short) MathUtils.random(0, 3);
            }
        }
    }

    // Scrolls all lane and highlight sprites, wrapping them around, and advances the river animation
    public final void scrollSprites(float time, float speedMagnitude) {
        // Outer lane
        for(Sprite sprite : outerSprites) {
            // Tiles not showing the path texture show the current river frame
            if(!sprite.getTexture().equals(pathTexture)) {
                // Every non-path tile gets the current river frame on each call, which is what
                // animates the river; evasionReady makes the end of this method step the animation
                // once per call rather than once per tile.
                sprite.setRegion(frameEvasion);
                evasionReady = true;
            }
            // A lane moves at speedMagnitude*(1 - offset) px per second. Offset 0 moves with the
            // ground, 0.5 at half speed, above 1 it moves right, and below 0 it moves faster than
            // the ground. Example: speed 400, offset 0.3 and time 0.016 move the tile 4.48 px
            // left.
            sprite.setX((sprite.getX() - (speedMagnitude * time) + offsets[0] * speedMagnitude * time));
            // A tile fully past the left edge jumps right by count*s*scaleX - count, the whole
            // row's width in load's steps of s*scaleX - 1; with 24 tiles and s = 135 that is 3216
            // px. The rightward wrap only applies when offset is above 1, because only then does
            // the lane run backwards and lose tiles off the right edge.
            if (sprite.getX() <= (-sprite.getWidth() * sprite.getScaleX())) {
                sprite.setX((sprite.getX() - outerCount + ((outerCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX())));
            } else if ((offsets[0] > 1.0f) && (sprite.getX() >= Gdx.graphics.getWidth())) {
                sprite.setX((sprite.getX() + outerCount - ((outerCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX())));
            }
        }
        // Middle lane
        for(Sprite sprite : middleSprites) {
            if(!sprite.getTexture().equals(pathTexture)) {
                sprite.setRegion(frameEvasion);
                evasionReady = true;
            }
            sprite.setX(sprite.getX() - (speedMagnitude * time) + offsets[1] * speedMagnitude * time);
            if (sprite.getX() <= (-sprite.getWidth() * sprite.getScaleX())) {
                sprite.setX(sprite.getX() - middleCount + ((middleCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX()));
            } else if ((offsets[1] > 1.0f) && (sprite.getX() >= Gdx.graphics.getWidth())) {
                sprite.setX(sprite.getX() + middleCount - ((middleCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX()));
            }
        }
        // Inner lane
        for(Sprite sprite : innerSprites) {
            // Inner tiles count as path tiles only while they show edgeTexture, the texture load
            // gave this row.
            if(!sprite.getTexture().equals(edgeTexture)) {
                sprite.setRegion(frameEvasion);
                evasionReady = true;
            }
            sprite.setX(sprite.getX() - (speedMagnitude * time) + offsets[2] * speedMagnitude * time);
            if (sprite.getX() <= (-sprite.getWidth() * sprite.getScaleX())) {
                sprite.setX(sprite.getX() - thirdRowCount + ((thirdRowCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX()));
            } else if ((offsets[2] > 1.0f) && (sprite.getX() >= Gdx.graphics.getWidth())) {
                sprite.setX(sprite.getX() + thirdRowCount - ((thirdRowCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX()));
            }
        }
        // Lane highlight overlays
        for(Sprite sprite : highlightsOne) {
            // Highlights move at their own lane's speed, so they stay over their tiles. All three
            // lists wrap by thirdRowCount, which after a single load equals the other row counts,
            // so the jump matches the tiles'.
            sprite.setX((sprite.getX() - (speedMagnitude * time) + offsets[0] * speedMagnitude * time));
            if (sprite.getX() <= (-sprite.getWidth() * sprite.getScaleX())) {
                sprite.setX((sprite.getX() - thirdRowCount + ((thirdRowCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX())));
            } else if ((offsets[0] > 1.0f) && (sprite.getX() >= Gdx.graphics.getWidth())) {
                sprite.setX((sprite.getX() + thirdRowCount - ((thirdRowCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX())));
            }
        }
        for(Sprite sprite : highlightsTwo) {
            sprite.setX((sprite.getX() - (speedMagnitude * time) + offsets[1] * speedMagnitude * time));
            if (sprite.getX() <= (-sprite.getWidth() * sprite.getScaleX())) {
                sprite.setX((sprite.getX() - thirdRowCount + ((thirdRowCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX())));
            } else if ((offsets[1] > 1.0f) && (sprite.getX() >= Gdx.graphics.getWidth())) {
                sprite.setX((sprite.getX() + thirdRowCount - ((thirdRowCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX())));
            }
        }
        for(Sprite sprite : highlightsThree) {
            sprite.setX((sprite.getX() - (speedMagnitude * time) + offsets[2] * speedMagnitude * time));
            if (sprite.getX() <= (-sprite.getWidth() * sprite.getScaleX())) {
                sprite.setX((sprite.getX() - thirdRowCount + ((thirdRowCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX())));
            } else if ((offsets[2] > 1.0f) && (sprite.getX() >= Gdx.graphics.getWidth())) {
                sprite.setX((sprite.getX() + thirdRowCount - ((thirdRowCount * (Gdx.graphics.getHeight() / (scaleFactor))) * sprite.getScaleX())));
            }
        }
        // Update animation logic
        if(evasionReady) {
            // The counter runs from 0 to about 40 and then resets, so at 30 per second one loop of
            // the 40 frames takes about 1.33 s. getKeyFrame in the Animation's default NORMAL mode
            // clamps a counter slightly past 40 to the last frame.
            if(animationCounter < 40) {
                animationCounter = (float)(animationCounter + (time * animationSpeed));
            }
            else {
                animationCounter = 0;
            }
            this.frameEvasion = animationFrame.getKeyFrame(animationCounter);
            evasionReady = false;
        }
    }

    // Scrolls the back background images and scenery sprites, recycling images that leave the screen
    public final void updateBackgroundSprites(float time, float speedMagnitude, Game2 game) {
        // Bands move at a tenth of the base lane speed and ignore the offsets, which keeps them
        // behind the lanes as parallax; at speed 400 and 0.016 s that is 0.64 px per frame.
        bgSprites[0].setX(bgSprites[0].getX() - (speedMagnitude * time * 0.1f));
        bgSprites[1].setX(bgSprites[1].getX() - (speedMagnitude * time * 0.1f));
        bgSprites[2].setX(bgSprites[2].getX() - (speedMagnitude * time * 0.1f));
        // A band fully past the left edge moves to the right end of the band currently last,
        // overlapping it by 1 px, and gets a fresh random texture. The order 0→1→2→0 means bg0
        // follows bg2, bg1 follows bg0 and bg2 follows bg1. Because of the else-if chain, at most
        // one band is recycled per call.
        if((bgSprites[0].getX() + bgSprites[0].getWidth() <= 0)) {
            bgSprites[0].setX(bgSprites[2].getX() + bgSprites[2].getWidth() - 1);
            bgSprites[0].setTexture(loadBandTexture(game, 0, MathUtils.random(1000)));
            // With segmentPhase 0, the band just left of the recycled one is given the 1001
            // texture, and segmentPhase becomes that band's index plus one (bg2 gives 3). This
            // happens once, until setSegmentPhase(0) arms it again.
            if(segmentPhase == 0) {
                bgSprites[2].setTexture(loadBandTexture(game, 2, 1001));
                segmentPhase = 3;
            }
        }
        else if(bgSprites[1].getX() + bgSprites[1].getWidth() <= 0) {
            bgSprites[1].setX(bgSprites[0].getX() + bgSprites[0].getWidth() - 1);
            bgSprites[1].setTexture(loadBandTexture(game, 1, MathUtils.random(1000)));
            if(segmentPhase == 0) {
                bgSprites[0].setTexture(loadBandTexture(game, 0, 1001));
                segmentPhase = 1;
            }
        }
        else if(bgSprites[2].getX() + bgSprites[2].getWidth() <= 0) {
            bgSprites[2].setX(bgSprites[1].getX() + bgSprites[1].getWidth() - 1);
            bgSprites[2].setTexture(loadBandTexture(game, 2, MathUtils.random(1000)));
            if(segmentPhase == 0) {
                bgSprites[1].setTexture(loadBandTexture(game, 1, 1001));
                segmentPhase = 2;
            }
        }
        //Scenery
        Iterator<Sprite> iteratorParticles = particles.sprites.iterator();
        while (iteratorParticles.hasNext()) {
            Sprite particleSprite = iteratorParticles.next();
            if(particleSprite.getX() + Gdx.graphics.getWidth()*0.2f <= 0) {
                iteratorParticles.remove();
            }
            else {
                particleSprite.setPosition((particleSprite.getX() - (speedMagnitude * time * 0.1f)), particleSprite.getY());
            }
        }
    }

    // glowtype 0: set the alpha of all highlights
    // glowtype 1-3: tint the highlights of lane 1-3 red by the fade amount
    // glowtype 4: set all highlights to white with the fade amount as alpha
    public final void applyHighlightAlpha(float alpha, int glowtype) {
        // Mode 0 changes only alpha and keeps each highlight's tint. Modes 1..4 take their shade
        // from the fadeAmount field. Example with fadeAmount 0.6 and glowtype 2: lane-two
        // highlights become (1, 0.6, 0.6, 0.9). Any other glowtype changes nothing.
        if (glowtype == 0) {
            for(Sprite sprite : highlightsOne) {
                sprite.setAlpha(alpha);
            }
            for(Sprite sprite : highlightsTwo) {
                sprite.setAlpha(alpha);
            }
            for(Sprite sprite : highlightsThree) {
                sprite.setAlpha(alpha);
            }
            return;
        }
        switch(glowtype) {
            case 1:
                for(Sprite sprite : highlightsOne) {
                    sprite.setColor(1f, fadeAmount, fadeAmount, 0.9f);
                }
                break;
            case 2:
                for(Sprite sprite : highlightsTwo) {
                    sprite.setColor(1f, fadeAmount, fadeAmount, 0.9f);
                }
                break;
            case 3:
                for(Sprite sprite : highlightsThree) {
                    sprite.setColor(1f, fadeAmount, fadeAmount, 0.9f);
                }
                break;
            case 4:
                for(Sprite sprite : highlightsOne) {
                    sprite.setColor(1f, 1f, 1f, fadeAmount);
                }
                for(Sprite sprite : highlightsTwo) {
                    sprite.setColor(1f, 1f, 1f, fadeAmount);
                }
                for(Sprite sprite : highlightsThree) {
                    sprite.setColor(1f, 1f, 1f, fadeAmount);
                }
                break;
        }
    }

    // Swaps tiles at or right of initialPosX to the river frame (evasion) or back to their path texture;
    // finishing ends once every tile has been counted
    public final void recycleSprites(float initialPosX, boolean evasion) {
        // Only tiles at or right of initialPosX change. With evasion, path tiles become the
        // current river frame; without it, river tiles go back to their lane's path texture. Tiles
        // left of initialPosX or already in the asked-for state are passed over by continue and
        // not counted, so the counts grow only by tiles actually swapped.
        for(Sprite sprite : outerSprites) {
            if (((sprite.getX() >= initialPosX) && (evasion) && (sprite.getTexture().equals(pathTexture)))) {
                sprite.setRegion(frameEvasion);
            } else if ((sprite.getX() >= initialPosX) && (!evasion) && (!sprite.getTexture().equals(pathTexture))) {
                sprite.setRegion(pathTexture);
            }
            else {
                continue;
            }
            passedOuterCount++;
        }
        for(Sprite sprite : middleSprites) {
            if (((sprite.getX() >= initialPosX) && (evasion) && (sprite.getTexture().equals(pathTexture)))) {
                sprite.setRegion(frameEvasion);
            } else if ((sprite.getX() >= initialPosX) && (!evasion) && (!sprite.getTexture().equals(pathTexture))) {
                sprite.setRegion(pathTexture);
            }
            else {
                continue;
            }
            passedSecondCount++;
        }
        for(Sprite sprite : innerSprites) {
            // The inner row tests and restores against edgeTexture, its own path texture.
            if (((sprite.getX() >= initialPosX) && (evasion) && (sprite.getTexture().equals(edgeTexture)))) {
                sprite.setRegion(frameEvasion);
            } else if ((sprite.getX() >= initialPosX) && (!evasion) && (!sprite.getTexture().equals(edgeTexture))) {
                sprite.setRegion(edgeTexture);
            }
            else {
                continue;
            }
            passedThirdCount++;

        }
        // The counts are summed over all calls, so finishing is cleared on the call where the
        // totals for all three lanes equal their row counts.
        if((passedOuterCount == outerCount) && (passedSecondCount == middleCount) && (passedThirdCount == thirdRowCount)) {
            finishing = false;
        }
    }

    /**
     * Passing 0 arms the one-time forced band texture in updateBackgroundSprites.
     */
    public final void setSegmentPhase(int i) {
        segmentPhase = i;
    }

    // Loads textures and builds the sky, background and lane sprites
    public final void load(Game2 game) {
        //Background gradients
        skySprites.add(new Sprite(game.assets.get("background/skynew.png", Texture.class)));
        (skySprites.get(0)).setSize(Gdx.graphics.getWidth(), (Gdx.graphics.getHeight() * 2));
        (skySprites.get(0)).setPosition(0, 0);
        // A white pixel stretched over twice the screen height. updateFade tints it and drives its
        // alpha, and it starts at alpha 0 so it is invisible until the first fade step.
        overlaySprite = new Sprite(game.assets.get("pixelwhite.png", Texture.class));
        (overlaySprite).setSize(Gdx.graphics.getWidth(), (Gdx.graphics.getHeight() * 2));
        (overlaySprite).setPosition(0, 0);
        (overlaySprite).setAlpha(0);
        // Water-related animation setup.
        TextureRegion[][] superTemp = TextureRegion.split(game.assets.get("rivernewlongrearranged.png", Texture.class), 271, 200);
        // The sheet is cut into 271×200 cells. TextureRegion.split returns rows then columns, so
        // superTemp[i][0] is row i of the first column. The sheet must hold at least 20 rows and 2
        // columns for these loops.
        frames = new TextureRegion[40];

        for(int i = 0; i < 20; i++) {
            frames[i] = superTemp[i][0];
        }
        for(int i = 0; i < 20; i++) {
            frames[i + 20] = superTemp[i][1];
        }

        // A frame duration of 1 lets animationCounter act directly as the frame index.
        animationFrame = new Animation<TextureRegion>(1f, frames);
        frameEvasion = animationFrame.getKeyFrame(0f);
        animationCounter = 0f;
        // Highlight sprite
        highlightSprite = new Sprite(game.assets.get("background/pathwhite.png", Texture.class));
        //Choose textures based on background type.
        if(backgroundType == BackgroundType.DESERT_PATH) {
            // Each type sets the outer and middle tile texture, the inner tile texture, and a
            // desert or mud band set; the brick and roman types use one texture for both rows. A
            // type that matches none of these branches leaves pathTexture, edgeTexture and
            // bgSprites unset.
            pathTexture = game.assets.get("paths/desert/desertfinished10.png", Texture.class);
            edgeTexture = game.assets.get("paths/desert/desertfinished13.png", Texture.class);
            loadBackgroundSprites(game, true);
        }
        else if(backgroundType == BackgroundType.MUD_PATH) {
            highlightSprite = new Sprite(game.assets.get("background/pathwhite.png", Texture.class));
            pathTexture = game.assets.get("paths/mudroad/mud1.png", Texture.class);
            edgeTexture = game.assets.get("paths/mudroad/mud3.png", Texture.class);
            loadBackgroundSprites(game, false);
        }
        else if(backgroundType == BackgroundType.STONE_MUD) {
            pathTexture = game.assets.get("paths/stonepavedmud/spm1.png", Texture.class);
            edgeTexture = game.assets.get("paths/stonepavedmud/spm3.png", Texture.class);
            loadBackgroundSprites(game, false);
        }
        else if(backgroundType == BackgroundType.STONE_DESERT) {
            pathTexture = game.assets.get("paths/stonepaveddesert/spd.png", Texture.class);
            edgeTexture = game.assets.get("paths/stonepaveddesert/spd3.png", Texture.class);
            loadBackgroundSprites(game, true);
        }
        else if(backgroundType == BackgroundType.BRICK_DESERT) {
            pathTexture = game.assets.get("paths/brickpaveddesert/1.png", Texture.class);
            edgeTexture = game.assets.get("paths/brickpaveddesert/1.png", Texture.class);
            loadBackgroundSprites(game, true);
        }
        else if(backgroundType == BackgroundType.BRICK_MUD) {
            pathTexture = game.assets.get("paths/brickpavedmud/1.png", Texture.class);
            edgeTexture = game.assets.get("paths/brickpavedmud/1.png", Texture.class);
            loadBackgroundSprites(game, false);
        }
        else if(backgroundType == BackgroundType.ROMAN_MUD) {
            pathTexture = game.assets.get("paths/romanroad/romanroad.png", Texture.class);
            edgeTexture = game.assets.get("paths/romanroad/romanroad.png", Texture.class);
            loadBackgroundSprites(game, false);
        }
        else if(backgroundType == BackgroundType.ROMAN_DESERT) {
            pathTexture = game.assets.get("paths/romanroad/romanroad.png", Texture.class);
            edgeTexture = game.assets.get("paths/romanroad/romanroad.png", Texture.class);
            loadBackgroundSprites(game, true);
        }
        // All band flags start true; this matches the two textures loadBackgroundSprites can pick,
        // which loadBandTexture also flags true.
        for(int i = 0; i < 3; i++) {
            (hiddenFlags)[i] = true;
        }
        //Background textures
        (bgSprites[0]).setSize(Gdx.graphics.getWidth(), (Gdx.graphics.getWidth()*(0.593f)));
        (bgSprites[0]).setPosition(0, Gdx.graphics.getHeight() - bgSprites[0].getHeight());
        (bgSprites[1]).setSize(bgSprites[0].getWidth(), bgSprites[0].getHeight());
        (bgSprites[2]).setSize(bgSprites[0].getWidth(), bgSprites[0].getHeight());
        (bgSprites[1]).setPosition(Gdx.graphics.getWidth() - 1, bgSprites[0].getY());
        (bgSprites[2]).setPosition((Gdx.graphics.getWidth()*2)-2, bgSprites[0].getY());
        //Set reference measurements
        referenceWidth = 100;
        referenceHeight = 100;
        perspectiveDistance = 135;
        perspectiveScale = 1.35f;
        pathOffsetLimit = 100;
        segmentSetCounter = 1;
        segmentLimit = 1;
        // Rows are measured in secondSpacing steps, not in the on-screen tile step s.
        tileSpacing = secondSpacing;
        // Rows keep growing until they are 1.5 screens wide and their count is a multiple of 6
        int j = 0;
        // Adds tiles while tileSpacing*j is under 1.5 screen widths, then keeps going until j is
        // divisible by both 2 and 3, that is by 6. This way the i%2 and i%3 patterns of phases 11
        // and 12 end on a full cycle at the row end. Example: spacing 100 and width 1280 need 20
        // tiles, rounded up to 24. With spacing 0 or below, the first test never fails and the
        // loop never ends.
        while (((tileSpacing * j) < (1.5f*Gdx.graphics.getWidth())) || (j % 2 == 1) || (j % 3 == 1) || (j % 3 == 2)) {
            tileSprite = new Sprite(pathTexture);
            tileSprite.setOrigin(0, 0);
            // Y scale is 1 minus the row's start height over height*10/heightDivisor. For the
            // outer row that start height is 0, so its scale is exactly 1. Example: height 1080
            // and heightDivisor 20 give a divisor of 540, so a middle row starting at 135 gets
            // scale 0.75.
            tileSprite.setScale(1f, (1 - ((0 * (Gdx.graphics.getHeight() / (scaleFactor))) / ((Gdx.graphics.getHeight()*10)/(heightDivisor)))));
            // setBounds also sets size: the tile is s*1.35 wide and height*scaleY/scaleFactor
            // tall, 135 with the example numbers. Its x uses the same formula as positionSprites,
            // with tileOffsetFactor as the per-index shift.
            tileSprite.setBounds(-outerCount * tileOffsetFactor - ((Gdx.graphics.getHeight() / (scaleFactor)) * 2) * tileSprite.getScaleX() * 0.35f + outerCount * ((Gdx.graphics.getHeight() / (scaleFactor))) * tileSprite.getScaleX() - (Gdx.graphics.getHeight() / (scaleFactor)) * (perspectiveDistance - referenceWidth) / referenceWidth * tileSprite.getScaleX(), 0, (float) ((Gdx.graphics.getHeight() / (scaleFactor)) * perspectiveScale) * tileSprite.getScaleX(), (float) (Gdx.graphics.getHeight()) * tileSprite.getScaleY() / ((scaleFactor)));
            outerSprites.add(tileSprite);
            outerCount++;
            j++;
        }
        j = 0;
        while (((tileSpacing * j) < (1.5f*Gdx.graphics.getWidth())) || (j % 2 == 1) || (j % 3 == 1) || (j % 3 == 2)) {
            tileSprite = new Sprite(pathTexture);
            tileSprite.setOrigin(0, 0);
            // Middle tiles start at the outer row's drawn height and are s tall, but they draw
            // scaled by their Y scale from origin 0. With s = 135 and scale 0.75, they sit at y
            // 135 and draw 101.25 px tall, so higher rows look thinner.
            tileSprite.setScale(1f, (1 - (((Gdx.graphics.getHeight() / (scaleFactor)) * outerSprites.first().getScaleY()) / ((Gdx.graphics.getHeight()*10)/(heightDivisor)))));
            tileSprite.setBounds(-middleCount * tileOffsetFactor - ((Gdx.graphics.getHeight() / (scaleFactor))) * tileSprite.getScaleX() * 0.35f + middleCount * ((Gdx.graphics.getHeight() / (scaleFactor)) ) * tileSprite.getScaleX() - (Gdx.graphics.getHeight() / (scaleFactor)) * (perspectiveDistance - referenceWidth) / referenceWidth * tileSprite.getScaleX(), outerSprites.first().getHeight() * outerSprites.first().getScaleY(), (float) ((Gdx.graphics.getHeight() / (scaleFactor)) * perspectiveScale), (float) ((Gdx.graphics.getHeight() / (scaleFactor))));
            middleSprites.add(tileSprite);
            middleCount++;
            j++;
        }
        j = 0;
        while (((tileSpacing * j) < (1.5f*Gdx.graphics.getWidth())) || (j % 2 == 1) || (j % 3 == 1) || (j % 3 == 2)) {
            tileSprite = new Sprite(edgeTexture);
            tileSprite.setOrigin(0, 0);
            tileSprite.setScale(1f,
                    (1 - ((((Gdx.graphics.getHeight() / (scaleFactor)) * outerSprites.first().getScaleY()) + ((Gdx.graphics.getHeight() / (scaleFactor)) * middleSprites.first().getScaleY())) / ((Gdx.graphics.getHeight()*10)/(heightDivisor)))));
            // Inner tiles start at y 135 + 101.25 = 236.25 with the example numbers, and unlike
            // the other rows they get no extra 0.35*s shift.
            tileSprite.setBounds(-(thirdRowCount * tileOffsetFactor) + thirdRowCount * ((Gdx.graphics.getHeight() / (scaleFactor)) ) * tileSprite.getScaleX() - (Gdx.graphics.getHeight() / (scaleFactor)) * (perspectiveDistance - referenceWidth) / referenceWidth * tileSprite.getScaleX(), (outerSprites.first().getHeight() * (outerSprites.first().getScaleY())) + middleSprites.first().getHeight() * (middleSprites.first().getScaleY()), (float) ((Gdx.graphics.getHeight() / (scaleFactor)) * perspectiveScale), (float) ((Gdx.graphics.getHeight() / (scaleFactor))));
            innerSprites.add(tileSprite);
            thirdRowCount++;
            j++;
        }
    }

    // Drives per-level state animations and transitions
    public final void updateLevel(Game2 game, float time, int action) {
        // Does nothing until begin sets started, and fadeOut clears started at the end of phase
        // 17. Each branch below handles one phase value, and the fade pulse runs after it on every
        // started call.
        if (this.started) {
            // Resets lane tiles and reapplies new highlight pattern.
            if ((phase <= 10) && (timeOfAction <= TimeUtils.nanoTime())) {
                clearHighlights();
                for(Sprite sprite : outerSprites) {
                    decorateSprite(sprite, game, true, -1, 1);
                }
                for(Sprite sprite : middleSprites) {
                    decorateSprite(sprite, game, true, -1, 2);
                }
                for(Sprite sprite : innerSprites) {
                    decorateSprite(sprite, game, true, -1, 3);
                }
                timeOfAction = TimeUtils.nanoTime() + 500000000;
                phase++;
            }else if((phase == 11) && (timeOfAction <= TimeUtils.nanoTime())) {
                clearHighlights();
                for(int i = 0; i < outerCount; i++) {
                    if(i % 2 == 1) {
                        decorateSprite(outerSprites.get(i), game, false, 1, 1);
                        decorateSprite(middleSprites.get(i), game, false, 0, 2);
                        decorateSprite(innerSprites.get(i), game, false, 1, 3);
                    }
                    else {
                        decorateSprite(outerSprites.get(i), game, false, 0, 1);
                        decorateSprite(middleSprites.get(i), game, false, 1, 2);
                        decorateSprite(innerSprites.get(i), game, false, 0, 3);
                    }
                }
                phase++;
                timeOfAction = TimeUtils.nanoTime() + 1000000000;
            } else if ((phase == 12) && (timeOfAction <= TimeUtils.nanoTime())) {
                clearHighlights();
                for(int i = 0; i < outerCount; i++) {
                    if (i % 3 == 2) {
                        decorateSprite(outerSprites.get(i), game, false, 1, 1);
                        decorateSprite(middleSprites.get(i), game, false, 0, 2);
                        decorateSprite(innerSprites.get(i), game, false, 0, 3);
                    }
                    else if (i % 3 == 1) {
                        decorateSprite(outerSprites.get(i), game, false, 0, 1);
                        decorateSprite(middleSprites.get(i), game, false, 1, 2);
                        decorateSprite(innerSprites.get(i), game, false, 0, 3);
                    }
                    else {
                        decorateSprite(outerSprites.get(i), game, false, 0, 1);
                        decorateSprite(middleSprites.get(i), game, false, 0, 2);
                        decorateSprite(innerSprites.get(i), game, false, 1, 3);
                    }
                }
                phase++;
                timeOfAction = TimeUtils.nanoTime() + 1000000000;
            }
            // Lane offset phases
            else if ((phase == 13) && (timeOfAction <= TimeUtils.nanoTime())) {
                phase++;
                timeOfAction = TimeUtils.nanoTime() + 10000000000L;
                pathShape = (short) MathUtils.random(1,3);
                pathDirection = (short) MathUtils.random(1,2);
            } else if (phase == 14) {
                if ((offsets[0] < (offsetStrength * offsetLimitFactor)) && (offsets[1] < (offsetStrength * offsetLimitFactor)) && (offsets[2] < (offsetStrength * offsetLimitFactor)) && (offsets[0] > -(offsetStrength * offsetLimitFactor)) && (offsets[1] > -(offsetStrength * offsetLimitFactor)) && (offsets[2] > -(offsetStrength * offsetLimitFactor))) {
                    switch(pathShape) {
                        case 1:
                            if(pathDirection == 1) {
                                offsets[0] += (offsetStrength * time * 0.33f);
                                offsets[1] -= (offsetStrength * time);
                                offsets[2] -= (offsetStrength * time * 0.66f);
                            }
                            else if(pathDirection == 2) {
                                offsets[0] += (offsetStrength * time * 0.33f);
                                offsets[2] -= (offsetStrength * time);
                                offsets[1] -= (offsetStrength * time * 0.66f);
                            }
                            break;
                        case 2:
                            if(pathDirection == 1) {
                                offsets[1] += (offsetStrength * time * 0.33f);
                                offsets[0] -= (offsetStrength * time);
                                offsets[2] -= (offsetStrength * time * 0.66f);
                            }
                            else if(pathDirection == 2) {
                                offsets[1] += (offsetStrength * time * 0.33f);
                                offsets[2] -= (offsetStrength * time);
                                offsets[0] -= (offsetStrength * time * 0.66f);
                            }
                            break;
                        case 3:
                            if(pathDirection == 1) {
                                offsets[2] += (offsetStrength * time * 0.33f);
                                offsets[0] -= (offsetStrength * time);
                                offsets[1] -= (offsetStrength * time * 0.66f);
                            }
                            else if(pathDirection == 2) {
                                offsets[2] += (offsetStrength * time * 0.33f);
                                offsets[1] -= (offsetStrength * time);
                                offsets[0] -= (offsetStrength * time * 0.66f);
                            }
                            break;
                    }
                } else if (timeOfAction <= TimeUtils.nanoTime()) {
                    phase++;
                    timeOfAction = TimeUtils.nanoTime() + 10000000000L;
                    if (offsets[2] >= (offsetStrength * offsetLimitFactor)) {
                        offsets[2] = (offsetStrength * offsetLimitFactor) - Float.MIN_VALUE;
                    } else if (offsets[2] <= -(offsetStrength * offsetLimitFactor)) {
                        offsets[2] = -(offsetStrength * offsetLimitFactor) + Float.MIN_VALUE;
                    }
                    if (offsets[1] >= (offsetStrength * offsetLimitFactor)) {
                        offsets[1] = (offsetStrength * offsetLimitFactor) - Float.MIN_VALUE;
                    } else if (offsets[1] <= -(offsetStrength * offsetLimitFactor)) {
                        offsets[1] = -(offsetStrength * offsetLimitFactor) + Float.MIN_VALUE;
                    }
                    if (offsets[0] >= (offsetStrength * offsetLimitFactor)) {
                        offsets[0] = (offsetStrength * offsetLimitFactor) - Float.MIN_VALUE;
                    } else if (offsets[0] <= -(offsetStrength * offsetLimitFactor)) {
                        offsets[0] = -(offsetStrength * offsetLimitFactor) + Float.MIN_VALUE;
                    }
                }
            } else if (phase == 15) {
                // Motion now runs the other way, within the wider range ±1.44: the chosen lane
                // falls by about 0.1 per second, one other lane rises by about 0.1 and the last by
                // 0.3. Example for shape 1 and direction 1: lane three left phase 14 near -0.79,
                // so it needs about 7.4 s at 0.3 per second to reach 1.44 and stop the motion.
                if ((offsets[0] < (offsetStrength * offsetLimitFactor *1.2f)) && (offsets[1] < (offsetStrength * offsetLimitFactor *1.2f)) && (offsets[2] < (offsetStrength * offsetLimitFactor *1.2f)) && (offsets[0] >= -(offsetStrength * offsetLimitFactor *1.2f)) && (offsets[1] >= -(offsetStrength * offsetLimitFactor *1.2f)) && (offsets[2] >= -(offsetStrength * offsetLimitFactor *1.2f))) {
                    switch(pathShape) {
                        case 1:
                            if(pathDirection == 1) {
                                offsets[0] -= (offsetStrength * time * 0.33f);
                                offsets[1] += (offsetStrength * time * 0.33f);
                                offsets[2] += (offsetStrength * time);
                            }
                            else if(pathDirection == 2) {
                                offsets[0] -= (offsetStrength * time * 0.33f);
                                offsets[2] += (offsetStrength * time * 0.33f);
                                offsets[1] += (offsetStrength * time);

                            }
                            break;
                        case 2:
                            if(pathDirection == 1) {
                                offsets[1] -= (offsetStrength * time * 0.33f);
                                offsets[0] += (offsetStrength * time * 0.33f);
                                offsets[2] += (offsetStrength * time);
                            }
                            else if(pathDirection == 2) {
                                offsets[1] -= (offsetStrength * time * 0.33f);
                                offsets[2] += (offsetStrength * time * 0.33f);
                                offsets[0] += (offsetStrength * time);
                            }
                            break;
                        case 3:
                            if(pathDirection == 1) {
                                offsets[2] -= (offsetStrength * time * 0.33f);
                                offsets[0] += (offsetStrength * time * 0.33f);
                                offsets[1] += (offsetStrength * time);
                            }
                            else if(pathDirection == 2) {
                                offsets[2] -= (offsetStrength * time * 0.33f);
                                offsets[1] += (offsetStrength * time * 0.33f);
                                offsets[0] += (offsetStrength * time);
                            }
                            break;
                    }
                } else if (timeOfAction <= TimeUtils.nanoTime()) {
                    // action decides what follows. 0 goes on to phase 16, 1 or 2 return to phase
                    // 14 to spread the offsets again from where they stand, and any other value
                    // stays in phase 15 with a new 10 s deadline.
                    switch(action) {
                        case 0:
                            phase = (short)(phase+1);
                            break;
                        case 1: case 2:
                            phase = (short)(phase-1);
                            break;
                    }
                    timeOfAction = TimeUtils.nanoTime() + 10000000000L;
                    if (offsets[2] >= (offsetStrength * offsetLimitFactor * 1.2f)) {
                        offsets[2] = (offsetStrength * offsetLimitFactor * 1.2f) - Float.MIN_VALUE;
                    } else if (offsets[2] <= -(offsetStrength * offsetLimitFactor * 1.2f)) {
                        offsets[2] = -(offsetStrength * offsetLimitFactor * 1.2f) + Float.MIN_VALUE;
                    }
                    if (offsets[1] >= (offsetStrength * offsetLimitFactor * 1.2f)) {
                        offsets[1] = (offsetStrength * offsetLimitFactor * 1.2f) - Float.MIN_VALUE;
                    } else if (offsets[1] <= -(offsetStrength * offsetLimitFactor * 1.2f)) {
                        offsets[1] = -(offsetStrength * offsetLimitFactor * 1.2f) + Float.MIN_VALUE;
                    }
                    if (offsets[0] >= (offsetStrength * offsetLimitFactor * 1.2f)) {
                        offsets[0] = (offsetStrength * offsetLimitFactor * 1.2f) - Float.MIN_VALUE;
                    } else if (offsets[0] <= -(offsetStrength * offsetLimitFactor * 1.2f)) {
                        offsets[0] = -(offsetStrength * offsetLimitFactor * 1.2f) + Float.MIN_VALUE;
                    }
                }
            } else if (phase == 16) {
                // Runs every frame with no deadline; updateOffsets itself moves the phase to 17
                // once all offsets reach 0.
                updateOffsets(time);
            } else if ((this.phase == 17) && (this.timeOfAction <= TimeUtils.nanoTime())) {
                // Waits out the 5 s set by updateOffsets, then fades the tiles; fadeOut returns
                // phase to 0 and clears started when done.
                fadeOut(time);
            }

            // Runs on every started call whatever the phase, so the bands keep pulsing during the
            // tile phases too.
            updateFade(time);
        }
    }

    // Renders sky and overlay
    final void drawSky(SpriteBatch batch) {
        // The sky draws first and the tinted overlay over it; overlaySprite exists only after
        // load.
        if(skySprites.size > 0) {
            skySprites.get(0).draw(batch);
        }
        overlaySprite.draw(batch);
    }

    /**
     * Starts updateLevel from the current phase. It does not reset phase, fadeAmount or the
     * offsets; a completed run through phase 17 leaves phase at 0 and the offsets at 0.
     */
    public final void begin() {
        this.aligned = false;
        this.started = true;
        this.clearHidden();
        finished =  false;
    }

    /**
     * The bands draw first and the scenery sprites after them, so scenery sits on top of the band
     * images.
     */
    final void drawBackgrounds(SpriteBatch batch) {
        //Backgrounds
        (bgSprites[0]).draw(batch);
        (bgSprites[1]).draw(batch);
        (bgSprites[2]).draw(batch);
        for(Sprite particleSprite : particles.sprites) {
            particleSprite.draw(batch);
        }
    }

    // Eases the lane offsets back to zero; once all are zero the level is finished
    public final boolean updateOffsets(float time) {
        // Returns true on the call that finds all three offsets exactly 0. That call moves to
        // phase 17 with a 5 s wait, sets finished, and sets fadeAmount to 0.9 for fadeOut to
        // lower. Positive offsets fall 0.3 per second and negative ones rise 0.6 per second, each
        // clamped to exactly 0 so this test can succeed. Example: 1.44 takes 4.8 s, and -1.2 takes
        // 2 s.
        if ((offsets[0] == 0) && (offsets[1] == 0) && (offsets[2] == 0)) {
            phase++;
            timeOfAction = TimeUtils.nanoTime() + 5000000000L;
            this.finished = true;
            fadeAmount = 0.9f;
            return true;
        }
        // Becomes true as soon as any single lane is back at 0, well before all three are.
        if((offsets[0] == 0) || (offsets[1] == 0) || (offsets[2] == 0)) {
            this.aligned = true;
        }
        if (offsets[0] >= 0) {
            offsets[0] -= (offsetStrength * time * 0.5f * 2);
            if (offsets[0] < 0) {
                offsets[0] = 0;
            }
        } else if (offsets[0] < 0) {
            offsets[0] += (offsetStrength * time * 1f * 2);
            if (offsets[0] >= 0) {
                offsets[0] = 0;
            }
        }
        if (offsets[1] >= 0) {
            offsets[1] -= (offsetStrength * time * 0.5f * 2);
            if (offsets[1] < 0) {
                offsets[1] = 0;
            }
        } else if (offsets[1] < 0) {
            offsets[1] += (offsetStrength * time * 1f * 2);
            if (offsets[1] >= 0) {
                offsets[1] = 0;
            }
        }
        if (offsets[2] >= 0) {
            offsets[2] -= (time * offsetStrength * 0.5f * 2);
            if (offsets[2] < 0) {
                offsets[2] = 0;
            }
        } else if (offsets[2] < 0) {
            offsets[2] += (time * offsetStrength * 1f * 2);
            if (offsets[2] >= 0) {
                offsets[2] = 0;
            }
        }
        return false;
    }

    public final Scenery getParticles() {
        return particles;
    }

    // Renders/Draws each lane
    final void drawSprites(SpriteBatch batch) {
        // Rows draw outer, middle, inner, and every highlight list after all tiles, so highlights
        // sit on top; a lane's highlights are skipped while its laneHidden entry is true.
        for(Sprite sprite : outerSprites) {
            sprite.draw(batch);
        }
        for(Sprite sprite : middleSprites) {
            sprite.draw(batch);
        }
        for(Sprite sprite : innerSprites) {
            sprite.draw(batch);
        }
        // Draws lane highlights
        if (!laneHidden[0]) {
            for(Sprite sprite : highlightsOne) {
                sprite.draw(batch);
            }
        }
        if (!laneHidden[1]) {
            for(Sprite sprite : highlightsTwo) {
                sprite.draw(batch);
            }
        }
        if (!laneHidden[2]) {
            for(Sprite sprite : highlightsThree) {
                sprite.draw(batch);
            }
        }
    }

    /**
     * fadeAmount falls 0.2 per second to 0 while the tiles are set to grey 1 - fadeAmount,
     * brightening toward white; from updateOffsets' 0.9 this takes 4.5 s. Returns true on the call
     * that completes the reset and false before that.
     */
    public final boolean fadeOut(float time) {
        fadeAmount = fadeAmount - 0.2f * time;
        if (fadeAmount < 0) {
            fadeAmount = 0;
        }
        for(Sprite sprite : outerSprites) {
            if(sprite.getColor() != Color.WHITE) {
                sprite.setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1);
            }
        }
        for(Sprite sprite : middleSprites) {
            if(sprite.getColor() != Color.WHITE) {
                sprite.setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1);
            }
        }
        for(Sprite sprite : innerSprites) {
            if(sprite.getColor() != Color.WHITE) {
                sprite.setColor(1 - fadeAmount, 1 - fadeAmount, 1 - fadeAmount, 1);
            }
        }
        // At 0 the run ends: highlights are dropped, every tile and band is set to white, and the
        // flags return to their start values, so a later begin starts again at phase 0.
        if (fadeAmount == 0) {
            fadeAmount = 0;
            clearHighlights();
            for(Sprite sprite : outerSprites) {
                sprite.setColor(Color.WHITE);
                sprite.setAlpha(1);
            }
            for(Sprite sprite : middleSprites) {
                sprite.setColor(Color.WHITE);
                sprite.setAlpha(1);
            }
            for(Sprite sprite : innerSprites) {
                sprite.setColor(Color.WHITE);
                sprite.setAlpha(1);
            }
            phase = 0;
            started = false;
            fadeIn = true;
            aligned = false;
            (bgSprites[0]).setColor(Color.WHITE);
            (bgSprites[1]).setColor(Color.WHITE);
            (bgSprites[2]).setColor(Color.WHITE);
            // Puts the tiles back at their load positions; the highlights were already cleared, so
            // none need moving.
            positionSprites();
            waterOverlayMode = 0;
            this.finished = false;
            return true;
        }
        return false;
    }

    // --- Accessors and state getters ---
    public final boolean isActive() {
        return started;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Returns the live array, so a caller sees, and can change, the offsets that scrollSprites
     * uses each frame.
     */
    public final float[] getOffsets() {
        return offsets;
    }

    public final float getFadeAmount() {
        return fadeAmount;
    }

    public final boolean isAligned() {
        return this.aligned;
    }

    public final void skipToPhase16() {
        // Jumps to the return-to-zero step; the offsets as they stand are eased to 0 by
        // updateOffsets on the next started updateLevel call.
        phase = 16;
    }

    public final boolean[] getHiddenFlags() {
        return hiddenFlags;
    }

    public final Sprite[] getBackgroundSprites() {
        // Returns the live band array that load fills and updateBackgroundSprites recycles.
        return bgSprites;
    }

    public final int getSegmentPhase() {
        return segmentPhase;
    }

    // Background types as int constants
    final static class BackgroundType {
        /**
         * Constants 1 to 10. The constructor maps player backgrounds onto eight of them, and
         * DEFAULT and ALT_DESERT have no branch in load or loadBandTexture.
         */
        public final static int DEFAULT = 1;
        public final static int DESERT_PATH = 2;
        public final static int MUD_PATH = 3;
        public final static int ALT_DESERT = 4;
        public final static int STONE_MUD = 5;
        public final static int STONE_DESERT = 6;
        public final static int BRICK_DESERT = 7;
        public final static int BRICK_MUD = 8;
        public final static int ROMAN_DESERT = 9;
        public final static int ROMAN_MUD = 10;

        private final static int[] VALUES = new int[]{DEFAULT, DESERT_PATH, MUD_PATH, ALT_DESERT, STONE_MUD, STONE_DESERT, BRICK_DESERT, BRICK_MUD, ROMAN_DESERT, ROMAN_MUD};
        /**
         * Returns a copy, so changes to the result leave VALUES untouched.
         */
        public final static int[] getValues() {return VALUES.clone();}

        protected BackgroundType() {
        }
    }
}
