/*
 * Holds three lanes of animated obstacles as lists of TravelerSprite, each lane with its own fixed
 * x and y start values. loadAnimation must run before spawn, because spawn takes the first key
 * frame of the animation it builds, and update hands that same animation to every item. spawn adds
 * one, two or three obstacles to chosen lanes, either by a random draw or from a fixed code that
 * can also raise the speed modifier. update advances the items and prunes those whose right edge
 * has passed x = 0, and each lane is drawn by its own drawLane method.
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

//set of randomly 3 alone obstacles, also, can moved with animation for first mode
public final class ObstacleSet {
	/**
	 * Lane 0 is at 0, lane 1 at leftX, and lane 2 at leftX + lane2Gap. Each spawned item in a lane
	 * gets its lane's value as an argument.
	 */
	private short laneX[] = new short[3];
	private short laneY[] = new short[3];
	/**
	 * This is the number of rows that loadAnimation takes from the sprite sheet, so the sheet must
	 * be at least this many 523-pixel rows tall.
	 */
	private short frameCount = 5;
	/**
	 * This stays null until loadAnimation runs, and spawn calls getKeyFrame on it.
	 */
	private Animation<TextureRegion> animation;
	private short laneSpacing;
	private short speed;
	Array<TravelerSprite> lane0Items;
	Array<TravelerSprite> lane1Items;
	Array<TravelerSprite> lane2Items;
	
	/**
	 * The speed value is stored unchanged and passed to every sprite that spawn creates.
	 */
	ObstacleSet( short speed, short leftX, short lane2Gap, short laneSpacing ) {
		this.laneSpacing = laneSpacing;
		
		laneX[0] = 0;
		laneX[1] = leftX;
		laneX[2] = ( short ) ( laneX[1] + lane2Gap );
		
		this.speed = speed;
		
		// Each lane adds one more laneSpacing on top of Gdx.graphics.getWidth() * 1.4, and the cast drops the
		// fraction. With Gdx.graphics.getWidth() = 1000 and spacing 50 the lanes are 1400, 1450 and 1500.
		laneY[0] = ( short ) ( Gdx.graphics.getWidth() * 1.4f );
		laneY[1] = ( short ) ( Gdx.graphics.getWidth() * 1.4f + laneSpacing );
		laneY[2] = ( short ) ( Gdx.graphics.getWidth() * 1.4f + laneSpacing * 2 );
		
		lane0Items = new Array<TravelerSprite>();
		lane1Items = new Array<TravelerSprite>();
		lane2Items = new Array<TravelerSprite>();
	}
	
	/**
	 * Updates the items of every lane and drops any item whose getX() + getWidth() has gone below zero. This
	 * is the only place items leave the lists.
	 */
	public void update( float sleepTime, float speedModifier,
			float playerPositionX, boolean ready, AudioManager audioManager ) {

		Iterator<TravelerSprite> lane0Iterator = lane0Items.iterator();
		while ( lane0Iterator.hasNext() ) {
			TravelerSprite travelerSprite = lane0Iterator.next();
			
			// The test runs before the item's own update, so an item that crosses zero during this
			// update stays for one more frame and is removed on the next call.
			if ( travelerSprite.sprite.getX() + travelerSprite.sprite.getWidth()
					>= 0.0f ) {
				travelerSprite.update( sleepTime, speedModifier, playerPositionX,
						animation, ready, audioManager);
			} else {
				// Removal goes through the iterator, so the walk keeps its place in the Array
				// after each removal.
				lane0Iterator.remove();
			}
		}
		
		Iterator<TravelerSprite> lane1Iterator = lane1Items.iterator();
		while ( lane1Iterator.hasNext() ) {
			TravelerSprite travelerSprite = lane1Iterator.next();
			
			if ( travelerSprite.sprite.getX() + travelerSprite.sprite.getWidth()
					>= 0.0f ) {
				travelerSprite.update( sleepTime, speedModifier, playerPositionX,
						animation, ready, audioManager);
			} else {
				lane1Iterator.remove();
			}
		}
		
		Iterator<TravelerSprite> lane2Iterator = lane2Items.iterator();
		while ( lane2Iterator.hasNext() ) {
			TravelerSprite travelerSprite = lane2Iterator.next();
			
			if ( travelerSprite.sprite.getX() + travelerSprite.sprite.getWidth()
					>= 0.0f ) {
				travelerSprite.update( sleepTime, speedModifier, playerPositionX,
						animation, ready, audioManager);
			} else {
				lane2Iterator.remove();
			}
		}
	}
	
	/**
	 * Splits the loaded texture into 1000 x 523 tiles and takes the first column of the first
	 * frameCount rows, so the frames are stacked vertically on the sheet. Each frame lasts 1.0
	 * unit of the time value that items pass to getKeyFrame.
	 */
	public void loadAnimation( Game2 game ) {
		//load animation
		TextureRegion[][] tempAnimationFrames = TextureRegion.split(
				game.assets.get(
				"obstacle/crazy/rhinoanimation.png",
				Texture.class ), 1000, 523 );
		
		TextureRegion[] animationFrames = new TextureRegion[ frameCount ];
		
		for ( int nextFrame = 0; nextFrame < frameCount;
				nextFrame++ ) {
			animationFrames[ nextFrame ] = tempAnimationFrames[ nextFrame ][ 0 ];
		}
		
		animation = new Animation<TextureRegion>( 1.0f, animationFrames );
	}
	
	/**
	 * A value of -1 draws decider 0 to 9 uniformly, so each single lane comes up 2 times in 10 and
	 * each pair or the full set 1 time in 10. Codes 0 to 9 map to deciders 0, 2, 4, 6 to 12 with
	 * modifier 1.0, and codes 10 to 19 map to the same deciders with 1.5. Deciders 10 to 12 and
	 * codes outside -1..19 (decider stays -1) match no case below, so nothing is added.
	 */
	public void spawn( Game2 game, int randomDecider ) {				
		short decider = -1;
		float speedModifier = 1.0f;
		
		if ( randomDecider == -1 ) {
			decider = ( short ) MathUtils.random( 0, 9 );
		}
		else {
			switch ( randomDecider ) {
			case 0:
				decider = 0;
				break;
				
			case 1:
				decider = 2;
				break;
				
			case 2:
				decider = 4;
				break;
				
			case 3:
				decider = 6;
				break;
				
			case 4:
				decider = 7;
				break;
				
			case 5:
				decider = 8;
				break;
				
			case 6:
				decider = 9;
				break;
				
			case 7:
				decider = 10;
				break;
				
			case 8:
				decider = 11;
				break;
				
			case 9:
				decider = 12;
				break;

			case 10:
				decider = 0;
				speedModifier = 1.5f;
				break;
				
			case 11:
				decider = 2;
				speedModifier = 1.5f;
				break;
				
			case 12:
				decider = 4;
				speedModifier = 1.5f;
				break;
				
			case 13:
				decider = 6;
				speedModifier = 1.5f;
				break;
				
			case 14:
				decider = 7;
				speedModifier = 1.5f;
				break;
				
			case 15:
				decider = 8;
				speedModifier = 1.5f;
				break;
				
			case 16:
				decider = 9;
				speedModifier = 1.5f;
				break;
				
			case 17:
				decider = 10;
				speedModifier = 1.5f;
				break;
				
			case 18:
				decider = 11;
				speedModifier = 1.5f;
				break;
				
			case 19:
				decider = 12;
				speedModifier = 1.5f;
				break;
			}
		}	
		
		switch( decider ) {
		case 0:
		case 1:
			// Lane 0 gets laneY[0] as it is, but lanes 1 and 2 add laneSpacing and laneSpacing * 2
			// on top of laneY. With width 1000 and spacing 50, the three values are 1400, 1500 and
			// 1600.
			lane0Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[0], laneX[0], speed, speedModifier ) );
			
			break;
			
		case 2:
		case 3:
			lane1Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[1] + laneSpacing, laneX[1], speed, speedModifier ) );
			
			break;
			
		case 4:
		case 5:
			lane2Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[2] + laneSpacing * 2, laneX[2], speed, speedModifier ) );
			
			break;
			
		case 6:
			lane0Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[0], laneX[0], speed, speedModifier ) );
			lane1Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[1] + laneSpacing, laneX[1], speed, speedModifier ) );
			
			break;
			
		case 7:
			lane1Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[1] + laneSpacing, laneX[1], speed, speedModifier ) );
			lane2Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[2] + laneSpacing * 2, laneX[2], speed, speedModifier ) );
			
			break;
			
		case 8:
			lane0Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[0], laneX[0], speed, speedModifier ) );
			lane2Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[2] + laneSpacing * 2, laneX[2], speed, speedModifier ) );
			
			break;
			
		case 9:
			lane0Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[0], laneX[0], speed, speedModifier ) );
			lane1Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[1] + laneSpacing, laneX[1], speed, speedModifier ) );
			lane2Items.add( new TravelerSprite( game, TravelerSprite.Mode.FIRST,
					animation.getKeyFrame( 0.0f ), Gdx.graphics.getWidth() * 0.3f,
					laneY[2] + laneSpacing * 2, laneX[2], speed, speedModifier ) );
			
			break;
		}	
	}
	
	/**
	 * The same getX() + getWidth() >= 0 test as update skips items that went out after the last update.
	 */
	public void drawLane0( SpriteBatch spriteBatch ) {
		for ( TravelerSprite nextSprite : lane0Items ) {
			if ( nextSprite.sprite.getX() + nextSprite.sprite.getWidth()
					>= 0.0f ) {
				nextSprite.render( spriteBatch );
			}
		}
	}
	
	/**
	 * This uses the same visibility test as drawLane0, applied to lane 1.
	 */
	public void drawLane1( SpriteBatch spriteBatch ) {
		for ( TravelerSprite nextSprite : lane1Items ) {
			if ( nextSprite.sprite.getX() + nextSprite.sprite.getWidth()
					>= 0.0f ) {
				nextSprite.render( spriteBatch );
			}
		}
	}
	
	/**
	 * This uses the same visibility test as drawLane0, applied to lane 2.
	 */
	public void drawLane2( SpriteBatch spriteBatch ) {
		for ( TravelerSprite nextSprite : lane2Items ) {
			if ( nextSprite.sprite.getX() + nextSprite.sprite.getWidth()
					>= 0.0f ) {
				nextSprite.render( spriteBatch );
			}
		}
	}
}
