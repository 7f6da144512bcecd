/*
 * Builds one obstacle from three sprites, a shadow, a base and a top, whose textures, size and
 * random tilt depend on the player's current background. The top copies the base's size, origin,
 * rotation and scale so the two line up as one shape. The shadow is sized and placed from the
 * base. setPosition keeps the three aligned as the spawner scrolls them, and draw paints them back
 * to front.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public final class ObstacleSprite {
  Sprite topSprite;
  private Sprite baseSprite;
  private Sprite shadowSprite;

  /**
   * The height term is computed in integer arithmetic. Height 1080 and otherScale 200 give 54, so
   * at y 27 the scale is 1 - 27/54 = 0.5; a higher y means a smaller obstacle, and otherScale 0
   * throws ArithmeticException.
   */
  ObstacleSprite(Game2 g, int scale, int otherScale, int startDistance, int vSide) {
    if  (g.player.getCurrentBackground() == 0) {
      baseSprite = new Sprite(g.assets.get("obstacle/tree/palmd.png", Texture.class));
      baseSprite.setSize(scale * 0.759f * 5, scale * 5);
      // A bottom-centre origin makes rotation and scale pivot at the foot, which keeps the foot on
      // its y.
      baseSprite.setOrigin(baseSprite.getWidth()*0.5f, 0);
      // The tilt is a random whole number of degrees, ends included: -20 to 20 for palms, -5 to 5
      // for background 10, -3 to 3 for pillars.
      baseSprite.setRotation(MathUtils.random(-20, 20));
      baseSprite.setPosition(startDistance, vSide);
      baseSprite.setScale(1-(baseSprite.getY()/(((Gdx.graphics.getHeight()*10)/otherScale))));
      topSprite = new Sprite(g.assets.get("obstacle/tree/palmu.png", Texture.class));
    } else if (g.player.getCurrentBackground() == 10){
      baseSprite = new Sprite(g.assets.get("obstacle/tree/treed.png", Texture.class));
      baseSprite.setSize(scale * 0.411f * 5, scale * 5);
      baseSprite.setOrigin(baseSprite.getWidth()*0.5f, 0);
      baseSprite.setRotation(MathUtils.random(-5, 5));
      baseSprite.setPosition(startDistance, vSide);
      baseSprite.setScale(1-(baseSprite.getY()/(((Gdx.graphics.getHeight()*10)/otherScale))));
      topSprite = new Sprite(g.assets.get("obstacle/tree/treeu.png", Texture.class));
    } else if (g.player.getCurrentBackground() == 1
      || g.player.getCurrentBackground() == 11
      || g.player.getCurrentBackground() == 2
      || g.player.getCurrentBackground() == 12
      || g.player.getCurrentBackground() == 3
      || g.player.getCurrentBackground() == 13
      ) {
      baseSprite = new Sprite(g.assets.get("obstacle/tree/pillard.png", Texture.class));
      baseSprite.setSize(scale * 0.2375f * 4, scale * 4);
      baseSprite.setOrigin(baseSprite.getWidth()*0.5f, 0);
      baseSprite.setRotation(MathUtils.random(-3, 3));
      baseSprite.setPosition(startDistance, vSide);
      baseSprite.setScale(1-(baseSprite.getY()/(((Gdx.graphics.getHeight()*10)/otherScale))));
      topSprite = new Sprite(g.assets.get("obstacle/tree/pillaru.png", Texture.class));
    }
    // Other backgrounds leave the top sprite unset
    if (topSprite != null) {
      topSprite.setSize(baseSprite.getWidth(),baseSprite.getHeight());
      topSprite.setOrigin(baseSprite.getOriginX(), baseSprite.getOriginY());
      topSprite.setRotation((baseSprite.getRotation()));
      topSprite.setPosition(startDistance, vSide);
      topSprite.setScale(baseSprite.getScaleX());
    }
    shadowSprite = new Sprite(g.assets.get("shadow.png", Texture.class));
    shadowSprite.setSize(baseSprite.getWidth(), 0.9f * scale);
    shadowSprite.setOrigin(shadowSprite.getWidth()/2, 0);
    shadowSprite.setAlpha(0.25f);
    shadowSprite.setScale(baseSprite.getScaleX());
    // The shadow's origin is also bottom-centre, so subtracting half its scaled height centres it
    // vertically on the base's bottom edge.
    shadowSprite.setPosition(baseSprite.getX(),
      baseSprite.getY()
        - shadowSprite.getHeight()*shadowSprite.getScaleY()/2
    );
  }

  public void setPosition(float x, float y) {
    topSprite.setPosition(x, y);
    baseSprite.setPosition(x, y);
    shadowSprite.setPosition(baseSprite.getX(),
      baseSprite.getY()
        - shadowSprite.getHeight()*shadowSprite.getScaleY()/2
    );
  }

  public void draw(SpriteBatch batch) {
    // Drawing the shadow first and the top last lets the top cover the base where they overlap.
    shadowSprite.draw(batch);
    baseSprite.draw(batch);
    topSprite.draw(batch);
  }
}
