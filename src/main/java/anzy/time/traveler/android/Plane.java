package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/*
 * This class contains the data members and functions to generate, move and draw a plane
 * sprite together with its shadow.
 */
public final class Plane 
{
	/** sprite used to draw the plane */
	Sprite sprite;
	
	/** used to view the shadows of planes, when flying in the air */
	private Sprite shadow;
	
	/** used to apply the animation duration on the texture */
	private float animationTime;
	
	/** y literal baseline for planes */
	private float baseY;
	
	/** tells if the plane is landed */
	private boolean landed;
	
	/** high and middle threshold levels to select plane type */
	private int highThreshold, lowThreshold;
	
	/** plane type and corresponding animation frame */
	short tier, frameIndex;

	/** starting y offset the scale of the plane is computed from */
	private float startY;
	
	/** defines in which column(backgrounds bitmaps) the planes will be made to appear */
	private int columnIndex;
	
	boolean done = false;

	/** relative heights of the column(y-literal) to let the planes move to different heights */
	private short[] heights;
	
	/** 
	 * Creates plane with a random tier and initializes it with default values
	 */
    public Plane(int columnIndex, Animation<TextureRegion>[] frames, short screenWidth, float baseY, short[] heights, 
    		short speed, MainGame game, boolean landed, float[] lowerY)
    {
    	animationTime = 0f;
    	
    	// Above highThreshold gives tier 5 with frame 2, above lowThreshold gives tier 2 with
    	// frame 1, and everything else tier 1 with frame 0, so frames needs at least three
    	// entries.
    	int tempTier = MathUtils.a(1000);
    	
    	this.baseY = baseY;
    	this.landed = landed;
    	
    	highThreshold = 980;
    	lowThreshold = 930;
    	
    	// vehicle type 3 lowers the thresholds, raising the chance of a better plane tier
    	if(game.player.getCurrentVehicle() == 3)
    	{
    		// The compound assignment narrows back to int, so 980 becomes 882 and 930 becomes 837.
    		highThreshold *= 0.90f;
    		lowThreshold *= 0.90f;
    	}
    	
    	if (tempTier > highThreshold)
    	{
    		tier = 5;
    		frameIndex = 2;
    	}
    	else if (tempTier > lowThreshold)
    	{
    		tier = 2;
    		frameIndex = 1;
    	}
    	else
    	{
    		tier = 1;
    		frameIndex = 0;
    	}
    	
    	// The caller's array is kept, not copied, so later writes to it also move this plane's
    	// shadow baseline.
    	this.heights = heights;
    	
    	startY = baseY;

    	this.columnIndex = columnIndex;
    	
    	sprite = new Sprite(frames[frameIndex].b(0));
    	sprite.a(Gdx.b.c()*0.10f, Gdx.b.c()*0.10f);
    	sprite.d(0, 0);
    	// columnIndex must be a valid index into both heights and lowerY. Each column starts one
    	// screenWidth further to the right.
    	sprite.b(Gdx.b.b() + screenWidth * this.columnIndex, heights[this.columnIndex] + lowerY[this.columnIndex] + baseY);
    	// Falls linearly from 1 as the sprite rises above startY. For example, with Gdx.b.c() at
    	// 480 and speed 48 the divisor is 100, so an offset of 50 gives 0.5.
    	sprite.f(1f - (sprite.e()-startY)/(Gdx.b.c()*10/speed));
    	
     	shadow = new Sprite(game.assets.a("shadow.png", Texture.class));
    	shadow.a(sprite.f(), sprite.g()*0.40f);
    	shadow.c(0.20f);
    	shadow.d(0f, 0f);
    	shadow.f(sprite.k);
    	shadow.b(Gdx.b.b(), 0f);
    }
    
    public final void updatePosition(float x, float y)
    {
    	sprite.b(x, y);
    	// The shadow's y ignores the y argument and stays on the column baseline
    	// heights[columnIndex] + baseY.
    	shadow.b(sprite.d(), heights[columnIndex] + baseY - shadow.g()*shadow.l/2f);
    }
    
    public final void setTint(float r, float g, float b)
    {
    	sprite.b(r, g, b, 1f);
    }
    
    public final void animate(float delta, Animation<TextureRegion> frames[])
    {
    	// Advances 30 units per second and wraps to 0 on the call after it reaches 12, so for one
    	// frame the value can be past 12.
    	if (animationTime < 12) animationTime += delta * 30.0f; else animationTime = 0;
		sprite.a(frames[frameIndex].b(animationTime));
    }
    
    public final void draw(SpriteBatch batch) 
    { 
    	// The shadow is drawn first so the plane covers it, and once land has been called no
    	// shadow is drawn.
    	if (!landed) shadow.a(batch); 
    	sprite.a(batch); 
    }

    /** marks the plane as landed and sets its scale from its height, clamped to heights[0]..heights[2] */
    public final void land(short velocity)
    {
    	landed = true;
        // Clamps the offset to heights[0]..heights[2], so heights needs at least three entries
        // with heights[0] no greater than heights[2].
        if (sprite.e() - startY >= heights[2])
        	sprite.f(1f - heights[2]/((float)(Gdx.b.c()*10)/velocity));      
        else if (sprite.e() - startY <= heights[0])
        	sprite.f(1f - heights[0]/((float)(Gdx.b.c()*10)/velocity));     
        else
        	sprite.f(1f - (sprite.e()-startY)/(Gdx.b.c()*10/velocity));
    }
}
