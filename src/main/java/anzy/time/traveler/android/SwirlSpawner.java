/*
 * Spawns animated swirls, each paired with a shadow sprite, into up to three lanes. load must run
 * before spawn or update, because new items copy currentFrame and backTexture, and update reads
 * animation. update advances one shared animation clock, refreshes every item's frame, moves each
 * item left unless ready is set, and removes items that have left the screen.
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

//spawner of sand swirls
public final class SwirlSpawner {
	/**
	 * This runs from 0 to about 36 at 20 units per second, which shows 20 of the 36 one-second
	 * frames per second.
	 */
	private float stateTime = 0.0f;
	Array<SwirlItem> items;
	TextureRegion currentFrame;
	
	/**
	 * All swirls start from one x, Gdx.graphics.getWidth() + 300, and each lane shifts it by gap * lane.
	 */
	short[] xPositions = new short[1];;
	/**
	 * These are the lane centre heights. With unitSize 100, partA 200 and partB 200, they are 50,
	 * 200 and 400.
	 */
	short[] yPositions = new short[3];
	Texture backTexture;
	private Texture swirlTexture;
	
	private TextureRegion[] frames;
	private Animation<TextureRegion> animation;
	
	short width;
	short gap;
	/**
	 * This sets the height at which a swirl's scale would reach zero, through (screen height * 10)
	 * / depth.
	 */
	short depth;
	
	SwirlSpawner( short depth, short unitSize, short partA, short partB, short gap ) {
        this.width = unitSize;
        this.gap = gap;
        this.depth = depth;
        
        items = new Array<SwirlItem>();
        
        xPositions[0] = ( short ) ( Gdx.graphics.getWidth() + 300 );
        
        yPositions[0] = ( short ) ( unitSize / 2 );
        yPositions[1] = ( short ) ( partA / 2 + unitSize );
        yPositions[2] = ( short ) ( unitSize + partA + partB / 2 );
    }
	
    /**
     * The lane must be 0, 1 or 2, because the new item indexes yPositions with it.
     */
    private void addItem( int lane ) {
        SwirlItem newItem = new SwirlItem( lane );
        items.add( newItem );
    }
    
    //advances the swirl animation, moves every swirl and drops those gone off the left side
    public void update( float delta, float moveSpeed, boolean ready ) {
    	if ( stateTime < 36f ) {
    		stateTime += ( 20f ) * delta;
    	} else {
    		stateTime = 0f;
    	}
 	   
    	currentFrame = animation.getKeyFrame( stateTime );
    	
        Iterator<SwirlItem> iterator = items.iterator();
        while ( iterator.hasNext() ) {
            SwirlItem currentItem = iterator.next();
            
            // The item moves before the test, so an item that crosses the left edge is removed in
            // the same call.
            currentItem.update( delta, moveSpeed, ready );
            // An item is dropped once getX() is at or below -getWidth().
            if ( currentItem.sprite.getX() <= -currentItem.sprite.getWidth() ) {
                iterator.remove();
            }
        }
    }

    //spawns swirls on one, two or all three lanes, randomly when given -1
    public void spawn( int randomDecider ) {
        if ( randomDecider == -1 ) {
            // Codes 0 to 2 fill one lane, 3 to 5 fill a pair and 6 fills all three; any other
            // value adds nothing.
            randomDecider = MathUtils.random( 0, 6 );
        }
        
        switch ( randomDecider ) {
        case 0:
        	addItem( 0 );
        	break;
        	
        case 1:
        	addItem( 1 );
        	break;
        	
        case 2:
        	addItem( 2 );
        	break;
        	
        case 3:
        	addItem( 0 );
        	addItem( 1 );
        	break;
        	
        case 4:
        	addItem( 1 );
        	addItem( 2 );
        	break;
        	
        case 5:
        	addItem( 0 );
        	addItem( 2 );
        	break;
        	
        case 6:
        	addItem( 0 );
        	addItem( 1 );
        	addItem( 2 );
        }
    }
    
    public void load( Game2 game ) {
    	if ( game.player.getCurrentBackground() <= 3 ) {
    		swirlTexture = game.assets.get(
        			"obstacle/swirldesert.png", Texture.class );
        	backTexture = game.assets.get(
        			"obstacle/runningsand/backsand.png", Texture.class );
    	} else {
    		swirlTexture = game.assets.get(
        			"obstacle/swirlmud.png", Texture.class );
        	backTexture = game.assets.get(
        			"obstacle/runningsand/backmud.png", Texture.class );
    	}
    	
    	// The texture is split into 111 x 100 tiles, and the first column of 36 rows becomes the
    	// frames.
    	TextureRegion[][] tempFrames = TextureRegion.split( swirlTexture, 111, 100 );
    	frames = new TextureRegion[ 36 ];
    	
    	int i = 0;
    	while ( i < 36 ) {
    		frames[ i ] = tempFrames[ i ][ 0 ];
    		
    		i++;
    	}
    	
    	//animation for runningsand
        animation = new Animation<TextureRegion>( 1f, frames );
        
        currentFrame = animation.getKeyFrame( 0f );
        stateTime = 0f;
    }
    
    public void draw( SpriteBatch batch ) {
        for ( SwirlItem item : items ) {
            // The shadow is drawn first, so the swirl appears over it.
            item.shadow.draw( batch );
            item.sprite.draw( batch );
        }
    }
    
    public final class SwirlItem {
        Sprite shadow;
        Sprite sprite;
        int lane;

        SwirlItem( int lane ) {
            this.lane = lane;

            sprite = new Sprite( currentFrame );
            // A unitSize of 100 gives a swirl 94.35 wide and 85 tall, centred on its lane's y.
            sprite.setSize( width * 0.85f * 1.11f, width * 0.85f );
            sprite.setPosition( xPositions[0] + gap * lane + 0,
            		yPositions[lane] - sprite.getHeight() / 2 );
            // A centre origin makes the scale shrink the swirl around its middle. The scale is
            // computed from getY(), which is the bottom edge.
            sprite.setOrigin( sprite.getWidth() / 2, sprite.getHeight() / 2 );
            // The setScale value falls linearly with getY(). With Gdx.graphics.getHeight() = 1000
            // and depth 10 the divisor is 1000, so getY() = 200 gives 0.8.
            sprite.setScale( 1f - ( sprite.getY() )
            		/ ( ( Gdx.graphics.getHeight() * 10 ) / depth ) );
           
            shadow = new Sprite( backTexture );
            // The shadow is 6.3% wider and 11% taller than the swirl, and it is shifted by half of
            // each extra amount so it stays centred.
            shadow.setSize( sprite.getWidth() * 1.063063f, sprite.getHeight() * 1.11f  );
            shadow.setPosition( sprite.getX() - ( sprite.getWidth() * 0.063063f ) / 2,
            		sprite.getY() - ( sprite.getHeight() * 0.11f ) / 2 );
            shadow.setOrigin( shadow.getWidth() / 2, shadow.getHeight() / 2 );
            // The shadow takes the swirl's x scale for both axes, so the pair shrinks together.
            shadow.setScale( sprite.getScaleX() );
        }
        
        //update swirl position
        public void update( float delta, float moveSpeed, boolean ready ) {
        	// The frame is refreshed even when ready stops the movement, so a paused swirl keeps
        	// animating.
        	sprite.setRegion( currentFrame );
        	
        	if ( !ready ) {
        		sprite.setPosition( sprite.getX() - ( moveSpeed * delta ), sprite.getY() );
            }
        }
   }
}
