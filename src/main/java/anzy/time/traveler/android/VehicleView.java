/*
 * Builds and animates one of four sprite-based vehicles, chosen by the constructor's type code: a
 * lone animal, a four-wheel cart, a two-wheel cart, or a camel. The constructor loads textures and
 * sizes every sprite from the scale, update advances the walk animation and places the dependent
 * sprites relative to rearBody, and draw paints them back to front. rearBody is the anchor:
 * setPosition moves only it, so update must run after each move before drawing. resizeSprites,
 * setTintMode and the colour setters adjust the existing sprites, and each assumes the sprites for
 * the current type were created.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

final public class VehicleView {
    /**
     * Animation clock in key-frame units; updateAnimation keeps it in [0, 5), so frames 0 to 4
     * repeat while frame 5 is shown only before the first update.
     */
    private float stateTime = 0;
    /**
     * Alpha values used by setTintMode; setAlpha changes only the transparency and keeps the tint
     * set by setBodyColor or setWheelColor.
     */
    private float dimAlpha = 0.5f;
    private float fullAlpha = 1.0f;
    /**
     * Accumulated wheel angle in degrees; it keeps growing and is applied negated, so the wheels
     * turn clockwise.
     */
    private float wheelRotation = 0;
    /**
     * Size of one cell in the sprite sheets; the camel case sets the width to 599 and keeps it,
     * and resizeSprites reads it to keep that sheet's aspect ratio.
     */
    private int frameWidth = 640;
    private int frameHeight = 400;
    /**
     * Must be assigned before the switch in the constructor, because layoutBody, which
     * loadTextures calls, reads this field rather than a parameter.
     */
    private float scale;
    private float sizeFactor ;

    // Constants:
    private static final short SINGLE_HORSE    = 0;
    private static final short HORSE_CART      = 1;
    private static final short TWO_HORSE_CART  = 2;
    private static final short CAMEL           = 3;

    // Type contains current vehicle type:
    private short type;

    /**
     * rearBody is the anchor every other sprite is positioned from; midBody and foreBody show the
     * shared walk animation, and frontBody is drawn over rearBody at the same spot.
     */
    Sprite rearBody;
    Sprite midBody;
    Sprite foreBody;
    private Sprite frontBody;
    private Sprite leftWheel;
    private Sprite rightWheel;
    private Sprite rearLeftWheel;
    private Sprite rearRightWheel;

    /**
     * Six key frames, each one cell from the first column of a sheet.
     */
    private TextureRegion[] frames;
    private Animation<TextureRegion> walkAnimation;
    private TextureRegion currentFrame;

    /**
     * Builds only the sprites the chosen type needs; the others stay null, so the type-specific
     * branches elsewhere must not touch them. Cart types read the player's choices from g.player
     * to pick textures and tints.
     */
    VehicleView(short type, Game2 g, float scale){
        this.scale=scale;
        sizeFactor=0.8f;
        this.type=type;
        switch (type){
            case SINGLE_HORSE:
                // split returns cells as [row][column], so tmp0[i][0] takes the first cell of each
                // row; the sheet must hold at least six 640x400 rows or the loop runs past the
                // array.
                TextureRegion[][] tmp0 = TextureRegion.split(g.assets.get("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
                frames = new TextureRegion[6];
                for (int i=0; i<6; i++){
                    frames[i]=tmp0[i][0];
                }
                // A frame duration of 1 means stateTime counts frames directly: key frame = (int)
                // stateTime.
                walkAnimation = new Animation<TextureRegion>(1f, frames);
                // At time 5 the default playback mode returns the last frame, index 5, which
                // serves as the standing pose until update runs.
                currentFrame = walkAnimation.getKeyFrame(5f);
                stateTime=0;
                rearBody = new Sprite(currentFrame);
                // Width 0.8 * 0.36 * scale and height divided by 1.6, which matches the 640/400
                // cell aspect; with scale 100 this gives 28.8 by 18.
                rearBody.setSize(sizeFactor*(0.36f*scale), sizeFactor*(0.36f*scale/1.6f));
                // The single animal is tinted through rearBody, since that is the sprite holding
                // its animation.
                setBodyColor(g.player.getHorse());
                break;
            case HORSE_CART:
                // Creates rearBody, frontBody and all four wheels; the sizing lines below depend
                // on it having done so.
                loadWagon(g, g.player.getWagon());
                // The body is 0.32 * scale wide and 0.415 times as tall; frontBody copies this so
                // it overlays rearBody exactly.
                rearBody.setSize(sizeFactor*(0.4f*scale), sizeFactor*(0.4f*scale*0.415f));
                frontBody.setSize(rearBody.getWidth(), rearBody.getHeight());
                TextureRegion[][] tmp1 = TextureRegion.split(g.assets.get("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
                frames = new TextureRegion[6];
                for (int i=0; i<6; i++){
                    frames[i]=tmp1[i][0];
                }
                walkAnimation = new Animation<TextureRegion>(1f, frames);
                currentFrame = walkAnimation.getKeyFrame(5f);
                stateTime=0;
                midBody = new Sprite(currentFrame);
                // An origin at the corner means any scaling or rotation pivots there, matching the
                // corner-based placement in update.
                midBody.setOrigin(0,0);
                midBody.setSize(sizeFactor*(0.28f*scale), sizeFactor*(0.175f*scale));
                foreBody = new Sprite(currentFrame);
                foreBody.setOrigin(0,0);
                foreBody.setSize(sizeFactor*(0.28f*scale), sizeFactor*(0.175f*scale));
                leftWheel.setSize(sizeFactor*(0.09f*scale), sizeFactor*(0.09f*scale));
                // Rotation pivots on the stored origin, so it is centred after sizing to make
                // spinWheels turn each wheel in place.
                leftWheel.setOriginCenter();
                rightWheel.setSize(leftWheel.getWidth(), leftWheel.getHeight());
                rightWheel.setOriginCenter();
                rearLeftWheel.setSize(leftWheel.getWidth(),leftWheel.getHeight());
                rearLeftWheel.setOriginCenter();
                rearRightWheel.setSize(leftWheel.getWidth(), leftWheel.getHeight());
                rearRightWheel.setOriginCenter();
                break;
            case TWO_HORSE_CART:
                // Creates rearBody, frontBody and two wheels, and sizes the body through
                // layoutBody.
                loadTextures(g,g.player.getChariot());
                TextureRegion[][] tmp2 = TextureRegion.split(g.assets.get("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
                frames = new TextureRegion[6];
                for (int i=0; i<6; i++){
                    frames[i]=tmp2[i][0];
                }
                walkAnimation = new Animation<TextureRegion>(1f, frames);
                currentFrame = walkAnimation.getKeyFrame(5f);
                stateTime=0;
                midBody = new Sprite(currentFrame);
                midBody.setOrigin(0,0);
                midBody.setSize(sizeFactor*(0.28f*scale), sizeFactor*(0.175f*scale));
                foreBody = new Sprite(currentFrame);
                foreBody.setOrigin(0,0);
                foreBody.setSize(sizeFactor*(0.28f*scale), sizeFactor*(0.175f*scale));
                // Chariot wheels are 0.09 * scale across, larger than the 0.072 * scale cart
                // wheels.
                leftWheel.setSize(sizeFactor*(0.1125f*scale), sizeFactor*(0.1125f*scale));
                leftWheel.setOriginCenter();
                rightWheel.setSize(sizeFactor*(0.1125f*scale), sizeFactor*(0.1125f*scale));
                rightWheel.setOriginCenter();
                // Despite its name, setWheelColor tints midBody and foreBody, so it must run after
                // both exist.
                setWheelColor(g.player.getChariotHorse());
                break;
            case CAMEL:
                // The camel sheet's cells are 599 wide, so this must change before split, and it
                // stays changed for later resizes.
                frameWidth = 599;
                TextureRegion[][] tmp3 = TextureRegion.split(g.assets.get("vehicle/camelssmall.png", Texture.class), frameWidth, frameHeight);
                frames = new TextureRegion[6];
                for (int i=0; i<6; i++){
                    frames[i]=tmp3[i][0];
                }
                walkAnimation = new Animation<TextureRegion>(1f, frames);
                currentFrame = walkAnimation.getKeyFrame(5f);
                stateTime=0;
                rearBody = new Sprite(currentFrame);
                // Keeps the 400/599 cell aspect; with scale 100 the sprite is 28.8 wide and about
                // 19.23 tall.
                rearBody.setSize(sizeFactor*(0.36f*scale), sizeFactor*(0.36f*scale * (frameHeight / (float) frameWidth)));
                break;
        }

    }

    /**
     * Sizes the chariot body to 0.224 * scale by 0.12 * scale and makes frontBody match, so the
     * two halves line up.
     */
    private void layoutBody(){
        rearBody.setSize(sizeFactor*(0.28f*scale), sizeFactor*(0.15f*scale));
        frontBody.setSize(rearBody.getWidth(), rearBody.getHeight());
    }

    /**
     * Turns at 240 degrees per second; at delta = 1/60 each call adds 4 degrees.
     */
    private void spinWheels(float delta){
        wheelRotation += delta * 60 * 4f;
        leftWheel.setRotation(-wheelRotation);
        rightWheel.setRotation(-wheelRotation);
        // Only the four-wheel cart creates rear wheels; the two-wheel cart leaves them null.
        if(type==HORSE_CART){
            rearLeftWheel.setRotation(-wheelRotation);
            rearRightWheel.setRotation(-wheelRotation);
        }
    }

    private void updateAnimation(float delta){
        // Advances 16 frame units per second and resets to 0 instead of wrapping the remainder; at
        // delta = 1/60 a step is about 0.267, so the 19th step would reach 5 and resets, and each
        // frame shows for about 3.75 steps.
        if (stateTime + delta * 4f * 4f < 5) {
            stateTime += delta * 4f * 4f;
        } else {
            stateTime = 0;
        }
        // Single animal and camel animate rearBody; both cart types animate their two animal
        // sprites with the same frame, so they move in step.
        if(type==SINGLE_HORSE || type==CAMEL) {
            currentFrame = walkAnimation.getKeyFrame(stateTime);
            rearBody.setRegion(currentFrame);
        }else if(type==TWO_HORSE_CART || type==HORSE_CART){
            currentFrame = walkAnimation.getKeyFrame(stateTime);
            midBody.setRegion(currentFrame);
            foreBody.setRegion(currentFrame);
        }
    }

    /**
     * Recomputes every size for the current type from factor, using the same ratios as the
     * constructor; the scale field is not updated. Wheel origins are re-centred after resizing
     * because an origin set earlier is not rescaled.
     */
    public void resizeSprites(float factor){
        switch (type) {
            case SINGLE_HORSE:
                rearBody.setSize(sizeFactor * (0.36f * factor), sizeFactor * (0.36f * factor / 1.6f));
                break;
            case HORSE_CART:
                leftWheel.setSize(sizeFactor * (0.09f * factor), sizeFactor * (0.09f * factor));
                rightWheel.setSize(leftWheel.getWidth(), leftWheel.getHeight());
                rearLeftWheel.setSize(leftWheel.getWidth(), leftWheel.getHeight());
                rearRightWheel.setSize(leftWheel.getWidth(), leftWheel.getHeight());
                midBody.setSize(sizeFactor*(0.28f*factor), sizeFactor*(0.175f*factor));
                foreBody.setSize(midBody.getWidth(), midBody.getHeight());
                rearBody.setSize(sizeFactor*(0.4f*factor), sizeFactor*(0.4f*factor*0.415f));
                frontBody.setSize(rearBody.getWidth(), rearBody.getHeight());
                midBody.setSize(sizeFactor*(0.28f*factor), sizeFactor*(0.175f*factor));
                // Re-centre after setSize so rotation stays about the new wheel centre.
                leftWheel.setOriginCenter();
                rightWheel.setOriginCenter();
                rearLeftWheel.setOriginCenter();
                rearRightWheel.setOriginCenter();
                break;
            case TWO_HORSE_CART:
                rightWheel.setSize(sizeFactor*(0.1125f*factor), sizeFactor*(0.1125f*factor));
                leftWheel.setSize(sizeFactor*(0.1125f*factor), sizeFactor*(0.1125f*factor));
                foreBody.setSize(sizeFactor*(0.28f*factor), sizeFactor*(0.175f*factor));
                rearBody.setSize(sizeFactor*(0.28f*factor), sizeFactor*(0.15f*factor));
                frontBody.setSize(rearBody.getWidth(), rearBody.getHeight());
                midBody.setSize(sizeFactor*(0.28f*factor), sizeFactor*(0.175f*factor));
                rightWheel.setOriginCenter();
                leftWheel.setOriginCenter();
                break;
            case CAMEL:
                // Uses the camel's 599-wide frameWidth, so the aspect matches the constructor.
                rearBody.setSize(sizeFactor * (0.36f * factor), sizeFactor * (0.36f * factor * (frameHeight / (float) frameWidth)));
                break;
        }
    }

    /**
     * Other sprites move only on the next update call, which derives their positions from
     * rearBody.
     */
    public void setPosition(float x, float y){
        rearBody.setPosition(x,y);
    }

    /**
     * Modes 2 and 3 cover the two-wheel layout and modes 4 and 5 also set the rear wheels; modes 3
     * and 4 show the body and wheels fully and dim midBody and foreBody, while 2 and 5 do the
     * reverse. Any other value changes nothing.
     */
    public void setTintMode(int mode){
        if(mode==3){
            leftWheel.setAlpha(fullAlpha);
            rightWheel.setAlpha(fullAlpha);
            rearBody.setAlpha(fullAlpha);
            frontBody.setAlpha(fullAlpha);
            midBody.setAlpha(dimAlpha);
            foreBody.setAlpha(dimAlpha);
        }else if(mode==2){
            leftWheel.setAlpha(dimAlpha);
            rightWheel.setAlpha(dimAlpha);
            rearBody.setAlpha(dimAlpha);
            frontBody.setAlpha(dimAlpha);
            midBody.setAlpha(fullAlpha);
            foreBody.setAlpha(fullAlpha);
        }else if(mode==4){
            leftWheel.setAlpha(fullAlpha);
            rightWheel.setAlpha(fullAlpha);
            rearLeftWheel.setAlpha(fullAlpha);
            rearRightWheel.setAlpha(fullAlpha);
            rearBody.setAlpha(fullAlpha);
            frontBody.setAlpha(fullAlpha);
            midBody.setAlpha(dimAlpha);
            foreBody.setAlpha(dimAlpha);
        }else if(mode==5){
            leftWheel.setAlpha(dimAlpha);
            rightWheel.setAlpha(dimAlpha);
            rearLeftWheel.setAlpha(dimAlpha);
            rearRightWheel.setAlpha(dimAlpha);
            rearBody.setAlpha(dimAlpha);
            frontBody.setAlpha(dimAlpha);
            midBody.setAlpha(fullAlpha);
            foreBody.setAlpha(fullAlpha);
        }
    }

    /**
     * Later draws cover earlier ones, so each order sets the depth layering of the parts.
     */
    void draw(SpriteBatch batch){
        if(type==SINGLE_HORSE){
            rearBody.draw(batch);
        }else if(type==HORSE_CART){
            // foreBody sits furthest back and the rear wheels go under the body, while frontBody,
            // the front wheels and midBody cover it.
            foreBody.draw(batch);
            rearLeftWheel.draw(batch);
            rearRightWheel.draw(batch);
            rearBody.draw(batch);
            frontBody.draw(batch);
            leftWheel.draw(batch);
            rightWheel.draw(batch);
            midBody.draw(batch);
        }else if(type==TWO_HORSE_CART){
            // rightWheel is drawn before the body, so it appears behind it; leftWheel comes after
            // and appears in front.
            this.foreBody.draw(batch);
            this.rightWheel.draw(batch);
            this.rearBody.draw(batch);
            this.frontBody.draw(batch);
            this.leftWheel.draw(batch);
            this.midBody.draw(batch);
        }else{
            rearBody.draw(batch);
        }
    }


    /**
     * For the cart types, positions are computed from rearBody's current position, size and scale,
     * so this must follow any setPosition or resize before drawing.
     */
    public void update(float delta){
        switch(type){
            case SINGLE_HORSE:
                updateAnimation(delta);
                break;
            case HORSE_CART:
                // Front body follows rear body:
                frontBody.setPosition(rearBody.getX(), rearBody.getY());
                // Run animation
                updateAnimation(delta);
                // Mid body:
                midBody.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.95f - midBody.getWidth()*midBody.getScaleX()/2,
                        rearBody.getY() - midBody.getHeight() * midBody.getScaleY() * 0.12f);
                // Front body:
                foreBody.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 1.05f - foreBody.getWidth()*foreBody.getScaleX()/2,
                        rearBody.getY() + foreBody.getHeight() * foreBody.getScaleY() * 0.12f);
                // Wheeel rotation:
                spinWheels(delta);
                // Front left wheel:
                leftWheel.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.475f - leftWheel.getWidth()/2,
                        rearBody.getY() + rearBody.getHeight() * rearBody.getScaleY() * 0.029f - leftWheel.getHeight()/2);
                // Front right wheel:
                rightWheel.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.154f - rightWheel.getWidth()/2,
                        rearBody.getY() + rearBody.getHeight() * rearBody.getScaleY() * 0.029f - rightWheel.getHeight()/2);
                // The rear wheels are offset by rightWheel's half-size; all four wheels share one
                // size, so the centre lands at the given fraction of the body. With scale 100 the
                // body is 32 wide, so this wheel centre is 0.609 * 32, about 19.5, from its left
                // edge.
                rearLeftWheel.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.609f - rightWheel.getWidth()/2,
                        rearBody.getY() + rearBody.getHeight() * rearBody.getScaleY() * 0.445f - rightWheel.getHeight()/2);
                rearRightWheel.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.288f - rightWheel.getWidth()/2,
                        rearBody.getY() + rearBody.getHeight() * rearBody.getScaleY() * 0.445f - rightWheel.getHeight()/2);

                break;
            case TWO_HORSE_CART:
                // Front body follows rear body:
                frontBody.setPosition(rearBody.getX(), rearBody.getY());
                // Run animation
                updateAnimation(delta);
                // Mid body:
                midBody.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.85f - midBody.getWidth()*midBody.getScaleX()/2,
                        rearBody.getY() - midBody.getHeight() * midBody.getScaleY() * 0.12f);
                // Front body:
                foreBody.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.95f - foreBody.getWidth()*foreBody.getScaleX()/2,
                        rearBody.getY() + foreBody.getHeight() * foreBody.getScaleY() * 0.12f);
                // Wheeel rotation:
                spinWheels(delta);
                // Front left wheel:
                leftWheel.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.25f - leftWheel.getWidth()/2,
                        rearBody.getY() + rearBody.getHeight() * rearBody.getScaleY() * 0.2f - leftWheel.getHeight()/2);
                // Front right wheel:
                rightWheel.setPosition(rearBody.getX() + rearBody.getWidth() * rearBody.getScaleX() * 0.4f - rightWheel.getWidth()/2,
                        rearBody.getY() + rearBody.getHeight() * rearBody.getScaleY() * 0.5f - rightWheel.getHeight()/2);
                break;
            case CAMEL:
                updateAnimation(delta);
                break;
        }
    }

    /**
     * Tints rearBody by multiplying its texture colours; values outside 0 to 3 leave the current
     * colour.
     */
    public void setBodyColor(int color){
        switch(color){
            case 0:
                this.rearBody.setColor(0.53f, 0.224f, 0.094f, 1f);
                break;
            case 1:
                this.rearBody.setColor(0.72f,0.55f, 0.255f, 1f);
                break;
            case 2:
                this.rearBody.setColor(0.187f,0.187f, 0.187f, 1f);
                break;
            case 3:
                // White multiplies by one, so the texture shows its own colours.
                this.rearBody.setColor(1f,1f, 1f, 1f);
                break;
        }
    }

    /**
     * Only type 0 creates sprites; any other value leaves the fields as they were.
     */
    public void loadWagon(Game2 g, int type){
            if(type==0){
                this.rearBody = new Sprite(g.assets.get("vehicle/wagon1b.png", Texture.class));
                this.frontBody = new Sprite(g.assets.get("vehicle/wagon1f.png", Texture.class));
                this.leftWheel = new Sprite(g.assets.get("vehicle/wheel5.png", Texture.class));
                this.rightWheel = new Sprite(g.assets.get("vehicle/wheel5.png", Texture.class));
                this.rearLeftWheel = new Sprite(g.assets.get("vehicle/wheel5.png", Texture.class));
                this.rearRightWheel = new Sprite(g.assets.get("vehicle/wheel5.png", Texture.class));
            }


    }

    /**
     * Uses the same four colours as setBodyColor but applies them to both animated sprites.
     */
    public void setWheelColor(int color){
        switch(color){
            case 0:
                this.midBody.setColor(0.53f, 0.224f, 0.094f, 1f);
                this.foreBody.setColor(0.53f, 0.224f, 0.094f, 1f);
                break;
            case 1:
                this.midBody.setColor(0.72f,0.55f, 0.255f, 1f);
                this.foreBody.setColor(0.72f,0.55f, 0.255f, 1f);
                break;
            case 2:
                this.midBody.setColor(0.187f,0.187f, 0.187f, 1f);
                this.foreBody.setColor(0.187f,0.187f, 0.187f, 1f);
                break;
            case 3:
                this.midBody.setColor(1f,1f, 1f, 1f);
                this.foreBody.setColor(1f,1f, 1f, 1f);
                break;
        }
    }

    /**
     * Types 0 to 2 choose the body textures, types 0 and 1 share one wheel texture, and other
     * values create nothing; each branch ends with layoutBody so the new body is sized right away.
     */
    public void loadTextures(Game2 g, int type){
            if(type==0){
                this.rearBody = new Sprite(g.assets.get("vehicle/chariot1b.png", Texture.class));
                this.frontBody = new Sprite(g.assets.get("vehicle/chariot1f.png", Texture.class));
                this.leftWheel = new Sprite(g.assets.get("vehicle/kolo4.png", Texture.class));
                this.rightWheel = new Sprite(g.assets.get("vehicle/kolo4.png", Texture.class));
                layoutBody();
            }
            else if(type==1){
                this.rearBody = new Sprite(g.assets.get("vehicle/chariot2b.png", Texture.class));
                this.frontBody = new Sprite(g.assets.get("vehicle/chariot2f.png", Texture.class));
                this.leftWheel = new Sprite(g.assets.get("vehicle/kolo4.png", Texture.class));
                this.rightWheel = new Sprite(g.assets.get("vehicle/kolo4.png", Texture.class));
                layoutBody();
            }
            else if(type==2){
                this.rearBody = new Sprite(g.assets.get("vehicle/chariot3b.png", Texture.class));
                this.frontBody = new Sprite(g.assets.get("vehicle/chariot3f.png", Texture.class));
                this.leftWheel = new Sprite(g.assets.get("vehicle/chariotwheel2.png", Texture.class));
                this.rightWheel = new Sprite(g.assets.get("vehicle/chariotwheel2.png", Texture.class));
                layoutBody();
            }
    }
}
