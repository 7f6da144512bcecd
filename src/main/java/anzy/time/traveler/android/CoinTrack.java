/*
 * Runs coin pickups in three lanes. load builds bronze, silver and gold animations and the empty
 * lanes, so it must run before update, startAt or any render call. Each frame, update may start a
 * timed burst, lets updateSpawn place coins by pattern, raises coin tiers, and moves coins left or
 * pulls them toward the player during coin rain, dropping them once far off screen. The burst
 * state (bursting, burstCount, patterns[0], lastSpawnTime, spawnDelay) is shared by update and
 * updateSpawn, and the burst start in update comes before the spawn step.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class CoinTrack {
    /**
     * Coins of lanes 0, 1 and 2. Lane k is treated as shifted right by k times laneSpacing, both
     * in startAt and in the coin-rain windows of update.
     */
    Array<Plane> firstLane, secondLane, thirdLane;
    /**
     * Index 0 bronze, 1 silver, 2 gold, filled by load and handed to every new coin and to each
     * animate call.
     */
    Animation[] animations = new Animation[3];
    private short[] laneOffsets = new short[3];
    private float[] laneScales = new float[3];
    private short frameCount = 12;
    private TextureRegion[][] frames;
    /**
     * When it is -10, or 10000 and above, burst sizes come from the player's unlocked stage rather
     * than the per-path stage array.
     */
    private int pathIndex;
    private short offsetX;
    /**
     * Reference time for both the burst start test in update and the gap between spawns in
     * updateSpawn; it is pushed ahead by pauseDuration when a burst ends.
     */
    private long lastSpawnTime;
    /**
     * Starts at 0, so the first burst may begin as soon as nowTime passes the time given to load.
     */
    private short spawnDelay;
    private short laneSpacing;
     float speed;
     short burstCount;
     short[] patterns = new short[2];
     boolean  bursting = false;

    /**
     * Removes from lane k every coin whose x is at or beyond worldX plus k times laneSpacing,
     * printing each x it checks. With worldX 500 and laneSpacing 30, a lane 1 coin at x 530 is
     * removed and one at 529 is kept.
     */
    public final void startAt(final float worldX) {
        System.out.println("XEND = " + worldX);
        java.util.Iterator<Plane> it1 = firstLane.iterator();


        while (it1.hasNext())

        {
            Plane temp = it1.next();
            System.out.println("temp.getX()0 = " + temp.sprite.getX());
            if (temp.sprite.getX() >= worldX) it1.remove();

        }

        java.util.Iterator<Plane> it2 = secondLane.iterator();
        while (it2.hasNext())
        {  Plane temp = it2.next();
            System.out.println("temp.getX()1 = " + temp.sprite.getX());
            if (temp.sprite.getX() >= worldX + laneSpacing) it2.remove();

        }

        java.util.Iterator<Plane> it3 = thirdLane.iterator();

        while (it3.hasNext())
        {
            Plane    temp = it3.next();
            System.out.println("temp.getX()2 = " + temp.sprite.getX());
            if (temp.sprite.getX() >= worldX + 2 * laneSpacing) it3.remove();

        }
    }

    CoinTrack(short offsetIn, short scale1, short scale2, short scale3, short laneSpacingIn, int pathIndexIn) {
    this.pathIndex = pathIndexIn;

         this.offsetX = offsetIn;

         // Each offset is the middle of its lane after the lanes before it: sizes 40, 60 and 80
         // give 20, 70 and 140.
         laneOffsets[0] = (short) (scale1 / 2);

         laneOffsets[1] = (short) (scale2 / 2+scale1);

         laneOffsets[2] = (short) (scale3 / 2+scale1+scale2);

         // The division is done on ints before widening to float, so a size of 42 gives 10.0, not
         // 10.5.
         laneScales[0] = scale1/4;
         laneScales[1] = scale2/4;
         laneScales[2] = scale3/4;

         this.laneSpacing = laneSpacingIn;
     }


    /**
     * Builds one coin for the lane with the shared animations and current speed, then appends it.
     * An index outside 0–2 creates the coin but stores it nowhere.
     */
    private void spawnCoin(final Game2 gameIn, final boolean alliedIn, final int index) {
        Plane current = new Plane(index, animations, laneSpacing, speed, laneOffsets, offsetX, gameIn, alliedIn, laneScales);

        switch (index) {
            case 0:
                firstLane.add(current);
                break;
            case 1:
                secondLane.add(current);
                break;
            case 2:
                thirdLane.add(current);
                break;
            default:
                break;
        }
    }



    /**
     * Spawns the active burst one step at a time. Once at least 1e9 divided by logicScaleX time
     * units have passed since lastSpawnTime, it spawns the coins for patterns[0], stamps the time
     * and decrements burstCount; with logicScaleX 2 the gap is 5e8. At a count of 0 it ends the
     * burst and sets lastSpawnTime pauseDuration ahead, so the next start test in update waits
     * that pause plus the new spawnDelay.
     */
    private void updateSpawn(boolean alliedIn, float allySpeed, float enemySpeed, long time, float logicScaleX, Game2 gameIn,long pauseDuration) {
        if (alliedIn) speed =  enemySpeed; else  speed=allySpeed;

        if ((bursting) && (burstCount > 0)) {
            if (time - lastSpawnTime >= 1000000000.0f / logicScaleX) {
                // Patterns 0–2 use one lane, 3 uses lanes 0 and 1, and 4 uses lanes 0 and 2. 6
                // spawns lane 0 and falls through into 5, which adds lanes 1 and 2, so 6 fills all
                // three.
                switch (this.patterns[0]) {
                    case 0:
                    case 1:
                    case 2:
                        spawnCoin(gameIn, alliedIn, patterns[0]);
                        break;
                    case 3:
                        spawnCoin(gameIn, alliedIn, 0);
                        spawnCoin(gameIn, alliedIn, 1);
                        break;
                    case 4:
                        spawnCoin(gameIn, alliedIn, 0);
                        spawnCoin(gameIn, alliedIn, 2);
                        break;
                    case 6:
                        spawnCoin(gameIn, alliedIn, 0);
                    case 5:
                        spawnCoin(gameIn, alliedIn, 1);
                        spawnCoin(gameIn, alliedIn, 2);
                        break;
                }

                lastSpawnTime = time;

                --burstCount;
            }
        }
        // Burst finished—schedule next burst later
        else if (bursting && burstCount == 0) {
            bursting = false;

            lastSpawnTime = time + pauseDuration;
            // update multiplies this by deltaIn and 1e9, so 120 at a delta of 0.016 asks for
            // 1.92e9 units after the pause.
            spawnDelay = (short)   MathUtils.random(100, 150);
        }
    }

    public final void update(
        float deltaIn,
        float allySpeed,
        boolean canSpawnCoins,
        boolean startCoinRain,
        float playerX,
        float playerY,
        long nowTime,
        boolean alliedIn,
        float allySpeedIn,
        float enemySpeedIn,
        float currentSpawnRateFactor,
        boolean shouldSpawn,
        boolean arrivedOnScreen,
        boolean startAutomatically,
        Game2 gameIn,
        boolean addTier,
        long pauseDuration)
    {
        // Pull strength for coin rain. allySpeed 100 gives 3, which at deltaIn 0.016 moves a coin
        // 4.8% of its remaining distance to the player each frame.
        float rainLerp = allySpeed * 0.03f;

        // A new burst starts only when none is running, coins are allowed, and the delay scaled by
        // this frame's delta has passed.
        if ((!bursting) && (nowTime - lastSpawnTime > spawnDelay * deltaIn * 1000000000) && (canSpawnCoins)) {

            bursting = true;

            // Higher path stages allow larger bursts: stage 0 gives 1–3 spawns and stage 3 gives
            // 1–6, each with a pattern in 0–6. A stage outside 0–3 leaves the count and pattern
            // unchanged, so with a count of 0 the burst ends at the next spawn step without
            // spawning.
            if ((pathIndex != -10) && (pathIndex < 10000)) {
                switch (gameIn.player.getPathStage()[pathIndex]) {
                    case 0:
                        burstCount = (short) MathUtils.random(1, 3);
                        patterns[0] = (short) MathUtils.random(0, 6);
                        break;
                    case 1:
                        burstCount = (short) MathUtils.random(1, 4);
                        patterns[0] = (short) MathUtils.random(0, 6);
                        break;
                    case 2:
                        burstCount = (short) MathUtils.random(1, 5);
                        patterns[0] = (short) MathUtils.random(0, 6);
                        break;
                    case 3:
                        burstCount =(short)  MathUtils.random(1, 6);
                        patterns[0] =
                            (short) MathUtils.random(0, 6);
                        break;
                }
            } else {
                switch (gameIn.player.getPathStageUnlocked()) {
                    case 0:
                        burstCount = (short) MathUtils.random(1, 3);

                        patterns[0] = (short) MathUtils.random(0, 6);
                        break;
                    case 1:
                        burstCount =(short)  MathUtils.random(1, 4);

                        patterns[0] = (short) MathUtils.random(0, 6);
                        break;
                    case 2:
                        burstCount =(short)  MathUtils.random(1, 5);
                        patterns[0] = (short) MathUtils.random(0, 6);
                        break;
                    case 3:
                        burstCount = (short) MathUtils.random(1, 6);
                        patterns[0] = (short) MathUtils.random(0, 6);
                        break;
                }
            }

        }


        // Before arrivedOnScreen, 0 is passed in place of allySpeedIn. When shouldSpawn is false,
        // no spawning or burst ending happens, so a started burst stays pending.
        if ((shouldSpawn) && (!arrivedOnScreen)) updateSpawn(alliedIn, 0, enemySpeedIn, nowTime, currentSpawnRateFactor, gameIn,pauseDuration);
        else if (shouldSpawn) updateSpawn(alliedIn, allySpeedIn, enemySpeedIn, nowTime, currentSpawnRateFactor, gameIn,pauseDuration);

        for (java.util.Iterator<Plane> it = firstLane.iterator(); it.hasNext(); )
        {
            final Plane current = it.next();

            // done is set even when the frame can no longer rise, and this loop never clears it.
            // So a coin takes at most one step here: frame 0 becomes frame 1 with tier 2, frame 1
            // becomes frame 2 with tier 5, and frame 2 stays.
            if ((addTier) && (!current.done)) {
                current.done = true;
                if (current.frameIndex < 2) {
                    ++current.frameIndex;
                    switch (current.frameIndex) {
                        case 1:
                            {
                                current.tier=2;
                                break;
                            }
                        case 2:
                            {
                                 current.tier=5;
                            break;
                            }
                    }

                }
            }

            current.animate(deltaIn, animations);

             // Coin rain pulls only coins inside this lane's window, from 0 up to half the screen
             // width less two lane spacings. With startAutomatically the pull fraction is rainLerp
             // itself, not scaled by deltaIn, and coins outside the window do not move at all.
             if ((startCoinRain) && (current.sprite.getX() <= Gdx.graphics.getWidth() / 2 - laneSpacing * 2) && (current.sprite.getX() > 0))
            {
                if (!startAutomatically) current.updatePosition(current.sprite.getX() + (playerX - current.sprite.getX()) * deltaIn * rainLerp, current.sprite.getY() + (playerY - current.sprite.getY()) * deltaIn * rainLerp);
                else current.updatePosition(current.sprite.getX() + (playerX - current.sprite.getX()) *  rainLerp, current.sprite.getY() + (playerY - current.sprite.getY()) *  rainLerp);
                current.land(offsetX);
               }
            else
            {
                if (!startAutomatically) current.updatePosition(current.sprite.getX() - allySpeed * deltaIn, current.sprite.getY());
            }

            // The check comes after movement, so a coin that crosses -150 this frame is dropped in
            // the same frame.
            if (current.sprite.getX() <= -150) {
                it.remove();
            }
        }
        // Same steps as lane 0, but the rain window runs from laneSpacing to half the screen width
        // less one spacing.
        for (java.util.Iterator<Plane> it = secondLane.iterator(); it.hasNext(); )
        {
            final Plane current = it.next();

            if ((addTier) && (!current.done)) {
                current.done = true;
                if (current.frameIndex < 2) {
                    ++current.frameIndex;
                    switch (current.frameIndex) {
                        case 1:
                            {
                                current.tier=2;
                                break;
                            }
                        case 2:
                            {
                             current.tier=5;
                            break;
                            }
                    }

                }
            }

            current.animate(deltaIn, animations);


            if ((startCoinRain) && (current.sprite.getX() <= Gdx.graphics.getWidth() / 2 - laneSpacing) && (current.sprite.getX() > laneSpacing)) {
                if (!startAutomatically)
                    current.updatePosition(
                        current.sprite.getX() + (playerX - current.sprite.getX()) * deltaIn * rainLerp,
                        current.sprite.getY() + (playerY - current.sprite.getY()) * deltaIn * rainLerp);
                else current.updatePosition(current.sprite.getX() + (playerX - current.sprite.getX()) * rainLerp, current.sprite.getY() + (playerY - current.sprite.getY()) * rainLerp);
                current.land(offsetX);
            } else {
                if (!startAutomatically) current.updatePosition(current.sprite.getX() - allySpeed * deltaIn, current.sprite.getY());
            }

            if (current.sprite.getX() <= -150) {
                it.remove();
            }
        }
        // Same steps as lane 0, but the rain window runs from twice laneSpacing to half the screen
        // width.
        for (java.util.Iterator<Plane> it = thirdLane.iterator(); it.hasNext(); )
        {
            final Plane current = it.next();

            if ((addTier) && (!current.done)) {
                current.done = true;
                if (current.frameIndex < 2) {
                    ++current.frameIndex;
                    switch (current.frameIndex) {
                        case 1:
                            {
                             current.tier=2;
                            break;
                            }
                        case 2:
                            {
                                current.tier=5;
                            break;
                            }
                    }

                }
            }

            current.animate(deltaIn, animations);

            if ((startCoinRain) && (current.sprite.getX() <= Gdx.graphics.getWidth() / 2) && (current.sprite.getX() > laneSpacing * 2)) {
                if (!startAutomatically) current.updatePosition(current.sprite.getX() + (playerX - current.sprite.getX()) * deltaIn * rainLerp, current.sprite.getY() + (playerY - current.sprite.getY()) * deltaIn * rainLerp);
                else current.updatePosition(current.sprite.getX() + (playerX - current.sprite.getX()) *  rainLerp, current.sprite.getY() + (playerY - current.sprite.getY()) * rainLerp);
                current.land(offsetX);
            } else {
                if (!startAutomatically) current.updatePosition(current.sprite.getX() - allySpeed * deltaIn, current.sprite.getY());
            }

            if (current.sprite.getX() <= -150) {
                it.remove();
            }
        }

    }

    /**
     * Takes column 0 of the first 12 rows of each 50×50 grid, so each sheet must be a vertical
     * strip at least 600 px tall. Each frame lasts 1.0 time unit, and lastSpawnTime starts at now.
     */
    final void load(final Game2 gameIn, long now) {
        firstLane = new Array<>();

        secondLane = new Array<>();
        thirdLane = new Array<>();
        frames = new TextureRegion[3][frameCount];

        final TextureRegion[][] FRAMES_BRONZE = TextureRegion.split(gameIn.assets.get("coinsnewbronze.png", Texture.class), 50, 50);

        final TextureRegion[][] FRAMES_SILVER = TextureRegion.split(gameIn.assets.get("coinsnewsilver.png", Texture.class), 50, 50);

        final TextureRegion[][] FRAMES_GOLD = TextureRegion.split(gameIn.assets.get("coinsnewgold.png", Texture.class), 50, 50);


        for (int i1 = 0; i1 < frameCount; ++i1) {
            frames[0][i1] = FRAMES_BRONZE[i1][0];
            frames[1][i1] = FRAMES_SILVER[i1][0];
            frames[2][i1] = FRAMES_GOLD[i1][0];
        }

        animations[0] = new Animation(1.0f, frames[0]);

        animations[1] = new Animation(1.0f,frames[1]);

        animations[2] = new Animation(1.0f,frames[2] );

        lastSpawnTime = now;
    }

    /**
     * Draws only lane 0, in list order; lanes 1 and 2 have their own methods.
     */
    final void renderFirstLane(final SpriteBatch batchIn) {

        for (Plane current : firstLane)
            current.draw(batchIn);
    }
    /**
     * Passes 1 − factor to every tint channel of every coin, so factor 0 gives 1 and factor 1
     * gives 0.
     */
    public final void setFade(final float factor) {

        for (Plane current : firstLane)
            current.setTint(1 - factor, 1 - factor, 1 - factor);

        for (Plane current : secondLane)
            current.setTint(1 - factor, 1 - factor, 1 - factor);

        for (Plane current : thirdLane)
            current.setTint(1 - factor, 1 - factor, 1 - factor);
    }
    final void renderSecondLane(final SpriteBatch batchIn) {

        for (Plane current : secondLane)
            current.draw(batchIn);
    }

    final void renderThirdLane(final SpriteBatch batchIn) {

        for (Plane current : thirdLane)
            current.draw(batchIn);
    }
}
