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
    		short speed, Game2 game, boolean landed, float[] lowerY)
    {
    	animationTime = 0f;
    	
    	// Above highThreshold gives tier 5 with frame 2, above lowThreshold gives tier 2 with
    	// frame 1, and everything else tier 1 with frame 0, so frames needs at least three
    	// entries.
    	int tempTier = MathUtils.random(1000);
    	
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
    	
    	sprite = new Sprite(frames[frameIndex].getKeyFrame(0));
    	sprite.setSize(Gdx.graphics.getHeight()*0.10f, Gdx.graphics.getHeight()*0.10f);
    	sprite.setOrigin(0, 0);
    	// columnIndex must be a valid index into both heights and lowerY. Each column starts one
    	// screenWidth further to the right.
    	sprite.setPosition(Gdx.graphics.getWidth() + screenWidth * this.columnIndex, heights[this.columnIndex] + lowerY[this.columnIndex] + baseY);
    	// Falls linearly from 1 as the sprite rises above startY. For example, with
    	// Gdx.graphics.getHeight() at 480 and speed 48 the divisor is 100, so an offset of 50 gives 0.5.
    	sprite.setScale(1f - (sprite.getY()-startY)/(Gdx.graphics.getHeight()*10/speed));
    	
     	shadow = new Sprite(game.assets.get("shadow.png", Texture.class));
    	shadow.setSize(sprite.getWidth(), sprite.getHeight()*0.40f);
    	shadow.setAlpha(0.20f);
    	shadow.setOrigin(0f, 0f);
    	shadow.setScale(sprite.getScaleX());
    	shadow.setPosition(Gdx.graphics.getWidth(), 0f);
    }
    
    public final void updatePosition(float x, float y)
    {
    	sprite.setPosition(x, y);
    	// The shadow's y ignores the y argument and stays on the column baseline
    	// heights[columnIndex] + baseY.
    	shadow.setPosition(sprite.getX(), heights[columnIndex] + baseY - shadow.getHeight()*shadow.getScaleY()/2f);
    }
    
    public final void setTint(float r, float g, float b)
    {
    	sprite.setColor(r, g, b, 1f);
    }
    
    public final void animate(float delta, Animation<TextureRegion> frames[])
    {
    	// Advances 30 units per second and wraps to 0 on the call after it reaches 12, so for one
    	// frame the value can be past 12.
    	if (animationTime < 12) animationTime += delta * 30.0f; else animationTime = 0;
		sprite.setRegion(frames[frameIndex].getKeyFrame(animationTime));
    }
    
    public final void draw(SpriteBatch batch) 
    { 
    	// The shadow is drawn first so the plane covers it, and once land has been called no
    	// shadow is drawn.
    	if (!landed) shadow.draw(batch); 
    	sprite.draw(batch); 
    }

    /** marks the plane as landed and sets its scale from its height, clamped to heights[0]..heights[2] */
    public final void land(short velocity)
    {
    	landed = true;
        // Clamps the offset to heights[0]..heights[2], so heights needs at least three entries
        // with heights[0] no greater than heights[2].
        if (sprite.getY() - startY >= heights[2])
        	sprite.setScale(1f - heights[2]/((float)(Gdx.graphics.getHeight()*10)/velocity));      
        else if (sprite.getY() - startY <= heights[0])
        	sprite.setScale(1f - heights[0]/((float)(Gdx.graphics.getHeight()*10)/velocity));     
        else
        	sprite.setScale(1f - (sprite.getY()-startY)/(Gdx.graphics.getHeight()*10/velocity));
    }
}
