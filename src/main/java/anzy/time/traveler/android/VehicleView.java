package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

final public class VehicleView {
    private float stateTime = 0;
    private float dimAlpha = 0.5f;
    private float fullAlpha = 1.0f;
    private float wheelRotation = 0;
    /**
     * Each animation cell is 640 by 400. CAMEL overwrites the width in the constructor, and
     * resizeSprites reads it back, so these fields are not constants.
     */
    private int frameWidth = 640;
    private int frameHeight = 400;
    private float scale;
    private float sizeFactor ;

    // Constants:
    private static final short SINGLE_HORSE    = 0;
    private static final short HORSE_CART      = 1;
    private static final short TWO_HORSE_CART  = 2;
    private static final short CAMEL           = 3;

    // Type contains current vehicle type:
    private short type;

    Sprite rearBody;
    Sprite midBody;
    Sprite foreBody;
    private Sprite frontBody;
    private Sprite leftWheel;
    private Sprite rightWheel;
    private Sprite rearLeftWheel;
    private Sprite rearRightWheel;

    private TextureRegion[] frames;
    private Animation<TextureRegion> walkAnimation;
    private TextureRegion currentFrame;

    /**
     * An unknown type matches no case and leaves every sprite null. HORSE_CART and TWO_HORSE_CART
     * create their wheel sprites through loadWagon or loadTextures, so those calls must come
     * before the wheel lines in each case.
     */
    VehicleView(short type, MainGame g, float scale){
        this.scale=scale;
        sizeFactor=0.8f;
        this.type=type;
        switch (type){
            case SINGLE_HORSE:
                // Only element [i][0] is read for rows 0 to 5, so the sheet must split into at
                // least six rows of 400-pixel cells (2400 pixels tall), one frame per row.
                TextureRegion[][] tmp0 = TextureRegion.a(g.assets.a("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
                frames = new TextureRegion[6];
                for (int i=0; i<6; i++){
                    frames[i]=tmp0[i][0];
                }
                walkAnimation = new Animation<TextureRegion>(1f, frames);
                currentFrame = walkAnimation.b(5f);
                stateTime=0;
                rearBody = new Sprite(currentFrame);
                // The height divisor 1.6 equals the cell ratio 640/400. With scale 1000 the horse
                // comes out 288 wide and 180 high.
                rearBody.a(sizeFactor*(0.36f*scale), sizeFactor*(0.36f*scale/1.6f));
                setBodyColor(g.player.getHorse());
                break;
            case HORSE_CART:
                // HORSE_CART reads the wagon sprites created here. Only wagon type 0 creates them.
                loadWagon(g, g.player.getWagon());
                TextureRegion[][] tmp1 = TextureRegion.a(g.assets.a("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
                frames = new TextureRegion[6];
                for (int i=0; i<6; i++){
                    frames[i]=tmp1[i][0];
                }
                walkAnimation = new Animation<TextureRegion>(1f, frames);
                currentFrame = walkAnimation.b(5f);
                stateTime=0;
                midBody = new Sprite(currentFrame);
                midBody.d(0,0);
                midBody.a(sizeFactor*(0.28f*scale), sizeFactor*(0.175f*scale));
                foreBody = new Sprite(currentFrame);
                foreBody.d(0,0);
                foreBody.a(sizeFactor*(0.28f*scale), sizeFactor*(0.175f*scale));
                // All four wheels take leftWheel's size, so it must be set first.
                leftWheel.a(sizeFactor*(0.09f*scale), sizeFactor*(0.09f*scale));
                leftWheel.a();
                rightWheel.a(leftWheel.f(), leftWheel.g());
                rightWheel.a();
                rearLeftWheel.a(leftWheel.f(),leftWheel.g());
                rearLeftWheel.a();
                rearRightWheel.a(leftWheel.f(), leftWheel.g());
                rearRightWheel.a();
                break;
            case TWO_HORSE_CART:
                // loadTextures also calls layoutBody, which needs rearBody and frontBody. Both are
                // assigned inside each branch before that call.
                loadTextures(g,g.player.getChariot());
                TextureRegion[][] tmp2 = TextureRegion.a(g.assets.a("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
                frames = new TextureRegion[6];
                for (int i=0; i<6; i++){
                    frames[i]=tmp2[i][0];
                }
                walkAnimation = new Animation<TextureRegion>(1f, frames);
                currentFrame = walkAnimation.b(5f);
                stateTime=0;
                midBody = new Sprite(currentFrame);
                midBody.d(0,0);
                midBody.a(sizeFactor*(0.28f*scale), sizeFactor*(0.175f*scale));
                foreBody = new Sprite(currentFrame);
                foreBody.d(0,0);
                foreBody.a(sizeFactor*(0.28f*scale), sizeFactor*(0.175f*scale));
                leftWheel.a(sizeFactor*(0.1125f*scale), sizeFactor*(0.1125f*scale));
                leftWheel.a();
                rightWheel.a(sizeFactor*(0.1125f*scale), sizeFactor*(0.1125f*scale));
                rightWheel.a();
                setWheelColor(g.player.getChariotHorse());
                break;
            case CAMEL:
                // The camel sheet uses 599-wide cells. This must be set before slicing, and it
                // stays set for the height ratio in resizeSprites.
                frameWidth = 599;
                TextureRegion[][] tmp3 = TextureRegion.a(g.assets.a("vehicle/camelssmall.png", Texture.class), frameWidth, frameHeight);
                frames = new TextureRegion[6];
                for (int i=0; i<6; i++){
                    frames[i]=tmp3[i][0];
                }
                walkAnimation = new Animation<TextureRegion>(1f, frames);
                currentFrame = walkAnimation.b(5f);
                stateTime=0;
                rearBody = new Sprite(currentFrame);
                // The height keeps the cell aspect ratio: 400/599 is about 0.668, so scale 1000
                // gives 288 by about 192.
                rearBody.a(sizeFactor*(0.36f*scale), sizeFactor*(0.36f*scale * (frameHeight / (float) frameWidth)));
                break;
        }

    }

    /**
     * Gives frontBody the same dimensions as rearBody, so both halves of the chariot line up.
     */
    private void layoutBody(){
        rearBody.a(sizeFactor*(0.28f*scale), sizeFactor*(0.15f*scale));
        frontBody.a(rearBody.f(), rearBody.g());
    }

    private void spinWheels(float delta){
        // The angle grows by 240 per second, which is 4 per frame at 60 fps. It is never wrapped,
        // so it keeps growing for as long as the view lives.
        wheelRotation += delta * 60 * 4f;
        leftWheel.d(-wheelRotation);
        rightWheel.d(-wheelRotation);
        // Only HORSE_CART creates rear wheel sprites.
        if(type==HORSE_CART){
            rearLeftWheel.d(-wheelRotation);
            rearRightWheel.d(-wheelRotation);
        }
    }

    private void updateAnimation(float delta){
        // The time advances 16 per second and drops back to 0 once the next step would reach 5. At
        // 60 fps each step is about 0.267, so a cycle takes about 19 frames.
        if (stateTime + delta * 4f * 4f < 5) {
            stateTime += delta * 4f * 4f;
        } else {
            stateTime = 0;
        }
        // Single-body types animate rearBody. Cart types animate the two horse sprites instead,
        // sharing one frame so they move in step.
        if(type==SINGLE_HORSE || type==CAMEL) {
            currentFrame = walkAnimation.b(stateTime);
            rearBody.a(currentFrame);
        }else if(type==TWO_HORSE_CART || type==HORSE_CART){
            currentFrame = walkAnimation.b(stateTime);
            midBody.a(currentFrame);
            foreBody.a(currentFrame);
        }
    }

    public void resizeSprites(float factor){
        switch (type) {
            case SINGLE_HORSE:
                rearBody.a(sizeFactor * (0.36f * factor), sizeFactor * (0.36f * factor / 1.6f));
                break;
            case HORSE_CART:
                leftWheel.a(sizeFactor * (0.09f * factor), sizeFactor * (0.09f * factor));
                rightWheel.a(leftWheel.f(), leftWheel.g());
                rearLeftWheel.a(leftWheel.f(), leftWheel.g());
                rearRightWheel.a(leftWheel.f(), leftWheel.g());
                midBody.a(sizeFactor*(0.28f*factor), sizeFactor*(0.175f*factor));
                foreBody.a(midBody.f(), midBody.g());
                // The cart body is 0.4 wide with a height of 0.415 of its width. With factor 1000
                // that is 320 by about 133.
                rearBody.a(sizeFactor*(0.4f*factor), sizeFactor*(0.4f*factor*0.415f));
                frontBody.a(rearBody.f(), rearBody.g());
                midBody.a(sizeFactor*(0.28f*factor), sizeFactor*(0.175f*factor));
                leftWheel.a();
                rightWheel.a();
                rearLeftWheel.a();
                rearRightWheel.a();
                break;
            case TWO_HORSE_CART:
                rightWheel.a(sizeFactor*(0.1125f*factor), sizeFactor*(0.1125f*factor));
                leftWheel.a(sizeFactor*(0.1125f*factor), sizeFactor*(0.1125f*factor));
                foreBody.a(sizeFactor*(0.28f*factor), sizeFactor*(0.175f*factor));
                // These match the proportions in layoutBody, so resizing keeps the chariot shape
                // the constructor gave it.
                rearBody.a(sizeFactor*(0.28f*factor), sizeFactor*(0.15f*factor));
                frontBody.a(rearBody.f(), rearBody.g());
                midBody.a(sizeFactor*(0.28f*factor), sizeFactor*(0.175f*factor));
                rightWheel.a();
                leftWheel.a();
                break;
            case CAMEL:
                // This uses frameWidth 599 set by the CAMEL constructor, so the ratio matches the
                // one used at creation.
                rearBody.a(sizeFactor * (0.36f * factor), sizeFactor * (0.36f * factor * (frameHeight / (float) frameWidth)));
                break;
        }
    }

    public void setPosition(float x, float y){
        rearBody.b(x,y);
    }

    /**
     * Modes 3 and 4 show the vehicle at full alpha and dim the horses. Modes 2 and 5 do the
     * reverse. Modes 4 and 5 also cover the rear wheels, which only HORSE_CART has. Other values
     * change nothing. Every mode sets midBody and foreBody, which only the cart types create.
     */
    public void setTintMode(int mode){
        if(mode==3){
            leftWheel.c(fullAlpha);
            rightWheel.c(fullAlpha);
            rearBody.c(fullAlpha);
            frontBody.c(fullAlpha);
            midBody.c(dimAlpha);
            foreBody.c(dimAlpha);
        }else if(mode==2){
            leftWheel.c(dimAlpha);
            rightWheel.c(dimAlpha);
            rearBody.c(dimAlpha);
            frontBody.c(dimAlpha);
            midBody.c(fullAlpha);
            foreBody.c(fullAlpha);
        }else if(mode==4){
            leftWheel.c(fullAlpha);
            rightWheel.c(fullAlpha);
            rearLeftWheel.c(fullAlpha);
            rearRightWheel.c(fullAlpha);
            rearBody.c(fullAlpha);
            frontBody.c(fullAlpha);
            midBody.c(dimAlpha);
            foreBody.c(dimAlpha);
        }else if(mode==5){
            leftWheel.c(dimAlpha);
            rightWheel.c(dimAlpha);
            rearLeftWheel.c(dimAlpha);
            rearRightWheel.c(dimAlpha);
            rearBody.c(dimAlpha);
            frontBody.c(dimAlpha);
            midBody.c(fullAlpha);
            foreBody.c(fullAlpha);
        }
    }

    /**
     * Later draws cover earlier ones. The far horse goes first and the near horse last, with the
     * body halves and wheels layered between them.
     */
    void draw(SpriteBatch batch){
        if(type==SINGLE_HORSE){
            rearBody.a(batch);
        }else if(type==HORSE_CART){
            foreBody.a(batch);
            // The rear wheels are drawn before rearBody so the body overlaps them.
            rearLeftWheel.a(batch);
            rearRightWheel.a(batch);
            rearBody.a(batch);
            frontBody.a(batch);
            leftWheel.a(batch);
            rightWheel.a(batch);
            midBody.a(batch);
        }else if(type==TWO_HORSE_CART){
            this.foreBody.a(batch);
            this.rightWheel.a(batch);
            this.rearBody.a(batch);
            this.frontBody.a(batch);
            this.leftWheel.a(batch);
            this.midBody.a(batch);
        }else{
            rearBody.a(batch);
        }
    }


    /**
     * Every cart part is placed as a fraction of rearBody's position and size, so setPosition only
     * needs to move rearBody.
     */
    public void updateLayout(float delta){
        switch(type){
            case SINGLE_HORSE:
                updateAnimation(delta);
                break;
            case HORSE_CART:
                // Front body follows rear body:
                frontBody.b(rearBody.d(), rearBody.e());
                // Run animation
                updateAnimation(delta);
                // Mid body:
                midBody.b(rearBody.d() + rearBody.f() * rearBody.k * 0.95f - midBody.f()*midBody.k/2,
                        rearBody.e() - midBody.g() * midBody.l * 0.12f);
                // Front body:
                foreBody.b(rearBody.d() + rearBody.f() * rearBody.k * 1.05f - foreBody.f()*foreBody.k/2,
                        rearBody.e() + foreBody.g() * foreBody.l * 0.12f);
                // Wheeel rotation:
                spinWheels(delta);
                // Front left wheel:
                leftWheel.b(rearBody.d() + rearBody.f() * rearBody.k * 0.475f - leftWheel.f()/2,
                        rearBody.e() + rearBody.g() * rearBody.l * 0.029f - leftWheel.g()/2);
                // Front right wheel:
                rightWheel.b(rearBody.d() + rearBody.f() * rearBody.k * 0.154f - rightWheel.f()/2,
                        rearBody.e() + rearBody.g() * rearBody.l * 0.029f - rightWheel.g()/2);
                // The rear wheels offset by rightWheel's size. This works because all four wheels
                // share one size.
                rearLeftWheel.b(rearBody.d() + rearBody.f() * rearBody.k * 0.609f - rightWheel.f()/2,
                        rearBody.e() + rearBody.g() * rearBody.l * 0.445f - rightWheel.g()/2);
                rearRightWheel.b(rearBody.d() + rearBody.f() * rearBody.k * 0.288f - rightWheel.f()/2,
                        rearBody.e() + rearBody.g() * rearBody.l * 0.445f - rightWheel.g()/2);

                break;
            case TWO_HORSE_CART:
                // Front body follows rear body:
                frontBody.b(rearBody.d(), rearBody.e());
                // Run animation
                updateAnimation(delta);
                // Mid body:
                midBody.b(rearBody.d() + rearBody.f() * rearBody.k * 0.85f - midBody.f()*midBody.k/2,
                        rearBody.e() - midBody.g() * midBody.l * 0.12f);
                // Front body:
                foreBody.b(rearBody.d() + rearBody.f() * rearBody.k * 0.95f - foreBody.f()*foreBody.k/2,
                        rearBody.e() + foreBody.g() * foreBody.l * 0.12f);
                // Wheeel rotation:
                spinWheels(delta);
                // Front left wheel:
                leftWheel.b(rearBody.d() + rearBody.f() * rearBody.k * 0.25f - leftWheel.f()/2,
                        rearBody.e() + rearBody.g() * rearBody.l * 0.2f - leftWheel.g()/2);
                // Front right wheel:
                rightWheel.b(rearBody.d() + rearBody.f() * rearBody.k * 0.4f - rightWheel.f()/2,
                        rearBody.e() + rearBody.g() * rearBody.l * 0.5f - rightWheel.g()/2);
                break;
            case CAMEL:
                updateAnimation(delta);
                break;
        }
    }

    /**
     * Only rearBody is tinted. Codes outside 0 to 3 leave the current tint unchanged.
     */
    public void setBodyColor(int color){
        switch(color){
            case 0:
                this.rearBody.b(0.53f, 0.224f, 0.094f, 1f);
                break;
            case 1:
                this.rearBody.b(0.72f,0.55f, 0.255f, 1f);
                break;
            case 2:
                this.rearBody.b(0.187f,0.187f, 0.187f, 1f);
                break;
            case 3:
                this.rearBody.b(1f,1f, 1f, 1f);
                break;
        }
    }

    /**
     * The parameter shadows the type field. It selects the wagon art, and only 0 is handled.
     */
    public void loadWagon(MainGame g, int type){
            if(type==0){
                this.rearBody = new Sprite(g.assets.a("vehicle/wagon1b.png", Texture.class));
                this.frontBody = new Sprite(g.assets.a("vehicle/wagon1f.png", Texture.class));
                this.leftWheel = new Sprite(g.assets.a("vehicle/wheel5.png", Texture.class));
                this.rightWheel = new Sprite(g.assets.a("vehicle/wheel5.png", Texture.class));
                this.rearLeftWheel = new Sprite(g.assets.a("vehicle/wheel5.png", Texture.class));
                this.rearRightWheel = new Sprite(g.assets.a("vehicle/wheel5.png", Texture.class));
            }


    }

    /**
     * This passes the same value sets as setBodyColor, but to midBody and foreBody, the two horse
     * sprites of a cart. Codes outside 0 to 3 change nothing.
     */
    public void setWheelColor(int color){
        switch(color){
            case 0:
                this.midBody.b(0.53f, 0.224f, 0.094f, 1f);
                this.foreBody.b(0.53f, 0.224f, 0.094f, 1f);
                break;
            case 1:
                this.midBody.b(0.72f,0.55f, 0.255f, 1f);
                this.foreBody.b(0.72f,0.55f, 0.255f, 1f);
                break;
            case 2:
                this.midBody.b(0.187f,0.187f, 0.187f, 1f);
                this.foreBody.b(0.187f,0.187f, 0.187f, 1f);
                break;
            case 3:
                this.midBody.b(1f,1f, 1f, 1f);
                this.foreBody.b(1f,1f, 1f, 1f);
                break;
        }
    }

    /**
     * Chariot types 0 to 2 each get their own front and back art, and both wheels share one
     * texture. Other values leave the sprites unset.
     */
    public void loadTextures(MainGame g, int type){
            if(type==0){
                this.rearBody = new Sprite(g.assets.a("vehicle/chariot1b.png", Texture.class));
                this.frontBody = new Sprite(g.assets.a("vehicle/chariot1f.png", Texture.class));
                this.leftWheel = new Sprite(g.assets.a("vehicle/kolo4.png", Texture.class));
                this.rightWheel = new Sprite(g.assets.a("vehicle/kolo4.png", Texture.class));
                layoutBody();
            }
            else if(type==1){
                this.rearBody = new Sprite(g.assets.a("vehicle/chariot2b.png", Texture.class));
                this.frontBody = new Sprite(g.assets.a("vehicle/chariot2f.png", Texture.class));
                this.leftWheel = new Sprite(g.assets.a("vehicle/kolo4.png", Texture.class));
                this.rightWheel = new Sprite(g.assets.a("vehicle/kolo4.png", Texture.class));
                layoutBody();
            }
            else if(type==2){
                this.rearBody = new Sprite(g.assets.a("vehicle/chariot3b.png", Texture.class));
                this.frontBody = new Sprite(g.assets.a("vehicle/chariot3f.png", Texture.class));
                this.leftWheel = new Sprite(g.assets.a("vehicle/chariotwheel2.png", Texture.class));
                this.rightWheel = new Sprite(g.assets.a("vehicle/chariotwheel2.png", Texture.class));
                layoutBody();
            }
    }
}
