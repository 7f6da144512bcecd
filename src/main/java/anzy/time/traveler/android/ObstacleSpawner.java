/*
 * Keeps three lanes of obstacles and fills them from thirteen fixed patterns. The constructor
 * derives each lane's start x and a per-lane value that ObstacleSprite receives as its y. spawn
 * picks a pattern, at random or by code, and calls spawnObstacle once per obstacle, placing each
 * at its lane's start plus a lead-in. update scrolls every lane left and drops obstacles far off
 * screen. The three drawLane methods let the caller draw each lane in its own pass.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * The lane arrays and sounds are not set by the constructor; they must be assigned before
 * spawn, update, the draw methods or the play methods run.
 */
public final class ObstacleSpawner {

  /**
   * One list per lane: spawn appends to it, update removes from it, and the matching drawLane
   * method iterates over it.
   */
  Array<ObstacleSprite> lane0;
  Array<ObstacleSprite> lane1;
  Array<ObstacleSprite> lane2;

  /**
   * Holds the pattern chosen by spawn; within this class it is written and read only there.
   */
  private int patternIndex;
  /**
   * Both arrays are indexed by lane and fixed by the constructor: laneX is the start x and laneGap
   * is the y handed to each new ObstacleSprite.
   */
  private short[] laneX = new short[3];
  private short[] laneGap = new short[3];

  Sound jumpSound;
  Sound crashSound;

  /**
   * groundY reaches ObstacleSprite as otherScale, where it divides the screen-height term of the
   * depth scale; scale sets the obstacle's size.
   */
  private short groundY;
  private short scale;

  /**
   * Lane starts are Gdx.graphics.getWidth() + scale × 2.8, plus one or two backgroundWidth for lanes 1 and 2.
   * With scale 90, laneGap1 60 and laneGap2 30, laneGap is 30, 110, 160. Integer division and the
   * short casts truncate; values past 32767 wrap.
   */
  ObstacleSpawner(short pos, short scale, short laneGap1, short laneGap2, short backgroundWidth) {
    this.groundY = pos;
    this.scale = scale;
    // scale*0.56f*5 equals scale × 2.8. With a screen width of 1280 and scale 90, lane 0 starts at
    // 1280 + 252 = 1532, just off the right edge.
    laneX[0] = (short) (Gdx.graphics.getWidth() + scale*0.56f*5);
    // Lanes 1 and 2 start one and two backgroundWidth further right, so an equal lead-in leaves
    // their obstacles farther away than lane 0's.
    laneX[1] = (short) (Gdx.graphics.getWidth() + scale*0.56f*5 + backgroundWidth);
    laneX[2] = (short) (Gdx.graphics.getWidth() + scale*0.56f*5 + backgroundWidth*2);
    laneGap[0] = (short) (scale/3);
    laneGap[1] = (short) ((laneGap1/3) + scale);
    laneGap[2] = (short) (scale + laneGap1 + laneGap2/3);
  }

  /**
   * leadIn is added to the lane's start x before the sprite is built. A lane outside 0–2 matches
   * no case and adds nothing.
   */
  private void spawnObstacle(Game2 g, int lane, int leadIn) {
    switch (lane) {
      case 0:
        lane0.add(new ObstacleSprite(g, scale, groundY, laneX[0] + leadIn, laneGap[0]));
        break;
      case 1:
        lane1.add(new ObstacleSprite(g, scale, groundY, laneX[1] + leadIn, laneGap[1]));
        break;
      case 2:
        lane2.add(new ObstacleSprite(g, scale, groundY, laneX[2] + leadIn, laneGap[2]));
        break;
    }
  }

  public short spawn(Game2 g, int forceCode) {
    // MathUtils.random(0, 12) includes both ends, so any of the thirteen patterns can come up.
    if (forceCode == -1)
      this.patternIndex = MathUtils.random(0, 12);
    else
      this.patternIndex = forceCode;
    // Single-obstacle cases return 700, two-obstacle cases 900, and the long runs 2800 to 3700. A
    // forceCode outside 0–12 spawns nothing and falls through to return 0.
    switch (patternIndex) {
      case 0:
        spawnObstacle(g, 0, 0);
        return 700;
      case 1:
        spawnObstacle(g, 1, 0);
        return 700;
      case 2:
        spawnObstacle(g, 2, 0);
        return 700;
      case 3:
        spawnObstacle(g, 0, 0);
        // Lead-ins are fractions of Gdx.graphics.getWidth(), so patterns keep their proportions at any
        // Gdx.graphics.getWidth().
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*0.1f));
        return 900;
      case 4:
        spawnObstacle(g, 1, 0);
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*0.1f));
        return 900;
      case 5:
        spawnObstacle(g, 0, 0);
        spawnObstacle(g, 2, 0);
        return 900;
      case 6:
        // With a width of 1000, case 6 uses lead-ins 0, 600, 700, 1200, 1300 and so on up to 3000,
        // so each pair of obstacles is 100 apart in lead-in.
        spawnObstacle(g, 0, 0);
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*0.6f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*0.7f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*1.2f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.3f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*1.8f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.9f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*2.4f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*2.5f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*3.0f));
        return 3400;
      case 7:
        spawnObstacle(g, 1, 0);
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*0.6f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*0.7f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*1.2f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.3f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*1.8f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.9f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*2.4f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*2.5f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*3.0f));
        return 3400;
      case 8:
        spawnObstacle(g, 2, 0);
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*0.6f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*0.7f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*1.2f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.3f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*1.8f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.9f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*2.4f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*2.5f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*3.0f));
        return 3400;
      case 9:
        // Lanes 0 and 2 alternate in pairs 0.1 width apart, starting a new pair every 0.3 width;
        // lane 1 closes the run at 1.8 width.
        spawnObstacle(g, 0, 0);
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*0.1f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*0.3f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*0.4f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*0.6f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*0.7f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*0.9f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.0f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*1.2f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.3f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*1.8f));
        return 2800;
      case 10:
        spawnObstacle(g, 1, 0);
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*0.1f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*0.8f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*0.9f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*1.6f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.7f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*2.4f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*2.5f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*3.1f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*3.2f));
        return 3700;
      case 11:
        spawnObstacle(g, 1, 0);
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*0.4f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*0.7f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*1.2f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.3f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*1.8f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.9f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*2.3f));
        return 3000;
      case 12:
        spawnObstacle(g, 1, 0);
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*0.5f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*0.6f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*1.0f));
        spawnObstacle(g, 2, (int) (Gdx.graphics.getWidth()*1.1f));
        spawnObstacle(g, 0, (int) (Gdx.graphics.getWidth()*1.6f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*1.7f));
        spawnObstacle(g, 1, (int) (Gdx.graphics.getWidth()*2.1f));
        return 3000;
    }
    return 0;
  }

  public void playCrash() {
    crashSound.play();
  }

  /**
   * Each obstacle's x, read as topSprite.getX(), drops by speed × delta, e.g. 500 × 0.016 = 8 per
   * call, so every obstacle here needs a top sprite. One is dropped once topSprite.getX() reaches
   * -Gdx.graphics.getWidth(); removing through the iterator keeps the loop valid.
   */
  public void update(float delta, float speed) {
    Iterator<ObstacleSprite> iterator = lane0.iterator();
    while (iterator.hasNext()) {
      ObstacleSprite sprite = iterator.next();
      // ObstacleSprite.setPosition moves the base and top to the new x while keeping the top's y,
      // then re-anchors the shadow under the base.
      sprite.setPosition(sprite.topSprite.getX() - (speed * delta), sprite.topSprite.getY());
      // The check reads x after the move, so an obstacle that crosses the threshold during this
      // call is removed in the same call.
      if (sprite.topSprite.getX() <= -Gdx.graphics.getWidth()) iterator.remove();
    }
    // Lanes 1 and 2 repeat the same move-and-remove step, each with a fresh iterator over its own
    // list.
    iterator = lane1.iterator();
    while (iterator.hasNext()) {
      ObstacleSprite sprite = iterator.next();
      sprite.setPosition(sprite.topSprite.getX() - (speed * delta), sprite.topSprite.getY());
      if (sprite.topSprite.getX() <= -Gdx.graphics.getWidth()) iterator.remove();
    }
    iterator = lane2.iterator();
    while (iterator.hasNext()) {
      ObstacleSprite sprite = iterator.next();
      sprite.setPosition(sprite.topSprite.getX() - (speed * delta), sprite.topSprite.getY());
      if (sprite.topSprite.getX() <= -Gdx.graphics.getWidth()) iterator.remove();
    }
  }

  public void drawLane0(SpriteBatch batch) {
    // Each obstacle draws its shadow, base and top in turn, so within a lane, obstacles added
    // later paint over earlier ones.
    for (ObstacleSprite o : lane0) {
      o.draw(batch);
    }
  }

  public void playJump() {
    jumpSound.play();
  }

  public void drawLane1(SpriteBatch batch) {
    for (ObstacleSprite o : lane1) {
      o.draw(batch);
    }
  }

  public void drawLane2(SpriteBatch batch) {
    for (ObstacleSprite o : lane2) {
      o.draw(batch);
    }
  }
}
