/*
 * Draws and moves a three-row scrolling bridge built from tile sprites that are recycled as they
 * leave the screen, along with stick, bottom, debris and wreck sprites. The constructor builds
 * every sprite from textures fetched through game.assets. start() lays the rows out just right of
 * the screen and turns on rolling. After that, update(deltaTime, scrollSpeed) runs once per frame:
 * it shifts everything left, recycles tiles that leave on the left, and applies random '0'/'1'
 * patterns that swap tiles to empty textures. requestStop() or retreat() switches from rolling to
 * retreating, where tiles drop out of their rows front to back until scrolling ends. The public
 * draw methods render separate layers only while rolling or retreating, and alignSticks()
 * re-places sticks from the current row positions.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Iterator;

public final class BridgeBackground {

    /**
     * Wait in nanoseconds after a pattern ends before another may be chosen. It is zero until the
     * first pattern completes, then 2000000000, which is two seconds of TimeUtils.nanoTime().
     */
    private long pauseDuration;
    /**
     * Index of the next frontPattern character. It advances once per front tile recycled while the
     * pattern still has characters left.
     */
    int upperCharIndex;
    /**
     * Index into midPattern, advanced only for mid tiles recycled to the right of crashSprite.
     */
    int middleCharIndex;
    /**
     * Index into backPattern, under the same crashSprite rule as the mid row.
     */
    int lowerCharIndex;
    /**
     * First front tile that consumed a character of the current pattern. Its getX() decides when
     * the mid and back rows begin consuming theirs.
     */
    private Sprite crashSprite;
    /**
     * Number of tiles in each row, fixed by the constructor. The mid and back loops run frontCount
     * times, so all three end up equal.
     */
    private short frontCount = 0;
    private short midCount = 0;
    private short backCount = 0;
    /**
     * Exits counted per row during a retreat, all reset to zero when the retreat finishes.
     * frontExited also decides which tile places the scroll copies and what getLeadPosition()
     * returns.
     */
    private short frontExited = 0;
    private short midExited = 0;
    private short backExited = 0;
    /**
     * Horizontal offsets in pixels. Their difference, 38, shifts each deeper row to the right, and
     * segmentWidth also spaces the sticks and sets the back stick inset.
     */
    private short segmentGap = 135;
    private short segmentWidth = 97;
    /**
     * Width factor for tiles: each tile is 1.35 times the unit Gdx.graphics.getHeight() /
     * unitDivisor wide, so a unit of 180 gives 243.
     */
    private float scale = (float) 1.35;
    /**
     * Set by start() and cleared when a retreat begins. While it is set, update() recycles tiles
     * and runs patterns.
     */
    boolean rolling = false;
    boolean retreating = false;
    /**
     * Set when the first front tile leaves during a retreat. Mid tiles leave their row only after
     * this, and back tiles only after midCleared, so rows clear front to back.
     */
    private boolean frontCleared = false;
    private boolean midCleared = false;
    /**
     * True from start() until the retreat finishes. It drives the bottom, debris and wreck updates
     * in update() and the repositioning in alignSticks().
     */
    boolean scrolling = false;
    private short[] frontSlots = new short[5];
    private short[] midSlots = new short[5];
    private short[] backSlots = new short[5];
    /**
     * True once the current pattern has picked crashSprite. It is cleared when the pattern ends
     * and by start(), and the mid and back rows test it before reading crashSprite.
     */
    private boolean hasGate = false;
    /**
     * Set by requestStop(). It is consumed at the next point where a pattern may be chosen, which
     * turns rolling into retreating.
     */
    private boolean restartRequested = false;
    /**
     * TimeUtils.nanoTime() at the moment the last pattern finished; zero before any pattern has
     * ended.
     */
    private long pauseTimer = 0L;
    /**
     * True from the moment a pattern is chosen until all three indices reach their string lengths.
     * No new pattern is chosen while it is set.
     */
    private boolean sequenceActive = false;
    private boolean spare = false;
    /**
     * Number of the last randomly chosen pattern, from 1 to 12.
     */
    private short patternId = -1;
    private short lastPattern = -1;
    /**
     * Divides Gdx.graphics.getHeight() in integer arithmetic to give the base size unit, so it
     * must be nonzero.
     */
    private short unitDivisor;
    /**
     * Vertical gap from the front row to the mid row. rowSpacing adds the further gap from the mid
     * row to the back row.
     */
    private short rowOffset;
    private short rowSpacing;
    /**
     * Selects between two variants of most patterns; the constructor sets it to true.
     */
    private boolean alternate;
    /**
     * Ramp texture path shared by all six scroll sprites, chosen from the player's current
     * background.
     */
    private String backgroundPath;
    /**
     * Strings of '0' and '1' for the current pattern, one character per recycled tile of that row.
     */
    String frontPattern = null;
    String midPattern = null;
    String backPattern = null;
    /**
     * Normal tile textures; frontBgTexture also serves the mid row. Recycling restores these when
     * a tile still shows an empty texture.
     */
    private Texture frontBgTexture;
    private Texture backBgTexture;
    /**
     * Swapped onto front and mid tiles for a '1'; emptyTextureAlt is used on back tiles.
     */
    Texture emptyTexture;
    Texture emptyTextureAlt;
    private Texture stickTexture;
    private Texture crashFrontTexture;
    private Texture crashBackTexture;
    private Texture crashBackAltTexture;
    private Texture wreckFrontTexture;
    private Texture wreckBackTexture;
    private Texture bottomTexture;
    /**
     * Row tiles, aligned by index: stickSprites and bottomSprites share indices with frontSprites,
     * and backStickSprites shares them with backSprites.
     */
    Array<Sprite> frontSprites;
    Array<Sprite> midSprites;
    Array<Sprite> backSprites;
    Array<Sprite> stickSprites;
    Array<Sprite> backStickSprites;
    Array<Sprite> bottomSprites;
    /**
     * Filled by callers through the getters. update() scrolls these and removes any that leave on
     * the left.
     */
    Array<Sprite> frontDebrisSprites;
    Array<Sprite> backDebrisSprites;
    Array<Sprite> wreckSprites;
    /**
     * One large ramp piece per row, placed ahead of the first tiles by start(). The Copy sprites
     * are placed behind the first front tile to exit during a retreat and are otherwise parked off
     * screen.
     */
    Sprite frontScroll;
    Sprite midScroll;
    Sprite backScroll;
    Sprite frontScrollCopy;
    Sprite midScrollCopy;
    Sprite backScrollCopy;
    /**
     * Scratch reference while the constructor builds sprites. Afterwards it still holds the last
     * back stick, whose getScaleX() start() reads.
     */
    private Sprite tempSprite;

    /**
     * Builds every sprite once. This class never adds to or removes from the row, stick or bottom
     * arrays afterwards; only their positions and their texture field change.
     */
    BridgeBackground(short scale, short unitDiv, short rowOffset, short rowSpacing, Game2 game) {
        // In this constructor, the bare name scale is the short parameter, used only as the
        // divisor in the scaleY formulas, while this.scale is the 1.35 width factor.
        unitDivisor = unitDiv;
        this.rowOffset = rowOffset;
        this.rowSpacing = rowSpacing;
        alternate = true;
        int currentbg = game.player.getCurrentBackground();
        // Backgrounds numbered 3 or lower use the sand ramp, and higher numbers use the mud ramp.
        backgroundPath = currentbg <= 3 ? "background/rampsand.png" : "background/rampmud.png";

        // Empty strings let update() compare lengths before any pattern has been chosen.
        frontPattern = "";
        midPattern = "";
        backPattern = "";
        frontBgTexture = game.assets.get("background/longbridge/longbridgebg.png", Texture.class);
        backBgTexture = game.assets.get("background/longbridge/longbridgebg.png", Texture.class);
        emptyTexture =
                game.assets.get("background/longbridge/longbridgeempty.png", Texture.class);
        emptyTextureAlt = game.assets.get("background/longbridge/longbridgeempty3.png",
                Texture.class);
        stickTexture = game.assets.get("background/sticks.png", Texture.class);
        crashFrontTexture =game.assets.get("background/longbridge/crash/emptyfront.png", Texture.class);
        crashBackTexture =
                game.assets.get("background/longbridge/crash/emptyback.png", Texture.class);
        crashBackAltTexture =game.assets.get("background/longbridge/crash/emptyback3.png",
                Texture.class);
        wreckFrontTexture = game.assets.get("background/longbridge/crash/front.png", Texture.class);
        wreckBackTexture = game.assets.get("background/longbridge/crash/back.png", Texture.class);
        bottomTexture=game.assets.get("background/bridgebottom.png", Texture.class);
        frontSprites = new Array<Sprite>();
        midSprites = new Array<Sprite>();
        backSprites = new Array<Sprite>();
        stickSprites = new Array<Sprite>();
        backStickSprites = new Array<Sprite>();
        bottomSprites = new Array<Sprite>();
        frontDebrisSprites = new Array<Sprite>();
        backDebrisSprites = new Array<Sprite>();
        wreckSprites = new Array<Sprite>();
        frontScroll = new Sprite(game.assets.get(backgroundPath, Texture.class));
        midScroll = new Sprite(game.assets.get(backgroundPath, Texture.class));
        backScroll = new Sprite(game.assets.get(backgroundPath, Texture.class));
        frontScrollCopy = new Sprite(game.assets.get(backgroundPath, Texture.class));
        midScrollCopy = new Sprite(game.assets.get(backgroundPath, Texture.class));
        backScrollCopy = new Sprite(game.assets.get(backgroundPath, Texture.class));
        // Setting origin (0,0) before setScale keeps the bottom-left corner fixed when height is
        // scaled. The divisor Gdx.graphics.getHeight() * 10 / scale is integer arithmetic and must
        // not be zero; 0 divided by it makes the front scaleY exactly 1.
        frontScroll.setOrigin((float) 0, 0f);
        frontScroll.setScale(1,1 - 0 / (Gdx.graphics.getHeight() * 10 / scale));
        // Scroll sprites measure 2.05 by 1.39 units, with the unit floored to an int. With height
        // 720 and unitDiv 4 the unit is 180, so the sprite is 369 by 250.2, starting at x =
        // Gdx.graphics.getWidth(), just past the right edge.
        frontScroll.setBounds(Gdx.graphics.getWidth(), (float)0, Gdx.graphics.getHeight()/unitDiv*(float)2.05, Gdx.graphics.getHeight()/unitDiv*(float)1.39);
        midScroll.setOrigin((float)0,( float)0);
        // Deeper rows shrink vertically. With unit 180, scale 6 and a divisor of 7200 / 6 = 1200,
        // mid scaleY is 1 - 180/1200 = 0.85 and back scaleY is 1 - (180 + 153)/1200 = 0.7225.
        midScroll.setScale(1, 1 - (Gdx.graphics.getHeight()/unitDiv) * frontScroll.getScaleY() / (Gdx.graphics.getHeight() * 10 / scale));
        midScroll.setBounds(Gdx.graphics.getWidth(),rowOffset, (Gdx.graphics.getHeight() / unitDiv) * (float) 2.05,
                (Gdx.graphics.getHeight() / unitDiv) * (float) 1.39
        );
        backScroll.setOrigin((float)0,( float)0);
        backScroll.setScale(1, 1 - ((Gdx.graphics.getHeight() / unitDiv) * frontScroll.getScaleY() + (Gdx.graphics.getHeight() / unitDiv) * (float)midScroll.getScaleY()) / (Gdx.graphics.getHeight() * 10 / scale));
        backScroll.setBounds(Gdx.graphics.getWidth(),rowOffset + rowSpacing,  (Gdx.graphics.getHeight() / unitDiv) * (float) 2.05,
                (Gdx.graphics.getHeight() / unitDiv) * (float) 1.39
        );
        frontScrollCopy.setOrigin(0,0);
        frontScrollCopy.setScale(1,1 - 0 / (Gdx.graphics.getHeight() * 10 / scale));
        frontScrollCopy.setBounds(Gdx.graphics.getWidth() * 2, (float)0, (Gdx.graphics.getHeight() / unitDiv) * (float) 2.05, (Gdx.graphics.getHeight() / unitDiv) * (float) 1.39
        );
        midScrollCopy.setOrigin(0f, (float)0);
        midScrollCopy.setScale(1, 1 - (Gdx.graphics.getHeight() / unitDiv) * frontScroll.getScaleY() / (Gdx.graphics.getHeight() * 10 / scale));
        midScrollCopy.setBounds(Gdx.graphics.getWidth() * 2, rowOffset,   (Gdx.graphics.getHeight() / unitDiv) * (float) 2.05,
                (Gdx.graphics.getHeight() / unitDiv) * (float) 1.39
        );
        backScrollCopy.setOrigin(0, (float)0);
        backScrollCopy.setScale(1, 1 - ((Gdx.graphics.getHeight() / unitDiv) * frontScroll.getScaleY() + (Gdx.graphics.getHeight() / unitDiv) * (float)midScroll.getScaleY()) / (Gdx.graphics.getHeight() * 10 / scale));
        // backScrollCopy starts at -2 × Gdx.graphics.getWidth(). With width 800, -1600 + 369 is
        // below zero, so the first rolling update fails the copy range test and parks all three
        // copies at 1600.
        backScrollCopy.setBounds(Gdx.graphics.getWidth() * -2, rowOffset + rowSpacing,   (Gdx.graphics.getHeight() / unitDiv) * (float) 2.05,
                (Gdx.graphics.getHeight() / unitDiv) * (float) 1.39
        );

        // The loop steps by rowOffset, so rowOffset must be positive or it never ends. It builds
        // ceil(1.5 × Gdx.graphics.getWidth() / rowOffset) segments: with Gdx.graphics.getWidth() at
        // 800 and rowOffset at 100 that is 12. Each segment gets a front tile, a stick and a bottom
        // piece at the same index.
        for(int i = 0; i < Gdx.graphics.getWidth() * 1.5F; i += rowOffset){
            tempSprite = new Sprite(frontBgTexture);
            tempSprite.setOrigin(0, (float)0);
            tempSprite.setScale(1, 1 - 0 / (Gdx.graphics.getHeight() * 10 / scale));
            // Each tile is this.scale units wide and one unit tall and sits on top of
            // frontScroll's height: 243 by 180 at y 250.2 with unit 180. start() replaces this x.
            tempSprite.setBounds(frontScroll.getWidth() + Gdx.graphics.getWidth() + segmentWidth * frontCount, frontScroll.getHeight(),
                    (Gdx.graphics.getHeight() / unitDiv) * this.scale,Gdx.graphics.getHeight()/unitDiv
            );
            frontSprites.add(tempSprite);
            tempSprite = new Sprite(stickTexture);
            tempSprite.setOrigin(0, (float)0);
            // Sticks stand at y 0 and are 0.4 of a tile width tall, 97.2 with unit 180.
            // alignSticks() later moves them under the tiles.
            tempSprite.setBounds(frontScroll.getWidth() + Gdx.graphics.getWidth() + segmentWidth * frontCount, 0,
                    (Gdx.graphics.getHeight() / unitDiv) * this.scale, (Gdx.graphics.getHeight() / unitDiv) * this.scale * (float)0.4);
            stickSprites.add(tempSprite);
            tempSprite = new Sprite(bottomTexture);
            tempSprite.setOrigin(0, (float)0);
            tempSprite.setScale(1, 1 - 0 / (Gdx.graphics.getHeight() * 10 / scale));
            // The bottom piece is 0.074 of a tile width tall, about 17.98 with unit 180, and sits
            // just below the tile's bottom edge.
            tempSprite.setSize(
                    (Gdx.graphics.getHeight() / unitDiv) * this.scale,
                    (Gdx.graphics.getHeight() / unitDiv) * this.scale * (float)0.074
            );
            tempSprite.setPosition(
                    frontScroll.getWidth() + Gdx.graphics.getWidth() + segmentWidth * frontCount,
                    frontScroll.getHeight() - tempSprite.getHeight()
            );
            bottomSprites.add(tempSprite);
            ++frontCount;
        }

        // The mid and back rows are built with frontCount entries, so all three rows have equal
        // length. start() and alignSticks() walk several rows with one index and depend on that.
        for (int i = 0; i < frontCount; ++i) {
            tempSprite = new Sprite(frontBgTexture);
            tempSprite.setOrigin(0, (float)0);
            // Mid tile scaleY uses the front tile's scaleX, which is 1. With unit 180 and divisor
            // 1200 that gives 0.85.
            tempSprite.setScale(1, 1 - (Gdx.graphics.getHeight() / unitDiv) * frontSprites.first().getScaleX() / (Gdx.graphics.getHeight() * 10 / scale));
            // Mid tiles start 38 further right and rowOffset higher than the front tiles.
            tempSprite.setBounds(midScroll.getWidth() + Gdx.graphics.getWidth() + (segmentGap - segmentWidth) + segmentWidth * midCount, frontScroll.getHeight() + (float)rowOffset,  (Gdx.graphics.getHeight() / unitDiv) * this.scale, Gdx.graphics.getHeight() / unitDiv);
            midSprites.add(tempSprite);
            ++midCount;
        }

        for (int i = 0; i < frontCount; ++i) {
            tempSprite = new Sprite(backBgTexture);
            tempSprite.setOrigin(0, (float)0);
            // Back tile scaleY subtracts two whole units: with unit 180 and divisor 1200 it is 1 -
            // 360/1200 = 0.7, a little below backScroll's 0.7225.
            tempSprite.setScale(1, 1 - ((Gdx.graphics.getHeight() / unitDiv) * frontSprites.first().getScaleX() + (Gdx.graphics.getHeight() / unitDiv) * midSprites.first().getScaleX()) / (Gdx.graphics.getHeight() * 10 / scale));
            // Back tiles shift 76 to the right and sit rowOffset + rowSpacing higher. Their sticks
            // start at that height rather than at y 0.
            tempSprite.setBounds(backScroll.getWidth() + Gdx.graphics.getWidth() + (segmentGap - segmentWidth) * 2 + segmentWidth * backCount, frontScroll.getHeight() + (rowOffset + rowSpacing), (Gdx.graphics.getHeight() / unitDiv) * this.scale,  (Gdx.graphics.getHeight() / unitDiv));
            backSprites.add(tempSprite);
            // Sticks only ever get setBounds or setPosition here, so the stick left in tempSprite
            // keeps a scaleX of 1, which start() uses as a multiplier.
            tempSprite = new Sprite(stickTexture);
            tempSprite.setOrigin(0, (float)0);
            tempSprite.setBounds(backScroll.getWidth() + Gdx.graphics.getWidth() + (segmentGap - segmentWidth) * 2 + segmentWidth * backCount, rowOffset + rowSpacing, (Gdx.graphics.getHeight() / unitDiv) * this.scale, (Gdx.graphics.getHeight() / unitDiv) * this.scale * (float)0.4
            );
            backStickSprites.add(tempSprite);
            ++backCount;
        }

        // Every slot entry of the three arrays starts at -1.
        for(int i=0;i<5;++i){
            frontSlots[i]=-1;
            midSlots[i]=-1;
            backSlots[i]=-1;
        }
    }

    /**
     * These helpers draw each array in index order into a batch the caller has begun. The public
     * draw methods call them only while rolling or retreating.
     */
    private void drawBackSticks(SpriteBatch batch) {
        for (Sprite sprite : backStickSprites) {
            sprite.draw(batch);
        }
    }

    private void drawFrontDebrisSprites(SpriteBatch batch) {
        for (Sprite sprite : frontDebrisSprites) {
            sprite.draw(batch);
        }
    }

    private void drawBackDebrisSprites(SpriteBatch batch) {
        for (Sprite sprite : backDebrisSprites) {
            sprite.draw(batch);
        }
    }

    private void drawWreckSprites(SpriteBatch batch) {
        for (Sprite sprite : wreckSprites) {
            sprite.draw(batch);
        }
    }

    private void drawBottomSprites(SpriteBatch batch){
        for(Sprite sprite:bottomSprites){
            sprite.draw(batch);
        }
    }

    private void drawVisibleSticks(SpriteBatch batch){
        if(rolling||retreating){
            // getBoundingRectangle() accounts for scale, so the overlap test compares the areas
            // actually drawn.
            Iterator iterator=stickSprites.iterator();

            while(iterator.hasNext()) {
                Sprite sprite = (Sprite)iterator.next();
                // A stick is skipped when its getBoundingRectangle() overlaps the
                // getBoundingRectangle() of either front scroll sprite.
                if (!sprite.getBoundingRectangle().overlaps(frontScroll.getBoundingRectangle()) && !sprite.getBoundingRectangle().overlaps(frontScrollCopy.getBoundingRectangle())) {
                    sprite.draw(batch);
                }
            }
        }

    }

    /**
     * Draws the front scroll, its copy, then every front tile, so the tiles are painted over the
     * scroll pieces. The original piece is tested against backScroll's right edge, the same test
     * that stops it moving in update().
     */
    private void drawFrontLayer(SpriteBatch batch){
        if (rolling||retreating) {
            if (backScroll.getX() + backScroll.getWidth() >= 0.0F) {
                frontScroll.draw(batch);
            }

            // Copies are drawn only while frontScrollCopy.getX() is below Gdx.graphics.getWidth(),
            // so copies parked at 2 × Gdx.graphics.getWidth() are skipped.
            if (frontScrollCopy.getX() < Gdx.graphics.getWidth()) {
                frontScrollCopy.draw(batch);
            }

            Iterator iterator = frontSprites.iterator();

            while(iterator.hasNext()) {
                Sprite sprite = (Sprite)iterator.next();
                sprite.draw(batch);
            }
        }
    }

    /**
     * Uses the same order and tests as the front layer, but with the mid scroll pieces. Both tests
     * read the back scroll or the front copy, not the mid pieces.
     */
    private void drawMidLayer(SpriteBatch batch) {
        if (rolling||retreating) {
            if (backScroll.getX() + backScroll.getWidth() >= 0.0F) {
                midScroll.draw(batch);
            }

            if (frontScrollCopy.getX() < Gdx.graphics.getWidth()) {
                midScrollCopy.draw(batch);
            }

            Iterator iterator =midSprites.iterator();

            while(iterator.hasNext()) {
                Sprite sprite = (Sprite)iterator.next();
                sprite.draw(batch);
            }
        }
    }

    /**
     * Back sticks come first, so the back scroll pieces and tiles are painted over them.
     */
    private void drawBackLayer(SpriteBatch batch) {
        if (rolling||retreating) {
            for (Sprite sprite : backStickSprites) {
                sprite.draw(batch);
            }

            if (backScroll.getX() + backScroll.getWidth() >= 0.0F) {
                backScroll.draw(batch);
            }

            if (frontScrollCopy.getX() < Gdx.graphics.getWidth()) {
                backScrollCopy.draw(batch);
            }

            Iterator iterator = backSprites.iterator();

            while(iterator.hasNext()) {
                Sprite sprite = (Sprite)iterator.next();
                sprite.draw(batch);
            }
        }
    }

    public final Texture getWreckBackTexture() {
        return wreckBackTexture;
    }

    public final Texture getFrontBgTexture() {
        return frontBgTexture;
    }

    public final Texture getBackBgTexture() {
        return backBgTexture;
    }

    /**
     * Resets the rows to the right of the screen and turns on rolling; it does nothing while
     * already rolling. It needs at least one front tile, since it reads index 0 of each row, and
     * it does not clear retreating.
     */
    final void start(){
        if (!rolling) {
            int i;
            for(i = 0; i < frontCount; ++i) {
                // Front tile i goes to frontScroll.getWidth() + Gdx.graphics.getWidth() + unit × i
                // - unit × 38 / 97, where the last term uses integer division. With unit 180,
                // width 800 and scroll width 369 this gives 1099 + 180i, so 243-wide tiles overlap
                // by 63. y is a quarter of frontScroll's height, 62.55.
                frontSprites.get(i).setPosition(frontScroll.getWidth() + Gdx.graphics.getWidth() + Gdx.graphics.getHeight() / unitDivisor * i * tempSprite.getScaleX() - Gdx.graphics.getHeight() / unitDivisor * (segmentGap - segmentWidth) / segmentWidth * tempSprite.getScaleX(), frontScroll.getHeight() * (float)0.25);
                frontSprites.get(i).setTexture(frontBgTexture);
                // alignSticks() replaces this stick x once scrolling is set.
                stickSprites.get(i).setPosition(((frontScroll.getWidth() * 2.0F) + Gdx.graphics.getWidth()) + (float)(segmentWidth * i), (float)0);
                bottomSprites.get(i).setPosition(((frontScroll.getWidth() + Gdx.graphics.getWidth()) + Gdx.graphics.getHeight() / unitDivisor * i * tempSprite.getScaleX()) - Gdx.graphics.getHeight() / unitDivisor * (segmentGap - segmentWidth) / segmentWidth * tempSprite.getScaleX(), frontScroll.getHeight() * (float)0.25-bottomSprites.get(i).getHeight());
            }

            for(i = 0; i < midCount; ++i) {
                // Mid tiles add 0.259 of a tile width, 62.937 for a 243-wide tile; back tiles add
                // twice that.
                midSprites.get(i).setPosition(((frontScroll.getWidth() + Gdx.graphics.getWidth()) + midSprites.get(i).getWidth() * (float)0.259 + Gdx.graphics.getHeight() / unitDivisor * i * tempSprite.getScaleX()) - Gdx.graphics.getHeight() / unitDivisor * (segmentGap - segmentWidth) / segmentWidth * tempSprite.getScaleX(),  (float)rowOffset + frontScroll.getHeight() * (float)0.25);
                midSprites.get(i).setTexture(frontBgTexture);
            }

            for(i = 0; i < backCount; ++i) {
                backSprites.get(i).setPosition(((frontScroll.getWidth() + Gdx.graphics.getWidth()) + midSprites.get(i).getWidth() * (float)2.0 * (float)0.259 + Gdx.graphics.getHeight() / unitDivisor * i * tempSprite.getScaleX()) - Gdx.graphics.getHeight() / unitDivisor * (segmentGap - segmentWidth) / segmentWidth * tempSprite.getScaleX(), (float)rowOffset + (float)rowSpacing + frontScroll.getHeight() * (float)0.25);
                backSprites.get(i).setTexture(backBgTexture);
                backStickSprites.get(i).setPosition(((backScroll.getWidth() + frontScroll.getWidth() + Gdx.graphics.getWidth()) + (segmentGap - segmentWidth) * 2 + segmentWidth * i), (float)rowOffset + rowSpacing);
            }

            // Each scroll sprite starts 0.44 of its own getWidth() behind its row's first segment.
            frontScroll.setPosition(frontSprites.get(0).getX() - frontScroll.getWidth() * (float)0.44, frontScroll.getY());
            midScroll.setPosition(midSprites.get(0).getX() - midScroll.getWidth() * (float)0.44, midScroll.getY());
            backScroll.setPosition(backSprites.get(0).getX() - backScroll.getWidth() * (float)0.44, backScroll.getY());
            // With hasGate false no crashSprite exists yet, so the mid and back rows ignore
            // patterns until the front row starts one.
            rolling = true;
            scrolling = true;
            sequenceActive = false;
            upperCharIndex = 0;
            middleCharIndex = 0;
            lowerCharIndex = 0;
            frontPattern = "";
            midPattern = "";
            backPattern = "";
            hasGate = false;
            restartRequested = false;
        }
    }

    /**
     * Advances one frame: every moving sprite shifts left by scrollSpeed × deltaTime, for example
     * 300 × 0.016 = 4.8 pixels. Only one of the rolling and retreating branches runs, and the
     * scrolling section and pattern-completion check run after either.
     */
    final void update(float deltaTime, float scrollSpeed) {
        if (rolling) {
            Iterator frontIterator = frontSprites.iterator();

            Sprite sprite;
            while(frontIterator.hasNext()) {
                sprite = (Sprite)frontIterator.next();
                sprite.setPosition(sprite.getX() - scrollSpeed * deltaTime, sprite.getY());
                // A segment is recycled once getX() reaches -1.5 × getWidth(), then jumps ahead by count ×
                // getWidth() × 0.74 rather than count × getWidth(). With 12 segments that is 8.88
                // times its getWidth().
                if (sprite.getX() <= -sprite.getWidth() * (float)1.5) {
                    // The jump of count × 0.74 × getWidth() nearly matches start()'s spacing of
                    // one unit, because 1.35 × 0.74 = 0.999. Resetting y also brings back a tile
                    // that a retreat had dropped out of the row.
                    sprite.setPosition(sprite.getX() + frontCount * sprite.getWidth() * (float)0.74, frontScroll.getHeight() * (float)0.25);
                    // The default texture is restored before the pattern is read, so a '0' leaves
                    // a plain tile.
                    if (!sprite.getTexture().equals(frontBgTexture)) {
                        sprite.setTexture(frontBgTexture);
                    }

                    // Only the front row can start a pattern, and the first front tile that
                    // consumes a character becomes crashSprite.
                    if (upperCharIndex < frontPattern.length()) {
                        if (!hasGate) {
                            crashSprite = sprite;
                            hasGate = true;
                        }

                        if (frontPattern.charAt(upperCharIndex) == ("1").charAt(0)) {
                            sprite.setTexture(emptyTexture);
                        }

                        ++upperCharIndex;
                    }
                }
            }

            Iterator layerIterator = midSprites.iterator();

            Sprite sprite2;
            while(layerIterator.hasNext()) {
                sprite2 = (Sprite)layerIterator.next();
                sprite2.setPosition(sprite2.getX() - scrollSpeed * deltaTime, sprite2.getY());
                if (sprite2.getX() <= -sprite2.getWidth() * (float)1.5) {
                    sprite2.setPosition(sprite2.getX() + midCount * sprite2.getWidth() * (float)0.74, rowOffset + frontScroll.getHeight() * (float)0.25);
                    if (!sprite2.getTexture().equals(frontBgTexture)) {
                        sprite2.setTexture(frontBgTexture);
                    }

                    // Mid segments take pattern characters only once hasGate is set, and only when
                    // their getX() lies past crashSprite's. This makes the mid pattern start behind
                    // the front one. hasGate is tested first, so crashSprite is never read while
                    // still null.
                    if (hasGate && crashSprite.getX() < sprite2.getX() && middleCharIndex < midPattern.length()) {
                        if (midPattern.charAt(middleCharIndex) == ("1").charAt(0)) {
                            sprite2.setTexture(emptyTexture);
                        }

                        ++middleCharIndex;
                    }
                }
            }

            layerIterator = backSprites.iterator();

            while(layerIterator.hasNext()) {
                sprite2 = (Sprite)layerIterator.next();
                sprite2.setPosition(sprite2.getX() - scrollSpeed * deltaTime, sprite2.getY());
                if (sprite2.getX() <= -sprite2.getWidth() * (float)1.5) {
                    sprite2.setPosition(sprite2.getX() + backCount * sprite2.getWidth() * (float)0.74, rowOffset + rowSpacing + frontScroll.getHeight() * (float)0.25);
                    if (!sprite2.getTexture().equals(backBgTexture)) {
                        sprite2.setTexture(backBgTexture);
                    }

                    if (hasGate && crashSprite.getX() < sprite2.getX() && lowerCharIndex < backPattern.length()) {
                        if (backPattern.charAt(lowerCharIndex) == ("1").charAt(0)) {
                            // Back tiles take emptyTextureAlt rather than emptyTexture for a '1'.
                            sprite2.setTexture(emptyTextureAlt);
                        }

                        ++lowerCharIndex;
                    }
                }
            }

            // The main scroll sprites move only while backScroll.getX() + getWidth() is at least zero. The
            // draw methods use the same test, so once the back one passes that point all three
            // stop and disappear together.
            if (backScroll.getX() + backScroll.getWidth() >= 0.0F) {
                frontScroll.setPosition(frontScroll.getX() - scrollSpeed * deltaTime, frontScroll.getY());
                midScroll.setPosition(midScroll.getX() - scrollSpeed * deltaTime, midScroll.getY());
                backScroll.setPosition(backScroll.getX() - scrollSpeed * deltaTime, backScroll.getY());
            }
            float x;
            // Outside this range all three copies are set to 2 × Gdx.graphics.getWidth(), which
            // fails the same test again. They stay there through rolling until the retreat phase places them.
            if (backScrollCopy.getX() + backScrollCopy.getWidth() >= 0.0F && backScrollCopy.getX() < Gdx.graphics.getWidth() * 1.5F) {
                frontScrollCopy.setPosition(frontScrollCopy.getX() - scrollSpeed * deltaTime, frontScrollCopy.getY());
                midScrollCopy.setPosition(midScrollCopy.getX() - scrollSpeed * deltaTime, midScrollCopy.getY());

                x = backScrollCopy.getX() - scrollSpeed * deltaTime;
            } else {
                frontScrollCopy.setPosition(Gdx.graphics.getWidth() * 2, frontScrollCopy.getY());
                midScrollCopy.setPosition(Gdx.graphics.getWidth() * 2, midScrollCopy.getY());

                x = Gdx.graphics.getWidth() * 2;
            }


            // Both branches compute x for backScrollCopy, which keeps the three copies together.
            backScrollCopy.setPosition(x, backScrollCopy.getY());

            // A new pattern is chosen only when none is running and TimeUtils.nanoTime() has passed
            // pauseTimer + pauseDuration. Both are zero until the first pattern ends, so the first
            // rolling update after start() picks one at once.
            if (!sequenceActive && pauseTimer + pauseDuration < TimeUtils.nanoTime()) {
                // A stop requested through requestStop() takes effect here, only after the running
                // pattern ends and the pause passes. A pattern is still chosen below, but the
                // rolling branch that reads patterns no longer runs.
                if (restartRequested) {
                    rolling = false;
                    retreating = true;
                    restartRequested = false;
                }

                // MathUtils.random(int, int) includes both ends, so 12 can come up. It matches no
                // case, so the previous strings, or the empty ones from start(), run again from
                // index 0; empty strings finish at once in the completion check.
                patternId = (short)MathUtils.random(1, 12);
                upperCharIndex = 0;
                middleCharIndex = 0;
                lowerCharIndex = 0;
                sequenceActive = true;
                // Each '1' swaps the next recycled segment of that row for an empty one.
                switch(patternId) {
                    // A sequence ends only when each index reaches its own string's length, so
                    // rows with longer strings or later starts finish later.
                    case 1:
                        if (alternate) {
                            frontPattern = "00010111111";
                            midPattern = "00010000000";
                            backPattern = "00010111111";
                        } else {
                            frontPattern = "0010111111";
                            midPattern = "0010000000";
                            backPattern = "0000011111";
                        }
                        break;
                    case 2:
                        if (alternate) {
                            frontPattern = "00010000000";
                            midPattern = "00010111111";
                            backPattern = "00010111111";
                        } else {
                            frontPattern = "00010000000";
                            midPattern = "00000011111";
                            backPattern = "00010111111";
                        }
                        break;
                    case 3:
                        if (alternate) {
                            frontPattern = "0001001111110";
                            midPattern = "0001000111110";
                            backPattern = "0001000000000";
                        } else {
                            frontPattern = "00010111111";
                            midPattern = "00000011111";
                            backPattern = "00010000000";
                        }
                        break;
                    case 4:
                        if (alternate) {
                            frontPattern = "111111110000000100000011101110000000001111";
                            midPattern = "111100000001111100000000100000001110000111";
                            backPattern = "000000010000000100000110001111110000000001";
                        } else {
                            frontPattern = "11111110000000011000000010000000111100000";
                            midPattern = "11110000010010000000100010000000110000011";
                            backPattern = "00000010000001000001110000011000000000100";
                        }
                        break;
                    case 5:
                        if (alternate) {
                            frontPattern = "00000011100000010000000111011111100000000001";
                            midPattern = "11100000000111110000000001000000011100000111";
                            backPattern = "11111111000000010000000111011100000000011111";
                        } else {
                            frontPattern = "00000001000000100000001000001000000000001000";
                            midPattern = "11110000001000000010001000000000100110000111";
                            backPattern = "11111110000000001110000011000000011111000000";
                        }
                        break;
                    case 6:
                        if (alternate) {
                            frontPattern = "10110000000111111110001000001000000010000000010000000000";
                            midPattern = "10000001000001111000001000000000011110000100000001111111";
                            backPattern = "10111111110000000000111111111000000000011111110101111110";
                        } else {
                            frontPattern = "1011100000001111100000100000111100000000000000010000000000";
                            midPattern = "1000000010000010000100001000000000111111000010000001111111";
                            backPattern = "0001111111000000000100000000111000000000001111111000111111";
                        }
                        break;
                    case 7:
                        if (alternate) {
                            frontPattern = "101111111000001000000011111111000000000000111110000100000";
                            midPattern = "100000001000011111100000100000000111111000010000001111111";
                            backPattern = "101110000000111111111000100000100000001000000010000000000";
                        } else {
                            frontPattern = "000011111110000000001000001111000000000000111111100000100000";
                            midPattern = "100000010000010000100001000000000111111000001000000001111111";
                            backPattern = "101110000001111100000100001111000000000000000000110000000000";
                        }
                        break;
                    case 8:
                        // Pattern 8 has a single form regardless of alternate.
                        frontPattern = "11000000001111110000100000000011111100000000000000000011111000000011";
                        midPattern = "10001111000110000010000000100000110000001100111110000110000000100000";
                        backPattern = "00011111100000010000000011111000000001000000011111000000001100000011";
                        break;
                    case 9:
                        if (alternate) {
                            frontPattern = "000000111000000100000011000100000001011111110";
                            midPattern = "110000000000000111100000000100000001000001000";
                            backPattern = "000001000011000000000010010001011111011110101";
                        } else {
                            frontPattern = "000000111000000110001100010000000011111110";
                            midPattern = "111000000000000111000000010100100000001000";
                            backPattern = "000001000011000000000100100100111011110101";
                        }
                        break;
                    case 10:
                        if (alternate) {
                            frontPattern = "0001000000001001100000000001000000111000000001000";
                            midPattern = "0000100000010000000100001110010000010000001001000";
                            backPattern = "0000010000100001100000000001000000101001010110101";
                        } else {
                            frontPattern = "00010000001001100000000100001110000001000";
                            midPattern = "00001000010000010000111001000100001001000";
                            backPattern = "00000100100001100000000100001010010111101";
                        }
                        break;
                    case 11:
                        if (alternate) {
                            frontPattern = "00010000010000010000010000010000010000010";
                            midPattern = "00010000010000010000010000010000010000010";
                            backPattern = "00010000010000010000010000010000010000010";
                        } else {
                            frontPattern = "00010000100001000010000100001000010";
                            midPattern = "00010000100001000010000100001000010";
                            backPattern = "00010000100001000010000100001000010";
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (retreating) {
            // During a retreat, tiles count as exited at -getWidth() instead of -1.5 × getWidth().
            // A row drops its tiles out of sight only after the row in front has started clearing.
            Iterator iterator = frontSprites.iterator();

            Sprite sprite;
            while(iterator.hasNext()) {
                sprite = (Sprite)iterator.next();
                sprite.setPosition(sprite.getX() - scrollSpeed * deltaTime, sprite.getY());
                // During retreat, segments beyond Gdx.graphics.getWidth() get their default texture
                // back, so an empty segment from the last pattern is not reused.
                if (sprite.getX() > Gdx.graphics.getWidth() && !sprite.getTexture().equals(frontBgTexture)) {
                    sprite.setTexture(frontBgTexture);
                } else if (sprite.getX() <= -sprite.getWidth()) {
                    // The first front segment to exit sets frontCleared and places the three
                    // copies 0.8 × getWidth() behind it. The mid and back copies go 38 and 76 further,
                    // the same offsets the rows use.
                    if (frontExited == 0) {
                        // An exiting front segment is placed at frontScroll.getHeight() -
                        // Gdx.graphics.getHeight() instead of the rolling value
                        // frontScroll.getHeight() × 0.25, which takes it out of the row.
                        sprite.setPosition(sprite.getX() + frontCount * sprite.getWidth() * (float)0.74, frontScroll.getHeight() - Gdx.graphics.getHeight());
                        frontCleared = true;
                        frontScrollCopy.setPosition(sprite.getX() - sprite.getWidth() * (float)0.8, frontScrollCopy.getY());
                        midScrollCopy.setPosition(sprite.getX() - sprite.getWidth() * (float)0.8 + (float)(segmentGap - segmentWidth), midScrollCopy.getY());
                        backScrollCopy.setPosition(sprite.getX() - sprite.getWidth() * (float)0.8 + (float)((segmentGap - segmentWidth) * 2), backScrollCopy.getY());
                    } else {
                        sprite.setPosition(sprite.getX() + frontCount * sprite.getWidth() * (float)0.74, frontScroll.getHeight() - Gdx.graphics.getHeight());
                    }

                    // Every exit counts, including a dropped tile that leaves again, so the count
                    // can exceed frontCount.
                    ++frontExited;
                }
            }

            iterator = midSprites.iterator();

            Sprite sprite2;
            while(iterator.hasNext()) {
                sprite2 = (Sprite)iterator.next();
                sprite2.setPosition(sprite2.getX() - scrollSpeed * deltaTime, sprite2.getY());
                if (sprite2.getX() > Gdx.graphics.getWidth() && !sprite2.getTexture().equals(frontBgTexture)) {
                    sprite2.setTexture(frontBgTexture);
                }

                // Mid tiles that exit before frontCleared is set are recycled back into the row as
                // in rolling, so the row keeps filling until the front row starts clearing.
                if (sprite2.getX() <= -sprite2.getWidth() && frontCleared) {
                    if (midExited == 0) {
                        midCleared = true;
                        sprite2.setPosition(sprite2.getX() + midCount * sprite2.getWidth() * (float)0.74, rowOffset + frontScroll.getHeight() - Gdx.graphics.getHeight());
                        midCleared = true;
                    } else {
                        sprite2.setPosition(sprite2.getX() + midCount * sprite2.getWidth() * (float)0.74, rowOffset + frontScroll.getHeight() - Gdx.graphics.getHeight());
                    }

                    ++midExited;
                } else if (sprite2.getX() <= -sprite2.getWidth()) {
                    sprite2.setPosition(sprite2.getX() + midCount * sprite2.getWidth() * (float)0.74, rowOffset + frontScroll.getHeight() * (float)0.25);
                    if (!sprite2.getTexture().equals(frontBgTexture)) {
                        sprite2.setTexture(frontBgTexture);
                    }
                }
            }

            iterator = backSprites.iterator();

            while(iterator.hasNext()) {
                sprite2 = (Sprite)iterator.next();
                sprite2.setPosition(sprite2.getX() - scrollSpeed * deltaTime, sprite2.getY());
                if (sprite2.getX() > Gdx.graphics.getWidth() && !sprite2.getTexture().equals(backBgTexture)) {
                    sprite2.setTexture(backBgTexture);
                }

                // Back tiles leave only once midCleared is set; before that they recycle into
                // their row.
                if (sprite2.getX() <= -sprite2.getWidth() && midCleared) {
                    sprite2.setPosition(sprite2.getX() + backCount * sprite2.getWidth() * (float)0.74, rowOffset + rowSpacing + frontScroll.getHeight() - Gdx.graphics.getHeight());
                    ++backExited;
                } else if (sprite2.getX() <= -sprite2.getWidth()) {
                    sprite2.setPosition(sprite2.getX() + backCount * sprite2.getWidth() * (float)0.74, rowOffset + rowSpacing + frontScroll.getHeight() * (float)0.25);
                    if (!sprite2.getTexture().equals(backBgTexture)) {
                        sprite2.setTexture(backBgTexture);
                    }
                }
            }

            if (backScroll.getX() + backScroll.getWidth() >= (float)0) {
                frontScroll.setPosition(frontScroll.getX() - scrollSpeed * deltaTime, frontScroll.getY());
                midScroll.setPosition(midScroll.getX() - scrollSpeed * deltaTime, midScroll.getY());
                backScroll.setPosition(backScroll.getX() - scrollSpeed * deltaTime, backScroll.getY());
            }

            // Unlike the rolling branch, this test has no right-hand limit, so copies placed far
            // to the right by the first front exit still scroll in.
            if (backScrollCopy.getX() + backScrollCopy.getWidth() >= (float)0) {
                frontScrollCopy.setPosition(frontScrollCopy.getX() - scrollSpeed * deltaTime, frontScrollCopy.getY());
                midScrollCopy.setPosition(midScrollCopy.getX() - scrollSpeed * deltaTime, midScrollCopy.getY());
                backScrollCopy.setPosition(backScrollCopy.getX() - scrollSpeed * deltaTime, backScrollCopy.getY());
            }

            // The retreat ends when every row has counted at least its length in exits and
            // backScrollCopy.getX() + getWidth() is below zero. Counters and flags are reset for the next
            // start(). scrolling goes false, which stops the bottom, debris and wreck updates.
            if (frontExited >= frontCount && midExited >= midCount && backExited >= backCount && backScrollCopy.getX() + backScrollCopy.getWidth() < (float)0) {
                retreating = false;
                frontExited = backExited = midExited = 0;
                frontCleared = midCleared = false;
                scrolling = false;
            }
        }

        Iterator iterator;
        Sprite sprite2;
        if(scrolling) {
            // The loop follows frontCount because bottomSprites has the same length and indices as
            // frontSprites.
            for(int i = 0; i < frontCount; ++i) {
                // Bottom pieces follow the front segment with the same index, offset by their own
                // getHeight().
                bottomSprites.get(i).setPosition(frontSprites.get(i).getX(), frontSprites.get(i).getY() - bottomSprites.get(i).getHeight());
            }
        }

        if (scrolling) {
            // Debris and wreck sprites share the row scroll step and are removed from their arrays
            // once getX() reaches -getWidth(). This is the only place they leave.
            for (iterator =frontDebrisSprites.iterator(); iterator.hasNext(); ) {
                sprite2 = (Sprite)iterator.next();
                sprite2.setPosition(sprite2.getX() - scrollSpeed * deltaTime, sprite2.getY());
                if (sprite2.getX() <= -sprite2.getWidth()) {
                    iterator.remove();
                }
            }

            for (iterator = backDebrisSprites.iterator(); iterator.hasNext(); ) {
                sprite2 = (Sprite) iterator.next();
                sprite2.setPosition(sprite2.getX() - scrollSpeed * deltaTime, sprite2.getY());
                if (sprite2.getX() <= -sprite2.getWidth()) {
                    iterator.remove();
                }
            }

            iterator = wreckSprites.iterator();

            while (iterator.hasNext()) {
                sprite2 = (Sprite) iterator.next();
                sprite2.setPosition(sprite2.getX() - scrollSpeed * deltaTime, sprite2.getY());
                if (sprite2.getX() <= -sprite2.getWidth()) {
                    iterator.remove();
                }
            }
        }

        if(sequenceActive){
            // Indices only grow up to their string length, so equality means every row has used
            // its whole pattern.
            if(upperCharIndex == frontPattern.length() && middleCharIndex == midPattern.length() && lowerCharIndex == backPattern.length()){
                sequenceActive = false;
                // Recording the end time here starts the pause that the pattern choice in the
                // rolling branch waits for.
                pauseTimer=TimeUtils.nanoTime();
                // The next pattern waits until TimeUtils.nanoTime() is more than this amount past
                // pauseTimer. Clearing hasGate lets that pattern choose a new crashSprite.
                pauseDuration = 2000000000L;
                hasGate = false;
            }
        }
    }

    /**
     * Draws the back sticks and then the back layer. Keeping each layer in a separate public
     * method lets a caller draw other sprites between layers.
     */
    public final void draw(SpriteBatch batch) {
        if (rolling||retreating) {
            drawBackSticks(batch);
            drawBackLayer(batch);
        }
    }

    /**
     * Only sets a flag: rolling continues until update() next reaches the point where a pattern
     * may be chosen.
     */
    final void requestStop() {
        restartRequested = true;
    }

    /**
     * Draws the wreck sprites only.
     */
    public final void drawSticks(SpriteBatch batch) {
        if (rolling||retreating) {
            drawWreckSprites(batch);
        }
    }

    /**
     * Front stick i goes to front tile i's x, 0.28 of frontScroll's height below the tile: with
     * tile y 62.55 and height 250.2 that is -7.506. Back stick i sits 97 left of back tile i's
     * right edge, 146 into a 243-wide tile, below the tile's scaled top.
     */
    final void alignSticks() {
        if (scrolling) {
            for (int i = 0; i < backCount; ++i) {
                stickSprites.get(i).setPosition(frontSprites.get(i).getX(), frontSprites.get(i).getY() - frontScroll.getHeight() * (float)0.28);
                backStickSprites.get(i).setPosition(backSprites.get(i).getX() + backSprites.get(i).getWidth() - (float)segmentWidth, backSprites.get(i).getY() + backSprites.get(i).getHeight() * (float)backSprites.get(i).getScaleY() - frontScroll.getHeight() * (float)0.28);
            }
        }

    }

    public final void drawMidBg(SpriteBatch batch) {
        if (rolling||retreating) {
            drawMidLayer(batch);
        }
    }

    /**
     * Starts the retreat at once, without waiting for the current pattern to end, and cancels any
     * pending requestStop().
     */
    public final void retreat() {
        rolling = false;
        retreating = true;
        restartRequested = false;
    }

    public final void drawBackDebris(SpriteBatch batch) {
        if (rolling||retreating) {
            drawBackDebrisSprites(batch);
        }
    }

    /**
     * Returns 2 × Gdx.graphics.getWidth(), the copies' parked value, when rolling is off and no front segment
     * has exited the retreat yet.
     */
    public final float getLeadPosition() {
        // While rolling, returns the midpoint of frontScroll: with x 900 and width 369 that is
        // 1084.5. During a retreat after the first front exit, returns the point 0.3 of the way
        // into frontScrollCopy.
        if (rolling) {
            return frontScroll.getX() + frontScroll.getWidth() * (float)0.5;
        } else {
            return retreating && frontExited > 0 ? frontScrollCopy.getX() + frontScrollCopy.getWidth() * (float)0.3 : Gdx.graphics.getWidth() * 2;
        }
    }

    public final void drawFrontBg(SpriteBatch batch) {
        if (rolling||retreating) {
            drawFrontLayer(batch);
        }
    }

    /**
     * Draws front debris, then the bottom pieces, then the sticks not covered by a front scroll
     * piece.
     */
    public final void drawGround(SpriteBatch batch) {
        if (rolling||retreating) {
            drawFrontDebrisSprites(batch);
            drawBottomSprites(batch);
            drawVisibleSticks(batch);
        }
    }

    /**
     * Returns the same value as isRolling().
     */
    public final boolean isCrossing() {
        if (rolling) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isScrolling() {
        return scrolling;
    }

    public final Sprite getFrontScroll() {
        return frontScroll;
    }

    public final Sprite getBackScroll() {
        return backScroll;
    }

    public final boolean isRolling() {
        return rolling;
    }

    public final boolean isRetreating() {
        return retreating;
    }

    public final Sprite getFrontScrollCopy() {
        return frontScrollCopy;
    }

    public final Sprite getBackScrollCopy() {
        return backScrollCopy;
    }

    public final boolean isSequenceActive() {
        return sequenceActive;
    }

    /**
     * These getters return the live arrays, so sprites a caller adds or moves are scrolled, drawn
     * and removed by this class.
     */
    public final Array<Sprite> getFrontSprites() {
        return frontSprites;
    }

    public final Array<Sprite> getMidSprites() {
        return midSprites;
    }

    public final Array<Sprite> getBackSprites() {
        return backSprites;
    }

    public final Texture getEmptyTexture() {
        return emptyTexture;
    }

    public final Texture getEmptyTextureAlt() {
        return emptyTextureAlt;
    }

    public final Array<Sprite> getWreckSprites() {
        return wreckSprites;
    }

    /**
     * Callers add debris through this array; update() removes each piece once its getX() reaches
     * -getWidth().
     */
    public final Array<Sprite> getFrontDebrisSprites() {
        return frontDebrisSprites;
    }

    public final Array<Sprite> getBackDebrisSprites() {
        return backDebrisSprites;
    }

    public final Texture getCrashFrontTexture() {
        return crashFrontTexture;
    }

    public final Texture getCrashBackTexture() {
        return crashBackTexture;
    }

    public final Texture getCrashBackAltTexture() {
        return crashBackAltTexture;
    }

    public final Texture getWreckFrontTexture() {
        return wreckFrontTexture;
    }
}
