/*
 * Runs one flying-ship obstacle in a libGDX scene: a ship sprite with alien, dome and hit
 * overlays, a beam with rising rings aimed at one of three stacked lanes, and green floor stairs
 * on both screen edges. update is called each frame and moves the ship through its stages (entry
 * to the centre, a first pass off screen, timed lane sweeps that turn at each edge, a retreat, an
 * exit that grows and shrinks the ship, or a fall and scroll-away after a kill), using flags and
 * stateDeadline waits. Each live or falling frame ends in updateAnimation, which picks frames,
 * sets the hover height and wobble, and calls alignSprites so every overlay follows the ship. The
 * draw methods filter on phase so the caller can layer the ship and beam between lane layers.
 * reset prepares a pooled obstacle for a new run, and deactivate clears the run state at the end.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Obstacle whose progress is held in the flags entering, onScreen, retreating, done, dec, fin,
 * killed and exploded. Each timed wait compares stateDeadline with TimeUtils.nanoTime().
 */
public final class AlienObstacle {

    /**
     * Multiplies the ship's step in the sweep and retreat branches; enableSpeedBoost sets it to 1,
     * and updateAnimation plays effect 0 only at that value and effect 1 otherwise.
     */
    int speedMultiplier;
    /**
     * Set by onHit and cleared by updateAnimation three seconds after hitTime or by reset; while
     * true, isVulnerable is false, so the beam and rings are not drawn.
     */
    boolean shaking = false;
    boolean killed = false, exploded = false;
    /**
     * Wait in nanoseconds between two lane sweeps, here one second.
     */
    private int stateDelay = 1000000000;
    boolean active = false;

    /**
     * Runs from 0 up to just under 3, advanced by frameRate * delta; the third it falls in selects
     * the ship's frame group.
     */
    private float frameTimer = 0;
    /**
     * Index into the nine shipAnim frames, redrawn from a group of three whenever frameSet
     * changes.
     */
    private short frameIndex = 0;

    /**
     * Set by reset and cleared once the entering ship reaches the horizontal centre.
     */
    boolean entering = false;
    private short frameRate = 8;
    /**
     * alpha fades the floors to 0 during an exit or death; scale sets beam and ring widths as a
     * fraction of the ship width.
     */
    private float alpha = 1, scale = 0.8f;
    /**
     * hitTime is the nanoTime of the last onHit; stateDeadline is the nanoTime before which the
     * timed branches of update hold the ship still.
     */
    private long hitTime, stateDeadline;
    /**
     * done is set at the end of a retreat or by finish and selects the exit branch; retreating is
     * set by startRetreat and cleared when the retreat ends.
     */
    private boolean done, retreating = false;
    /**
     * Dome frame index picked by onHit from the damage band, from 0 to 6.
     */
    private int hitType = 0;
    /**
     * Frame group (1 to 3) last chosen by updateAnimation; starting at 2 lets the first frame with
     * a timer under 1 pick a new group.
     */
    private short frameSet = 2;
    /**
     * True from the end of the first pass until the retreat ends; it switches update to the sweep
     * branches and holds the ship at shipDist instead of hovering.
     */
    private boolean onScreen = false;

    /**
     * Lane 1 to 3 from choosePhase, 0 for none and 10 once exploded; the draw methods choose what
     * to draw from it.
     */
    int phase = 0;
    /**
     * Cleared at every turn so the next sweep calls layoutBeam once for its new lane.
     */
    private boolean positioned = false;
    /**
     * Number of ring pairs; both ring arrays are sized by it.
     */
    private short ringCount = 7;
    /**
     * dec marks that the exit has reached the centre and is scaling; fin ends the exit and leads
     * to deactivate; available is set by reset, cleared by markUnavailable and read by
     * isAvailable.
     */
    private boolean dec = false, fin = false, available = true;
    /**
     * Factor on the hit wobble, 2 or 1 as set by onHit.
     */
    private float shakeAmplitude;


    /**
     * Rings come in pairs: the back half is drawn in drawBack behind the ship stack, the front
     * half in drawMid.
     */
    private Sprite[] ringBacks = new Sprite[ringCount];
    private Sprite[] ringFronts = new Sprite[ringCount];
    /**
     * Heights of the three stacked floor segments: s1 starts at y 0, s2 sits on it and s3 is on
     * top.
     */
    private short upperSegment, middleSegment, lowerSegment;
    private short[] segments;
    /**
     * Left and right floor stairs, one sprite per segment, exposed through the getters.
     */
    Sprite[] floorsLeft, floorsRight;

    /**
     * When true the ship's x increases in every moving branch; each turn flips it.
     */
    private boolean goingLeft;

    private TextureRegion[] shipAnimFrames;
    private Animation<TextureRegion> shipAnim;
    Sprite ship;
    /**
     * Target y of the ship: the centre of the hover, or the fixed height while sweeping.
     */
    private float shipDist;
    private TextureRegion[] alienWalkFrames, alienAttackFrames;
    private Animation<TextureRegion> alienHeatWalkAnim, alienHeatAttackAnim;
    /**
     * animHeats sums delta * delta2 to choose between alien walk and attack frames; dScale sums
     * delta during the exit and sets the ship scale.
     */
    private float animHeats, dScale;
    private Sprite alienWalkSprite, domeWalkSprite, domeHitSprite;
    private TextureRegion[] domeWalkFrames, domeAttackFrames;
    private Animation<TextureRegion> domeWalkAnim, domeAttackAnim;
    private Sprite shipHitSprite;
    private Sprite lineSprite, lineGraySprite;
    Sprite beamBack;

    /**
     * Cuts three sheets into 1100 by 510 regions, sizes every sprite from the screen width, and
     * builds the floor stairs from the segment heights s1, s2 and s3.
     */
    AlienObstacle(Game2 game, short s1, short s2, short s3) {
        this.upperSegment = s1;
        this.middleSegment = s2;
        this.lowerSegment = s3;
        this.segments = new short[3];
        this.floorsLeft = new Sprite[3];
        this.floorsRight = new Sprite[3];
        this.goingLeft = MathUtils.randomBoolean();

        // split returns regions as [row][column], so image[j][i] takes the sheet column by column:
        // frames 0 to 2 are column 0, rows 0 to 2.
        TextureRegion[][] image = TextureRegion.split(game.assets.get("obstacle/alien/ship/ufosnewsmall.png", Texture.class), 1100, 510);

        this.shipAnimFrames = new TextureRegion[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                this.shipAnimFrames[i * 3 + j] = image[j][i];
            }
        }
        // A frame duration of 1 makes getKeyFrame(n) return frame n, clamped to the last frame in
        // the default NORMAL play mode.
        this.shipAnim = new Animation<>(1, shipAnimFrames);
        ship = new Sprite(shipAnim.getKeyFrame(0));
        // The ship takes 0.3 of the screen width; a 1000 pixel wide screen gives 300 by 147.
        ship.setSize(Gdx.graphics.getWidth() * 0.3f, Gdx.graphics.getWidth() * 0.3f * 0.49f);
        // Puts the ship's top edge at 0.97 of the screen height; height 1000 and ship height 147
        // give 823.
        shipDist = Gdx.graphics.getHeight() * 0.97f - ship.getHeight();
        // Starts the ship fully past the left edge.
        ship.setPosition(-ship.getWidth(), shipDist);
        // Centred origin so the scaling and rotation in update pivot on the middle of the ship.
        ship.setOriginCenter();

        image = TextureRegion.split(game.assets.get("obstacle/alien/ship/aliensnewsmall.png", Texture.class), 1100, 510);

        // Walk frames are rows 0 to 2 of column 0, and attack frames rows 0 to 3 of the same
        // column.
        this.alienWalkFrames = new TextureRegion[3];
        this.alienAttackFrames = new TextureRegion[5];
        for (int i = 0; i < 3; i++) {
            this.alienWalkFrames[i] = image[i][0];
        }
        for (int i = 0; i < 4; i++) {
            this.alienAttackFrames[i] = image[i][0];
        }
        // Index 4 repeats image[3][0] so that alienHeatAttackAnim.getKeyFrame(4), used once exploded, has a
        // frame.
        this.alienAttackFrames[4] = image[3][0];
        this.alienHeatWalkAnim = new Animation<>(1, alienWalkFrames);
        this.alienHeatAttackAnim = new Animation<>(1, alienAttackFrames);
        alienWalkSprite = new Sprite(alienHeatWalkAnim.getKeyFrame(0));

        image = TextureRegion.split(game.assets.get("obstacle/alien/ship/domesnewsmall.png", Texture.class), 1100, 510);

        this.domeWalkFrames = new TextureRegion[8];
        this.domeAttackFrames = new TextureRegion[8];
        for (int i = 0; i < 8; i++) {
            this.domeWalkFrames[i] = image[i][0];
        }
        for (int i = 0; i < 8; i++) {
            this.domeAttackFrames[i] = image[i][1];
        }
        // The first four attack frames are replaced with column 0, so for hitType 0 to 3
        // domeHitSprite shows the same region as domeWalkSprite, and only 4 to 7 differ.
        this.domeAttackFrames[0] = image[0][0];
        this.domeAttackFrames[1] = image[1][0];
        this.domeAttackFrames[2] = image[2][0];
        this.domeAttackFrames[3] = image[3][0];
        this.domeWalkAnim = new Animation<>(1, domeWalkFrames);
        this.domeAttackAnim = new Animation<>(1, domeAttackFrames);
        domeWalkSprite = new Sprite(domeWalkAnim.getKeyFrame(0));
        domeHitSprite = new Sprite(domeAttackAnim.getKeyFrame(0));
        shipHitSprite = new Sprite(game.assets.get("obstacle/alien/ship/alienbacknewsmall.png", Texture.class));
        lineSprite = new Sprite(game.assets.get("obstacle/alien/beamtop.png", Texture.class));
        lineGraySprite = new Sprite(game.assets.get("obstacle/alien/beambottom.png", Texture.class));
        this.beamBack = new Sprite(game.assets.get("obstacle/alien/redoval1.png", Texture.class));
        // The beam glow is 0.8 of the ship width and one lowest segment tall.
        beamBack.setSize(ship.getWidth()*scale, s1);
        // Parked below the screen at y -500 until layoutBeam places it.
        beamBack.setPosition(-beamBack.getWidth(), -500);
        beamBack.setAlpha(0.5f);
        lineSprite.setPosition(-lineSprite.getWidth(), -500);
        lineSprite.setSize(ship.getWidth()*scale, 200);
        lineGraySprite.setSize(ship.getWidth()*scale,  s1/2);
        lineGraySprite.setPosition(-lineGraySprite.getWidth(), -500);
        lineSprite.setAlpha(0.6f);
        lineGraySprite.setAlpha(0.6f);
        // Floors are tinted green at half alpha; reset raises the alpha to 0.9.
        for (int i = 0; i < 3; i++) {
            floorsLeft[i] = new Sprite(game.assets.get("obstacle/alien/alienfloor.png", Texture.class));
            floorsRight[i] = new Sprite(game.assets.get("obstacle/alien/alienfloor.png", Texture.class));
            floorsLeft[i].setColor(0, 1, 0, 0.5f);
            floorsRight[i].setColor(0, 1, 0, 0.5f);
        }
        // Floors stack at 0, s1 and s1 + s2. Left floors sit at -0.74, -0.48 and -0.22 of
        // floorsLeft[0].getWidth(). Right floors sit at Gdx.graphics.getWidth() minus 0.78, 0.52
        // and 0.26 of it, so both sides form a stair. Every offset uses floorsLeft[0].getWidth().
        floorsLeft[0].setSize(s1*1.35f, s1);
        floorsLeft[1].setSize(s1*1.35f, s2);
        floorsLeft[2].setSize(s1*1.35f, s3);
        floorsRight[0].setSize(s1*1.35f, s1);
        floorsRight[1].setSize(s1*1.35f, s2);
        floorsRight[2].setSize(s1*1.35f, s3);
        floorsLeft[0].setPosition(floorsLeft[0].getWidth()*-0.74f, 0);
        floorsLeft[1].setPosition(-0.74f * floorsLeft[0].getWidth() +  floorsLeft[0].getWidth()*0.26f, s1);
        floorsLeft[2].setPosition(-0.74f * floorsLeft[0].getWidth() +  floorsLeft[0].getWidth()*0.52f, s1+s2);
        // With s1 200 the floor width is 270, so left floors start at -199.8, -129.6 and -59.4,
        // and on a 1000 wide screen right floors start at 929.8, 859.6 and 789.4.
        floorsRight[2].setPosition(Gdx.graphics.getWidth() - floorsLeft[0].getWidth()*0.26f, (s1+s2));
        floorsRight[1].setPosition(Gdx.graphics.getWidth() - floorsLeft[0].getWidth()*0.52f, s1);
        floorsRight[0].setPosition(Gdx.graphics.getWidth() - floorsLeft[0].getWidth()*0.78f, 0);
        for (int i = 0; i < ringCount; i++) {
            ringBacks[i] = new Sprite(game.assets.get("obstacle/alien/redringback.png", Texture.class));
            ringFronts[i] = new Sprite(game.assets.get("obstacle/alien/redringfront.png", Texture.class));
            // Rings are 1.1 times the beam width, and half of s1 tall in integer division.
            ringBacks[i].setSize(ship.getWidth() * 1.1f*scale, s1/2);
            ringFronts[i].setSize(ship.getWidth() * 1.1f*scale, s1/2);
            ringBacks[i].setPosition(-ringBacks[i].getWidth(), -500);
            ringFronts[i].setPosition(-ringFronts[i].getWidth(), -500);
            ringBacks[i].setOriginCenter();
            ringFronts[i].setOriginCenter();
        }
        // Copies the ship's position, scale and rotation to the overlays, which then take the
        // ship's size so they cover it exactly.
        alignSprites();
        alienWalkSprite.setSize(ship.getWidth(), ship.getHeight());
        domeWalkSprite.setSize(ship.getWidth(), ship.getHeight());
        domeHitSprite.setSize(ship.getWidth(), ship.getHeight());
        shipHitSprite.setSize(ship.getWidth(), ship.getHeight());
        alienWalkSprite.setOriginCenter();
        domeWalkSprite.setOriginCenter();
        domeHitSprite.setOriginCenter();
        shipHitSprite.setOriginCenter();

    }

    /**
     * Beam glow and back ring halves, drawn only while isVulnerable holds.
     */
    private void drawBack(SpriteBatch b2d) {
        if (isVulnerable()) {
            beamBack.draw(b2d);
            for (int i = 0; i < ringCount; i++) {
                ringBacks[i].draw(b2d);
            }
        }
    }

    /**
     * Beam lines and front ring halves while vulnerable, then the ship stack while active; ship is
     * drawn last so it sits on top of its overlays.
     */
    private void drawMid(SpriteBatch b2d) {
        if (isVulnerable()) {
            lineSprite.draw(b2d);
            lineGraySprite.draw(b2d);
            for (int i = 0; i < ringCount; i++) {
                ringFronts[i].draw(b2d);
            }
        }
        if (active) {
            shipHitSprite.draw(b2d);
            domeHitSprite.draw(b2d);
            alienWalkSprite.draw(b2d);
            domeWalkSprite.draw(b2d);
            ship.draw(b2d);
        }
    }

    // Keeps the overlay sprites on top of the ship with its scale and rotation.
    private void alignSprites() {
        alienWalkSprite.setPosition(ship.getX(), ship.getY());
        alienWalkSprite.setScale(ship.getScaleX());
        alienWalkSprite.setRotation(ship.getRotation());
        domeWalkSprite.setPosition(ship.getX(), ship.getY());
        domeWalkSprite.setScale(ship.getScaleX());
        domeWalkSprite.setRotation(ship.getRotation());
        domeHitSprite.setPosition(ship.getX(), ship.getY());
        domeHitSprite.setScale(ship.getScaleX());
        domeHitSprite.setRotation(ship.getRotation());
        shipHitSprite.setPosition(ship.getX(), ship.getY());
        shipHitSprite.setScale(ship.getScaleX());
        shipHitSprite.setRotation(ship.getRotation());
    }

    // Places the beam and its rings over the lane of the current phase.
    private void layoutBeam() {
        switch (phase) {
            case 1:
                // Centres the beam on the lane. Lane 2 with upperSegment 200, middleSegment 300
                // and beamBack.getHeight() 100 gives 200 + 150 - 50 = 300. Other phases leave beamBack
                // where it was.
                beamBack.setPosition(ship.getX() + ship.getWidth() / 2 - beamBack.getWidth() / 2, upperSegment / 2 - beamBack.getHeight() / 2);
                break;
            case 2:
                beamBack.setPosition(ship.getX() + ship.getWidth() / 2 - beamBack.getWidth() / 2, upperSegment + middleSegment / 2 - beamBack.getHeight() / 2);
                break;
            case 3:
                beamBack.setPosition(ship.getX() + ship.getWidth() / 2 - beamBack.getWidth() / 2, upperSegment + middleSegment + lowerSegment / 2 - beamBack.getHeight() / 2);
                break;
        }
        // The gray line starts at the bottom of the glow.
        lineGraySprite.setPosition(beamBack.getX() + beamBack.getWidth() / 2 - lineGraySprite.getWidth() / 2, beamBack.getY());
        // lineSprite sits on top of the gray line; both are ship.getWidth() * scale wide, so
        // centring on either width gives the same x.
        lineSprite.setPosition(beamBack.getX() + beamBack.getWidth() / 2 - lineGraySprite.getWidth() / 2,  lineGraySprite.getY() + lineGraySprite.getHeight());
        // Stretches lineSprite from its own lower edge to a third of the way into the ship, that
        // is, to ship.getY() + ship.getHeight() / 3.
        lineSprite.setSize(lineSprite.getWidth(), (ship.getY() - lineSprite.getY() + ship.getHeight()/3));
        // Scale is reset to 1 because updateRings shrinks the rings as they rise.
        for (int i = 0; i < ringCount; i++) {
            ringFronts[i].setScale(1);
            ringBacks[i].setScale(1);
            // Spreads the front rings up the line at steps of i / ringCount of its height; with
            // height 700, ring 1 sits 100 above ring 0.
            ringFronts[i].setPosition(beamBack.getX() + beamBack.getWidth() / 2 - ringFronts[i].getWidth() / 2, lineSprite.getY() - ringFronts[i].getHeight() + lineSprite.getHeight() * i / ringCount);
            // Each back ring sits directly above its front ring, so the pair meets at the front
            // ring's top edge.
            ringBacks[i].setPosition(beamBack.getX() + beamBack.getWidth() / 2 - ringBacks[i].getWidth() / 2, ringFronts[i].getY() + ringFronts[i].getHeight() * ringFronts[i].getScaleY());
        }
        // Stops the sweep branches from laying out the beam again on every frame of this pass.
        positioned = true;
    }

    // Picks a random lane and the ship height that belongs to it.
    private void choosePhase() {
        // MathUtils.random(int, int) includes both ends, so the lane is 1, 2 or 3.
        phase = MathUtils.random(1, 3);
        switch (phase) {
            case 1:
                // Ship height for each lane. With Gdx.graphics.getHeight() 1000, ship.getHeight()
                // 200, upperSegment 200 and middleSegment 300, phase 1 gives 500, phase 2 gives 750
                // and phase 3 gives 900. The short segments divide as ints, so 301 halves to 150.
                shipDist = Gdx.graphics.getHeight() - ship.getHeight() * 0.5f - (middleSegment + upperSegment / 2);
                break;
            case 2:
                shipDist = Gdx.graphics.getHeight() - ship.getHeight() * 0.5f - middleSegment / 2;
                break;
            case 3:
                shipDist = Gdx.graphics.getHeight() - ship.getHeight() * 0.5f;
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the beam, lines and rings centred on the moving ship and moves the rings up the line,
     * wrapping each one back down by the line height when it passes the top. Scale falls linearly
     * from 1.1 at the bottom of the line to 0 at its top; with a 600 tall line a ring 300 below
     * the top gets 0.55. The front ring is then placed under the back ring by its scaled height.
     */
    public final void updateRings(float scrollSpeed, float delta) {
        beamBack.setX(ship.getX() + ship.getWidth() / 2 - beamBack.getWidth() / 2);
        lineGraySprite.setX(ship.getX() + ship.getWidth() / 2 - lineGraySprite.getWidth() / 2);
        lineSprite.setX(ship.getX() + ship.getWidth() / 2 - lineSprite.getWidth() / 2);
        for (int i = 0; i < ringCount; i++) {
            ringBacks[i].setPosition(ship.getX() + ship.getWidth() / 2 - ringBacks[i].getWidth() / 2,ringBacks[i].getY() + 0.3f*scrollSpeed * delta);
            if (ringBacks[i].getY() > lineSprite.getY() + lineSprite.getHeight()) {
                ringBacks[i].setY(ringBacks[i].getY() - lineSprite.getHeight());
            }
            ringBacks[i].setScale((lineSprite.getY() + lineSprite.getHeight() - ringBacks[i].getY())/lineSprite.getHeight() * 1.1f);
            ringFronts[i].setScale(ringBacks[i].getScaleX());
            ringFronts[i].setPosition(ringBacks[i].getX(), ringBacks[i].getY()-ringFronts[i].getHeight()*ringFronts[i].getScaleY());
        }
    }

    /**
     * Advances the stage chosen by active, killed and exploded; delta2 is passed through to
     * updateAnimation, and rings update after any stage while a lane is shown.
     */
    public final void update(float scrollSpeed, float delta, float delta2, Game2 game) {
        if (active && !killed) {
            // Entry slides the ship until it is centred on Gdx.graphics.getWidth(), clamps it there and waits
            // 1000000000 on stateDeadline.
            if (entering) {
                // Entry always moves toward +x, whatever goingLeft says.
                ship.setX(ship.getX() + scrollSpeed * delta);
                if (ship.getX() >= (Gdx.graphics.getWidth() / 2 - ship.getWidth() / 2)) {
                    ship.setX(Gdx.graphics.getWidth() / 2 - ship.getWidth() / 2);
                    stateDeadline = TimeUtils.nanoTime() + 1000000000;
                    entering = false;
                }
            } else if (!done && !onScreen) {
                // First pass: after the pause the ship leaves the screen in its direction; once
                // fully past the edge it counts as on screen, waits two seconds, turns round and
                // gets a lane if it has none.
                if (!done && stateDeadline <= TimeUtils.nanoTime() && goingLeft) {
                    ship.setX(ship.getX() + scrollSpeed * delta);
                    if (ship.getX() > 1.1f * Gdx.graphics.getWidth()) {
                        onScreen = true;
                        stateDeadline = TimeUtils.nanoTime() + 2000000000;
                        goingLeft = false;
                        positioned = false;
                        if (phase == 0) {
                            choosePhase();
                        }
                    }
                } else if (!done && !onScreen && stateDeadline <= TimeUtils.nanoTime() && !goingLeft) {
                    ship.setX(ship.getX() - scrollSpeed * delta);
                    if (ship.getX() < -1.1f * ship.getWidth()) {
                        onScreen = true;
                        stateDeadline = TimeUtils.nanoTime() + 2000000000;
                        goingLeft = true;
                        positioned = false;
                        if (phase == 0) {
                            choosePhase();
                        }
                    }
                }
            } else if (!done && onScreen && !retreating && goingLeft && stateDeadline <= TimeUtils.nanoTime()) {
                if (!positioned) {
                    layoutBeam();
                }
                ship.setX(ship.getX() + scrollSpeed * delta * speedMultiplier);
                if (ship.getX() > 1.1f * Gdx.graphics.getWidth()) {
                    stateDeadline = TimeUtils.nanoTime() + stateDelay;
                    goingLeft = false;
                    choosePhase();
                    positioned = false;
                }
            } else if (!done && onScreen && !retreating && !goingLeft && stateDeadline <= TimeUtils.nanoTime()) {
                if (!positioned) {
                    layoutBeam();
                }
                ship.setX(ship.getX() - scrollSpeed * delta * speedMultiplier);
                if (ship.getX() < -1.1f * ship.getWidth()) {
                    stateDeadline = TimeUtils.nanoTime() + stateDelay;
                    goingLeft = true;
                    choosePhase();
                    positioned = false;
                }
            } else if (!done && retreating && goingLeft && stateDeadline <= TimeUtils.nanoTime()) {
                ship.setX(ship.getX() + scrollSpeed * delta * speedMultiplier);
                if (ship.getX() > 1.1f * Gdx.graphics.getWidth()) {
                    // At the end of the retreat, done is set, onScreen and phase are cleared so
                    // the beam is hidden, and shipDist moves to 0.6 of Gdx.graphics.getHeight().
                    stateDeadline = TimeUtils.nanoTime() + 500000000;
                    goingLeft = false;
                    choosePhase();
                    phase = 0;
                    positioned = false;
                    done = true;
                    onScreen = false;
                    retreating = false;
                    shipDist = Gdx.graphics.getHeight() * 0.6f - ship.getHeight() / 2;
                    phase = 0;
                }
            } else if (done || !retreating || goingLeft || stateDeadline > TimeUtils.nanoTime()) {
                if (done) {
                    // During the exit phase is 1, so drawPhaseOne draws the ship; onScreen is
                    // false, so no beam or rings appear.
                    phase = 1;
                    // Floors fade from 0.9 to 0 over 0.9 seconds of delta.
                    if (alpha > 0) {
                        alpha -= delta;
                        if (alpha <= 0) {
                            alpha = 0;
                        }
                        for (int i = 0; i < 3; i++) {
                            floorsLeft[i].setAlpha(alpha);
                            floorsRight[i].setAlpha(alpha);
                        }
                    }
                    // The approach branches run only while ship.getScaleX() equals 1. Once dec is set, the
                    // branches below take over.
                    if (goingLeft && !dec && ship.getScaleX() == 1) {
                        // The exit approach runs at twice scrollSpeed toward the centre.
                        ship.setX(ship.getX() + scrollSpeed * delta * 2);
                        if (ship.getX() >= Gdx.graphics.getWidth() / 2 - ship.getWidth() / 2) {
                            stateDeadline = TimeUtils.nanoTime() + 1000000000;
                            dec = true;
                        }
                    } else if (!goingLeft && !dec && ship.getScaleX() == 1) {
                        ship.setX(ship.getX() - scrollSpeed * delta * 2);
                        if (ship.getX() <= Gdx.graphics.getWidth() / 2 - ship.getWidth() / 2) {
                            stateDeadline = TimeUtils.nanoTime() + 1000000000;
                            dec = true;
                        }
                    } else if (!fin && dec && goingLeft) {
                        if (ship.getScaleX() < 1) {
                            shipDist += scrollSpeed * delta * 0.2f;
                            ship.setX(ship.getX() - scrollSpeed * delta * 0.2f);
                        }
                        dScale += delta;
                        ship.setScale(1 / Math.abs(1 - dScale));
                        if (ship.getScaleX() >= 2) {
                            ship.setScale(2);
                        }
                        if (ship.getX() > Gdx.graphics.getWidth() || ship.getX() <= -ship.getWidth()) {
                            fin = true;
                        }
                    } else if (fin){
                        // A finished exit returns the obstacle to its idle state.
                        deactivate();
                    } else if (dec && !goingLeft) {
                        if (ship.getScaleX() < 1) {
                            shipDist += scrollSpeed * delta * 0.2f;
                            ship.setX(ship.getX() + scrollSpeed * delta * 0.2f);
                        }
                        dScale += delta;
                        ship.setScale(1 / Math.abs(1 - dScale));
                        if (ship.getScaleX() >= 2) {
                            ship.setScale(2);
                        }
                        if (ship.getX() > Gdx.graphics.getWidth() || ship.getX() <= -ship.getWidth()) {
                            fin = true;
                        }
                    }
                }
            } else {
                // Retreat toward -x, ending like the one above with done set and the ship pointing
                // to +x.
                ship.setX(ship.getX() - scrollSpeed * delta * speedMultiplier);
                if (ship.getX() < -1.1f * ship.getWidth()) {
                    stateDeadline = TimeUtils.nanoTime() + 500000000;
                    goingLeft = true;
                    choosePhase();
                    phase = 0;
                    positioned = false;
                    done = true;
                    onScreen = false;
                    retreating = false;
                    shipDist = Gdx.graphics.getHeight() * 0.6f - ship.getHeight() / 2;
                    phase = 0;
                }


            }
            // Frames, hover and overlays are refreshed after the move so the drawn sprites match
            // this frame's position.
            updateAnimation(game, delta, delta2);

        } else if (active && killed && !exploded) {
            // A killed ship falls away until ship.getX() passes 1.5 * Gdx.graphics.getWidth(). It
            // is then marked exploded, phase becomes 10 so only drawDying draws it, and sounds 6 and 9 are
            // triggered.
            if (ship.getX() <=  1.5f * Gdx.graphics.getWidth()) {
                // The falling ship spins at 350 degrees a second, drifts right at half scrollSpeed
                // and sinks at 0.05 of it.
                ship.rotate(350 * delta);
                ship.setX(ship.getX() + 0.5f * (scrollSpeed * delta));
                ship.setY(ship.getY() - 0.05f * (scrollSpeed * delta));
            } else {
                exploded = true;
                phase = 10;
                game.mapScroller.alienHitSounds[6].play(game.mapScroller.soundVolume);
                game.mapScroller.alienHitSounds[9].stop();
            }
            if (alpha > 0) {
                alpha -= delta;
                if (alpha <= 0) {
                    alpha = 0;
                }
                for (int i = 0; i < 3; i++) {
                    floorsLeft[i].setAlpha(alpha);
                    floorsRight[i].setAlpha(alpha);
                }
            }
            updateAnimation(game, delta, delta2);
        } else if (active && exploded) {
            // The exploded ship scrolls until ship.getX() + ship.getWidth() drops below 0. hitType is then
            // cleared and the obstacle deactivates.
            if (ship.getX() + ship.getWidth() >= 0) {
                ship.setX(ship.getX() - scrollSpeed * delta);
                ship.setRotation(-60);
                // Pins the wreck at the top of the segment stack, lowered by a third of its
                // height.
                ship.setY(upperSegment + middleSegment + lowerSegment - ship.getHeight() / 3);
                alienWalkSprite.setRegion(alienHeatAttackAnim.getKeyFrame(4));
                alignSprites();
            } else {
                hitType = 0;
                deactivate();
            }
            if (alpha > 0) {
                alpha -= delta;
                if (alpha <= 0) {
                    alpha = 0;
                }
                for (int i = 0; i < 3; i++) {
                    floorsLeft[i].setAlpha(alpha);
                    floorsRight[i].setAlpha(alpha);
                }
            }
        }
        // Rings follow the ship only while it sweeps a chosen lane.
        if (onScreen && phase != 0) {
            updateRings(scrollSpeed,delta);
        }
    }

    /**
     * Maps damage bands to a dome frame, wobble size and sound: 70 and up plays the big sound and
     * sets hitType 0 without changing shakeAmplitude; 45 plays the big sound with amplitude 1 and
     * hitType 2. Bands 50 to 59 and 40 to 49 share hitType 2. Setting hitTime and shaking then
     * starts the wobble in updateAnimation and hides the beam.
     */
    public final void onHit(int damage, Game2 game) {
        if (damage < 70) {
            if (damage >= 60) {
                game.mapScroller.playAlienHitSmall();
                shakeAmplitude = 2f;
                hitType = 1;
            }
            else if (damage >= 50) {
                game.mapScroller.playAlienHitSmall();
                shakeAmplitude = 1f;
                hitType = 2;
            }
            else if (damage >= 40) {
                game.mapScroller.playAlienHitBig();
                shakeAmplitude = 1f;
                hitType = 2;
            }
            else if (damage >= 30) {
                game.mapScroller.playAlienHitSmall();
                shakeAmplitude  = 1f;
                hitType = 3;
            }
            else if (damage >= 20) {
                game.mapScroller.playAlienHitSmall();
                shakeAmplitude = 1f;
                hitType = 4;
            }
            else if (damage >= 10) {
                game.mapScroller.playAlienHitSmall();
                shakeAmplitude = 1f;
                hitType = 5;
            }
            else {
                game.mapScroller.playAlienHitSmall();
                shakeAmplitude = 2f;
                hitType = 6;
            }
        } else {
            game.mapScroller.playAlienHitBig();
            hitType = 0;
        }
        // hitType 0 to 6 stays within the eight dome frames.
        domeWalkSprite.setRegion(domeWalkAnim.getKeyFrame(hitType));
        domeHitSprite.setRegion(domeAttackAnim.getKeyFrame(hitType));

        hitTime = TimeUtils.nanoTime();
        shaking = true;
    }

    /**
     * Setting killed moves update to the fall branch and stops the hover, wobble and effect sounds
     * in updateAnimation.
     */
    public final void onDefeat(Game2 game) {
        killed = true;
        game.mapScroller.playEffect(2);
    }

    /**
     * frameTimer wraps at 3, every 0.375 seconds at frameRate 8, and plays a movement effect at
     * each wrap unless killed. The next timer value picks a third: under 1 draws ship frame 0 to
     * 2, 1 to 2 draws 3 to 5, 2 to 3 draws 6 to 8. A new random frame is drawn only when the third
     * changes, so the frame holds for the rest of that third; a timer of 1.4 gives group 2.
     */
    public final void updateAnimation(Game2 game, float delta, float delta2) {
        if (frameTimer + frameRate * delta < 3) {
           frameTimer+= frameRate * delta;
        } else {
            frameTimer = 0;
            if (speedMultiplier == 1 && !killed) {
                game.mapScroller.playEffect(0);
            }  else if (!killed){
                 game.mapScroller.playEffect(1);
            }

        }
        if (frameTimer + frameRate * delta < 1 && frameSet != 1) {
            frameIndex = (short) MathUtils.random(0,2);
            frameSet = 1;
        } else if (frameTimer + frameRate * delta < 2 && frameTimer + frameRate * delta >= 1  && frameSet != 2 ) {
            frameIndex = (short) MathUtils.random(3,5);
            frameSet = 2;
        } else if (frameTimer + frameRate * delta < 3 && frameTimer + frameRate * delta >= 2  && frameSet != 3) {
            frameIndex = (short) MathUtils.random(6,8);
            frameSet = 3;
        }
        // Hover up and down while the ship is not sweeping a lane.
        if (!onScreen && !killed) {
            // Hovers around shipDist by a sine of TimeUtils.nanoTime() * 0.000000005, scaled to 0.06 of
            // Gdx.graphics.getHeight(). Killed ships skip this so the fall set in update is not overwritten.
            ship.setY((float) (shipDist + Math.sin(TimeUtils.nanoTime() * (double) 0.000000005f) * Gdx.graphics.getHeight() * (double) 0.06f));
        } else if (!killed){
            // While sweeping, the ship holds the lane height set by choosePhase.
            ship.setY(shipDist);
        }
        // Wobble that fades out over three seconds after a hit.
        if (shaking && !killed && TimeUtils.nanoTime() - hitTime < 3000000000L) {
            // Swings by a sine scaled to 0.06 of the screen height times shakeAmplitude, fading
            // linearly to 0 at three seconds; height 1000 and amplitude 1 give at most 30 degrees
            // 1.5 seconds after the hit.
            ship.setRotation ((float) (Math.sin(TimeUtils.nanoTime()*0.000000005f) * Gdx.graphics.getHeight() * (double) 0.06f) *  shakeAmplitude* (1 - (float)(TimeUtils.nanoTime() - hitTime) / 3000000000f));
        } else if (!killed && TimeUtils.nanoTime() - hitTime >= 3000000000L){
            shaking = false;
        }
        // Applies the ship frame chosen above.
        ship.setRegion(shipAnim.getKeyFrame(frameIndex));
        if (!exploded) {
            if (shaking && !killed && TimeUtils.nanoTime() - hitTime < 500000000L){
                // Key frame 5 is past the three walk frames, so the clamped lookup shows the last
                // one for half a second after a hit.
                alienWalkSprite.setRegion(alienHeatWalkAnim.getKeyFrame(5));
            } else {
                // animHeats adds up delta * delta2. Below 15 the walk frames play and from 15 the
                // attack frames play. Past 15.5 it drops to a value from MathUtils.random(0, 10), so
                // each attack spell lasts about 0.5 of that sum.
                if (animHeats + delta * delta2 < 15) {
                    animHeats += delta * delta2;
                    // frameSet - 1 keeps the alien's walk frame in step with the ship's frame
                    // group.
                    alienWalkSprite.setRegion(alienHeatWalkAnim.getKeyFrame(frameSet - 1));
                } else {
                    animHeats = animHeats < 15.5f ? animHeats + delta * delta2 : MathUtils.random(0, 10);
                    alienWalkSprite.setRegion(alienHeatAttackAnim.getKeyFrame(frameSet - 1));
                }
            }
        } else {
            // An exploded ship keeps the last attack frame, the duplicate added in the
            // constructor.
            alienWalkSprite.setRegion(alienHeatAttackAnim.getKeyFrame(4));
        }
        // Overlays follow the ship's new frame position, scale and rotation.
        alignSprites();
    }

    /**
     * Arms the obstacle for a new run: entering starts the entry slide, floors return to 0.9 alpha
     * and the dome returns to frame 0. killed, exploded, phase, dec and fin are not touched here;
     * deactivate is where they are cleared.
     */
    public final void reset() {
        hitType = 0;
        domeWalkSprite.setRegion(domeWalkAnim.getKeyFrame(hitType));
        domeHitSprite.setRegion(domeAttackAnim.getKeyFrame(hitType));
        ship.setRotation(0);
        shakeAmplitude = 1;
        shaking = false;
        retreating = false;
        // Same top-of-screen height as the constructor gives.
        shipDist = Gdx.graphics.getHeight() * 0.97f - ship.getHeight();
        active = true;
        done = false;
        entering = true;
        available = true;
        alpha = 0.9f;
        for (int i = 0; i < 3; i++) {
            floorsLeft[i].setColor(0, 1, 0, alpha);
            floorsRight[i].setColor(0, 1, 0, alpha);
            segments[i] = 0;
        }

    }

    /**
     * Draws both floor stairs while the obstacle is active, at whatever alpha the fades have
     * reached.
     */
    public final void drawFloors(SpriteBatch b2d) {
        if (active) {
            for (Sprite floor : floorsLeft) {
                floor.draw(b2d);
            }
            for (Sprite floor : floorsRight) {
                floor.draw(b2d);
            }
        }
    }

    /**
     * The beam is shown only while the ship sweeps a lane, is not retreating and is not shaking
     * from a hit.
     */
    public final boolean isVulnerable() {
        return onScreen && !retreating && !shaking;
    }

    /**
     * Returns the obstacle to idle: ship off the left edge at normal scale, a random new
     * direction, and every stage flag cleared so update does nothing until reset.
     */
    public final void deactivate() {

        ship.setScale(1);
        ship.setPosition(-ship.getWidth(), Gdx.graphics.getHeight() * 0.97f - ship.getHeight());
        killed = false;
        exploded = false;
        active = false;
        phase = 0;
        positioned = false;
        goingLeft = MathUtils.randomBoolean();
        dScale = 0;
        dec = false;
        fin = false;
        onScreen = false;
        done = false;

    }

    /**
     * The drawing is split by phase so the caller can layer it: lane 1 through the PhaseOne
     * methods, lane 2 through PhaseTwo, phase 10 through drawDying, and all others through the
     * Idle methods.
     */
    public final void drawBackPhaseOne(SpriteBatch b2d) {
        if (phase == 1) {
            drawBack(b2d);
        }
    }

    public final int getPhase() {
        // Reports a lane only once stateDeadline is within 1000000000 of TimeUtils.nanoTime(). After the
        // 2000000000 wait set on arrival, the phase stays hidden for the first half of that wait.
        return stateDeadline <= TimeUtils.nanoTime() + 1000000000 ? phase : 0;
    }

    public final void drawPhaseTwo(SpriteBatch b2d) {
        if (phase == 2) {
            drawMid(b2d);
        }
    }

    public final void drawPhaseOne(SpriteBatch b2d) {
        if (phase == 1) {
            drawMid(b2d);
        }
    }

    public final void drawBackPhaseTwo(SpriteBatch b2d) {
        if (phase == 2) {
            drawBack(b2d);
        }
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Covers phase 0, lane 3 and any other value outside 1, 2 and 10.
     */
    public final void drawBodyIdle(SpriteBatch b2d) {
        if (phase != 1 && phase != 2 && phase != 10) {
            drawMid(b2d);
        }
    }

    /**
     * True from reset until markUnavailable is called.
     */
    public final boolean isAvailable() {
        return available;
    }

    public final void markUnavailable() {
        available = false;
    }

    public final void drawBackIdle(SpriteBatch b2d) {
        if (phase != 1 && phase != 2 && phase != 10) {
            drawBack(b2d);
        }
    }

    /**
     * Draws both layers of the wreck together; the beam parts still need isVulnerable and the ship
     * stack needs active.
     */
    public final void drawDying(SpriteBatch b2d) {
        if (phase == 10) {
            drawBack(b2d);
            drawMid(b2d);
        }
    }

    public final boolean isEntering() {
        return entering;
    }

    public final Sprite[] getFloorsLeft() {
        return floorsLeft;
    }

    public final Sprite[] getFloorsRight() {
        return floorsRight;
    }

    /**
     * Sets speedMultiplier to 1, the value at which updateAnimation plays effect 0.
     */
    public final void enableSpeedBoost() {
        speedMultiplier = 1;
    }

    public final Sprite getSprite() {
        return ship;
    }

    public final boolean isShaking() {
        return shaking;
    }

    public final boolean isExploded() {
        return exploded;
    }

    public final boolean isDone() {
        return done;
    }

    /**
     * Once the current wait ends, the next moving step uses a retreat branch in the direction
     * goingLeft holds.
     */
    public final void startRetreat() {
        retreating = true;
    }

    /**
     * Jumps straight to the exit branch on the next update, without a retreat.
     */
    public final void finish() {
        done = true;
    }

}
