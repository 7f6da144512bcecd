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
	 * Order is fixed by load: 0 is the riverside, 1 to 4 are copies of the given sprite, 5 is the
	 * bridge main, 6 the back and 7 the front. load must run before arrange and scroll.
	 */
	ArrayList<Sprite> sprites;
	short variant;
	
    /**
     * Each wave tile advances 400/542 (about 0.738) of its width along a row. The middle and back
     * rows are shifted by 142/542 (about 0.262) and twice that.
     */
    private float ratio = 1.35f;
    private short fullWidth = 542;
    private short scrollWidth = 400;
    
    boolean positioned = false;
	
	private short partA;
	private short partB;
	private short partC;
	private short scaleFactor;
	private short unitSize;
	
	private TextureRegion currentWaterFrame;
	private TextureRegion[] frames;
	private Animation<TextureRegion> waterAnimation;
	private float stateTime;
	
	private Array<Sprite> waveFront;
	private Array<Sprite> waveMiddle;
	private Array<Sprite> waveBack;
	
	private Sprite tempSprite;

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
		sprites.get( 0 ).b( ( Gdx.b.b()
				+ sprites.get( 1 ).f() * 2 ),
				sprites.get( 0 ).e() );
		
		//bridge parts
		sprites.get( 1 ).b( sprites.get( 0 ).d()
				+ sprites.get( 0 ).f() * 0.101f
				- ( sprites.get( 1 ).f() * sprites.get( 1 ).k ),
				sprites.get( 1 ).e() );
		sprites.get( 2 ).b( sprites.get( 0 ).d()
				+ sprites.get( 0 ).f()
				- ( sprites.get( 2 ).f()
				* sprites.get( 2 ).k * 0.26f ),
				sprites.get( 2 ).e() );
		sprites.get( 3 ).b( sprites.get( 1 ).d()
				- sprites.get( 1 ).f()
				* sprites.get( 1 ).k * 0.74f,
				sprites.get( 3 ).e() );
		sprites.get( 4 ).b( sprites.get( 2 ).d() +
				sprites.get( 2 ).f() * sprites.get( 2 ).k * 0.74f,
				sprites.get( 3 ).e() );

		// variant is 0 until this runs, so every drawVariant method draws nothing before arrange.
		variant = ( short ) MathUtils.a( 1, 3 );

		//choose and link giving randomly variant of bridge, running under it
		switch( variant ) {
		// The three cases set sprite 5's height to 0, partA or partA + partB, less 13% of its
		// scaled height. They also shrink its second scale by that height over (Gdx.b.c() * 10) /
		// scaleFactor; in case 1 this is 1 - 0, that is 1.
		case 1:
			sprites.get( 5 ).e( 1f, 1 - 0 / ( ( Gdx.b.c() * 10 )
					/ scaleFactor ) );
			sprites.get( 5 ).b( sprites.get( 0 ).d()
					- sprites.get( 0 ).f() * 0.01f
					- sprites.get( 0 ).f() * 0.03f,
					-sprites.get( 5 ).g()
					* sprites.get( 5 ).l * 0.13f );
			
			break;
			
		case 2:
			sprites.get( 5 ).e( 1f, 1f - ( ( float ) partA
					/ ( ( Gdx.b.c() * 10 )
					/ scaleFactor ) ) );
			sprites.get( 5 ).b( sprites.get( 0 ).d()
					+ sprites.get( 0 ).f() * 0.01f
					- sprites.get( 0 ).f() * 0.015f,
					partA - sprites.get( 5 ).g()
					* sprites.get( 5 ).l * 0.13f );
			
			break;
			
		case 3:
			sprites.get( 5 ).e( 1f, 1f - ( ( float ) ( partA + partB )
					/ ( ( Gdx.b.c() * 10 )
					/ scaleFactor ) ) );
			sprites.get( 5 ).b( sprites.get( 0 ).d()
					- sprites.get( 0 ).f() * 0.01f
					+ sprites.get( 0 ).f() * 0.04f,
					( partA + partB )
					- sprites.get( 5 ).g() * sprites.get( 5 ).l
					* 0.13f );
			
			break;
		}
		
		//link front/back parts of bridge
		sprites.get( 6 ).e( 1f, sprites.get( 5 ).l );
		sprites.get( 7 ).e( 1f, sprites.get( 5 ).l );
		sprites.get( 6 ).b( sprites.get( 5 ).d(),
				sprites.get( 5 ).e() );
		sprites.get( 7 ).b( sprites.get( 5 ).d(),
				sprites.get( 5 ).e() );
		
		positioned = true;
		
		//water wave movements preparement
		int i = 0;
		// The rows restart from the riverside's d() plus 1% of its width. The i * 0.98 factor adds
		// overlap; a width of 100 steps about 72.3 per tile.
		while ( i < 9 ) {
			waveFront.a( i ).a( sprites.get( 0 ).d()
					+ sprites.get( 0 ).f() * 0.01f
					+ waveFront.a( i ).f()
					* ( ( float ) scrollWidth / fullWidth ) * ( i * 0.98f ) );
			waveMiddle.a( i ).a( sprites.get( 0 ).d()
					+ sprites.get( 0 ).f() * 0.01f
					+ waveMiddle.a( i ).f()
					* ( ( float ) scrollWidth / fullWidth ) * ( i * 0.98f )
					+ waveFront.a( i ).f()
					* ( ( float ) ( fullWidth - scrollWidth ) / fullWidth ) );
			waveBack.a( i ).a( sprites.get( 0 ).d()
					+ sprites.get( 0 ).f() * 0.01f
					+ waveBack.a( i ).f()
					* ( ( float ) scrollWidth / fullWidth ) * ( i * 0.98f )
					+ waveFront.a( i ).f()
					* 2 * ( ( float ) ( fullWidth - scrollWidth )
					/ fullWidth ) );
			
			i++;
		}
	}
	
	//moves river and bridge to the left while the riverside is not yet far off screen
	public void scroll( float delta, float speed ) {
		// Everything moves by the same delta * speed to stay aligned, and it stops once sprite 0
		// is 2 widths past zero, the same limit draw uses.
		if ( sprites.get( 0 ).d()
				>= -sprites.get( 0 ).f() * 2 ) {
			sprites.get( 0 ).b( sprites.get( 0 ).d()
	        		- ( delta * speed ),
	        		sprites.get( 0 ).e() );
			sprites.get( 1 ).b( sprites.get( 1 ).d()
	        		- ( delta * speed ),
	        		sprites.get( 1 ).e() );
			sprites.get( 2 ).b( sprites.get( 2 ).d()
	        		- ( delta * speed ),
	        		sprites.get( 2 ).e() );
			sprites.get( 3 ).b( sprites.get( 3 ).d()
	        		- ( delta * speed ),
	        		sprites.get( 3 ).e() );
			sprites.get( 4 ).b( sprites.get( 4 ).d()
	        		- ( delta * speed ),
	        		sprites.get( 4 ).e() );
			sprites.get( 5 ).b( sprites.get( 5 ).d()
	        		- ( delta * speed ),
	        		sprites.get( 5 ).e() );
			sprites.get( 6 ).b( sprites.get( 6 ).d()
	        		- ( delta * speed ),
	        		sprites.get( 6 ).e() );
			sprites.get( 7 ).b( sprites.get( 7 ).d()
	        		- ( delta * speed ),
	        		sprites.get( 7 ).e() );
	        
			//water animation time, wraps after the last frame
	        if ( stateTime < 40f ) {
	     	   // This loops through the 40 water frames at 25 per unit of delta.
	     	   stateTime += ( 25f ) * delta;
	        } else {
	     	   stateTime = 0f;
	        }
	 	   
	 	    currentWaterFrame = waterAnimation.b( stateTime );
	 	    
	        for ( Sprite spriteNext : waveFront ) {
	        	spriteNext.a( spriteNext.d() - ( delta * speed ) );
	        	spriteNext.a( currentWaterFrame );
	        }
	        
	        for ( Sprite spriteNext : waveMiddle ) {
	        	spriteNext.a( spriteNext.d() - ( delta * speed ) );
	        	spriteNext.a( currentWaterFrame );
	        }
	        
	        for ( Sprite spriteNext : waveBack ) {
	        	spriteNext.a( spriteNext.d() - ( delta * speed ) );
	        	spriteNext.a( currentWaterFrame );
	        }
		}
	}
	
	//load river and bridge textures, build water wave frames and sprites
	public void load( MainGame game, Sprite sprite ) {
		if ( game.player.getCurrentBackground() <= 3 ) {
			textures.add( game.assets.a(
    				"obstacle/rivershort/riversidessand.png", Texture.class ) );
		} else {
			textures.add( game.assets.a(
    				"obstacle/rivershort/riversidesmud.png", Texture.class ) );
		}
		
		textures.add( game.assets.a( "obstacle/bridgefinishednewmain.png",
				Texture.class ) );
    	textures.add( game.assets.a( "obstacle/bridgefinishednewback.png",
				Texture.class ) );
    	textures.add( game.assets.a( "obstacle/bridgefinishednewfront.png",
				Texture.class ) );
    	textures.add( game.assets.a( "rivernewlongrearranged.png",
				Texture.class ) );
    	
    	//animation for water
    	TextureRegion[][] tempFrames = TextureRegion.a( textures.get( 4 ), 271, 200 );
    	// Rows 0 to 19 of column 0 come first, then rows 0 to 19 of column 1, so the 271 x 200
    	// sheet needs 2 columns of at least 20 rows.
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
        
        currentWaterFrame = waterAnimation.b( 0f );
        stateTime = 0f;
        
        //filing array with riverside and sprites of waves
		tempSprite = new Sprite( textures.get( 0 ) ); //riverside
		tempSprite.d( 0f, 0f );
		
		// The riverside is as tall as partA + partB + partC and 3.78 times as wide; a sum of 300
		// gives a width of 1134. It starts at exactly -2 widths, where draw's strict test skips
		// it.
		int totalScore = partA + partB + partC;
		tempSprite.a( ( float ) totalScore * 3.78f, totalScore );
		tempSprite.b( -tempSprite.f() * 2, 0f );
		sprites.add( tempSprite );//riverside
		
		i = 0;
    	// Each pass builds one column of three rows. The middle row sits on the front row's g() *
    	// l, the back row sits on top of both, and each row's scale uses the rows below it.
    	while ( i < 9 ) {
			tempSprite = new Sprite( currentWaterFrame );
			tempSprite.d( 0f, 0f );
			tempSprite.e( 1f, 1 - 0 / ( ( Gdx.b.c() * 10 )
					/ scaleFactor ) );
	        tempSprite.a( ( Gdx.b.c() / unitSize ) * ratio * 0.9f,
	        		( ( float ) Gdx.b.c() * 0.93f / unitSize ) );
	        tempSprite.b( Gdx.b.b() * 1.5f
	       		 + tempSprite.f() * ( ( float ) i )
	       		 * ( ( float ) scrollWidth / fullWidth ), 0f );
	        waveFront.a( tempSprite );
			
			tempSprite = new Sprite( currentWaterFrame );
			tempSprite.d( 0f, 0f );
			tempSprite.e( 1f, 1f - waveFront.c().g()
					* waveFront.c().l
					/ ( ( Gdx.b.c() * 10 )
					/ scaleFactor ) );
	        tempSprite.a( ( Gdx.b.c() / unitSize ) * ratio * 0.9f,
	        		( ( float ) Gdx.b.c() * 0.93f / unitSize ) );
	        tempSprite.b( Gdx.b.b() * 1.5f
	        		+ tempSprite.f() * ( ( float ) i )
	        		* ( ( float ) scrollWidth / fullWidth )
	        		+ tempSprite.f() * ( ( float ) ( fullWidth
	        		- scrollWidth ) / fullWidth ),
	        		waveFront.c().g() * waveFront.c().l );
	        waveMiddle.a( tempSprite );
			
			tempSprite = new Sprite( currentWaterFrame );
			tempSprite.d( 0f, 0f );
			tempSprite.e( 1f,
					1f - ( waveFront.c().g()
					* waveFront.c().l
					+ waveMiddle.c().g()
					* waveMiddle.c().k )
					/ ( ( Gdx.b.c() * 10 )
					/ scaleFactor ) );
	        tempSprite.a( ( Gdx.b.c() / unitSize ) * ratio * 0.9f,
	        		( ( float ) Gdx.b.c() * 0.93f / unitSize ) );
	        tempSprite.b( Gdx.b.b() * 1.5f + ( ( float ) i )
	        		* tempSprite.f() * ( ( float ) scrollWidth / fullWidth )
	        		+ tempSprite.f() * 2
	        		* ( ( float ) ( fullWidth - scrollWidth ) / fullWidth ),
	        		waveFront.c().g()
					* waveFront.c().l
					+ waveMiddle.c().g()
					* waveMiddle.c().l );
	        waveBack.a( tempSprite );
	        
	        i++;
    	}
    	
    	i = 0;
    	// Four copies of the passed sprite fill indexes 1 to 4. Index 2 is then widened 1.4 times
    	// in k.
    	while ( i < 4 ) {
    		tempSprite = new Sprite();
    		tempSprite.a( sprite );
			sprites.add( tempSprite ); //bridge parts
			
			i++;
    	}
    	
    	sprites.get( 2 ).e( sprites.get( 2 ).k * 1.4f,
				sprites.get( 2 ).l );

    	// These offsets are measured from the riverside and are computed again in arrange once the
    	// riverside has moved.
    	sprites.get( 1 ).b( sprites.get( 0 ).d()
				+ sprites.get( 0 ).f() * 0.095f
				- ( sprites.get( 1 ).f() * sprites.get( 1 ).k ),
				sprites.get( 1 ).e() );
		sprites.get( 2 ).b( sprites.get( 0 ).d()
				+ sprites.get( 0 ).f()
				- ( sprites.get( 2 ).f()
				* sprites.get( 2 ).k * 0.26f ),
				sprites.get( 2 ).e() );
		sprites.get( 3 ).b( sprites.get( 1 ).d()
				- sprites.get( 1 ).f()
				* sprites.get( 1 ).k * 0.74f,
				sprites.get( 3 ).e() );
		sprites.get( 4 ).b( sprites.get( 2 ).d()
				+ sprites.get( 2 ).f()
				* sprites.get( 2 ).k * 0.74f,
				sprites.get( 3 ).e() );
		
		//bridge layers
    	tempSprite = new Sprite( textures.get( 1 ) ); //bridge main
    	sprites.add( tempSprite );
    	tempSprite = new Sprite( textures.get( 2 ) ); //bridge back
    	sprites.add( tempSprite );
    	tempSprite = new Sprite( textures.get( 3 ) ); //bridge front
    	sprites.add( tempSprite );
    	
    	sprites.get( 5 ).d( 0f, 0f );
    	sprites.get( 6 ).d( 0f, 0f );
    	sprites.get( 7 ).d( 0f, 0f );
    	
    	// Sprites 5 to 7 take the riverside's width and wait one width to the left of zero until
    	// arrange places them.
    	sprites.get( 5 ).a( sprites.get( 0 ).f(),
    			( Gdx.b.c()  / unitSize ) * 1.9f );
    	sprites.get( 6 ).a( sprites.get( 0 ).f(),
    			( Gdx.b.c()  / unitSize ) * 1.9f );
    	sprites.get( 7 ).a( sprites.get( 0 ).f(),
    			( Gdx.b.c()  / unitSize ) * 1.9f );
		sprites.get( 5 ).b( -sprites.get( 5 ).f(), 0f );
		sprites.get( 6 ).b( -sprites.get( 6 ).f(), 0f );
		sprites.get( 7 ).b( -sprites.get( 7 ).f(), 0f );
	}
	
	/**
	 * Nothing is drawn before load. The riverside is drawn last, over the water and sprites 1 to
	 * 4, and sprites 5 to 7 are left to the variant methods so the caller can layer them.
	 */
	public void draw( SpriteBatch batch ) {
		if ( sprites.size() > 0 ) {
			if ( sprites.get( 0 ).d() >
					-sprites.get( 0 ).f() * 2 ) {
				for ( Sprite spriteNext : waveFront ) {
		        	spriteNext.a( batch );
		        }
				
				for ( Sprite spriteNext : waveMiddle ) {
		        	spriteNext.a( batch );
		        }
				
				for ( Sprite spriteNext : waveBack ) {
		        	spriteNext.a( batch );
		        }
				
				sprites.get( 1 ).a( batch );
				sprites.get( 2 ).a( batch );
				sprites.get( 3 ).a( batch );
				sprites.get( 4 ).a( batch );
				sprites.get( 0 ).a( batch );
			}
		}
	}
	
	public ArrayList<Sprite> getSprites() {
		return sprites;
	}

	public void drawVariant1Front( SpriteBatch batch ) {
		if ( variant == 1 ) {
			sprites.get( 7 ).a( batch );
		}
	}

	public void drawVariant1Back( SpriteBatch batch ) {
		if ( variant == 1 ) {
			sprites.get( 6 ).a( batch );
			sprites.get( 5 ).a( batch );
		}
	}
	
	public void drawVariant2Front( SpriteBatch batch ) {
		if ( variant == 2 ) {
			sprites.get( 7 ).a( batch );
		}
	}

	public void drawVariant2Back( SpriteBatch batch ) {
		if ( variant == 2 ) {
			sprites.get( 6 ).a( batch );
			sprites.get( 5 ).a( batch );
		}
	}
	
	public void drawVariant3Front( SpriteBatch batch ) {
		if ( variant == 3 ) {
			sprites.get( 7 ).a( batch );
		}
	}

	public void drawVariant3Back( SpriteBatch batch ) {
		if ( variant == 3 ) {
			sprites.get( 6 ).a( batch );
			sprites.get( 5 ).a( batch );
		}
	}
}
