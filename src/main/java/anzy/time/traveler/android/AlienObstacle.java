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
 * killed and exploded. Each timed wait compares stateDeadline with TimeUtils.a().
 */
public final class AlienObstacle {

    int speedMultiplier;
    boolean shaking = false;
    private boolean killed = false, exploded = false;
    private int stateDelay = 1000000000;
    boolean active = false;

    private float frameTimer = 0;
    private short frameIndex = 0;

    boolean entering = false;
    private short frameRate = 8;
    private float alpha = 1, scale = 0.8f;
    private long hitTime, stateDeadline;
    private boolean done, retreating = false;
    private int hitType = 0;
    private short frameSet = 2;
    private boolean onScreen = false;

    /**
     * 0 means no lane, 1 to 3 a lane from choosePhase and 10 an exploded ship; the draw methods
     * select on it.
     */
    int phase = 0;
    private boolean positioned = false;
    private short ringCount = 7;
    private boolean dec = false, fin = false, available = true;
    private float shakeAmplitude;


    private Sprite[] ringBacks = new Sprite[ringCount];
    private Sprite[] ringFronts = new Sprite[ringCount];
    private short upperSegment, middleSegment, lowerSegment;
    private short[] segments;
    Sprite[] floorsLeft, floorsRight;

    private boolean goingLeft;

    private TextureRegion[] shipAnimFrames;
    private Animation<TextureRegion> shipAnim;
    Sprite ship;
    private float shipDist;
    private TextureRegion[] alienWalkFrames, alienAttackFrames;
    private Animation<TextureRegion> alienHeatWalkAnim, alienHeatAttackAnim;
    private float animHeats, dScale;
    private Sprite alienWalkSprite, domeWalkSprite, domeHitSprite;
    private TextureRegion[] domeWalkFrames, domeAttackFrames;
    private Animation<TextureRegion> domeWalkAnim, domeAttackAnim;
    private Sprite shipHitSprite;
    private Sprite lineSprite, lineGraySprite;
    Sprite beamBack;

    AlienObstacle(Game2 game, short s1, short s2, short s3) {
        this.upperSegment = s1;
        this.middleSegment = s2;
        this.lowerSegment = s3;
        this.segments = new short[3];
        this.floorsLeft = new Sprite[3];
        this.floorsRight = new Sprite[3];
        this.goingLeft = MathUtils.a();

        TextureRegion[][] image = TextureRegion.a(game.assets.a("obstacle/alien/ship/ufosnewsmall.png", Texture.class), 1100, 510);

        this.shipAnimFrames = new TextureRegion[9];
        // Frames are taken column by column: frame i * 3 + j comes from image[j][i], so frame 4 is
        // image[1][1] and frame 7 is image[1][2]. The groups 0–2, 3–5 and 6–8 in updateAnimation
        // depend on this order.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                this.shipAnimFrames[i * 3 + j] = image[j][i];
            }
        }
        this.shipAnim = new Animation<>(1, shipAnimFrames);
        ship = new Sprite(shipAnim.b(0));
        ship.a(Gdx.b.b() * 0.3f, Gdx.b.b() * 0.3f * 0.49f);
        shipDist = Gdx.b.c() * 0.97f - ship.g();
        ship.b(-ship.f(), shipDist);
        ship.a();

        image = TextureRegion.a(game.assets.a("obstacle/alien/ship/aliensnewsmall.png", Texture.class), 1100, 510);

        this.alienWalkFrames = new TextureRegion[3];
        this.alienAttackFrames = new TextureRegion[5];
        for (int i = 0; i < 3; i++) {
            this.alienWalkFrames[i] = image[i][0];
        }
        for (int i = 0; i < 4; i++) {
            this.alienAttackFrames[i] = image[i][0];
        }
        // Index 4 repeats image[3][0] so that alienHeatAttackAnim.b(4), used once exploded, has a
        // frame.
        this.alienAttackFrames[4] = image[3][0];
        this.alienHeatWalkAnim = new Animation<>(1, alienWalkFrames);
        this.alienHeatAttackAnim = new Animation<>(1, alienAttackFrames);
        alienWalkSprite = new Sprite(alienHeatWalkAnim.b(0));

        image = TextureRegion.a(game.assets.a("obstacle/alien/ship/domesnewsmall.png", Texture.class), 1100, 510);

        this.domeWalkFrames = new TextureRegion[8];
        this.domeAttackFrames = new TextureRegion[8];
        for (int i = 0; i < 8; i++) {
            this.domeWalkFrames[i] = image[i][0];
        }
        for (int i = 0; i < 8; i++) {
            this.domeAttackFrames[i] = image[i][1];
        }
        // The first four attack frames are replaced with row 0 images. hitType 0 to 3 therefore
        // shows the same image in both dome animations, and only indexes 4 to 7 come from row 1.
        this.domeAttackFrames[0] = image[0][0];
        this.domeAttackFrames[1] = image[1][0];
        this.domeAttackFrames[2] = image[2][0];
        this.domeAttackFrames[3] = image[3][0];
        this.domeWalkAnim = new Animation<>(1, domeWalkFrames);
        this.domeAttackAnim = new Animation<>(1, domeAttackFrames);
        domeWalkSprite = new Sprite(domeWalkAnim.b(0));
        domeHitSprite = new Sprite(domeAttackAnim.b(0));
        shipHitSprite = new Sprite(game.assets.a("obstacle/alien/ship/alienbacknewsmall.png", Texture.class));
        lineSprite = new Sprite(game.assets.a("obstacle/alien/beamtop.png", Texture.class));
        lineGraySprite = new Sprite(game.assets.a("obstacle/alien/beambottom.png", Texture.class));
        this.beamBack = new Sprite(game.assets.a("obstacle/alien/redoval1.png", Texture.class));
        beamBack.a(ship.f()*scale, s1);
        beamBack.b(-beamBack.f(), -500);
        beamBack.c(0.5f);
        lineSprite.b(-lineSprite.f(), -500);
        lineSprite.a(ship.f()*scale, 200);
        lineGraySprite.a(ship.f()*scale,  s1/2);
        lineGraySprite.b(-lineGraySprite.f(), -500);
        lineSprite.c(0.6f);
        lineGraySprite.c(0.6f);
        for (int i = 0; i < 3; i++) {
            floorsLeft[i] = new Sprite(game.assets.a("obstacle/alien/alienfloor.png", Texture.class));
            floorsRight[i] = new Sprite(game.assets.a("obstacle/alien/alienfloor.png", Texture.class));
            floorsLeft[i].b(0, 1, 0, 0.5f);
            floorsRight[i].b(0, 1, 0, 0.5f);
        }
        // Floors stack at 0, s1 and s1 + s2. Left floors sit at -0.74, -0.48 and -0.22 of
        // floorsLeft[0].f(). Right floors sit at Gdx.b.b() minus 0.78, 0.52 and 0.26 of it, so
        // both sides form a stair. Every offset uses floorsLeft[0].f().
        floorsLeft[0].a(s1*1.35f, s1);
        floorsLeft[1].a(s1*1.35f, s2);
        floorsLeft[2].a(s1*1.35f, s3);
        floorsRight[0].a(s1*1.35f, s1);
        floorsRight[1].a(s1*1.35f, s2);
        floorsRight[2].a(s1*1.35f, s3);
        floorsLeft[0].b(floorsLeft[0].f()*-0.74f, 0);
        floorsLeft[1].b(-0.74f * floorsLeft[0].f() +  floorsLeft[0].f()*0.26f, s1);
        floorsLeft[2].b(-0.74f * floorsLeft[0].f() +  floorsLeft[0].f()*0.52f, s1+s2);
        floorsRight[2].b(Gdx.b.b() - floorsLeft[0].f()*0.26f, (s1+s2));
        floorsRight[1].b(Gdx.b.b() - floorsLeft[0].f()*0.52f, s1);
        floorsRight[0].b(Gdx.b.b() - floorsLeft[0].f()*0.78f, 0);
        for (int i = 0; i < ringCount; i++) {
            ringBacks[i] = new Sprite(game.assets.a("obstacle/alien/redringback.png", Texture.class));
            ringFronts[i] = new Sprite(game.assets.a("obstacle/alien/redringfront.png", Texture.class));
            ringBacks[i].a(ship.f() * 1.1f*scale, s1/2);
            ringFronts[i].a(ship.f() * 1.1f*scale, s1/2);
            ringBacks[i].b(-ringBacks[i].f(), -500);
            ringFronts[i].b(-ringFronts[i].f(), -500);
            ringBacks[i].a();
            ringFronts[i].a();
        }
        alignSprites();
        alienWalkSprite.a(ship.f(), ship.g());
        domeWalkSprite.a(ship.f(), ship.g());
        domeHitSprite.a(ship.f(), ship.g());
        shipHitSprite.a(ship.f(), ship.g());
        alienWalkSprite.a();
        domeWalkSprite.a();
        domeHitSprite.a();
        shipHitSprite.a();

    }

    private void drawBack(SpriteBatch b2d) {
        if (isVulnerable()) {
            beamBack.a(b2d);
            for (int i = 0; i < ringCount; i++) {
                ringBacks[i].a(b2d);
            }
        }
    }

    private void drawMid(SpriteBatch b2d) {
        if (isVulnerable()) {
            lineSprite.a(b2d);
            lineGraySprite.a(b2d);
            for (int i = 0; i < ringCount; i++) {
                ringFronts[i].a(b2d);
            }
        }
        if (active) {
            // Draw order sets layering, and the ship is drawn last, over the overlays.
            shipHitSprite.a(b2d);
            domeHitSprite.a(b2d);
            alienWalkSprite.a(b2d);
            domeWalkSprite.a(b2d);
            ship.a(b2d);
        }
    }

    // Keeps the overlay sprites on top of the ship with its scale and rotation.
    private void alignSprites() {
        alienWalkSprite.b(ship.d(), ship.e());
        alienWalkSprite.f(ship.k);
        alienWalkSprite.d(ship.j);
        domeWalkSprite.b(ship.d(), ship.e());
        domeWalkSprite.f(ship.k);
        domeWalkSprite.d(ship.j);
        domeHitSprite.b(ship.d(), ship.e());
        domeHitSprite.f(ship.k);
        domeHitSprite.d(ship.j);
        shipHitSprite.b(ship.d(), ship.e());
        shipHitSprite.f(ship.k);
        shipHitSprite.d(ship.j);
    }

    // Places the beam and its rings over the lane of the current phase.
    private void layoutBeam() {
        switch (phase) {
            case 1:
                // Centres the beam on the lane. Lane 2 with upperSegment 200, middleSegment 300
                // and beamBack.g() 100 gives 200 + 150 - 50 = 300. Other phases leave beamBack
                // where it was.
                beamBack.b(ship.d() + ship.f() / 2 - beamBack.f() / 2, upperSegment / 2 - beamBack.g() / 2);
                break;
            case 2:
                beamBack.b(ship.d() + ship.f() / 2 - beamBack.f() / 2, upperSegment + middleSegment / 2 - beamBack.g() / 2);
                break;
            case 3:
                beamBack.b(ship.d() + ship.f() / 2 - beamBack.f() / 2, upperSegment + middleSegment + lowerSegment / 2 - beamBack.g() / 2);
                break;
        }
        lineGraySprite.b(beamBack.d() + beamBack.f() / 2 - lineGraySprite.f() / 2, beamBack.e());
        lineSprite.b(beamBack.d() + beamBack.f() / 2 - lineGraySprite.f() / 2,  lineGraySprite.e() + lineGraySprite.g());
        // Stretches lineSprite from its own lower edge to a third of the way into the ship, that
        // is, to ship.e() + ship.g() / 3.
        lineSprite.a(lineSprite.f(), (ship.e() - lineSprite.e() + ship.g()/3));
        for (int i = 0; i < ringCount; i++) {
            ringFronts[i].f(1);
            ringBacks[i].f(1);
            // Ring i starts i / ringCount of the way along lineSprite. With 7 rings and a height
            // of 350 the offsets are 0, 50, … 300.
            ringFronts[i].b(beamBack.d() + beamBack.f() / 2 - ringFronts[i].f() / 2, lineSprite.e() - ringFronts[i].g() + lineSprite.g() * i / ringCount);
            ringBacks[i].b(beamBack.d() + beamBack.f() / 2 - ringBacks[i].f() / 2, ringFronts[i].e() + ringFronts[i].g() * ringFronts[i].l);
        }
        positioned = true;
    }

    // Picks a random lane and the ship height that belongs to it.
    private void choosePhase() {
        // Only 1, 2 and 3 set shipDist; any other result keeps the previous value.
        phase = MathUtils.a(1, 3);
        switch (phase) {
            case 1:
                // Ship height for each lane. With Gdx.b.c() 1000, ship.g() 200, upperSegment 200
                // and middleSegment 300, phase 1 gives 500, phase 2 gives 750 and phase 3 gives
                // 900. The short segments divide as ints, so 301 halves to 150.
                shipDist = Gdx.b.c() - ship.g() * 0.5f - (middleSegment + upperSegment / 2);
                break;
            case 2:
                shipDist = Gdx.b.c() - ship.g() * 0.5f - middleSegment / 2;
                break;
            case 3:
                shipDist = Gdx.b.c() - ship.g() * 0.5f;
                break;
            default:
                break;
        }
    }

    public final void updateRings(float scrollSpeed, float delta) {
        beamBack.a(ship.d() + ship.f() / 2 - beamBack.f() / 2);
        lineGraySprite.a(ship.d() + ship.f() / 2 - lineGraySprite.f() / 2);
        lineSprite.a(ship.d() + ship.f() / 2 - lineSprite.f() / 2);
        for (int i = 0; i < ringCount; i++) {
            // Rings climb by 0.3 * scrollSpeed * delta per call. Once past the top they wrap down
            // by one lineSprite height.
            ringBacks[i].b(ship.d() + ship.f() / 2 - ringBacks[i].f() / 2,ringBacks[i].e() + 0.3f*scrollSpeed * delta);
            if (ringBacks[i].e() > lineSprite.e() + lineSprite.g()) {
                ringBacks[i].b(ringBacks[i].e() - lineSprite.g());
            }
            // Ring size falls from 1.1 at the lower end of lineSprite to 0 at its top, so a ring
            // halfway up gets 0.55. Fronts copy the back ring's value so both halves match.
            ringBacks[i].f((lineSprite.e() + lineSprite.g() - ringBacks[i].e())/lineSprite.g() * 1.1f);
            ringFronts[i].f(ringBacks[i].k);
            ringFronts[i].b(ringBacks[i].d(), ringBacks[i].e()-ringFronts[i].g()*ringFronts[i].l);
        }
    }

    public final void update(float scrollSpeed, float delta, float delta2, Game2 game) {
        if (active && !killed) {
            // Entry slides the ship until it is centred on Gdx.b.b(), clamps it there and waits
            // 1000000000 on stateDeadline.
            if (entering) {
                ship.a(ship.d() + scrollSpeed * delta);
                if (ship.d() >= (Gdx.b.b() / 2 - ship.f() / 2)) {
                    ship.a(Gdx.b.b() / 2 - ship.f() / 2);
                    stateDeadline = TimeUtils.a() + 1000000000;
                    entering = false;
                }
            } else if (!done && !onScreen) {
                // On the first exit the ship leaves in the goingLeft direction. Past the edge it
                // sets onScreen, flips direction, waits 2000000000 and picks a lane if phase is 0.
                if (!done && stateDeadline <= TimeUtils.a() && goingLeft) {
                    ship.a(ship.d() + scrollSpeed * delta);
                    if (ship.d() > 1.1f * Gdx.b.b()) {
                        onScreen = true;
                        stateDeadline = TimeUtils.a() + 2000000000;
                        goingLeft = false;
                        positioned = false;
                        if (phase == 0) {
                            choosePhase();
                        }
                    }
                } else if (!done && !onScreen && stateDeadline <= TimeUtils.a() && !goingLeft) {
                    ship.a(ship.d() - scrollSpeed * delta);
                    if (ship.d() < -1.1f * ship.f()) {
                        onScreen = true;
                        stateDeadline = TimeUtils.a() + 2000000000;
                        goingLeft = true;
                        positioned = false;
                        if (phase == 0) {
                            choosePhase();
                        }
                    }
                }
            } else if (!done && onScreen && !retreating && goingLeft && stateDeadline <= TimeUtils.a()) {
                // layoutBeam runs once per pass because positioned is cleared at each edge. Each
                // edge also picks a new lane and waits stateDelay.
                if (!positioned) {
                    layoutBeam();
                }
                // Sweeps are scaled by speedMultiplier, an int that starts at 0; within this class
                // only enableSpeedBoost sets it, to 1.
                ship.a(ship.d() + scrollSpeed * delta * speedMultiplier);
                if (ship.d() > 1.1f * Gdx.b.b()) {
                    stateDeadline = TimeUtils.a() + stateDelay;
                    goingLeft = false;
                    choosePhase();
                    positioned = false;
                }
            } else if (!done && onScreen && !retreating && !goingLeft && stateDeadline <= TimeUtils.a()) {
                if (!positioned) {
                    layoutBeam();
                }
                ship.a(ship.d() - scrollSpeed * delta * speedMultiplier);
                if (ship.d() < -1.1f * ship.f()) {
                    stateDeadline = TimeUtils.a() + stateDelay;
                    goingLeft = true;
                    choosePhase();
                    positioned = false;
                }
            } else if (!done && retreating && goingLeft && stateDeadline <= TimeUtils.a()) {
                ship.a(ship.d() + scrollSpeed * delta * speedMultiplier);
                if (ship.d() > 1.1f * Gdx.b.b()) {
                    // At the end of the retreat, done is set, onScreen and phase are cleared so
                    // the beam is hidden, and shipDist moves to 0.6 of Gdx.b.c().
                    stateDeadline = TimeUtils.a() + 500000000;
                    goingLeft = false;
                    choosePhase();
                    phase = 0;
                    positioned = false;
                    done = true;
                    onScreen = false;
                    retreating = false;
                    shipDist = Gdx.b.c() * 0.6f - ship.g() / 2;
                    phase = 0;
                }
            } else if (done || !retreating || goingLeft || stateDeadline > TimeUtils.a()) {
                if (done) {
                    // Forcing phase 1 sends the departing ship through drawPhaseOne and
                    // drawBackPhaseOne. The beam stays hidden because onScreen is false.
                    phase = 1;
                    if (alpha > 0) {
                        // Floors fade by delta per call and clamp at 0.
                        alpha -= delta;
                        if (alpha <= 0) {
                            alpha = 0;
                        }
                        for (int i = 0; i < 3; i++) {
                            floorsLeft[i].c(alpha);
                            floorsRight[i].c(alpha);
                        }
                    }
                    // The approach branches run only while ship.k equals 1. Once dec is set, the
                    // branches below take over.
                    if (goingLeft && !dec && ship.k == 1) {
                        ship.a(ship.d() + scrollSpeed * delta * 2);
                        if (ship.d() >= Gdx.b.b() / 2 - ship.f() / 2) {
                            stateDeadline = TimeUtils.a() + 1000000000;
                            dec = true;
                        }
                    } else if (!goingLeft && !dec && ship.k == 1) {
                        ship.a(ship.d() - scrollSpeed * delta * 2);
                        if (ship.d() <= Gdx.b.b() / 2 - ship.f() / 2) {
                            stateDeadline = TimeUtils.a() + 1000000000;
                            dec = true;
                        }
                    } else if (!fin && dec && goingLeft) {
                        if (ship.k < 1) {
                            shipDist += scrollSpeed * delta * 0.2f;
                            ship.a(ship.d() - scrollSpeed * delta * 0.2f);
                        }
                        dScale += delta;
                        // dScale grows by delta, so 1/|1 - dScale| rises and then falls. 0.25
                        // gives 1.33 and 0.5 gives 2. Values near 1 blow up and are capped at 2.
                        // 1.5 gives 2 again, 2 gives 1 and 3 gives 0.5.
                        ship.f(1 / Math.abs(1 - dScale));
                        if (ship.k >= 2) {
                            ship.f(2);
                        }
                        // fin is set once the ship leaves either side, and the next call runs
                        // deactivate.
                        if (ship.d() > Gdx.b.b() || ship.d() <= -ship.f()) {
                            fin = true;
                        }
                    } else if (fin){
                        deactivate();
                    } else if (dec && !goingLeft) {
                        if (ship.k < 1) {
                            shipDist += scrollSpeed * delta * 0.2f;
                            ship.a(ship.d() + scrollSpeed * delta * 0.2f);
                        }
                        dScale += delta;
                        ship.f(1 / Math.abs(1 - dScale));
                        if (ship.k >= 2) {
                            ship.f(2);
                        }
                        if (ship.d() > Gdx.b.b() || ship.d() <= -ship.f()) {
                            fin = true;
                        }
                    }
                }
            } else {
                ship.a(ship.d() - scrollSpeed * delta * speedMultiplier);
                if (ship.d() < -1.1f * ship.f()) {
                    stateDeadline = TimeUtils.a() + 500000000;
                    goingLeft = true;
                    choosePhase();
                    phase = 0;
                    positioned = false;
                    done = true;
                    onScreen = false;
                    retreating = false;
                    shipDist = Gdx.b.c() * 0.6f - ship.g() / 2;
                    phase = 0;
                }


            }
            updateAnimation(game, delta, delta2);

        } else if (active && killed && !exploded) {
            // A killed ship falls away until ship.d() passes 1.5 * Gdx.b.b(). It is then marked
            // exploded, phase becomes 10 so only drawDying draws it, and sounds 6 and 9 are
            // triggered.
            if (ship.d() <=  1.5f * Gdx.b.b()) {
                ship.e(350 * delta);
                ship.a(ship.d() + 0.5f * (scrollSpeed * delta));
                ship.b(ship.e() - 0.05f * (scrollSpeed * delta));
            } else {
                exploded = true;
                phase = 10;
                game.mapScroller.alienHitSounds[6].a(game.mapScroller.soundVolume);
                game.mapScroller.alienHitSounds[9].b();
            }
            if (alpha > 0) {
                alpha -= delta;
                if (alpha <= 0) {
                    alpha = 0;
                }
                for (int i = 0; i < 3; i++) {
                    floorsLeft[i].c(alpha);
                    floorsRight[i].c(alpha);
                }
            }
            updateAnimation(game, delta, delta2);
        } else if (active && exploded) {
            // The exploded ship scrolls until ship.d() + ship.f() drops below 0. hitType is then
            // cleared and the obstacle deactivates.
            if (ship.d() + ship.f() >= 0) {
                ship.a(ship.d() - scrollSpeed * delta);
                ship.d(-60);
                ship.b(upperSegment + middleSegment + lowerSegment - ship.g() / 3);
                alienWalkSprite.a(alienHeatAttackAnim.b(4));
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
                    floorsLeft[i].c(alpha);
                    floorsRight[i].c(alpha);
                }
            }
        }
        // Rings move only while onScreen is set and a lane is chosen.
        if (onScreen && phase != 0) {
            updateRings(scrollSpeed,delta);
        }
    }

    public final void onHit(int damage, Game2 game) {
        // Damage bands set the sound, hitType and shake strength. 70 and above plays the heavy
        // sound, sets hitType 0 and keeps the previous shakeAmplitude. 60–69 gives 1 with
        // amplitude 2, 40–59 gives 2, 30–39 gives 3, 20–29 gives 4 and 10–19 gives 5. Below 10,
        // negatives included, gives 6 with amplitude 2.
        if (damage < 70) {
            if (damage >= 60) {
                game.mapScroller.playHitSound();
                shakeAmplitude = 2f;
                hitType = 1;
            }
            else if (damage >= 50) {
                game.mapScroller.playHitSound();
                shakeAmplitude = 1f;
                hitType = 2;
            }
            else if (damage >= 40) {
                game.mapScroller.playHeavyHitSound();
                shakeAmplitude = 1f;
                hitType = 2;
            }
            else if (damage >= 30) {
                game.mapScroller.playHitSound();
                shakeAmplitude  = 1f;
                hitType = 3;
            }
            else if (damage >= 20) {
                game.mapScroller.playHitSound();
                shakeAmplitude = 1f;
                hitType = 4;
            }
            else if (damage >= 10) {
                game.mapScroller.playHitSound();
                shakeAmplitude = 1f;
                hitType = 5;
            }
            else {
                game.mapScroller.playHitSound();
                shakeAmplitude = 2f;
                hitType = 6;
            }
        } else {
            game.mapScroller.playHeavyHitSound();
            hitType = 0;
        }
        domeWalkSprite.a(domeWalkAnim.b(hitType));
        domeHitSprite.a(domeAttackAnim.b(hitType));

        hitTime = TimeUtils.a();
        // While shaking, isVulnerable is false, so the beam and rings are hidden until the shake
        // window ends.
        shaking = true;
    }

    public final void onDefeat(Game2 game) {
        killed = true;
        game.mapScroller.playEffect(2);
    }

    public final void updateAnimation(Game2 game, float delta, float delta2) {
        // frameTimer resets instead of reaching 3. Each reset plays effect 0 when speedMultiplier
        // is 1, otherwise effect 1, and nothing once killed. With frameRate 8 and delta 0.016 a
        // step is 0.128, so a cycle takes about 23 calls.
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
        // Bands of the look-ahead value frameTimer + frameRate * delta pick a frame group: [0,1)
        // gives frames 0–2, [1,2) gives 3–5 and [2,3) gives 6–8. frameIndex is drawn again only
        // when the band changes, so one frame is held for the whole band.
        if (frameTimer + frameRate * delta < 1 && frameSet != 1) {
            frameIndex = (short) MathUtils.a(0,2);
            frameSet = 1;
        } else if (frameTimer + frameRate * delta < 2 && frameTimer + frameRate * delta >= 1  && frameSet != 2 ) {
            frameIndex = (short) MathUtils.a(3,5);
            frameSet = 2;
        } else if (frameTimer + frameRate * delta < 3 && frameTimer + frameRate * delta >= 2  && frameSet != 3) {
            frameIndex = (short) MathUtils.a(6,8);
            frameSet = 3;
        }
        // Hover up and down while the ship is not sweeping a lane.
        if (!onScreen && !killed) {
            // Hovers around shipDist by a sine of TimeUtils.a() * 0.000000005, scaled to 0.06 of
            // Gdx.b.c(). Killed ships skip this so the fall set in update is not overwritten.
            ship.b((float) (shipDist + Math.sin(TimeUtils.a() * (double) 0.000000005f) * Gdx.b.c() * (double) 0.06f));
        } else if (!killed){
            ship.b(shipDist);
        }
        // Wobble that fades out over three seconds after a hit.
        if (shaking && !killed && TimeUtils.a() - hitTime < 3000000000L) {
            // The offset shrinks linearly: halfway through the window it is half of shakeAmplitude
            // times the sine term.
            ship.d ((float) (Math.sin(TimeUtils.a()*0.000000005f) * Gdx.b.c() * (double) 0.06f) *  shakeAmplitude* (1 - (float)(TimeUtils.a() - hitTime) / 3000000000f));
        } else if (!killed && TimeUtils.a() - hitTime >= 3000000000L){
            shaking = false;
        }
        ship.a(shipAnim.b(frameIndex));
        if (!exploded) {
            if (shaking && !killed && TimeUtils.a() - hitTime < 500000000L){
                alienWalkSprite.a(alienHeatWalkAnim.b(5));
            } else {
                // animHeats adds up delta * delta2. Below 15 the walk frames play and from 15 the
                // attack frames play. Past 15.5 it drops to a value from MathUtils.a(0, 10), so
                // each attack spell lasts about 0.5 of that sum.
                if (animHeats + delta * delta2 < 15) {
                    animHeats += delta * delta2;
                    alienWalkSprite.a(alienHeatWalkAnim.b(frameSet - 1));
                } else {
                    animHeats = animHeats < 15.5f ? animHeats + delta * delta2 : MathUtils.a(0, 10);
                    alienWalkSprite.a(alienHeatAttackAnim.b(frameSet - 1));
                }
            }
        } else {
            alienWalkSprite.a(alienHeatAttackAnim.b(4));
        }
        alignSprites();
    }

    /**
     * Arms the obstacle for another run. phase, onScreen and killed are cleared in deactivate, not
     * here.
     */
    public final void reset() {
        hitType = 0;
        domeWalkSprite.a(domeWalkAnim.b(hitType));
        domeHitSprite.a(domeAttackAnim.b(hitType));
        ship.d(0);
        shakeAmplitude = 1;
        shaking = false;
        retreating = false;
        shipDist = Gdx.b.c() * 0.97f - ship.g();
        active = true;
        done = false;
        entering = true;
        available = true;
        // Floors restart at 0.9 opacity and fade from there once done or killed.
        alpha = 0.9f;
        for (int i = 0; i < 3; i++) {
            floorsLeft[i].b(0, 1, 0, alpha);
            floorsRight[i].b(0, 1, 0, alpha);
            segments[i] = 0;
        }

    }

    public final void drawFloors(SpriteBatch b2d) {
        if (active) {
            for (Sprite floor : floorsLeft) {
                floor.a(b2d);
            }
            for (Sprite floor : floorsRight) {
                floor.a(b2d);
            }
        }
    }

    /**
     * Beam and rings show only while on screen, not retreating and not shaking.
     */
    public final boolean isVulnerable() {
        return onScreen && !retreating && !shaking;
    }

    /**
     * Returns the obstacle to idle off the left edge with a fresh random direction. Clearing
     * active stops drawMid and drawFloors from drawing.
     */
    public final void deactivate() {

        ship.f(1);
        ship.b(-ship.f(), Gdx.b.c() * 0.97f - ship.g());
        killed = false;
        exploded = false;
        active = false;
        phase = 0;
        positioned = false;
        goingLeft = MathUtils.a();
        dScale = 0;
        dec = false;
        fin = false;
        onScreen = false;
        done = false;

    }

    public final void drawBackPhaseOne(SpriteBatch b2d) {
        if (phase == 1) {
            drawBack(b2d);
        }
    }

    public final int getPhase() {
        // Reports a lane only once stateDeadline is within 1000000000 of TimeUtils.a(). After the
        // 2000000000 wait set on arrival, the phase stays hidden for the first half of that wait.
        return stateDeadline <= TimeUtils.a() + 1000000000 ? phase : 0;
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

    public final void drawBodyIdle(SpriteBatch b2d) {
        // Idle draws cover phase 0, 3 and any other value outside 1, 2 and 10. Those three have
        // their own draw methods, so each phase goes through one body draw.
        if (phase != 1 && phase != 2 && phase != 10) {
            drawMid(b2d);
        }
    }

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

    public final void enableSpeedBoost() {
        speedMultiplier = 1;
    }

    public final Sprite getShip() {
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

    public final void startRetreat() {
        retreating = true;
    }

    public final void finish() {
        done = true;
    }

}
