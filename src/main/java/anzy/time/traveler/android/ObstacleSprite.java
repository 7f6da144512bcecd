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

  ObstacleSprite(Game2 g, int scale, int otherScale, int startDistance, int vSide) {
    // All three branches share one recipe and differ only in art, the aspect factor, the MathUtils
    // range and the multiplier (5, or 4 for pillars).
    if  (g.player.getCurrentBackground() == 0) {
      baseSprite = new Sprite(g.assets.a("obstacle/tree/palmd.png", Texture.class));
      baseSprite.a(scale * 0.759f * 5, scale * 5);
      baseSprite.d(baseSprite.f()*0.5f, 0);
      baseSprite.d(MathUtils.a(-20, 20));
      baseSprite.b(startDistance, vSide);
      baseSprite.f(1-(baseSprite.e()/(((Gdx.b.c()*10)/otherScale))));
      topSprite = new Sprite(g.assets.a("obstacle/tree/palmu.png", Texture.class));
    } else if (g.player.getCurrentBackground() == 10){
      baseSprite = new Sprite(g.assets.a("obstacle/tree/treed.png", Texture.class));
      baseSprite.a(scale * 0.411f * 5, scale * 5);
      baseSprite.d(baseSprite.f()*0.5f, 0);
      baseSprite.d(MathUtils.a(-5, 5));
      baseSprite.b(startDistance, vSide);
      baseSprite.f(1-(baseSprite.e()/(((Gdx.b.c()*10)/otherScale))));
      topSprite = new Sprite(g.assets.a("obstacle/tree/treeu.png", Texture.class));
    } else if (g.player.getCurrentBackground() == 1
      || g.player.getCurrentBackground() == 11
      || g.player.getCurrentBackground() == 2
      || g.player.getCurrentBackground() == 12
      || g.player.getCurrentBackground() == 3
      || g.player.getCurrentBackground() == 13
      ) {
      baseSprite = new Sprite(g.assets.a("obstacle/tree/pillard.png", Texture.class));
      baseSprite.a(scale * 0.2375f * 4, scale * 4);
      baseSprite.d(baseSprite.f()*0.5f, 0);
      baseSprite.d(MathUtils.a(-3, 3));
      baseSprite.b(startDistance, vSide);
      baseSprite.f(1-(baseSprite.e()/(((Gdx.b.c()*10)/otherScale))));
      topSprite = new Sprite(g.assets.a("obstacle/tree/pillaru.png", Texture.class));
    }
    // Other backgrounds leave the top sprite unset
    if (topSprite != null) {
      // The top copies the base's values and position so both halves line up.
      topSprite.a(baseSprite.f(),baseSprite.g());
      topSprite.d(baseSprite.h(), baseSprite.i());
      topSprite.d((baseSprite.j));
      topSprite.b(startDistance, vSide);
      topSprite.f(baseSprite.k);
    }
    shadowSprite = new Sprite(g.assets.a("shadow.png", Texture.class));
    shadowSprite.a(baseSprite.f(), 0.9f * scale);
    shadowSprite.d(shadowSprite.f()/2, 0);
    shadowSprite.c(0.25f);
    shadowSprite.f(baseSprite.k);
    shadowSprite.b(baseSprite.d() + baseSprite.f()/2,
      baseSprite.e()
    );
  }

  /**
   * Top and base share one position; the shadow is placed from the base's, so the base must be set
   * first.
   */
  public void setPosition(float x, float y) {
    topSprite.b(x, y);
    baseSprite.b(x, y);
    shadowSprite.b(baseSprite.d(),
      baseSprite.e()
        - shadowSprite.g()*shadowSprite.l/2
    );
  }

  /**
   * The call order shadow, base, top sets how they stack in the batch.
   */
  public void draw(SpriteBatch batch) {
    shadowSprite.a(batch);
    baseSprite.a(batch);
    topSprite.a(batch);
  }
}
