/*
 * Builds one river crossing from eight sprites: a riverside, four copies of a caller-supplied
 * sprite and three bridge layers, plus three rows of nine animated water tiles. load must run
 * first, because it fills every list that the other methods index. arrange then moves the set off
 * the right edge of the screen, chooses a random bridge variant and lines the water rows up
 * against the riverside. scroll moves everything left by one shared step and cycles the water
 * frame until the riverside is two widths past x = 0. draw paints the water, the four copied
 * pieces and the riverside, while the variant methods paint layers 5 to 7 only for the chosen
 * variant.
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

import java.util.ArrayList;

//generates river with animation of water and different types of bridges,
//can scroll in a loop
public final class RiverBridge {
	/**
	 * The index layout is set by the add order in load: 0 is the riverside, 1 to 4 are copies of
	 * the passed sprite, 5 is the bridge main, 6 the back and 7 the front.
	 */
	ArrayList<Sprite> sprites;
	/**
	 * This is 0 until arrange runs, so none of the drawVariant methods draws anything before then.
	 */
	short variant;
	
    /**
     * This is the width-to-height factor of a water tile; load multiplies it with a further 0.9
     * into each tile width.
     */
    private float ratio = 1.35f;
    /**
     * scrollWidth / fullWidth, about 0.738, is the fraction of a tile width between neighbouring
     * columns. (fullWidth - scrollWidth) / fullWidth, about 0.262, is how far each row is shifted
     * right of the row below it.
     */
    private short fullWidth = 542;
    private short scrollWidth = 400;
    
    /**
     * Set to true only at the end of arrange.
     */
    boolean positioned = false;
	
	/**
	 * The sum partA + partB + partC is the riverside height, and variants 2 and 3 set the bridge
	 * base at partA and partA + partB.
	 */
	private short partA;
	private short partB;
	private short partC;
	/**
	 * Heights are turned into scales by 1 - y / ((screen height * 10) / scaleFactor), where the
	 * divisor is an int division. With height 1000 and scaleFactor 10, the divisor is 1000, so a y
	 * of 300 gives a scale of 0.7.
	 */
	private short scaleFactor;
	/**
	 * Tile and bridge sizes are derived from screen height divided by this value, using int
	 * division.
	 */
	private short unitSize;
	
	private TextureRegion currentWaterFrame;
	private TextureRegion[] frames;
	private Animation<TextureRegion> waterAnimation;
	/**
	 * This runs from 0 to about 40 at 25 units per second. With 1-second frames, that is 25 water
	 * frames per second.
	 */
	private float stateTime;
	
	private Array<Sprite> waveFront;
	private Array<Sprite> waveMiddle;
	private Array<Sprite> waveBack;
	
	/**
	 * This is a scratch reference that load reuses for each new sprite before adding it to a list.
	 */
	private Sprite tempSprite;

	/**
	 * Index 0 is the riverside, 1 to 3 are the main, back and front bridge layers, and 4 is the
	 * water sheet.
	 */
	private ArrayList<Texture> textures;
	
	RiverBridge( short partA, short partB, short partC, short unitSize,
			short scaleFactor ) {
		this.partA = partA;
		this.partB = partB;
		this.partC = partC;
		this.scaleFactor = scaleFactor;
		this.unitSize = unitSize;
		
		waveFront = new Array<Sprite>();
		waveMiddle = new Array<Sprite>();
		waveBack = new Array<Sprite>();
		
		sprites = new ArrayList<Sprite>();
		
		textures = new ArrayList<Texture>();
	}
	
	//link and arrange bridge texture with water texture,
	//choose giving randomly variant of bridge
	public void arrange() {
		//riverside base
		sprites.get( 0 ).setPosition( ( Gdx.graphics.getWidth()
				+ sprites.get( 1 ).getWidth() * 2 ),
				sprites.get( 0 ).getY() );
		
		//bridge parts
		sprites.get( 1 ).setPosition( sprites.get( 0 ).getX()
				+ sprites.get( 0 ).getWidth() * 0.101f
				- ( sprites.get( 1 ).getWidth() * sprites.get( 1 ).getScaleX() ),
				sprites.get( 1 ).getY() );
		// The riverside starts at screen width plus twice piece 1's width, which places it off the
		// right edge. Piece 1 ends at 10.1% of the riverside width, while piece 2 starts so that
		// 26% of its widened scaled width lies over the riverside's right end.
		sprites.get( 2 ).setPosition( sprites.get( 0 ).getX()
				+ sprites.get( 0 ).getWidth()
				- ( sprites.get( 2 ).getWidth()
				* sprites.get( 2 ).getScaleX() * 0.26f ),
				sprites.get( 2 ).getY() );
		// Pieces 3 and 4 step outward from pieces 1 and 2 by 74% of the neighbour's scaled width,
		// leaving a 26% overlap with it. Piece 4 takes piece 3's y, so both outer pieces sit at
		// one height.
		sprites.get( 3 ).setPosition( sprites.get( 1 ).getX()
				- sprites.get( 1 ).getWidth()
				* sprites.get( 1 ).getScaleX() * 0.74f,
				sprites.get( 3 ).getY() );
		sprites.get( 4 ).setPosition( sprites.get( 2 ).getX() +
				sprites.get( 2 ).getWidth() * sprites.get( 2 ).getScaleX() * 0.74f,
				sprites.get( 3 ).getY() );

		// MathUtils.random(int, int) includes both ends, so each variant 1, 2 and 3 is equally
		// likely.
		variant = ( short ) MathUtils.random( 1, 3 );

		//choose and link giving randomly variant of bridge, running under it
		switch( variant ) {
		// The three cases set sprite 5's height to 0, partA or partA + partB, less 13% of its
		// scaled height. They also shrink its second scale by that height over
		// (Gdx.graphics.getHeight() * 10) / scaleFactor; in case 1 this is 1 - 0, that is 1.
		case 1:
			sprites.get( 5 ).setScale( 1f, 1 - 0 / ( ( Gdx.graphics.getHeight() * 10 )
					/ scaleFactor ) );
			// Relative to the riverside x, with a riverside width of 1000, the bridge x offsets
			// are -40 in case 1, -5 in case 2 and +30 in case 3.
			sprites.get( 5 ).setPosition( sprites.get( 0 ).getX()
					- sprites.get( 0 ).getWidth() * 0.01f
					- sprites.get( 0 ).getWidth() * 0.03f,
					-sprites.get( 5 ).getHeight()
					* sprites.get( 5 ).getScaleY() * 0.13f );
			
			break;
			
		case 2:
			sprites.get( 5 ).setScale( 1f, 1f - ( ( float ) partA
					/ ( ( Gdx.graphics.getHeight() * 10 )
					/ scaleFactor ) ) );
			sprites.get( 5 ).setPosition( sprites.get( 0 ).getX()
					+ sprites.get( 0 ).getWidth() * 0.01f
					- sprites.get( 0 ).getWidth() * 0.015f,
					partA - sprites.get( 5 ).getHeight()
					* sprites.get( 5 ).getScaleY() * 0.13f );
			
			break;
			
		case 3:
			sprites.get( 5 ).setScale( 1f, 1f - ( ( float ) ( partA + partB )
					/ ( ( Gdx.graphics.getHeight() * 10 )
					/ scaleFactor ) ) );
			sprites.get( 5 ).setPosition( sprites.get( 0 ).getX()
					- sprites.get( 0 ).getWidth() * 0.01f
					+ sprites.get( 0 ).getWidth() * 0.04f,
					( partA + partB )
					- sprites.get( 5 ).getHeight() * sprites.get( 5 ).getScaleY()
					* 0.13f );
			
			break;
		}
		
		//link front/back parts of bridge
		sprites.get( 6 ).setScale( 1f, sprites.get( 5 ).getScaleY() );
		sprites.get( 7 ).setScale( 1f, sprites.get( 5 ).getScaleY() );
		// The back and front layers copy the main layer's y scale and position, so all three stay
		// stacked exactly on one another.
		sprites.get( 6 ).setPosition( sprites.get( 5 ).getX(),
				sprites.get( 5 ).getY() );
		sprites.get( 7 ).setPosition( sprites.get( 5 ).getX(),
				sprites.get( 5 ).getY() );
		
		positioned = true;
		
		//water wave movements preparement
		int i = 0;
		// The rows restart from the riverside's getX() plus 1% of its width. The i * 0.98 factor adds
		// overlap; a width of 100 steps about 72.3 per tile.
		while ( i < 9 ) {
			waveFront.get( i ).setX( sprites.get( 0 ).getX()
					+ sprites.get( 0 ).getWidth() * 0.01f
					+ waveFront.get( i ).getWidth()
					* ( ( float ) scrollWidth / fullWidth ) * ( i * 0.98f ) );
			// The middle row adds 26.2% of a tile width on top of the front row's x, and the back
			// row adds twice that. This gives the three rows a diagonal offset; the front tile's
			// width is used because load gives every tile the same size.
			waveMiddle.get( i ).setX( sprites.get( 0 ).getX()
					+ sprites.get( 0 ).getWidth() * 0.01f
					+ waveMiddle.get( i ).getWidth()
					* ( ( float ) scrollWidth / fullWidth ) * ( i * 0.98f )
					+ waveFront.get( i ).getWidth()
					* ( ( float ) ( fullWidth - scrollWidth ) / fullWidth ) );
			waveBack.get( i ).setX( sprites.get( 0 ).getX()
					+ sprites.get( 0 ).getWidth() * 0.01f
					+ waveBack.get( i ).getWidth()
					* ( ( float ) scrollWidth / fullWidth ) * ( i * 0.98f )
					+ waveFront.get( i ).getWidth()
					* 2 * ( ( float ) ( fullWidth - scrollWidth )
					/ fullWidth ) );
			
			i++;
		}
	}
	
	//moves river and bridge to the left while the riverside is not yet far off screen
	public void scroll( float delta, float speed ) {
		// Every piece moves by the same delta * speed, so the layout built by arrange is kept;
		// with delta 0.016 and speed 500 each step is 8. Once the riverside is past -2 * width,
		// nothing moves and the water frame stops changing.
		if ( sprites.get( 0 ).getX()
				>= -sprites.get( 0 ).getWidth() * 2 ) {
			sprites.get( 0 ).setPosition( sprites.get( 0 ).getX()
	        		- ( delta * speed ),
	        		sprites.get( 0 ).getY() );
			sprites.get( 1 ).setPosition( sprites.get( 1 ).getX()
	        		- ( delta * speed ),
	        		sprites.get( 1 ).getY() );
			sprites.get( 2 ).setPosition( sprites.get( 2 ).getX()
	        		- ( delta * speed ),
	        		sprites.get( 2 ).getY() );
			sprites.get( 3 ).setPosition( sprites.get( 3 ).getX()
	        		- ( delta * speed ),
	        		sprites.get( 3 ).getY() );
			sprites.get( 4 ).setPosition( sprites.get( 4 ).getX()
	        		- ( delta * speed ),
	        		sprites.get( 4 ).getY() );
			sprites.get( 5 ).setPosition( sprites.get( 5 ).getX()
	        		- ( delta * speed ),
	        		sprites.get( 5 ).getY() );
			sprites.get( 6 ).setPosition( sprites.get( 6 ).getX()
	        		- ( delta * speed ),
	        		sprites.get( 6 ).getY() );
			sprites.get( 7 ).setPosition( sprites.get( 7 ).getX()
	        		- ( delta * speed ),
	        		sprites.get( 7 ).getY() );
	        
			//water animation time, wraps after the last frame
	        if ( stateTime < 40f ) {
	     	   // The animation uses the default non-looping play mode, so a value that overshoots
	     	   // 40 shows the last frame until it is reset to 0 on the next call.
	     	   stateTime += ( 25f ) * delta;
	        } else {
	     	   stateTime = 0f;
	        }
	 	   
	 	    currentWaterFrame = waterAnimation.getKeyFrame( stateTime );
	 	    
	        // All tiles share one current frame, so every row shows the same water phase.
	        for ( Sprite spriteNext : waveFront ) {
	        	spriteNext.setX( spriteNext.getX() - ( delta * speed ) );
	        	spriteNext.setRegion( currentWaterFrame );
	        }
	        
	        for ( Sprite spriteNext : waveMiddle ) {
	        	spriteNext.setX( spriteNext.getX() - ( delta * speed ) );
	        	spriteNext.setRegion( currentWaterFrame );
	        }
	        
	        for ( Sprite spriteNext : waveBack ) {
	        	spriteNext.setX( spriteNext.getX() - ( delta * speed ) );
	        	spriteNext.setRegion( currentWaterFrame );
	        }
		}
	}
	
	//load river and bridge textures, build water wave frames and sprites
	public void load( Game2 game, Sprite sprite ) {
		// A background index of 3 or less picks the sand riverside, and any higher index picks the
		// mud one.
		if ( game.player.getCurrentBackground() <= 3 ) {
			textures.add( game.assets.get(
    				"obstacle/rivershort/riversidessand.png", Texture.class ) );
		} else {
			textures.add( game.assets.get(
    				"obstacle/rivershort/riversidesmud.png", Texture.class ) );
		}
		
		textures.add( game.assets.get( "obstacle/bridgefinishednewmain.png",
				Texture.class ) );
    	textures.add( game.assets.get( "obstacle/bridgefinishednewback.png",
				Texture.class ) );
    	textures.add( game.assets.get( "obstacle/bridgefinishednewfront.png",
				Texture.class ) );
    	textures.add( game.assets.get( "rivernewlongrearranged.png",
				Texture.class ) );
    	
    	//animation for water
    	TextureRegion[][] tempFrames = TextureRegion.split( textures.get( 4 ), 271, 200 );
    	// The sheet is split into 271 x 200 tiles. Frames 0 to 19 come from column 0 and frames 20
    	// to 39 from column 1, so the sheet needs at least 20 rows and 2 columns.
    	frames = new TextureRegion[ 40 ];
    	
    	int i = 0;
    	while ( i < 20 ) {
    		frames[ i ] = tempFrames[ i ][ 0 ];
    		
    		i++;
    	}
    	
    	i = 0;
    	while ( i < 20 ) {
    		frames[ i + 20 ] = tempFrames[ i ][ 1 ];
    		
    		i++;
    	}
        
        waterAnimation = new Animation<TextureRegion>( 1f, frames );
        
        currentWaterFrame = waterAnimation.getKeyFrame( 0f );
        stateTime = 0f;
        
        //filing array with riverside and sprites of waves
		tempSprite = new Sprite( textures.get( 0 ) ); //riverside
		// A bottom-left origin makes scaling grow from the sprite's own position.
		tempSprite.setOrigin( 0f, 0f );
		
		int totalScore = partA + partB + partC;
		// The riverside is as tall as the three parts together and 3.78 times as wide, so a sum of
		// 300 gives 1134 x 300. Parked at -2 * width, it fails draw's strict > test until arrange
		// moves it.
		tempSprite.setSize( ( float ) totalScore * 3.78f, totalScore );
		tempSprite.setPosition( -tempSprite.getWidth() * 2, 0f );
		sprites.add( tempSprite );//riverside
		
		i = 0;
    	// Each pass builds one column of three rows. The middle row sits on the front row's getHeight() *
    	// getScaleY(), the back row sits on top of both, and each row's scale uses the rows below it.
    	while ( i < 9 ) {
			tempSprite = new Sprite( currentWaterFrame );
			tempSprite.setOrigin( 0f, 0f );
			tempSprite.setScale( 1f, 1 - 0 / ( ( Gdx.graphics.getHeight() * 10 )
					/ scaleFactor ) );
	        // Height / unitSize is an int division done before the float factors. With height 1000
	        // and unitSize 100, a tile is 12.15 wide and 9.3 tall.
	        tempSprite.setSize( ( Gdx.graphics.getHeight() / unitSize ) * ratio * 0.9f,
	        		( ( float ) Gdx.graphics.getHeight() * 0.93f / unitSize ) );
	        // These starting x values are temporary; arrange sets every tile's x again from the
	        // riverside.
	        tempSprite.setPosition( Gdx.graphics.getWidth() * 1.5f
	       		 + tempSprite.getWidth() * ( ( float ) i )
	       		 * ( ( float ) scrollWidth / fullWidth ), 0f );
	        waveFront.add( tempSprite );
			
			tempSprite = new Sprite( currentWaterFrame );
			tempSprite.setOrigin( 0f, 0f );
			// The middle row sits on the front row's scaled height, and its y scale shrinks by
			// that same height through the scaleFactor divisor.
			tempSprite.setScale( 1f, 1f - waveFront.first().getHeight()
					* waveFront.first().getScaleY()
					/ ( ( Gdx.graphics.getHeight() * 10 )
					/ scaleFactor ) );
	        tempSprite.setSize( ( Gdx.graphics.getHeight() / unitSize ) * ratio * 0.9f,
	        		( ( float ) Gdx.graphics.getHeight() * 0.93f / unitSize ) );
	        tempSprite.setPosition( Gdx.graphics.getWidth() * 1.5f
	        		+ tempSprite.getWidth() * ( ( float ) i )
	        		* ( ( float ) scrollWidth / fullWidth )
	        		+ tempSprite.getWidth() * ( ( float ) ( fullWidth
	        		- scrollWidth ) / fullWidth ),
	        		waveFront.first().getHeight() * waveFront.first().getScaleY() );
	        waveMiddle.add( tempSprite );
			
			tempSprite = new Sprite( currentWaterFrame );
			tempSprite.setOrigin( 0f, 0f );
			tempSprite.setScale( 1f,
					1f - ( waveFront.first().getHeight()
					* waveFront.first().getScaleY()
					+ waveMiddle.first().getHeight()
					* waveMiddle.first().getScaleX() )
					/ ( ( Gdx.graphics.getHeight() * 10 )
					/ scaleFactor ) );
	        tempSprite.setSize( ( Gdx.graphics.getHeight() / unitSize ) * ratio * 0.9f,
	        		( ( float ) Gdx.graphics.getHeight() * 0.93f / unitSize ) );
	        tempSprite.setPosition( Gdx.graphics.getWidth() * 1.5f + ( ( float ) i )
	        		* tempSprite.getWidth() * ( ( float ) scrollWidth / fullWidth )
	        		+ tempSprite.getWidth() * 2
	        		* ( ( float ) ( fullWidth - scrollWidth ) / fullWidth ),
	        		waveFront.first().getHeight()
					* waveFront.first().getScaleY()
					+ waveMiddle.first().getHeight()
					* waveMiddle.first().getScaleY() );
	        waveBack.add( tempSprite );
	        
	        i++;
    	}
    	
    	i = 0;
    	// Four copies of the passed sprite fill indexes 1 to 4. Index 2 is then widened 1.4 times
    	// in getScaleX().
    	while ( i < 4 ) {
    		// Each piece is a separate Sprite filled by set, so the four can be positioned and
    		// scaled apart from the passed sprite.
    		tempSprite = new Sprite();
    		tempSprite.set( sprite );
			sprites.add( tempSprite ); //bridge parts
			
			i++;
    	}
    	
    	sprites.get( 2 ).setScale( sprites.get( 2 ).getScaleX() * 1.4f,
				sprites.get( 2 ).getScaleY() );

    	// arrange repeats these placements, but it uses 10.1% instead of 9.5% of the riverside
    	// width for piece 1.
    	sprites.get( 1 ).setPosition( sprites.get( 0 ).getX()
				+ sprites.get( 0 ).getWidth() * 0.095f
				- ( sprites.get( 1 ).getWidth() * sprites.get( 1 ).getScaleX() ),
				sprites.get( 1 ).getY() );
		sprites.get( 2 ).setPosition( sprites.get( 0 ).getX()
				+ sprites.get( 0 ).getWidth()
				- ( sprites.get( 2 ).getWidth()
				* sprites.get( 2 ).getScaleX() * 0.26f ),
				sprites.get( 2 ).getY() );
		sprites.get( 3 ).setPosition( sprites.get( 1 ).getX()
				- sprites.get( 1 ).getWidth()
				* sprites.get( 1 ).getScaleX() * 0.74f,
				sprites.get( 3 ).getY() );
		sprites.get( 4 ).setPosition( sprites.get( 2 ).getX()
				+ sprites.get( 2 ).getWidth()
				* sprites.get( 2 ).getScaleX() * 0.74f,
				sprites.get( 3 ).getY() );
		
		//bridge layers
    	tempSprite = new Sprite( textures.get( 1 ) ); //bridge main
    	// The add order fixes the indexes 5, 6 and 7 that arrange and the drawVariant methods use.
    	sprites.add( tempSprite );
    	tempSprite = new Sprite( textures.get( 2 ) ); //bridge back
    	sprites.add( tempSprite );
    	tempSprite = new Sprite( textures.get( 3 ) ); //bridge front
    	sprites.add( tempSprite );
    	
    	sprites.get( 5 ).setOrigin( 0f, 0f );
    	sprites.get( 6 ).setOrigin( 0f, 0f );
    	sprites.get( 7 ).setOrigin( 0f, 0f );
    	
    	// Each bridge layer is as wide as the riverside and 1.9 units of height / unitSize tall.
    	sprites.get( 5 ).setSize( sprites.get( 0 ).getWidth(),
    			( Gdx.graphics.getHeight()  / unitSize ) * 1.9f );
    	sprites.get( 6 ).setSize( sprites.get( 0 ).getWidth(),
    			( Gdx.graphics.getHeight()  / unitSize ) * 1.9f );
    	sprites.get( 7 ).setSize( sprites.get( 0 ).getWidth(),
    			( Gdx.graphics.getHeight()  / unitSize ) * 1.9f );
		// Each layer is parked one width left of x = 0 until arrange places it.
		sprites.get( 5 ).setPosition( -sprites.get( 5 ).getWidth(), 0f );
		sprites.get( 6 ).setPosition( -sprites.get( 6 ).getWidth(), 0f );
		sprites.get( 7 ).setPosition( -sprites.get( 7 ).getWidth(), 0f );
	}
	
	/**
	 * The riverside is drawn last, over the water and pieces 1 to 4; the bridge layers 5 to 7 are
	 * drawn only by the drawVariant methods.
	 */
	public void draw( SpriteBatch batch ) {
		if ( sprites.size() > 0 ) {
			if ( sprites.get( 0 ).getX() >
					-sprites.get( 0 ).getWidth() * 2 ) {
				for ( Sprite spriteNext : waveFront ) {
		        	spriteNext.draw( batch );
		        }
				
				for ( Sprite spriteNext : waveMiddle ) {
		        	spriteNext.draw( batch );
		        }
				
				for ( Sprite spriteNext : waveBack ) {
		        	spriteNext.draw( batch );
		        }
				
				sprites.get( 1 ).draw( batch );
				sprites.get( 2 ).draw( batch );
				sprites.get( 3 ).draw( batch );
				sprites.get( 4 ).draw( batch );
				sprites.get( 0 ).draw( batch );
			}
		}
	}
	
	/**
	 * Returns the list itself, so changes made by the caller affect this object's sprites.
	 */
	public ArrayList<Sprite> getSprites() {
		return sprites;
	}

	/**
	 * For the matching variant, the front layer (7) is drawn on its own, apart from the back (6)
	 * and main (5) layers.
	 */
	public void drawVariant1Front( SpriteBatch batch ) {
		if ( variant == 1 ) {
			sprites.get( 7 ).draw( batch );
		}
	}

	/**
	 * The back layer is drawn first, so the main layer appears over it.
	 */
	public void drawVariant1Back( SpriteBatch batch ) {
		if ( variant == 1 ) {
			sprites.get( 6 ).draw( batch );
			sprites.get( 5 ).draw( batch );
		}
	}
	
	public void drawVariant2Front( SpriteBatch batch ) {
		if ( variant == 2 ) {
			sprites.get( 7 ).draw( batch );
		}
	}

	public void drawVariant2Back( SpriteBatch batch ) {
		if ( variant == 2 ) {
			sprites.get( 6 ).draw( batch );
			sprites.get( 5 ).draw( batch );
		}
	}
	
	public void drawVariant3Front( SpriteBatch batch ) {
		if ( variant == 3 ) {
			sprites.get( 7 ).draw( batch );
		}
	}

	public void drawVariant3Back( SpriteBatch batch ) {
		if ( variant == 3 ) {
			sprites.get( 6 ).draw( batch );
			sprites.get( 5 ).draw( batch );
		}
	}
}
