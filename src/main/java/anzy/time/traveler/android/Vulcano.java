/*
 * Runs a scrolling volcano obstacle: a volcano sprite that shakes while sliding onto the screen,
 * with lava and smoke that grow as it moves left, an ash plume at its top, and falling rocks in
 * three lanes, each with a ground shadow, an impact crack and a dust cloud layer. The constructor
 * fixes the lane geometry, loadAssets must run before setBounds, spawnAsh and the renderers
 * because they read the sprites and animations it builds. Each frame the caller updates the
 * eruption, ashes and rocks, then draws shadows, lane rocks and the volcano. The inner Rock reads
 * the lane arrays columnSizes, columnY and spacing.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class Vulcano {
   private Sprite volcano;
   private Sprite lava;

   private float baseX;
   private float baseY;

   private Sprite smoke;
   private Animation<TextureRegion> ashAnimation;
   private Animation<TextureRegion> smokeAnimation;
   private TextureRegion[] ashFrames;
   private boolean active = false;
   private boolean alarmPlayed = false;

   private float lavaBaseWidth;
   private float lavaBaseHeight;
   /**
    * Eruption progress, kept in 0..1 by updateEruption; it scales the lava and smoke and hides the
    * smoke at 0.
    */
   private float eruption = 1f;
   private float smokeTime;
   /**
    * Shadows move at 1.3 times map speed while the map scrolls, and at the extra 0.3 alone while
    * it is stopped.
    */
   private float speedFactor = 1.3f;

   private Array<Ash> ashes = new Array<>();
   private float ashTimer = 0f;
   private float lastDropTime = 0f;

   /**
    * Per-lane size in pixels, indexed 0 to 2 like the rock arrays, columnX, columnY and clouds.
    */
   short[] columnSizes = new short[3];
   private short[] columnX = new short[3];
   int[] columnY = new int[3];
   private CloudLayer[] clouds = new CloudLayer[3];
   short spacing;
   Array<Rock> leftRocks;
   Array<Rock> centerRocks;
   Array<Rock> rightRocks;

   /**
    * columnY holds each lane's centre line, stacked from the bottom: for sizes 100, 120 and 80 it
    * is 50, 160 and 260, using integer halves.
    */
   Vulcano(short spawningRockPadding, short columnATop, short columnBTop, short columnCTop) {
      clouds[0] = new CloudLayer();
      clouds[1] = new CloudLayer();
      clouds[2] = new CloudLayer();
      columnSizes[0] = columnATop;
      columnSizes[1] = columnBTop;
      columnSizes[2] = columnCTop;
      columnY[0] = columnATop / 2;
      columnY[1] = columnBTop / 2 + columnATop;
      columnY[2] = columnATop + columnBTop + columnCTop / 2;
      spacing = spawningRockPadding;
      leftRocks = new Array<>(0);
      centerRocks = new Array<>(0);
      rightRocks = new Array<>(0);
   }

   private Rock createRock(Game2 mainGame, int lane) {
      return new Rock(mainGame, lane);
   }

   /**
    * MathUtils.random(0, 5) includes both ends, so each of the six cases can come up: three drop
    * one rock and three drop a pair, so a wave never fills all three lanes.
    */
   private void spawnRocks(Game2 mainGame) {
      int rnd = MathUtils.random(0, 5);
      switch(rnd) {
      case 0:
         leftRocks.add(createRock(mainGame, 0));
         break;
      case 1:
         centerRocks.add(createRock(mainGame, 1));
         break;
      case 2:
         rightRocks.add(createRock(mainGame, 2));
         break;
      case 3:
         leftRocks.add(createRock(mainGame, 0));
         centerRocks.add(createRock(mainGame, 1));
         break;
      case 4:
         leftRocks.add(createRock(mainGame, 0));
         rightRocks.add(createRock(mainGame, 2));
         break;
      case 5:
         centerRocks.add(createRock(mainGame, 1));
         rightRocks.add(createRock(mainGame, 2));
      }

   }

   /**
    * Adds one ash sprite every 0.6 s of accumulated time; the timer resets to 0, so any overshoot
    * is dropped. The size is taken from the volcano, so setBounds must have run.
    */
   public final void spawnAsh(float deltaTime) {
      ashTimer += deltaTime;

      if ((ashTimer >= 0.6f)) {
         ashTimer = 0;

         Ash ash = new Ash(ashAnimation.getKeyFrame(0));
         ash.sprite.setSize(volcano.getWidth() * 0.82085073f, volcano.getHeight() * 0.77220595f);
         ashes.add(ash);
      }
   }

   /**
    * Places the volcano and lays the lava over the same bounds. The lava's full-size region height
    * and world height are saved as the values that updateEruption scales down. It also resets the
    * smoke clock and the rock drop timer.
    */
   public final void setBounds(float volcanoX, float volcanoY, float volcanoWidth, float volcanoHeight) {
      smokeTime = 0f;
      volcano.setBounds(volcanoX, volcanoY, volcanoWidth, volcanoHeight);
      lava.setBounds(volcano.getX(), volcano.getY(), volcano.getWidth(), volcano.getHeight());
      // The lava region's texel height is kept under this name, and setRegionHeight later crops
      // the texture to a fraction of it.
      lavaBaseWidth = lava.getRegionHeight();
      lavaBaseHeight = lava.getHeight();

      // baseX and baseY are the volcano's unshaken position; the shake offsets are added to them
      // and never stored.
      baseY = volcano.getY();
      baseX = volcano.getX();

      lastDropTime = 0;
   }

   /**
    * Does nothing until setActive(true). It moves the volcano anchor left at 7% of map speed, then
    * derives eruption from the volcano's on-screen x and sizes and places the lava and smoke from
    * it.
    */
   public final void updateEruption(Game2 game, float deltaTime, float mapSpeed) {
      if (active) {
         baseX -= deltaTime * mapSpeed * 0.07f;

         // Smoke time advances 10 per second and wraps after 5. With 1-second frames, the five
         // smoke frames therefore cycle every half second.
         smokeTime += deltaTime * 10f;
         if (smokeTime > 5f) {
            smokeTime = 0f;
         }

         // the volcano shakes until it has fully scrolled onto the screen
         if (volcano.getX() + volcano.getWidth() >= Gdx.graphics.getWidth()) {
            // The jitter is up to 0.5% of screen height on both axes, drawn fresh each frame
            // around baseX and baseY.
            volcano.setPosition(baseX + MathUtils.random(-Gdx.graphics.getHeight() * .005f, + Gdx.graphics.getHeight() * .005f), baseY + MathUtils.random(-Gdx.graphics.getHeight() * .005f, + Gdx.graphics.getHeight() * .005f));
         } else {
            // The alarm sounds once, on the first frame the volcano is fully on screen, and
            // resetAlarm rearms it.
            if (!alarmPlayed) {
               game.mapScroller.playAlarmSound();
               alarmPlayed = true;
            }
            volcano.setPosition(baseX, baseY);
         }

         // Example: screen 1000 wide and volcano 400 wide. At x 600 (just fully visible) eruption
         // is 0, at x 300 it is 0.5, at x 0 it is 1. Values left of 0 or right of 600 are clamped.
         eruption = 1f - volcano.getX() / (Gdx.graphics.getWidth() - volcano.getWidth());
         if (eruption > 1f) {
            eruption = 1f;
         } else if (eruption < 0f) {
            eruption = 0f;
         }

         // Cropping the region height and shrinking the height by the same factor shows the top
         // part of the lava unsquashed instead of scaling the whole image.
         lava.setRegionHeight((int)(lavaBaseWidth * eruption));
         lava.setSize(lava.getWidth(), lavaBaseHeight * eruption);

         if (eruption > 0) {
            smoke.setRegion(smokeAnimation.getKeyFrame(smokeTime));
            // Smoke width grows from 13.25% to 42.75% of the volcano width, and the growing part
            // of the height is a third of the width's.
            smoke.setSize(volcano.getWidth() * 0.1325f + volcano.getWidth() * 0.295f * eruption, volcano.getWidth() * 0.1325f + volcano.getWidth() * 0.295f * eruption / 3f);
            // The three pieces join up: the horizontal offset goes from 0.465 to 0.5625 of the
            // volcano width at eruption 0.5, back to 0.4925 at 0.75, then to 0.2925 at 1, so the
            // plume drifts without jumps.
            if (eruption <= 0.5f) {
               smoke.setPosition(volcano.getX() + volcano.getWidth() * 0.465f - smoke.getWidth() / 2f + volcano.getWidth() * 0.0975f * eruption * 2f, lava.getY() - smoke.getHeight() / 2f);
            } else if (eruption <= 0.75f) {
               smoke.setPosition(volcano.getX() + volcano.getWidth() * 0.5625f - smoke.getWidth() / 2f - volcano.getWidth() * 0.07f *(eruption - 0.5f) * 4f, lava.getY() - smoke.getHeight() / 2f);
            } else if (eruption <= 1.0f) {
               smoke.setPosition(volcano.getX() + volcano.getWidth() * 0.4925f - smoke.getWidth() / 2f - volcano.getWidth() * 0.20000f * (eruption - 0.75f) * 4f, lava.getY() - smoke.getHeight() / 2f);
            }
         }

         // Lines up the top of the lava with the top of the volcano, so a shorter lava strip hangs
         // down from the crater.
         lava.setPosition(volcano.getX(), volcano.getY() + volcano.getHeight() - lava.getHeight());
      }
   }

   /**
    * Builds all sprites and animations from the game's asset manager and stores the lane x
    * centres, cut to short. The volcano starts just past the right edge of the screen.
    */
   public final void loadAssets(Game2 game, float columnAX, float columnBX, float columnCX) {
      volcano = new Sprite(game.assets.get("obstacle/vulcano/vulcano.png", Texture.class));
      volcano.setPosition(Gdx.graphics.getWidth(), 0f);
      lava = new Sprite(game.assets.get("obstacle/vulcano/lava.png", Texture.class));
      // split returns [row][column], so taking column 0 of each row reads frames stacked
      // vertically in the sheet: five 100x30 smoke frames here and eight 300x176 ash frames below.
      TextureRegion[][] smokees1 = TextureRegion.split(game.assets.get("obstacle/vulcano/smokee1.png", Texture.class), 100, 30);
      TextureRegion[] smokee1 = new TextureRegion[5];

      int i;
      for (i = 0; i < 5; ++i) {
         smokee1[i] = smokees1[i][0];
      }
      smokeAnimation = new Animation<>(1f, smokee1);
      columnX[0] = (short)columnAX;
      columnX[1] = (short)columnBX;
      columnX[2] = (short)columnCX;
      TextureRegion[][] topss = TextureRegion.split(game.assets.get("obstacle/vulcano/vulcanotopssmall.png", Texture.class), 300, 176);
      ashFrames = new TextureRegion[8];
      for (i = 0; i < 8; ++i) {
         ashFrames[i] = topss[i][0];
      }

      ashAnimation = new Animation<>(1f, ashFrames);
      smoke = new Sprite(smokeAnimation.getKeyFrame(0));
   }

   /**
    * Moves every rock in each lane through two phases. While the rock is above its lane line it
    * follows its shadow horizontally and falls. Once at or below the line it plays the impact,
    * then sinks and squashes. The three lane loops are the same except for the lane index. stopped
    * means the map is not scrolling: travel then grows instead, so rocks still fall.
    */
   public final void updateRocks(Game2 game, float deltaTime, float mapSpeed, boolean stopped) {
      Rock rock;
      float deltaX;
      float factor;

      Iterator<Rock> rocksIter = leftRocks.iterator();
      while (rocksIter.hasNext()) {
         rock = rocksIter.next();
         // Falling phase. The rock's height above the lane is 2 × screen height × (shadowX −
         // (columnX + travel − shadowWidth/2)) / (screenWidth/2). Example: screen 1000x500,
         // columnX 200, shadow 100 wide, travel 0: shadow at 400 puts the rock 500 above the lane,
         // and at 150 it reaches the lane.
         if (rock.rock.getY() > columnY[0]) {
            if (!stopped) {
               rock.shadow.setX(rock.shadow.getX() - mapSpeed * deltaTime * speedFactor);
            } else {
               rock.travel += deltaTime * mapSpeed;
               rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * (speedFactor - 1f));
            }
            // The x term cancels to the shadow's own x, so the rock falls straight down onto its
            // shadow.
            rock.rock.setPosition(columnX[0] - rock.shadow.getWidth() / 2f + Gdx.graphics.getWidth() / 2 * ((rock.shadow.getX() - (columnX[0] - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)),
                  columnY[0] + Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - (columnX[0] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)));
            // landed is set when the falling rock first comes on screen: it starts the swoosh loop
            // whose id is kept for stopping it on impact.
            if (!rock.landed && rock.rock.getX() <= Gdx.graphics.getWidth()) {
               rock.variant = MathUtils.random(0, 2);
               rock.soundId = game.mapScroller.playSwoosh();
               rock.landed = true;
            }

            // Clamping to the lane line sends the rock into the else branch next frame and not
            // below the lane.
            if (rock.rock.getY() < columnY[0]) {
               rock.rock.setY(columnY[0]);
            }
         } else if (rock.rock.getY() <= columnY[0]) {

            // Impact, done once because landed is cleared: the swoosh loop stops, the smash plays,
            // shadow fading is frozen and the lane's dust cloud spawns at the shadow.
            if (rock.landed && rock.rock.getX() <= Gdx.graphics.getWidth()) {
               game.mapScroller.stopLoop(rock.soundId);
               game.mapScroller.playRocksmashOne();
               rock.landed = false;
               rock.shadowFading = false;
               clouds[0].spawn(game, rock.shadow.getX(), rock.shadow.getY(), rock.shadow.getWidth());
            }

            if (!stopped) {
               // factor is the same height formula taken one step ahead, as a fraction of the
               // rock's height plus 1. Past the landing point that height is negative, so factor
               // drops below 1. Example: −0.2 of the rock height gives 0.8.
               factor = Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - deltaTime * mapSpeed - (columnX[0] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)) / rock.rockHeight + 1f;
               if (factor >= 0.6f) {
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * speedFactor);
               } else {
                  // Once squashed past 0.6 the rock keeps up with the map instead of the faster
                  // shadow pace; when stopped it holds still.
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed);
               }
            } else {
               rock.travel += deltaTime * mapSpeed;
               factor = Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - deltaTime * mapSpeed - (columnX[0] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)) / rock.rockHeight + 1f;
               if (factor >= 0.6f) {
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * (speedFactor - 1f));
               }
            }

            rock.rock.setX(columnX[0] - rock.shadow.getWidth() / 2f + Gdx.graphics.getWidth() / 2 * ((rock.shadow.getX() - (columnX[0] - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)));
            // The rock never shrinks below 60% of its height, and the region is cropped by the
            // same factor so it looks sunk, not squashed.
            if (factor < 0.6f) {
               factor = 0.6f;
            }

            rock.rock.setRegionHeight((int) (rock.rockWidth * factor));
            rock.rock.setSize(rock.rock.getWidth(), rock.rockHeight * factor);
            rock.crack.setPosition(rock.shadow.getX() + rock.shadow.getWidth() / 2f - rock.crack.getWidth() / 2f, rock.shadow.getY() + rock.shadow.getHeight() / 2f - rock.crack.getHeight() / 2f);
         }

         // Shadow alpha is 1.1 − 0.9 × (shadowX + travel) / screenWidth, capped at 1. At 0.5
         // screen widths it is 0.65, at a full width 0.2, so the shadow darkens as the rock comes
         // in.
         deltaX = 1f - (rock.shadow.getX() + rock.travel) / Gdx.graphics.getWidth() * 0.9f + 0.1f;
         if (deltaX >= 1f) {
            deltaX = 1f;
         }

         // Fading stops at impact, so the shadow keeps the last alpha it had.
         if (rock.shadowFading) {
            rock.shadow.setAlpha(deltaX);
         }

         // A rock is dropped from its lane only when its shadow has fully left the screen on the
         // left.
         if (rock.shadow.getX() + rock.shadow.getWidth() <= 0f) {
            rocksIter.remove();
         }
      }

      rocksIter = centerRocks.iterator();
      while (rocksIter.hasNext()) {
         rock = rocksIter.next();
         if (rock.rock.getY() > columnY[1]) {
            if (!stopped) {
               rock.shadow.setX(rock.shadow.getX() - mapSpeed * deltaTime * speedFactor);
            } else {
               rock.travel += deltaTime * mapSpeed;
               rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * (speedFactor - 1f));
            }
            rock.rock.setPosition(columnX[1] - rock.shadow.getWidth() / 2f + Gdx.graphics.getWidth() / 2 * ((rock.shadow.getX() - (columnX[1] - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)),
                    columnY[1] + Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - (columnX[1] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)));
            if (!rock.landed && rock.rock.getX() <= Gdx.graphics.getWidth()) {
               rock.variant = MathUtils.random(0, 2);
               rock.soundId = game.mapScroller.playSwoosh();
               rock.landed = true;
            }

            if (rock.rock.getY() < columnY[1]) {
               rock.rock.setY(columnY[1]);
            }
         } else if (rock.rock.getY() <= columnY[1]) {

            if (rock.landed && rock.rock.getX() <= Gdx.graphics.getWidth()) {
               game.mapScroller.stopLoop(rock.soundId);
               game.mapScroller.playRocksmashOne();
               rock.landed = false;
               rock.shadowFading = false;
               clouds[1].spawn(game, rock.shadow.getX(), rock.shadow.getY(), rock.shadow.getWidth());
            }

            if (!stopped) {
               factor = Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - deltaTime * mapSpeed - (columnX[1] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)) / rock.rockHeight + 1f;
               if (factor >= 0.6f) {
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * speedFactor);
               } else {
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed);
               }
            } else {
               rock.travel += deltaTime * mapSpeed;
               factor = Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - deltaTime * mapSpeed - (columnX[1] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)) / rock.rockHeight + 1f;
               if (factor >= 0.6f) {
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * (speedFactor - 1f));
               }
            }

            rock.rock.setX(columnX[1] - rock.shadow.getWidth() / 2f + Gdx.graphics.getWidth() / 2 * ((rock.shadow.getX() - (columnX[1] - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)));
            if (factor < 0.6f) {
               factor = 0.6f;
            }

            rock.rock.setRegionHeight((int) (rock.rockWidth * factor));
            rock.rock.setSize(rock.rock.getWidth(), rock.rockHeight * factor);
            rock.crack.setPosition(rock.shadow.getX() + rock.shadow.getWidth() / 2f - rock.crack.getWidth() / 2f, rock.shadow.getY() + rock.shadow.getHeight() / 2f - rock.crack.getHeight() / 2f);
         }

         deltaX = 1f - (rock.shadow.getX() + rock.travel) / Gdx.graphics.getWidth() * 0.9f + 0.1f;
         if (deltaX >= 1f) {
            deltaX = 1f;
         }

         if (rock.shadowFading) {
            rock.shadow.setAlpha(deltaX);
         }

         if (rock.shadow.getX() + rock.shadow.getWidth() <= 0f) {
            rocksIter.remove();
         }
      }

      rocksIter = rightRocks.iterator();
      while (rocksIter.hasNext()) {
         rock = rocksIter.next();
         if (rock.rock.getY() > columnY[2]) {
            if (!stopped) {
               rock.shadow.setX(rock.shadow.getX() - mapSpeed * deltaTime * speedFactor);
            } else {
               rock.travel += deltaTime * mapSpeed;
               rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * (speedFactor - 1f));
            }
            rock.rock.setPosition(columnX[2] - rock.shadow.getWidth() / 2f + Gdx.graphics.getWidth() / 2 * ((rock.shadow.getX() - (columnX[2] - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)),
                    columnY[2] + Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - (columnX[2] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)));
            if (!rock.landed && rock.rock.getX() <= Gdx.graphics.getWidth()) {
               rock.variant = MathUtils.random(0, 2);
               rock.soundId = game.mapScroller.playSwoosh();
               rock.landed = true;
            }

            if (rock.rock.getY() < columnY[2]) {
               rock.rock.setY(columnY[2]);
            }
         } else if (rock.rock.getY() <= columnY[2]) {

            if (rock.landed && rock.rock.getX() <= Gdx.graphics.getWidth()) {
               game.mapScroller.stopLoop(rock.soundId);
               game.mapScroller.playRocksmashOne();
               rock.landed = false;
               rock.shadowFading = false;
               clouds[2].spawn(game, rock.shadow.getX(), rock.shadow.getY(), rock.shadow.getWidth());
            }

            if (!stopped) {
               factor = Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - deltaTime * mapSpeed - (columnX[2] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)) / rock.rockHeight + 1f;
               if (factor >= 0.6f) {
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * speedFactor);
               } else {
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed);
               }
            } else {
               rock.travel += deltaTime * mapSpeed;
               factor = Gdx.graphics.getHeight() * 2 * ((rock.shadow.getX() - deltaTime * mapSpeed - (columnX[2] + rock.travel - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)) / rock.rockHeight + 1f;
               if (factor >= 0.6f) {
                  rock.shadow.setX(rock.shadow.getX() - deltaTime * mapSpeed * (speedFactor - 1f));
               }
            }

            rock.rock.setX(columnX[2] - rock.shadow.getWidth() / 2f + Gdx.graphics.getWidth() / 2 * ((rock.shadow.getX() - (columnX[2] - rock.shadow.getWidth() / 2f)) / (Gdx.graphics.getWidth() / 2)));
            if (factor < 0.6f) {
               factor = 0.6f;
            }

            rock.rock.setRegionHeight((int) (rock.rockWidth * factor));
            rock.rock.setSize(rock.rock.getWidth(), rock.rockHeight * factor);
            rock.crack.setPosition(rock.shadow.getX() + rock.shadow.getWidth() / 2f - rock.crack.getWidth() / 2f, rock.shadow.getY() + rock.shadow.getHeight() / 2f - rock.crack.getHeight() / 2f);
         }

         deltaX = 1f - (rock.shadow.getX() + rock.travel) / Gdx.graphics.getWidth() * 0.9f + 0.1f;
         if (deltaX >= 1f) {
            deltaX = 1f;
         }

         if (rock.shadowFading) {
            rock.shadow.setAlpha(deltaX);
         }

         if (rock.shadow.getX() + rock.shadow.getWidth() <= 0f) {
            rocksIter.remove();
         }
      }

      // Each lane's cloud layer is updated with mode 2 while stopped and mode 1 otherwise.
      for (int i = 0; i < 3; ++i) {
         if (!stopped) {
            clouds[i].update(deltaTime, mapSpeed, 1);
         } else {
            clouds[i].update(deltaTime, mapSpeed, 2);
         }
      }
   }

   /**
    * Rocks are drawn first, then the lane's cloud over them. Shadows and cracks have their own
    * methods so a caller can draw them in an earlier pass.
    */
   public final void renderLeftLane(SpriteBatch spriteBatch) {
      Iterator rocksIter = leftRocks.iterator();

      while(rocksIter.hasNext()) {
         ((Rock)rocksIter.next()).rock.draw(spriteBatch);
      }

      clouds[0].render(spriteBatch);
   }

   public final void setActive(boolean value) {
      active = value;
   }

   public final boolean getActive() {
      return active;
   }

   /**
    * Rearms the one-time alarm for the next volcano pass.
    */
   public final void resetAlarm() {
      alarmPlayed = false;
   }

   /**
    * Ash age grows 8 per second against 1-second frames, so the eight ash frames play once in a
    * second and the ash is then removed. Each living ash is pinned to the volcano's crater, so it
    * follows the shake.
    */
   public final void updateAshes(float deltaTime) {
      Iterator<Ash> ashesIter = ashes.iterator();
      while (ashesIter.hasNext()) {
         Ash ash = ashesIter.next();
         ash.age += deltaTime * 8f;
         if (ash.age >= 8f || (ash.sprite.getX() + ash.sprite.getWidth()) < 0f) {
            ashesIter.remove();
            continue;
         }

         ash.sprite.setPosition(volcano.getX() + volcano.getWidth() * 0.00266889f, volcano.getY() + volcano.getHeight() * 0.7335289f);
         ash.sprite.setRegion(ashAnimation.getKeyFrame(ash.age));
      }
   }

   /**
    * An elapsed time over 5 / difficultyFactor seconds triggers a wave: difficulty 2 gives one
    * about every 2.5 s. The delay is added on both sides, so it moves the reference point as well.
    */
   public final void tryDropRocks(Game2 game, float elapsedTime, float spawningDelay, float difficultyFactor) {
      // times are in nanoseconds
      float took = elapsedTime - lastDropTime + spawningDelay;
      if (took / 1000000000f > (5.0f / difficultyFactor)) {
         lastDropTime = elapsedTime + spawningDelay;
         spawnRocks(game);
      }
   }

   public final void renderCenterLane(SpriteBatch spriteBatch) {
      Iterator rocksIter = centerRocks.iterator();
      while(rocksIter.hasNext()) {
         ((Rock)rocksIter.next()).rock.draw(spriteBatch);
      }
      clouds[1].render(spriteBatch);
   }

   public final Sprite getVolcano() {
      return volcano;
   }

   public final void renderRightLane(SpriteBatch spriteBatch) {
      Iterator rocksIter = rightRocks.iterator();
      while(rocksIter.hasNext()) {
         ((Rock)rocksIter.next()).rock.draw(spriteBatch);
      }
      clouds[2].render(spriteBatch);
   }

   public final void renderLeftShadows(SpriteBatch spriteBatch) {
      Iterator rocksIter = leftRocks.iterator();

      while(rocksIter.hasNext()) {
         Rock rock = (Rock)rocksIter.next();
         rock.shadow.draw(spriteBatch);
         rock.crack.draw(spriteBatch);
      }

   }

   public final void renderCenterShadows(SpriteBatch spriteBatch) {
      Iterator rocksIter = centerRocks.iterator();

      while(rocksIter.hasNext()) {
         Rock rock = (Rock)rocksIter.next();
         rock.shadow.draw(spriteBatch);
         rock.crack.draw(spriteBatch);
      }

   }

   public final void renderRightShadows(SpriteBatch spriteBatch) {
      Iterator rocksIter = rightRocks.iterator();

      while(rocksIter.hasNext()) {
         Rock rock = (Rock)rocksIter.next();
         rock.shadow.draw(spriteBatch);
         rock.crack.draw(spriteBatch);
      }

   }

   /**
    * Draws nothing while inactive. Ash sits between the volcano and the lava, and smoke is skipped
    * at eruption 0 so no plume shows before the volcano is fully visible.
    */
   public final void render(SpriteBatch spriteBatch) {
      if (active) {
         volcano.draw(spriteBatch);

         Iterator ashIterator = this.ashes.iterator();
         while(ashIterator.hasNext()) {
            Ash ash = (Ash)ashIterator.next();
            ash.sprite.draw(spriteBatch);
         }

         lava.draw(spriteBatch);
         if (eruption > 0.0f) {
            smoke.draw(spriteBatch);
         }
      }
   }

   /**
    * Holds one falling rock and its ground marks. travel is the distance the map would have
    * scrolled while stopped, and landed and soundId track the swoosh between its start and the
    * impact.
    */
   public final class Rock {
      boolean shadowFading = true;
      float travel;
      boolean landed;
      long soundId;
      int variant;
      Sprite rock;
      Sprite shadow;
      Sprite crack;
      float rockWidth;
      float rockHeight;

      Rock(Game2 game, int lane) {
         travel = 0f;
         landed = false;
         rock = new Sprite(game.assets.get("obstacle/vulcano/falenrocksmall.png", Texture.class));
         shadow = new Sprite(game.assets.get("shadow.png", Texture.class));
         crack = new Sprite(game.assets.get("obstacle/vulcano/crackresized.png", Texture.class));
         // The rock is as wide as its lane and 1.9 times as tall, the shadow is 0.6 times as tall,
         // and the crack is 1.3 times the shadow.
         rock.setSize(columnSizes[lane], (columnSizes[lane] * 1.9f));
         shadow.setSize(columnSizes[lane], columnSizes[lane] * 0.6f);
         crack.setSize(shadow.getWidth() * 1.3f, shadow.getHeight() * 1.3f);
         switch (lane) {
         default:
            break;
         case 0:
            // Shadows start at the right screen edge, with the centre and right lanes pushed
            // further by one and two spacings, so rocks in a pair arrive one after the other.
            shadow.setPosition(Gdx.graphics.getWidth(), columnY[0] - shadow.getHeight() / 2f);
            break;
         case 1:
            shadow.setPosition(Gdx.graphics.getWidth() + spacing, columnY[1] - shadow.getHeight() / 2f);
            break;
         case 2:
            shadow.setPosition((Gdx.graphics.getWidth() + spacing * 2), columnY[2] - shadow.getHeight() / 2f);
         }

         // the rock starts above the screen and falls towards its shadow
         rock.setPosition(shadow.getX() + Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 2);
         // The crack is parked two screen widths to the right until the first grounded update
         // centres it on the shadow.
         crack.setPosition((Gdx.graphics.getWidth() * 2), 0);

         // The full region height and full height are kept as the bases that the squash factor
         // scales in updateRocks.
         rockWidth = rock.getRegionHeight();
         rockHeight = rock.getHeight();
      }
   }

   /**
    * One ash puff; age counts animation frames and selects the keyframe in updateAshes.
    */
   public final class Ash {
      float age = 0F;
      Sprite sprite;
      Ash(TextureRegion region) {
         sprite = new Sprite(region);
      }
   }
}
