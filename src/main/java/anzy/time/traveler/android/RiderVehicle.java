/*
 * Runs one vehicle (a horse, camel, chariot or wagon) and its rider as a set of libGDX sprites. It
 * moves the vehicle between three lanes, runs jumps with gravity and tilt, plays gait sounds once
 * per animation cycle, and draws the parts in layers. The caller builds the object, calls load
 * once to create and size every sprite, then calls update each frame and the draw methods inside a
 * SpriteBatch. update reads the UP and DOWN keys and any jump request, moves lanes, advances the
 * jump and places the body from its lane and this frame's offsets. It then places the horses,
 * wheels, rider and fire around the body, scales them by height on screen, and clears the
 * per-frame offsets. The rider's fall off the vehicle is a separate sequence: saveState stores the
 * start, then updateStanding is called each frame.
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
import com.badlogic.gdx.Input;

/**
 * Every sprite size is a fraction of Gdx.graphics.getWidth(), so the vehicle keeps its proportions
 * on any screen, and most positions are fractions of body's scaled width and height.
 */
public final class RiderVehicle {
	/**
	 * The main sprite, which is the box for chariot and wagon and the animated animal itself for
	 * horse and camel; the other parts are placed from its position, size and scale.
	 */
	Sprite body;
	/**
	 * Chariot and wagon only; drawBack draws it, and it is kept at body's position and scale.
	 */
	Sprite front;
	/**
	 * Chariot and wagon only; both horses show the same horseAnim frame, horseFront drawn by
	 * drawBack and horseBack by draw.
	 */
	Sprite horseFront;
	Sprite horseBack;
	Sprite rearWheel;
	Sprite frontWheel;
	/**
	 * Wagon only; the second pair of wheels stays null for the other types.
	 */
	Sprite rearWheel2;
	Sprite frontWheel2;
	/**
	 * riderOverlay is a second rider layer that horse and camel animate; chariot and wagon park it
	 * off screen in updateAnimation.
	 */
	Sprite rider;
	Sprite riderOverlay;

	int vehicleType;

	/**
	 * Six frames of 1.0 each, so an animTime from 0 to below 5 selects frames 0 to 4, and 5 or
	 * more holds the last frame.
	 */
	Animation<TextureRegion> horseAnim;
	private TextureRegion[] horseFrames;
	private TextureRegion currentFrame;
	private float animTime;
	private Sprite shadow;
	private Sprite sandSprite;
	/**
	 * Height added to body's y by the jump this frame: drop times body's scale, halved on a hard
	 * landing.
	 */
	private float bounceOffset;
	/**
	 * Set only for horse and camel; for chariot and wagon it stays 0, so updateLanded adds no
	 * height term for them.
	 */
	private float sandHeight;
	boolean jumpPressed;
	/**
	 * Launch speed of every jump; the wagon constructor lowers it to 3.2.
	 */
	private float initialVelocity = 4;
	/**
	 * During a jump it falls by 8 * gravity * h per second, and its value picks the airborne frame
	 * and the tilt.
	 */
	private float velocity;
	/**
	 * Stays true while requestJump is called before every update, so a held request starts only
	 * one jump.
	 */
	private boolean jumpStarted = false;
	/**
	 * Set once the gait sound has played in the current cycle, and cleared when animTime wraps.
	 */
	private boolean animDone;
	/**
	 * Set when a jump starts with h of exactly 0.5; it halves the lift that updateJump applies.
	 */
	private boolean hardLanding = false;
	/**
	 * Jumps since the last landing; a jump in the air is allowed only while this is at most 1.
	 */
	private int jumpCount = 0;
	/**
	 * Degrees turned so far, never wrapped; the wheels take its negative.
	 */
	private float wheelRotation = 0;
	/**
	 * Set by updateRiderPose during a jump to keep scaled sprites centred, and cleared at the end
	 * of every update.
	 */
	private float offsetX;
	private float offsetY;
	/**
	 * Frame time of the chariot and wagon rider, wrapped by advanceTimer.
	 */
	private float timer;
	// Timer of the rider's idle and fall animations
	private float riderTime;
	boolean landed = false;
	/**
	 * Fractions of body's width and height where the horse or camel rider's origin sits; 0 for
	 * chariot and wagon.
	 */
	private float anchorX;
	private float anchorY;
	/**
	 * Lane changes use -50 to -53 until they finish; updateJump also lowers -30 to -32 by 3 on
	 * landing, and -21 skips rescaling and scale re-syncing.
	 */
	short state; // Current lane (1 to 3), raised by 3 while jumping, negative while changing lanes
	/**
	 * Divides the scale reference height, so a larger value makes sprites shrink faster with
	 * height on screen.
	 */
	private short speedFactor;
	/**
	 * Progress of a lane change, added to the start lane's position, and reset to 0 once the next
	 * lane is reached.
	 */
	private float jumpX;
	private float jumpY;
	/**
	 * stepX1 and stepY1 span lanes 1 to 2, stepX2 and stepY2 lanes 2 to 3; all are set in the
	 * constructor.
	 */
	private short stepX1;
	private short stepX2;
	private short stepY1;
	private short stepY2;
	private short spanX;
	private short spanY;
	private short baseX;
	WaterSplashEffect dust;
	/**
	 * Unscaled height of the current jump; the jump ends when it falls to 0 or below.
	 */
	private float drop;
	/**
	 * Per-frame offsets from addOffsetX, addOffsetY and setTravelled, cleared at the end of
	 * update.
	 */
	private float extraX;
	private float extraY;
	/**
	 * Rider position stored by saveState; the forward fall interpolates from it.
	 */
	private float savedX;
	private float savedY;
	/**
	 * Body y stored by saveState; both falls end at this height.
	 */
	private float baseY;
	/**
	 * Makes each fall play its sound only once; saveState clears it.
	 */
	private boolean peakReached = false;
	private TextureRegion[] fireFrames;
	private Animation<TextureRegion> fireAnim;
	/**
	 * Nine sprites for chariot and wagon, four for horse and camel, made once by spawnDust in
	 * load.
	 */
	private Array<Sprite> fireParticles;
	/**
	 * Copied from update's drawParticles; draw shows the flames only while it is true.
	 */
	private boolean showParticles;
	/**
	 * Runs at ten units a second and wraps at 5, so each of the five fire frames shows for a tenth
	 * of a second.
	 */
	private float fireTime = 0;
	private int frameWidth = 640;
	private int frameHeight = 400;

	private short rows;
	private short cols;
	private TextureRegion[][] horseGrid;

	private short[] initialOffsets = new short[3];

	/**
	 * Screen x and y of the three lanes, index 0 for lane 1; load shifts every x left by h body
	 * widths.
	 */
	short[] wheelXs = new short[3];
	short[] wheelYs = new short[3];
	boolean airborne = false;
	/**
	 * Gates only lane changes in update; jumps check disabled instead.
	 */
	boolean canJump = true;
	boolean disabled = false; // Used to disable vehicle jump

	/**
	 * fireUsed[i] blocks any lane change into lane i + 1; resetFlags clears all three.
	 */
	boolean[] fireUsed;
	private TextureRegion[][] fallGrid;
	private TextureRegion frame;
	private TextureRegion frame2;
	/**
	 * 0 and 1 are the idle rider, 2 the horse and camel overlay, 3 and 4 the backward fall, 5 and
	 * 6 the forward fall.
	 */
	private Animation<TextureRegion>[] anims;
	/**
	 * Lane change flags: leapForward moves lane 1 to 2, leapBack 2 to 3, leapLeft 2 to 1,
	 * leapBackLand 3 to 2.
	 */
	boolean leapForward = false;
	boolean leapBack = false;
	boolean leapBackLand = false;
	boolean leapLeft = false;
	boolean started = false; // Set by start
	boolean alive = true;
	boolean crashed = false;

	/**
	 * Type codes 0 horse, 1 wagon, 2 chariot and 3 camel map onto VehicleType values in another
	 * order; any other code leaves vehicleType at 0. The vehicle starts on lane 2.
	 */
	RiderVehicle(short type, short speedFactor, short baseX, short span1, short span2, short spacing) {
		if (type == 2) vehicleType = VehicleType.CHARIOT;
		else if (type == 1) {
			vehicleType = VehicleType.WAGON;

			// The wagon jumps lower: 4 * 0.8 gives 3.2.
			initialVelocity *= 0.8f;
		} else if (type == 0) vehicleType = VehicleType.HORSE;
		else if (type == 3) vehicleType = VehicleType.CAMEL;

		velocity = initialVelocity;
		this.baseX = baseX;
		this.speedFactor = speedFactor;

		state = 2;
		// Lane positions
		if (vehicleType == VehicleType.WAGON) {
			// With baseX 100 and both spans 200, the wagon lanes sit at y 45, 190 and 390; the
			// short cast drops any fraction.
			wheelYs[0] = (short) (baseX * 0.45);
			wheelYs[1] = (short) (baseX + span1 * 0.45);
			wheelYs[2] = (short) (baseX + span1 + span2 * 0.45);
		} else {
			// With the same inputs the other vehicles get y 30, 160 and 360.
			wheelYs[0] = (short) (baseX * 0.3);
			wheelYs[1] = (short) (baseX + span1 * 0.3);
			wheelYs[2] = (short) (baseX + span1 + span2 * 0.3);
		}

		// A margin of 100 on an 800 wide screen, scaled to the real width: a width of 1600 and a
		// spacing of 200 give x 200, 400 and 600.
		wheelXs[0] = (short) (100 * Gdx.graphics.getWidth() / 800f);
		wheelXs[1] = (short) (100 * Gdx.graphics.getWidth() / 800f + spacing);
		wheelXs[2] = (short) (100 * Gdx.graphics.getWidth() / 800f + 2 * spacing);

		// Distances between the lanes
		stepX1 = (short) (wheelXs[1] - wheelXs[0]);
		stepX2 = (short) (wheelXs[2] - wheelXs[1]);

		stepY1 = (short) (wheelYs[1] - wheelYs[0]);
		stepY2 = (short) (wheelYs[2] - wheelYs[1]);
		spanX = (short) (wheelXs[2] - wheelXs[0]);
		spanY = (short) (wheelYs[2] - wheelYs[0]);

		initialOffsets[0] = baseX;
		initialOffsets[1] = span1;
		initialOffsets[2] = span2;

		fireUsed = new boolean[3];
		// The array must exist before resetFlags clears it.
		resetFlags();
	}

	public final void resetFlags() {
		for (int i = 0; i < 3; ++i) {
			this.fireUsed[i] = false;
		}
	}

	// Update jump
	private void updateJump(float delta, float velocityFactor, float elasticity) {
		// Runs only while airborne. Each frame velocity drops by delta * 8 * velocityFactor *
		// elasticity and drop grows by delta * velocity * 150, scaled by screen height over 480.
		// At height 480 with delta 0.016, gravity 1 and h 1, velocity 4 becomes 3.872 and drop
		// grows by about 9.3, so the first frame never lands; the jump ends once velocity has been
		// negative long enough to bring drop back to 0.
		if (airborne) {

			// update passes h as elasticity, so h of 0.5 both halves the lift here and makes
			// velocity fall half as fast.
			if (hardLanding) {
				velocity -= delta * 0.01f * 800 * velocityFactor * elasticity;
				drop += delta * velocity * 150 * Gdx.graphics.getHeight() / 480f;
				bounceOffset = (drop * body.getScaleY()) * 0.5f;
			} else {
				velocity -= delta * 0.01f * 800 * velocityFactor * elasticity;
				drop += delta * velocity * 150 * Gdx.graphics.getHeight() / 480f;
				bounceOffset = (drop * body.getScaleY());
			}

			// Runs before body moves, so tilt and offsets use this frame's velocity.
			updateRiderPose();

			if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
				// front takes body's y before the lift is added.
				front.setY(body.getY());

			} else if (vehicleType == VehicleType.HORSE || vehicleType == VehicleType.CAMEL) {
				// Lowers the lift by 40% of the height lost to scaling: height 100 at scale 0.9
				// takes off 4.
				bounceOffset -= body.getHeight() * 0.4f * (1 - body.getScaleY());
			}

			// In lane and lane change states update then calls positionWheel, which sets y again
			// from bounceOffset, so bounceOffset is the value that lasts.
			body.setY(body.getY() + bounceOffset + extraY);

			// Landing resets the jump count, tilt, drop and velocity so the next jump starts from
			// rest.
			if (drop <= 0) {
				jumpCount = 0;

				offsetY = 0;

				// Undoes what updateRiderPose set through setRotation(...) during the flight.
				if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
					horseFront.setOrigin(0, 0);
					horseBack.setOrigin(0, 0);
					horseFront.setRotation(0);
					horseBack.setRotation(0);
				} else if (vehicleType == VehicleType.HORSE || vehicleType == VehicleType.CAMEL) {
					body.setOrigin(0, 0);
					body.setRotation(0);
					rider.setRotation(0);
					riderOverlay.setRotation(0);
				}

				drop = 0;
				bounceOffset = 0;
				airborne = false;
				jumpPressed = false;
				velocity = initialVelocity;

				// Drops the jumping offset back to the lane number, so 5 becomes 2.
				if (state == 4 || state == 5 || state == 6 ||
						state == -30 || state == -31 || state == -32) {
					state -= 3;
				}

				body.setY(body.getY() + bounceOffset + extraY);

				landed = true;
				offsetX = 0;
			}
		}
	}

	/**
	 * animTime advances by dt * delta * 4 and wraps to 0 at 5, which also re-arms the gait sound.
	 * With dt 1 and delta 0.016 each call adds 0.064, so a cycle takes about 79 calls. Chariot and
	 * wagon show the frame on both horses, horse and camel on body.
	 */
	public final void updateHorseAnimation(AudioManager audioManager, float delta, float dt, boolean firing, boolean chariotSound) {
		// Update animation timer
		if (animTime + dt * delta * 4 < 5) {
			animTime += dt * delta * 4;
		} else {
			animTime = 0;

			// Set animation to non-finished
			animDone = false;
		}

		if (vehicleType == VehicleType.HORSE || vehicleType == VehicleType.CAMEL) {
			// Update the current frame of the horse sprite
			currentFrame = horseAnim.getKeyFrame(animTime);

			// Set the current frame to the horse body sprite
			body.setRegion(currentFrame);
		} else if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			// Update the current frame of the horse sprite
			currentFrame = horseAnim.getKeyFrame(animTime);

			// Set the current frame to the front and back horses
			horseFront.setRegion(currentFrame);
			horseBack.setRegion(currentFrame);
		}

		// Play the sound once per animation cycle while on the ground
		if (animTime >= 3.0f && !animDone && !airborne) {
			// spawnEffects sets animDone, so the next sound waits until animTime wraps.
			spawnEffects(audioManager, firing, chariotSound, false);
		}
	}

	/**
	 * Same wrap as animTime but on timer with a caller-chosen limit, 5 for the chariot and 1 for
	 * the wagon. With limit 1 and frames of 1.0, the wagon rider stays on frame 0 of its idle
	 * animation.
	 */
	private void advanceTimer(float delta, float dt, int limit) {
		if (timer + dt * delta * 4 < limit) {
			timer += dt * delta * 4;
		} else {
			timer = 0;
		}
	}

	/**
	 * Effect 12 plays when firing, else 0, and chariot and wagon add the wagon sound when
	 * chariotSound is set; horse and camel play the same sounds. With resetAnimTime, animTime goes
	 * to 3.1, just past the 3.0 trigger, and with animDone set the gait sound will not repeat in
	 * this cycle.
	 */
	private void spawnEffects(AudioManager audioManager, boolean firing, boolean chariotSound, boolean resetAnimTime) {
		if (vehicleType == VehicleType.HORSE) {
			if (firing) {
				audioManager.playHorse(12);
			} else {
				audioManager.playHorse(0);
			}
		} else if (vehicleType == VehicleType.CAMEL) {
			if (firing) {
				audioManager.playHorse(12);
			} else {
				audioManager.playHorse(0);
			}
		} else if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			if (chariotSound) {
				audioManager.playWagon();
			}

			if (firing) {
				audioManager.playHorse(12);
			} else {
				audioManager.playHorse(0);
			}
		}

		if (resetAnimTime) {
			animTime = 3.1f;
		}

		animDone = true;
	}

	// Loads the rider animations
	private void loadRider(Game2 adventure) {
		// Cells are 426 by 471. TextureRegion.split indexes [row][column] and the loops swap them,
		// so each horseGrid row, and each animation, is one sheet column read top to bottom; the
		// sheet needs 8 rows and 5 or 7 columns.
		anims = new Animation[7];
		rows = (short) (vehicleType == VehicleType.CHARIOT ? 7 : 5);
		cols = 8;

		TextureRegion[][] riderMap = TextureRegion.split(adventure.assets.get("roby/robyonhorse.png", Texture.class), 426, 471);
		TextureRegion[][] fallMap = TextureRegion.split(adventure.assets.get("roby/robyforwardfall.png", Texture.class), 426, 471);
		horseGrid = new TextureRegion[rows][cols];
		fallGrid = new TextureRegion[2][11];

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				horseGrid[i][j] = riderMap[j][i];
			}
		}

		// For the chariot, the last two frames of columns 5 and 6 come from columns 0 and 1.
		if (vehicleType == VehicleType.CHARIOT) {
			horseGrid[5][6] = riderMap[6][0];
			horseGrid[5][7] = riderMap[7][0];
			horseGrid[6][6] = riderMap[6][1];
			horseGrid[6][7] = riderMap[7][1];
		}

		// Each fall has 11 frames: rows 0 to 5 of column i, then rows 0 to 4 of column i + 2.
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 6; j++) {
				fallGrid[i][j] = fallMap[j][i];
				if (j != 5) {
					fallGrid[i][j + 6] = fallMap[j][i + 2];
				}
			}
		}

		// Idle and overlay frames last 1.0 and fall frames 0.05, so the 8 frame backward fall
		// takes 0.4 and the 11 frame forward fall 0.55, the times animate uses.
		if (vehicleType == VehicleType.CHARIOT) {
			anims[0] = new Animation<>(1.0f, horseGrid[5]);
			anims[1] = new Animation<>(1.0f, horseGrid[6]);
		} else {
			anims[0] = new Animation<>(1.0f, horseGrid[0]);
			anims[1] = new Animation<>(1.0f, horseGrid[1]);
		}
		anims[2] = new Animation<>(1.0f, horseGrid[2]);
		anims[3] = new Animation<>(0.05f, horseGrid[3]);
		anims[4] = new Animation<>(0.05f, horseGrid[4]);
		anims[5] = new Animation<>(0.05f, fallGrid[0]);
		anims[6] = new Animation<>(0.05f, fallGrid[1]);
		// Frame 5 of the first idle animation is the starting rider image.
		frame = anims[0].getKeyFrame(5);

		// Rider sizes are fractions of body's width. Horse and camel put the rider origin inside
		// the sprite and give the overlay the same origin so both rotate together; anchorX and
		// anchorY are set only here.
		switch (vehicleType) {
			case VehicleType.CHARIOT:
				rider = new Sprite(frame);
				rider.setSize(body.getWidth() * 0.63827f, body.getWidth() * 0.70571f);
				rider.setOrigin(0, 0);
				riderOverlay = new Sprite(anims[0].getKeyFrame(5));
				riderOverlay.setOrigin(0, 0);
				riderOverlay.setSize(rider.getWidth(), rider.getHeight());
				break;
			case VehicleType.WAGON:
				rider = new Sprite(frame);
				rider.setSize(body.getWidth() * 0.604233f, body.getWidth() * 0.668189f);
				rider.setOrigin(0, 0);
				riderOverlay = new Sprite(anims[2].getKeyFrame(5));
				riderOverlay.setOrigin(0, 0);
				riderOverlay.setSize(rider.getWidth(), rider.getHeight());
				break;
			case VehicleType.HORSE:
				frame2 = anims[2].getKeyFrame(5);
				rider = new Sprite(frame);
				rider.setSize(body.getWidth() * 0.535f, body.getWidth() * 0.592f);
				rider.setOrigin(rider.getWidth() * 0.613f, rider.getHeight() * 0.367f);
				riderOverlay = new Sprite(frame2);
				riderOverlay.setSize(rider.getWidth(), rider.getHeight());
				riderOverlay.setOrigin(rider.getOriginX(), rider.getOriginY());
				anchorX = 0.589f;
				anchorY = 0.754f;
				break;
			case VehicleType.CAMEL:
				frame2 = anims[2].getKeyFrame(5);
				rider = new Sprite(frame);
				rider.setSize(body.getWidth() * 0.5f, body.getWidth() * 0.5f * 1.1040462f);
				rider.setOrigin(rider.getWidth() * 0.613f, rider.getHeight() * 0.367f);
				riderOverlay = new Sprite(frame2);
				riderOverlay.setSize(rider.getWidth(), rider.getHeight());
				riderOverlay.setOrigin(rider.getOriginX(), rider.getOriginY());
				anchorX = 0.54924875f;
				anchorY = 0.8775f;
				break;
		}
	}

	// Tints the chariot horses
	private void tintHorses(short color) {
		// Same palette as the horse body colors in load; a code outside 0 to 3 keeps the current
		// color.
		switch (color) {
			case 0:
				horseFront.setColor(0.53f, 0.224f, 0.094f, 1.0f);
				horseBack.setColor(0.53f, 0.224f, 0.094f, 1.0f);
				break;
			case 1:
				horseFront.setColor(0.72f, 0.55f, 0.255f, 1.0f);
				horseBack.setColor(0.72f, 0.55f, 0.255f, 1.0f);
				break;
			case 2:
				horseFront.setColor(0.187f, 0.187f, 0.187f, 1.0f);
				horseBack.setColor(0.187f, 0.187f, 0.187f, 1.0f);
				break;
			case 3:
				horseFront.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				horseBack.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				break;
		}
	}

	// Places the vehicle on the given lane
	private void positionWheel(int lane) {
		// Absolute placement from the lane base plus slide progress, pose offset, external offsets
		// and jump lift. With lane index 1 at (300, 160), jumpX 10, bounceOffset 40 and no other
		// offsets, body goes to (310, 200).
		body.setPosition(wheelXs[lane] + jumpX + offsetX + extraX, wheelYs[lane] + extraY + jumpY + bounceOffset);
	}

	// Updates dust effect position
	public final void updateDustEffect(float delta) {
		dust.update(delta);
	}

	// Updates wheel rotation
	public final void updateWheels(float delta, float speed) {
		// With delta 0.016 and speed 5 the wheels turn 4.8 degrees a frame; the negative angle
		// turns them clockwise in libGDX.
		wheelRotation += 60 * delta * speed;

		rearWheel.setRotation(-wheelRotation);
		frontWheel.setRotation(-wheelRotation);
		if (vehicleType == VehicleType.WAGON) {
			rearWheel2.setRotation(-wheelRotation);
			frontWheel2.setRotation(-wheelRotation);
		}
	}


	// Loads vehicle
	final void load(float h, Game2 adventure) {
		// Must run once after the constructor and before update or any draw, since it creates
		// every sprite. In each branch body is sized first, then the lanes shift by h body widths,
		// then body is placed on lane 2 and scaled, and the horses, wheels, rider and fire follow.
		shadow = new Sprite(adventure.assets.get("shadow.png", Texture.class));
		dust = new WaterSplashEffect(adventure);

		// Fire initialization
		TextureRegion[][] fireMap = TextureRegion.split(adventure.assets.get("firessmall.png", Texture.class), 200, 200);
		// Five 200 by 200 frames from the first column of the sheet, each lasting 1.0 in fireAnim.
		fireFrames = new TextureRegion[5];

		for (int i = 4; i >= 0; i--) {
			fireFrames[i] = fireMap[i][0];
		}

		fireAnim = new Animation<>(1.0f, fireFrames);
		fireParticles = new Array<>();

		// Horse and wheels settings
		if (vehicleType == VehicleType.CHARIOT) {
			switch (adventure.player.getChariot()) {
				case 0:
					body = new Sprite(adventure.assets.get("vehicle/chariot1b.png", Texture.class));
					front = new Sprite(adventure.assets.get("vehicle/chariot1f.png", Texture.class));
					rearWheel = new Sprite(adventure.assets.get("vehicle/kolo4.png", Texture.class));
					frontWheel = new Sprite(adventure.assets.get("vehicle/kolo4.png", Texture.class));
					break;
				case 1:
					body = new Sprite(adventure.assets.get("vehicle/chariot2b.png", Texture.class));
					front = new Sprite(adventure.assets.get("vehicle/chariot2f.png", Texture.class));
					rearWheel = new Sprite(adventure.assets.get("vehicle/kolo4.png", Texture.class));
					frontWheel = new Sprite(adventure.assets.get("vehicle/kolo4.png", Texture.class));
					break;
				case 2:
					body = new Sprite(adventure.assets.get("vehicle/chariot3b.png", Texture.class));
					front = new Sprite(adventure.assets.get("vehicle/chariot3f.png", Texture.class));
					rearWheel = new Sprite(adventure.assets.get("vehicle/chariotwheel2.png", Texture.class));
					frontWheel = new Sprite(adventure.assets.get("vehicle/chariotwheel2.png", Texture.class));
					break;
			}

			body.setOrigin(0, 0);
			front.setOrigin(0, 0);

			// Set chariot size
			body.setSize(Gdx.graphics.getWidth() * 0.28F, Gdx.graphics.getWidth() * 0.150f);
			front.setSize(body.getWidth(), body.getHeight());

			/* === START POSITION SETUP === */

			wheelXs[0] -= body.getWidth() * h;
			wheelXs[1] -= body.getWidth() * h;
			wheelXs[2] -= body.getWidth() * h;

			// Starts on lane 2, index 1.
			body.setPosition(wheelXs[1], wheelYs[1]);
			// Example: with Gdx.graphics.getHeight() * 10 / speedFactor equal to 2400 and
			// body.getY() of 240, the value is 0.9.
			body.setScale(1 - (body.getY() / (Gdx.graphics.getHeight() * 10 / speedFactor)));
			front.setPosition(body.getX(), body.getY());
			front.setScale(1 - (body.getY() / (Gdx.graphics.getHeight() * 10 / speedFactor)));

			// Horse frames are 640 by 400 cells read down the first column.
			TextureRegion[][] horseMap = TextureRegion.split(adventure.assets.get("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
			horseFrames = new TextureRegion[6];

			for (int i = 0; i < 6; i++) {
				horseFrames[i] = horseMap[i][0];
			}

			horseAnim = new Animation<TextureRegion>(1.0f, horseFrames);
			currentFrame = horseAnim.getKeyFrame(5);
			animTime = 0;
			timer = 0;

			horseFront = new Sprite(currentFrame);
			horseFront.setOrigin(0, 0);
			// The horses are sized from screen width, not from body, and start at body's scale;
			// updateSprites re-syncs that scale in most states.
			horseFront.setSize(Gdx.graphics.getWidth() * 0.28F, Gdx.graphics.getWidth() * 0.175f);
			horseFront.setScale(body.getScaleX());
			horseBack = new Sprite(currentFrame);
			horseBack.setOrigin(0, 0);
			horseBack.setSize(Gdx.graphics.getWidth() * 0.28F, Gdx.graphics.getWidth() * 0.175f);
			horseBack.setScale(body.getScaleX());

			// Set wheels size
			rearWheel.setSize(Gdx.graphics.getWidth() * 0.1125f, Gdx.graphics.getWidth() * 0.1125f);
			// setOriginCenter makes updateWheels spin each wheel about its centre.
			rearWheel.setOriginCenter();
			rearWheel.setScale(body.getScaleX());
			frontWheel.setSize(Gdx.graphics.getWidth() * 0.1125f, Gdx.graphics.getWidth() * 0.1125f);
			frontWheel.setOriginCenter();
			frontWheel.setScale(body.getScaleX());

			tintHorses(adventure.player.getChariotHorse());

			// All offsets are 0 at load, so body stays on lane 2; the rescale below uses the
			// resulting y.
			positionWheel(1);

			body.setScale(1 - body.getY() / (Gdx.graphics.getHeight() * 10 / speedFactor));
			front.setScale(1 - body.getY() / (Gdx.graphics.getHeight() * 10 / speedFactor));

			// loadRider sizes the rider from body.getWidth(), so it must come after the body is sized.
			loadRider(adventure);

			// delta and speed of 0 keep the timers still, so the call only places the rider and
			// sets its first frames.
			updateAnimation(adventure.mapScroller, 0, 0, false, true);

			// This creates nine fire sprites. In updateFire, indices 0 to 3 follow horseFront, 4
			// to 7 horseBack, and 8 the body. It must run before the sizing loop, and
			// fireParticles.get(8) below needs all nine.
			spawnDust(9);

			// Each flame is 6.4% of a horse's width; the ninth, on the box, is set larger below.
			for (Sprite fire : fireParticles) {
				fire.setSize(horseFront.getWidth() * 0.0640625f, horseFront.getWidth() * 0.0640625f);
			}

			fireParticles.get(8).setSize(body.getWidth() * 0.264f, body.getWidth() * 0.264f); // Set last fire to different size
		} else if (vehicleType == VehicleType.WAGON) {
			// Init all objects
			if (adventure.player.getWagon() == 0) {
				body = new Sprite(adventure.assets.get("vehicle/wagon1b.png", Texture.class));
				front = new Sprite(adventure.assets.get("vehicle/wagon1f.png", Texture.class));
				rearWheel = new Sprite(adventure.assets.get("vehicle/wheel5.png", Texture.class));
				frontWheel = new Sprite(adventure.assets.get("vehicle/wheel5.png", Texture.class));
				rearWheel2 = new Sprite(adventure.assets.get("vehicle/wheel5.png", Texture.class));
				frontWheel2 = new Sprite(adventure.assets.get("vehicle/wheel5.png", Texture.class));
			}

			body.setOrigin(0, 0);
			front.setOrigin(0, 0);

			// Set wagon size
			body.setSize(Gdx.graphics.getWidth() * 0.4f, Gdx.graphics.getWidth() * 0.4f * 0.415f);
			// The wagon box is 0.4 screen widths wide and 0.415 of that tall.
			front.setSize(body.getWidth(), body.getHeight());

			/* === START POSITION SETUP === */

			wheelXs[0] -= body.getWidth() * h;
			wheelXs[1] -= body.getWidth() * h;
			wheelXs[2] -= body.getWidth() * h;

			body.setPosition(wheelXs[1], wheelYs[1]);
			body.setScale(1 - (body.getY() / (Gdx.graphics.getHeight() * 10 / speedFactor)));
			front.setPosition(body.getX(), body.getY());
			front.setScale(1 - (body.getY() / (Gdx.graphics.getHeight() * 10 / speedFactor)));

			TextureRegion[][] horseMap = TextureRegion.split(adventure.assets.get("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
			horseFrames = new TextureRegion[6];

			for (int i = 0; i < 6; i++) {
				horseFrames[i] = horseMap[i][0];
			}

			horseAnim = new Animation<TextureRegion>(1.0f, horseFrames);
			currentFrame = horseAnim.getKeyFrame(5);
			animTime = 0;

			horseFront = new Sprite(currentFrame);
			horseFront.setOrigin(0, 0);
			horseFront.setSize(Gdx.graphics.getWidth() * 0.28F, Gdx.graphics.getWidth() * 0.175f);
			horseFront.setScale(body.getScaleX());
			horseBack = new Sprite(currentFrame);
			horseBack.setOrigin(0, 0);
			horseBack.setSize(Gdx.graphics.getWidth() * 0.28F, Gdx.graphics.getWidth() * 0.175f);
			horseBack.setScale(body.getScaleX());

			// === END HORSES ===

			// Set wheels size
			rearWheel.setSize(Gdx.graphics.getWidth() * 0.09f, Gdx.graphics.getWidth() * 0.09f);
			rearWheel.setOriginCenter();
			rearWheel.setScale(body.getScaleX());
			// All four wagon wheels take rearWheel's size.
			frontWheel.setSize(rearWheel.getWidth(), rearWheel.getHeight());
			frontWheel.setOriginCenter();
			frontWheel.setScale(body.getScaleX());
			rearWheel2.setSize(rearWheel.getWidth(), rearWheel.getHeight());
			rearWheel2.setOriginCenter();
			rearWheel2.setScale(body.getScaleX());
			frontWheel2.setSize(rearWheel.getWidth(), rearWheel.getHeight());
			frontWheel2.setOriginCenter();
			frontWheel2.setScale(body.getScaleX());

			// The wagon horses take the chariot horse color from the player.
			tintHorses(adventure.player.getChariotHorse());

			positionWheel(1);

			loadRider(adventure);

			updateAnimation(adventure.mapScroller, 0, 0, false, true);

			// Nine flames as for the chariot, with the same index layout in updateFire.
			spawnDust(9);

			for (Sprite fire : fireParticles) {
				fire.setSize(horseFront.getWidth() * 0.0640625f, horseFront.getWidth() * 0.0640625f);
			}

			fireParticles.get(8).setSize(body.getWidth() * 0.264f, body.getWidth() * 0.264f); // Set last fire to different size
		} else if (vehicleType == VehicleType.HORSE) {
			TextureRegion[][] horseMap = TextureRegion.split(adventure.assets.get("vehicle/horsenewanimation.png", Texture.class), frameWidth, frameHeight);
			horseFrames = new TextureRegion[6];
			sandSprite = new Sprite(adventure.assets.get("obstacle/runningsand/horsesand.png", Texture.class));
			sandSprite.setOrigin(0, 0);

			for (int i = 0; i < 6; i++) {
				horseFrames[i] = horseMap[i][0];
			}

			horseAnim = new Animation<TextureRegion>(1.0f, horseFrames);
			currentFrame = horseAnim.getKeyFrame(5);
			// 5.5 is past the wrap point, so the first updateHorseAnimation restarts the cycle at
			// 0 and re-arms the sound; until then the last frame shows.
			animTime = 5.5f;

			body = new Sprite(currentFrame);
			body.setOrigin(0, 0);
			// Body height is 0.36 screen widths over 1.6; the camel keeps that height with a width
			// 1.4975 times it.
			sandHeight = Gdx.graphics.getWidth() * 0.36F / 1.6f;
			body.setSize(Gdx.graphics.getWidth() * 0.36F, sandHeight);

			/* === START POSITION SETUP === */

			wheelXs[0] -= body.getWidth() * h;
			wheelXs[1] -= body.getWidth() * h;
			wheelXs[2] -= body.getWidth() * h;

			body.setPosition(wheelXs[1], wheelYs[1]);
			body.setScale(1 - (body.getY() / (Gdx.graphics.getHeight() * 10 / speedFactor)));

			// Horse color selection
			switch (adventure.player.getHorse()) {
				case 0: // Brown
					body.setColor(0.53f, 0.224f, 0.094f, 1.0f);
					break;
				case 1: // Golden
					body.setColor(0.72f, 0.55f, 0.255f, 1.0f);
					break;
				case 2: // Gray
					body.setColor(0.187f, 0.187f, 0.187f, 1.0f);
					break;
				case 3: // White
					body.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					break;
			}

			loadRider(adventure);

			updateAnimation(adventure.mapScroller, 0, 0, false, true);

			// Horse and camel get four flames, all placed on body in updateFire.
			spawnDust(4);

			for (Sprite fire : fireParticles) {
				fire.setSize(body.getWidth() * 0.0640625f, body.getWidth() * 0.0640625f);
			}
		} else if (vehicleType == VehicleType.CAMEL) {
			// Camel cells are 599 by 400.
			TextureRegion[][] horseMap = TextureRegion.split(adventure.assets.get("vehicle/camelssmall.png", Texture.class), 599, 400);
			horseFrames = new TextureRegion[6];
			sandSprite = new Sprite(adventure.assets.get("obstacle/runningsand/horsesand.png", Texture.class));
			sandSprite.setOrigin(0, 0);

			for (int i = 0; i < 6; i++) {
				horseFrames[i] = horseMap[i][0];
			}

			horseAnim = new Animation<TextureRegion>(1.0f, horseFrames);
			currentFrame = horseAnim.getKeyFrame(5);
			animTime = 5.5f;

			body = new Sprite(currentFrame);
			body.setOrigin(0, 0);
			sandHeight = Gdx.graphics.getWidth() * 0.36F / 1.6f;
			body.setSize(sandHeight * 1.4975f, sandHeight);

			// As in every branch, the lane x values shift by h times body.getWidth(), so body must be
			// sized first. The compound assignment narrows back to short. All three lanes move by
			// the same amount, so the distances computed in the constructor still apply.
			wheelXs[0] -= body.getWidth() * h;
			wheelXs[1] -= body.getWidth() * h;
			wheelXs[2] -= body.getWidth() * h;

			body.setPosition(wheelXs[1], wheelYs[1]);
			body.setScale(1 - (body.getY() / (Gdx.graphics.getHeight() * 10 / speedFactor)));
			loadRider(adventure);

			updateAnimation(adventure.mapScroller, 0, 0, false, true);

			spawnDust(4);

			// Camel flames are 8.3% of body's width, larger than the horse's 6.4%.
			for (Sprite fire : fireParticles) {
				fire.setSize(body.getWidth() * 0.0831579f, body.getWidth()  * 0.0831579f);
			}
		}

		// With all sprites made, the chariot and wagon parts are placed around body; horse and
		// camel need no extra placement.
		updatePositions();
		// The shadow is as wide as body, 0.9 times baseX tall and half transparent.
		shadow.setSize(body.getWidth(), this.baseX * 0.9f);
		shadow.setAlpha(0.5f);
	}

	/**
	 * update passes drawParticles as buttonPressed: while it is set the gait and wheels stop and
	 * the horses or animal hold frame 5. Otherwise updateHorseAnimation runs at speed, receiving
	 * chariotSound as its firing flag and true as its own chariotSound. It ends by placing the
	 * horses and wheels around body.
	 */
	private void updateSprites(AudioManager audioManager, float delta, float speed, boolean buttonPressed, boolean chariotSound) {
		if (vehicleType == VehicleType.CHARIOT) {
			if (!buttonPressed) {
				// Update animation
				updateHorseAnimation(audioManager, delta, speed, chariotSound, true);

				updateWheels(delta, speed);
			} else {
				currentFrame = horseAnim.getKeyFrame(5);
				horseFront.setRegion(currentFrame);
				horseBack.setRegion(currentFrame);
			}

			// In states 4 to 6 and -21, the horses and wheels are not re-synced with body.getScaleX().
			if (state != 4 && state != 5 && state != 6 && state != -21) {
				rearWheel.setScale(body.getScaleX());
				frontWheel.setScale(body.getScaleX());
				horseFront.setScale(body.getScaleX());
				horseBack.setScale(body.getScaleX());
			}
		} else if (vehicleType == VehicleType.WAGON) {
			if (!buttonPressed) {
				// Update animation
				updateHorseAnimation(audioManager, delta, speed, chariotSound, true);

				updateWheels(delta, speed);
			} else {
				currentFrame = horseAnim.getKeyFrame(5);
				horseFront.setRegion(currentFrame);
				horseBack.setRegion(currentFrame);
			}

			if (state != 4 && state != 5 && state != 6 && state != -21) {
				rearWheel.setScale(body.getScaleX());
				frontWheel.setScale(body.getScaleX());
				rearWheel2.setScale(body.getScaleX());
				frontWheel2.setScale(body.getScaleX());
				horseFront.setScale(body.getScaleX());
				horseBack.setScale(body.getScaleX());
			}
		} else if (vehicleType == VehicleType.HORSE || vehicleType == VehicleType.CAMEL) {
			if (!buttonPressed) {
				// Update animation
				updateHorseAnimation(audioManager, delta, speed, chariotSound, true);
			} else {
				currentFrame = horseAnim.getKeyFrame(5);
				body.setRegion(currentFrame);
			}
		}

		updatePositions();
	}

	/**
	 * update rescales body and front from their height each frame unless state is -21, so a scale
	 * set here holds only until then.
	 */
	public final void setScale(float alpha) {
		body.setScale(alpha);

		if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			front.setScale(alpha);
		}
	}

	// Sets the size
	public final void setSize(float width, float height) {
		// Only body and front change; horses, wheels, rider and shadow keep their sizes.
		body.setSize(width, height);

		if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			front.setSize(width, height);
		}
	}

	/**
	 * Each flame is pinned to a fixed fraction of the scaled width and height of the sprite it
	 * follows, so flames track its position, jump and scale. Chariot and wagon flames take
	 * horseFront's scale, horse and camel flames take body's.
	 */
	private void updateFire(float delta) {
		fireTime += 10 * delta;

		if (fireTime >= 5) {
			fireTime = 0;
		}

		switch (vehicleType) {
			case VehicleType.CHARIOT:
				fireParticles.get(0).setPosition(horseFront.getX() + horseFront.getWidth() * horseFront.getScaleX() * 0.29375F, horseFront.getY() - horseFront.getHeight() * horseFront.getScaleY() * 0.015f);
				fireParticles.get(1).setPosition(horseFront.getX() + horseFront.getWidth() * horseFront.getScaleX() * 0.396875F, horseFront.getY() + horseFront.getHeight() * horseFront.getScaleY() * 0.0275f);
				fireParticles.get(2).setPosition(horseFront.getX() + horseFront.getWidth() * horseFront.getScaleX() * 0.6296875F, horseFront.getY() + horseFront.getHeight() * horseFront.getScaleY() * 0.0425f);
				fireParticles.get(3).setPosition(horseFront.getX() + horseFront.getWidth() * horseFront.getScaleX() * 0.684375F, horseFront.getY() + horseFront.getHeight() * horseFront.getScaleY() * 0.0175f);

				fireParticles.get(4).setPosition(horseBack.getX() + horseBack.getWidth() * horseBack.getScaleX() * 0.29375F, horseBack.getY() - horseBack.getHeight() * horseBack.getScaleY() * 0.015f);
				fireParticles.get(5).setPosition(horseBack.getX() + horseBack.getWidth() * horseBack.getScaleX() * 0.396875F, horseBack.getY() + horseBack.getHeight() * horseBack.getScaleY() * 0.0275f);
				fireParticles.get(6).setPosition(horseBack.getX() + horseBack.getWidth() * horseBack.getScaleX() * 0.6296875F, horseBack.getY() + horseBack.getHeight() * horseBack.getScaleY() * 0.0425f);
				fireParticles.get(7).setPosition(horseBack.getX() + horseBack.getWidth() * horseBack.getScaleX() * 0.684375F, horseBack.getY() + horseBack.getHeight() * horseBack.getScaleY() * 0.0175f);

				// The ninth flame sits on the box, below its bottom edge.
				fireParticles.get(8).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.162f, body.getY() - body.getHeight() * body.getScaleY() * 0.30483273f);

				for (Sprite fire : fireParticles) {
					fire.setRegion(fireAnim.getKeyFrame(fireTime));
					fire.setScale(horseFront.getScaleX());
				}
				break;
			case VehicleType.WAGON:
				fireParticles.get(0).setPosition(horseFront.getX() + horseFront.getWidth() * horseFront.getScaleX() * 0.29375F, horseFront.getY() - horseFront.getHeight() * horseFront.getScaleY() * 0.015f);
				fireParticles.get(1).setPosition(horseFront.getX() + horseFront.getWidth() * horseFront.getScaleX() * 0.396875F, horseFront.getY() + horseFront.getHeight() * horseFront.getScaleY() * 0.0275f);
				fireParticles.get(2).setPosition(horseFront.getX() + horseFront.getWidth() * horseFront.getScaleX() * 0.6296875F, horseFront.getY() + horseFront.getHeight() * horseFront.getScaleY() * 0.0425f);
				fireParticles.get(3).setPosition(horseFront.getX() + horseFront.getWidth() * horseFront.getScaleX() * 0.684375F, horseFront.getY() + horseFront.getHeight() * horseFront.getScaleY() * 0.0175f);

				fireParticles.get(4).setPosition(horseBack.getX() + horseBack.getWidth() * horseBack.getScaleX() * 0.29375F, horseBack.getY() - horseBack.getHeight() * horseBack.getScaleY() * 0.015f);
				fireParticles.get(5).setPosition(horseBack.getX() + horseBack.getWidth() * horseBack.getScaleX() * 0.396875F, horseBack.getY() + horseBack.getHeight() * horseBack.getScaleY() * 0.0275f);
				fireParticles.get(6).setPosition(horseBack.getX() + horseBack.getWidth() * horseBack.getScaleX() * 0.6296875F, horseBack.getY() + horseBack.getHeight() * horseBack.getScaleY() * 0.0425f);
				fireParticles.get(7).setPosition(horseBack.getX() + horseBack.getWidth() * horseBack.getScaleX() * 0.684375F, horseBack.getY() + horseBack.getHeight() * horseBack.getScaleY() * 0.0175f);

				fireParticles.get(8).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.26f, body.getY() - body.getHeight() * body.getScaleY() * 0.39613527f);

				for (Sprite fire : fireParticles) {
					fire.setRegion(fireAnim.getKeyFrame(fireTime));
					fire.setScale(horseFront.getScaleX());
				}
				break;
			case VehicleType.HORSE:
				fireParticles.get(0).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.29375F, body.getY() - body.getHeight() * body.getScaleY() * 0.015f);
				fireParticles.get(1).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.396875F, body.getY() + body.getHeight() * body.getScaleY() * 0.0275f);
				fireParticles.get(2).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.6296875F, body.getY() + body.getHeight() * body.getScaleY() * 0.0425f);
				fireParticles.get(3).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.684375F, body.getY() + body.getHeight() * body.getScaleY() * 0.0175f);

				for (Sprite fire : fireParticles) {
					fire.setRegion(fireAnim.getKeyFrame(fireTime));
					fire.setScale(body.getScaleX());
				}
				break;
			case VehicleType.CAMEL:
				fireParticles.get(0).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.5335088F, body.getY() + body.getHeight() * body.getScaleY() * 0.018377528F);
				fireParticles.get(1).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.5136842F, body.getY() - body.getHeight() * body.getScaleY() * 0.022053033F);
				fireParticles.get(2).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.2868421F, body.getY() - body.getHeight() * body.getScaleY() * 0.035442375F);
				fireParticles.get(3).setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.30245614F, body.getY() + body.getHeight() * body.getScaleY() * 0.009976372F);

				for (Sprite fire : fireParticles) {
					fire.setRegion(fireAnim.getKeyFrame(fireTime));
					fire.setScale(body.getScaleX());
				}
				break;
		}
	}

	// Tilts the vehicle and rider with the jump velocity
	private void updateRiderPose() {
		// The velocity band picks the airborne gait frame: above 1 frame 4, from -1 to 1 frame 0,
		// at or below -1 frame 1, and updateHorseAnimation later adds only a small step. Tilt in
		// degrees is velocity times 5 for chariot horses, 10 for the horse and 7 for the camel, so
		// velocity 4 tilts the horse 40 degrees.
		float offsetFix = 5;

		switch (vehicleType) {
			case VehicleType.CHARIOT:
				// Shifts the scaled sprites by half the width lost to scaling to keep them
				// centred: width 288 at scale 0.9 gives -14.4.
				offsetX = -body.getWidth() * (1 - body.getScaleX()) * 0.5f;
				offsetY = -horseFront.getHeight() * (1 - horseFront.getScaleY()) * 0.5f;

				if (velocity > 1.0f) {
					animTime = 4f;
				} else if (velocity <= 1.0f && velocity > -1) {
					animTime = 0f;
				} else if (velocity <= -1) {
					animTime = 1.0f;
				}

				// Chariot horses rotate about their centres; updateJump sets their origin back to
				// 0 on landing.
				horseFront.setOriginCenter();
				horseBack.setOriginCenter();

				horseFront.setRotation(velocity * offsetFix);
				horseBack.setRotation(velocity * offsetFix);
				break;
			case VehicleType.WAGON:
				offsetX = -body.getWidth() * (1 - body.getScaleX()) * 0.5f;
				offsetY = -horseFront.getHeight() * (1 - horseFront.getScaleY()) * 0.5f;

				if (velocity > 1.0f) {
					animTime = 4f;
				} else if (velocity <= 1.0f && velocity > -1) {
					animTime = 0f;
				} else if (velocity <= -1) {
					animTime = 1.0f;
				}

				horseFront.setOriginCenter();
				horseBack.setOriginCenter();

				horseFront.setRotation(velocity * offsetFix);
				horseBack.setRotation(velocity * offsetFix);
				break;
			case VehicleType.HORSE:
				offsetX = -body.getWidth() * (1 - body.getScaleX()) * 0.5f;
				// The horse body rotates about a point near the rider's seat; while that origin is
				// not 0, updateAnimation puts the rider's origin on it.
				body.setOrigin(body.getWidth() * 0.584f, body.getHeight() * 0.73f);

				if (velocity > 1.0f) {
					animTime = 4f;
				} else if (velocity <= 1.0f && velocity > -1) {
					animTime = 0f;
				} else if (velocity <= -1) {
					animTime = 1.0f;
				}

				body.setRotation(velocity * 2 * offsetFix);
				rider.setRotation(velocity * 2 * offsetFix);
				riderOverlay.setRotation(velocity * 2 * offsetFix);
				break;
			case VehicleType.CAMEL:
				offsetX = -body.getWidth() * (1 - body.getScaleX()) * 0.5f;
				body.setOrigin(body.getWidth() * 0.5492F, body.getHeight() * 0.8775f);

				if (velocity > 1.0f) {
					animTime = 4f;
				} else if (velocity <= 1.0f && velocity > -1) {
					animTime = 0f;
				} else if (velocity <= -1) {
					animTime = 1.0f;
				}

				offsetFix = 7;
				body.setRotation(velocity * offsetFix);
				rider.setRotation(velocity * offsetFix);
				riderOverlay.setRotation(velocity * offsetFix);
				break;
		}
	}

	// Get type
	public final int getType() {
		return vehicleType;
	}

	// Update the rider sprite
	public final void updateLanded(AudioManager audioManager) {
		// With delta 0 and updateFrames false, animate changes no sprite region; it only stores
		// frame 6 of the idle animation in frame. The rider then hangs from body's top edge:
		// anchorX across, 1 - anchorY of sandHeight down, less 2.8% of its own height.
		animate(audioManager, 0, 6, 0, false, false, 0, false);

		rider.setPosition(body.getX() + anchorX * body.getWidth() * body.getScaleX() - rider.getOriginX(), body.getY() + body.getHeight() * body.getScaleY() - (1 - anchorY) * sandHeight * body.getScaleY() - rider.getOriginY() - rider.getHeight() * rider.getScaleY() * 0.028f);

		rider.setScale(body.getScaleX());

		riderOverlay.setPosition(rider.getX(), rider.getY());
		riderOverlay.setScale(rider.getScaleX());
	}

	// Moves vehicle at constant speed
	public final void updateMovement(AudioManager audioManager, float delta, float speed, float moveSpeed, boolean buttonPressed) {
		// The vehicle moves only while body.getX() is at most Gdx.graphics.getWidth(), and horses
		// and wheels get the same x step as the body. For horse and camel only the body moves.
		if (body.getX() <= Gdx.graphics.getWidth()) {
			// speed sets the on-screen step and moveSpeed the gait and wheel rate; y is kept.
			body.setPosition(body.getX() + delta * speed, body.getY());

			if (vehicleType == VehicleType.CHARIOT) {
				updateHorseAnimation(audioManager, delta, moveSpeed, buttonPressed, true);
				updateWheels(delta, moveSpeed);

				rearWheel.setPosition(rearWheel.getX() + delta * speed, rearWheel.getY());
				frontWheel.setPosition(frontWheel.getX() + delta * speed, frontWheel.getY());

				horseFront.setPosition(horseFront.getX() + delta * speed, horseFront.getY());
				horseBack.setPosition(horseBack.getX() + delta * speed, horseBack.getY());
			} else if (vehicleType == VehicleType.WAGON) {
				updateHorseAnimation(audioManager, delta, moveSpeed, buttonPressed, true);
				updateWheels(delta, moveSpeed);

				rearWheel.setPosition(rearWheel.getX() + delta * speed, rearWheel.getY());
				frontWheel.setPosition(frontWheel.getX() + delta * speed, frontWheel.getY());

				rearWheel2.setPosition(rearWheel2.getX() + delta * speed, rearWheel2.getY());
				frontWheel2.setPosition(frontWheel2.getX() + delta * speed, frontWheel2.getY());

				horseFront.setPosition(horseFront.getX() + delta * speed, horseFront.getY());
				horseBack.setPosition(horseBack.getX() + delta * speed, horseBack.getY());
			} else if (vehicleType == VehicleType.HORSE || vehicleType == VehicleType.CAMEL) {
				updateHorseAnimation(audioManager, delta, moveSpeed, buttonPressed, true);
			}
		}
	}

	// Animates the rider: falling off the vehicle, or idling on it
	public final void animate(AudioManager audioManager, float delta, float stateTime, float speed, boolean falling, boolean fallForward, float groundX, boolean updateFrames) {
		// Three modes: backward fall, forward fall, or idle frames by type. Both falls return
		// early and end with the rider's right edge at groundX and its y at baseY, so saveState
		// must run before a fall.
		if (falling && !fallForward) {
			rider.setRegion(anims[3].getKeyFrame(stateTime, false));
			riderOverlay.setRegion(anims[4].getKeyFrame(stateTime, false));

			// Each call moves the rider by stateTime * 2.5 of the gap left from where it is now,
			// so the move eases instead of running linearly; at stateTime 0.2 it covers half the
			// remaining gap. After 0.4 it is set to the end point.
			if (stateTime <= 0.4f) {
				float startX = rider.getX();
				float distanceX = rider.getX() + rider.getWidth() - groundX;
				float progress = stateTime * 2.5f;
				rider.setPosition(startX - distanceX * progress, rider.getY() - (rider.getY() - baseY) * progress);
			} else {
				// peakReached lets the fall sound play once per fall.
				if (!peakReached) {
					audioManager.playFall();
					peakReached = true;
				}

				rider.setPosition(groundX - rider.getWidth(), baseY);
			}

			riderOverlay.setPosition(rider.getX(), rider.getY());
			return;
		}

		if (falling && fallForward) {
			rider.setRegion(anims[5].getKeyFrame(stateTime, false));
			riderOverlay.setRegion(anims[6].getKeyFrame(stateTime, false));

			// Linear from the saved start: at 0.55 the x factor is 1.82 * 0.55 = 1.001 and the y
			// factor 0.495, and after that the rider is set to the end point.
			if (stateTime <= 0.55f) {
				rider.setPosition(savedX - (savedX + rider.getWidth() - groundX) * (1.82f * stateTime), savedY - (savedY - baseY) * (stateTime * 0.9f));
			} else {
				if (!peakReached) {
					audioManager.playFall();
					peakReached = true;
				}

				rider.setPosition(groundX - rider.getWidth(), baseY);
			}

			riderOverlay.setPosition(rider.getX(), rider.getY());
			return;
		}

		// Idle mode: riderTime picks between the two idle animations and stateTime picks the
		// frame.
		switch (vehicleType) {
			case VehicleType.CHARIOT:
			case VehicleType.WAGON: {
				float step = delta * speed;
				Animation<TextureRegion> animation;

				// anims[0] is used until riderTime + step reaches 15, then anims[1] while
				// riderTime is below 15.5, then riderTime restarts from MathUtils.random(0, 10). With a
				// step of 0.1, anims[1] is used for about 7 calls.
				if (riderTime + step < 15.0f) {
					riderTime += step;
					animation = anims[0];
				} else if (riderTime < 15.5f) {
					riderTime += step;
					animation = anims[1];
				} else {
					riderTime = MathUtils.random(0, 10);
					animation = anims[1];
				}

				frame = animation.getKeyFrame(stateTime);

				// With updateFrames false only the frame field changes.
				if (updateFrames) {
					rider.setRegion(frame);
				}
				break;
			}
			case VehicleType.HORSE:
			case VehicleType.CAMEL: {
				float step = delta * speed;
				Animation<TextureRegion> animation;

				if (riderTime + step < 15.0f) {
					riderTime += step;
					animation = anims[0];
				} else if (riderTime < 15.5f) {
					riderTime += step;
					animation = anims[1];
				} else {
					riderTime = MathUtils.random(0, 10);
					animation = anims[1];
				}

				frame = animation.getKeyFrame(stateTime);
				// Horse and camel also take the overlay frame at the same stateTime.
				frame2 = anims[2].getKeyFrame(stateTime);

				if (updateFrames) {
					rider.setRegion(frame);
				}

				if (updateFrames) {
					riderOverlay.setRegion(frame2);
				}
				break;
			}
		}
	}

	// Places the horses and wheels relative to the vehicle body
	public final void updatePositions() {
		// Horses are centred on a fraction of body's scaled width, 0.85 and 0.95 for the chariot
		// and 0.95 and 1.05 for the wagon, with horseFront a little below body and horseBack a
		// little above, plus the pose offsets. Wheels are centred using their unscaled size. Horse
		// and camel have nothing to place.
		if (vehicleType == VehicleType.CHARIOT) {
			horseFront.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.85F - horseFront.getWidth() * horseFront.getScaleX() / 2f + offsetX, body.getY() - horseFront.getHeight() * horseFront.getScaleY() * 0.12f + offsetY);
			horseBack.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.95F - horseBack.getWidth() * horseBack.getScaleX() / 2f + offsetX, body.getY() + horseBack.getHeight() * horseBack.getScaleY() * 0.12f + offsetY);

			rearWheel.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.25F - rearWheel.getWidth() / 2f, body.getY() + body.getHeight() * body.getScaleY() * 0.2f - rearWheel.getHeight() / 2f);
			frontWheel.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.4F - frontWheel.getWidth() / 2f, body.getY() + body.getHeight() * body.getScaleY() * 0.5f - frontWheel.getHeight() / 2f);
		} else if (vehicleType == VehicleType.WAGON) {
			horseFront.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.95F - horseFront.getWidth() * horseFront.getScaleX() / 2f + offsetX, body.getY() - horseFront.getHeight() * horseFront.getScaleY() * 0.12f + offsetY);
			horseBack.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 1.05F - horseBack.getWidth() * horseBack.getScaleX() / 2f + offsetX, body.getY() + horseBack.getHeight() * horseBack.getScaleY() * 0.12f + offsetY);

			// Update Wheels positions
			rearWheel2.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.475F - rearWheel.getWidth() / 2f, body.getY() + body.getHeight() * body.getScaleY() * 0.029f - rearWheel.getHeight() / 2f);
			// Rear wheels sit on the box's bottom edge at 0.154 and 0.475 of its width, front
			// wheels 0.445 up at 0.288 and 0.609.
			rearWheel.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.154F - frontWheel.getWidth() / 2f, body.getY() + body.getHeight() * body.getScaleY() * 0.029f - frontWheel.getHeight() / 2f);
			frontWheel2.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.609F - frontWheel.getWidth() / 2f, body.getY() + body.getHeight() * body.getScaleY() * 0.445f - frontWheel.getHeight() / 2f);
			frontWheel.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.288F - frontWheel.getWidth() / 2f, body.getY() + body.getHeight() * body.getScaleY() * 0.445f - frontWheel.getHeight() / 2f);
		}
	}

	// Updates the state of the vehicle
	final void update(AudioManager audioManager, float delta, float speed, float gravity, boolean buttonPressed, boolean drawParticles, boolean enableJump, boolean hardLandingEnabled, float h, boolean chariotSound) {
		// The step order matters: lane input, lane slide, jump start, updateJump, lane placement,
		// part placement, rescaling, rider, fire, then the offset reset. addOffsetX, addOffsetY
		// and setTravelled must come before this call each frame, since it clears their values at
		// the end. h is both the hard landing switch and the gravity elasticity.
		showParticles = drawParticles;

		// A lane change starts only from a lane state, or from a jumping state while buttonPressed
		// is set, only with canJump true and the target lane not blocked in fireUsed, and never
		// while both keys are held.
		boolean upPressed = Gdx.input.isKeyPressed(Input.Keys.UP);
		boolean downPressed = Gdx.input.isKeyPressed(Input.Keys.DOWN);

		// Change lane upwards from lane 1
		if (canJump && (state == 1 || (state == 4 && buttonPressed)) && upPressed && !downPressed && !fireUsed[1]) {
			leapForward = true;
			state = -50;
		}
		// Change lane upwards from lane 2
		else if (canJump && (state == 2 || (state == 5 && buttonPressed)) && upPressed && !downPressed && !fireUsed[2]) {
			leapBack = true;
			state = -51;
		}
		// Change lane downwards from lane 2
		else if (canJump && (state == 2 || (state == 5 && buttonPressed)) && downPressed && !upPressed && !fireUsed[0]) {
			leapLeft = true;
			state = -52;
		}
		// Change lane downwards from lane 3
		else if (canJump && (state == 3 || (state == 6 && buttonPressed)) && downPressed && !upPressed && !fireUsed[1]) {
			leapBackLand = true;
			state = -53;
		}

		// Without enableJump the body slides: each frame adds step * delta * speed to jumpX and
		// jumpY, so both reach their targets together. stepX1 of 120 with delta 0.016 and speed 5
		// adds 9.6 a frame, about 13 frames. The state then becomes the new lane, plus 3 if still
		// airborne.
		if (leapForward && !enableJump) {
			jumpX += (stepX1) * (delta) * speed;
			jumpY += (stepY1) * (delta) * speed;

			// Move until the next lane is reached
			if (jumpX >= (stepX1) && jumpY >= (stepY1)) {
				jumpX = 0;
				jumpY = 0;

				leapForward = false;
				state = 2;

				if (airborne) {
					state += 3;
				}
			}
		} else if (leapBack && !enableJump) {
			jumpX += (stepX2) * (delta) * speed;
			jumpY += (stepY2) * (delta) * speed;

			// Move until the next lane is reached
			if (jumpX >= (stepX2) && jumpY >= (stepY2)) {
				jumpX = 0;
				jumpY = 0;

				leapBack = false;
				state = 3;

				if (airborne) {
					state += 3;
				}
			}
		} else if (leapBackLand && !enableJump) {
			// Downward moves count jumpX and jumpY down to minus the step.
			jumpX -= (stepX2) * (delta) * speed;
			jumpY -= (stepY2) * (delta) * speed;

			// Move until the next lane is reached
			if (jumpX <= -(stepX2) && jumpY <= -(stepY2)) {
				jumpX = 0;
				jumpY = 0;

				leapBackLand = false;
				state = 2;

				if (airborne) {
					state += 3;
				}
			}
		} else if (leapLeft && !enableJump) {
			jumpX -= (stepX1) * (delta) * speed;
			jumpY -= (stepY1) * (delta) * speed;

			// Move until the next lane is reached
			if (jumpX <= -(stepX1) && jumpY <= -(stepY1)) {
				jumpX = 0;
				jumpY = 0;

				leapLeft = false;
				state = 1;

				if (airborne) {
					state += 3;
				}
			}
		} else if (leapForward && enableJump) {
			// With enableJump the lane switches at once, with no slide.
			state = 2;
			leapForward = false;

			if (airborne) {
				state += 3;
			}
		} else if (leapBack && enableJump) {
			state = 3;
			leapBack = false;

			if (airborne) {
				state += 3;
			}
		} else if (leapBackLand && enableJump) {
			state = 2;
			leapBackLand = false;

			if (airborne) {
				state += 3;
			}
		} else if (leapLeft && enableJump) {
			state = 1;
			leapLeft = false;

			if (airborne) {
				state += 3;
			}
		}

		// Reset before jump
		if (!jumpPressed) {
			// jumpPressed is cleared on every update, so this reset happens unless requestJump was
			// called again since the last update.
			jumpStarted = false;
		}

		// A jump starts from a lane state, or with hardLandingEnabled once more in the air while
		// jumpCount is at most 1; disabled or drawParticles block it. A jump in the air restarts
		// velocity from initialVelocity at the current height.
		if (!jumpStarted && jumpPressed &&
				(state == 1 || state == 2 || state == 3 || (hardLandingEnabled && (state == 4 || state == 5 || state == 6) && jumpCount <= 1)) && !disabled && !drawParticles) {
			// Apply upwards velocity
			velocity = initialVelocity;
			jumpStarted = true;

			// Set hard landing
			if (h == 0.5f) {
				// Only an h of exactly 0.5 gives the hard landing.
				hardLanding = true;
			} else {
				hardLanding = false;
			}

			jumpCount++;

			airborne = true;

			// Other sounds stop before the jump sound.
			audioManager.stopSounds();

			// Play horse jump sound
			if (vehicleType == VehicleType.HORSE) {
				// MathUtils.random(0, 3) includes both ends, so one jump in four plays no sound.
				int random = MathUtils.random(0, 3);

				switch (random) {
					case 1:
						audioManager.playHorse(1);
						break;
					case 2:
						audioManager.playHorse(2);
						break;
					case 3:
						audioManager.playHorse(3);
						break;
				}
			} else if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
				// Values 1 to 3 play one sound, 4 to 6 a pair, and 7 or 8 none.
				int random = MathUtils.random(1, 8);

				switch (random) {
					case 1:
						audioManager.playHorse(1);
						break;
					case 2:
						audioManager.playHorse(2);
						break;
					case 3:
						audioManager.playHorse(3);
						break;
					case 4:
						audioManager.playHorse(1);
						audioManager.playHorse(2);
						break;
					case 5:
						audioManager.playHorse(2);
						audioManager.playHorse(3);
						break;
					case 6:
						audioManager.playHorse(1);
						audioManager.playHorse(3);
						break;
				}
			} else if (vehicleType == VehicleType.CAMEL) {
				int random = MathUtils.random(0, 3);

				switch (random) {
					case 1:
						audioManager.playHorse(1);
						break;
					case 2:
						audioManager.playHorse(2);
						break;
					case 3:
						audioManager.playHorse(3);
						break;
				}
			}

			if (state == 1 || state == 2 || state == 3) {
				state += 3; // Jumping on this lane
			}
		}

		jumpPressed = false;

		// Runs even when no jump started; it does nothing unless airborne.
		updateJump(delta, gravity, h);

		// Place the vehicle on its lane
		if (state == 1 || state == 2 || state == 3) {
			// The lane index is the lane number minus 1, or minus 4 while jumping. During a lane
			// change the start lane's index is used and jumpX, jumpY carry the slide.
			int stateOffset = state - 1;
			positionWheel(stateOffset);
		} else if (state == 4 || state == 5 || state == 6) {
			int stateOffset = state - 4;
			positionWheel(stateOffset);
		} else if (state == -50 && leapForward) {
			int stateOffset = 0;
			positionWheel(stateOffset);
		} else if (state == -51 && leapBack || state == -52 && leapLeft) {
			int stateOffset = 1;
			positionWheel(stateOffset);
		} else if (state == -53 && leapBackLand) {
			int stateOffset = 2;
			positionWheel(stateOffset);
		}

		if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			// The offsetX that positionWheel added is taken off the box again, so only the horses
			// keep the shift while airborne.
			body.setX(body.getX() - offsetX);
			this.front.setX(body.getX());
		}

		updateSprites(audioManager, delta, speed, drawParticles, chariotSound);

		// Scale with the height on screen
		if (state != -21) {
			// Scale comes from the ground y, without the jump lift and external offsets, so a jump
			// does not shrink the vehicle: ground y 300 with a reference of 2000 gives 0.85 at any
			// lift. The reference uses integer division, so height 480 * 10 / 7 gives 685.
			body.setScale(1 - ((body.getY() - bounceOffset - extraY) / (Gdx.graphics.getHeight() * 10 / speedFactor)));

			if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
				this.front.setScale(body.getScaleX());
			}
		}

		updateAnimation(audioManager, delta, speed, drawParticles, true);
		updateFire(delta);

		// Reset offsets
		offsetX = 0;
		extraX = 0;
		extraY = 0;
		offsetY = 0;
	}

	// Places and animates the rider
	public final void updateAnimation(AudioManager audioManager, float delta, float speed, boolean buttonPressed, boolean chariotSound) {
		// Chariot and wagon pin the rider to a fixed point on the box and drive its frames with
		// timer. Horse and camel pin it to anchorX, anchorY while body's origin is 0, which holds
		// between jumps, or to body's rotation origin during a jump, and use animTime so rider and
		// animal share a frame index.
		rider.setScale(body.getScaleX());

		// Update the rider
		if (vehicleType == VehicleType.CHARIOT) {
			rider.setPosition(body.getX() - body.getWidth() * body.getScaleX() * 0.0455f, body.getY() + body.getHeight() * body.getScaleY() * 0.13892f);
			advanceTimer(delta, speed, 5);

			// Update animation
			animate(audioManager, delta, timer, speed, false, false, 0, chariotSound);

			// Move the rider overlay off screen
			riderOverlay.setPosition(-Gdx.graphics.getWidth(), -Gdx.graphics.getHeight());
		} else if (vehicleType == VehicleType.WAGON) {
			rider.setPosition(body.getX() + body.getWidth() * body.getScaleX() * 0.04431247F, body.getY() - body.getHeight() * body.getScaleY() * 0.14752112F);

			advanceTimer(delta, speed, 1);

			// Update animation
			animate(audioManager, delta, timer, speed, false, false, 0, chariotSound);

			// Move the rider overlay off screen
			riderOverlay.setPosition(-Gdx.graphics.getWidth(), -Gdx.graphics.getHeight());
		} else if (vehicleType == VehicleType.HORSE) {
			if (body.getOriginX() == 0) {
				rider.setPosition(body.getX() + anchorX * body.getWidth() * body.getScaleX() - rider.getOriginX(), body.getY() + (anchorY * body.getHeight() * body.getScaleY()) - rider.getOriginY());
			} else {
				// Putting the rider's origin on body's origin makes both rotate about the same
				// point during a jump.
				rider.setPosition(body.getX() + (body.getOriginX()) - rider.getOriginX(), body.getY() + (body.getOriginY()) - rider.getOriginY());
			}

			riderOverlay.setPosition(rider.getX(), rider.getY());
			riderOverlay.setScale(rider.getScaleX());

			if (buttonPressed) {
				// Matches the animal, which updateSprites holds on frame 5 while the button is
				// set.
				animTime = 5.0f;
			}

			// Update animation
			animate(audioManager, delta, animTime, speed, false, false, 0, chariotSound);
		}
		else if (vehicleType == VehicleType.CAMEL) {
			if (body.getOriginX() == 0) {
				rider.setPosition(body.getX() + anchorX * body.getWidth() * body.getScaleX() - rider.getOriginX(), body.getY() + (anchorY * body.getHeight() * body.getScaleY()) - rider.getOriginY());
			} else {
				rider.setPosition(body.getX() + (body.getOriginX()) - rider.getOriginX(), body.getY() + (body.getOriginY()) - rider.getOriginY());
			}

			riderOverlay.setPosition(rider.getX(), rider.getY());
			riderOverlay.setScale(rider.getScaleX());

			if (buttonPressed) {
				animTime = 5.0f;
			}

			// Update animation
			animate(audioManager, delta, animTime, speed, false, false, 0, chariotSound);
		}
	}

	/**
	 * The wagon sound always plays here for chariot and wagon, and animTime jumps to 3.1, so the
	 * next gait sound waits for the cycle to wrap.
	 */
	public final void fire(AudioManager audioManager, boolean skipFireEnabled) {
		// Play the sound and restart the animation near its end
		spawnEffects(audioManager, skipFireEnabled, true, true);
	}

	// Plays the rider's fall off the vehicle
	public final void updateStanding(AudioManager audioManager, float delta, boolean skipFireOverlay, float speed) {
		// Clears any jump tilt first. riderTime starts at 0 from saveState and advances 0.8 per
		// second, so the backward fall takes 0.5 seconds and the forward fall about 0.69. The
		// speed argument is passed on as animate's groundX.
		rider.setRotation(0);
		riderOverlay.setRotation(0);
		riderTime += 0.8f * delta;

		animate(audioManager, delta, riderTime, 0, true, skipFireOverlay, speed, false);
	}

	// Draws the parts behind the rider
	final void drawBack(SpriteBatch batch) {
		// Chariot and wagon layers meant to go under draw's parts: front, rear wheels, horseFront
		// and the dust; horse and camel draw nothing here.
		if (vehicleType == VehicleType.CHARIOT) {
			front.draw(batch);
			rearWheel.draw(batch);
			horseFront.draw(batch);
			dust.draw(batch);
			return;
		}

		if (vehicleType == VehicleType.WAGON) {
			front.draw(batch);
			rearWheel.draw(batch);
			rearWheel2.draw(batch);
			horseFront.draw(batch);
			dust.draw(batch);
		}
	}

	// Draws the fire, the vehicle and the rider
	final void draw(SpriteBatch batch, boolean dustBehind) {
		// Flames come first, so every other part covers them. For horse and camel, dustBehind puts
		// the dust under the animal; otherwise the dust goes on top of all and the overlay moves
		// under the animal.
		if (showParticles) {
			for (Sprite fire : fireParticles) {
				fire.draw(batch);
			}
		}

		if (vehicleType == VehicleType.CHARIOT) {
			horseBack.draw(batch);
			frontWheel.draw(batch);
			body.draw(batch);
			riderOverlay.draw(batch);
			rider.draw(batch);
			return;
		}

		if (vehicleType == VehicleType.WAGON) {
			horseBack.draw(batch);
			frontWheel.draw(batch);
			frontWheel2.draw(batch);
			body.draw(batch);
			riderOverlay.draw(batch);
			rider.draw(batch);
			return;
		}

		if (vehicleType == VehicleType.HORSE || vehicleType == VehicleType.CAMEL) {
			if (dustBehind) {
				dust.draw(batch);
				body.draw(batch);
				riderOverlay.draw(batch);
				rider.draw(batch);
			} else {
				riderOverlay.draw(batch);
				body.draw(batch);
				rider.draw(batch);
				dust.draw(batch);
			}
			return;
		}

		body.draw(batch);
	}

	// Draws the shadow
	public final void drawShadow(SpriteBatch batch) {
		shadow.draw(batch);
	}

	public final void updateBody() {
		if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			front.setPosition(body.getX(), body.getY());
		}
	}

	// Update shadow
	public final void updateShadow() {
		// The shadow stays on the ground: extraY and bounceOffset are taken off its y, so it does
		// not rise with a jump, while its scale still follows body. Horse and camel share body's
		// origin x so the shadow scales from the same point.
		shadow.setScale(body.getScaleX());
		shadow.setOrigin(0, 0);

		if (vehicleType == VehicleType.CHARIOT) {
			shadow.setPosition(body.getX() - body.getWidth() * body.getScaleX() * 0.15F, body.getY() + body.getHeight() * 0.250f * body.getScaleY() / 2f - shadow.getHeight() * shadow.getScaleY() / 2f - extraY - bounceOffset);
		} else if (vehicleType == VehicleType.WAGON) {
			shadow.setPosition(body.getX() - body.getWidth() * body.getScaleX() * 0.15F, body.getY() + body.getHeight() * 0.150f * body.getScaleY() / 2f - shadow.getHeight() * shadow.getScaleY() / 2f - extraY - bounceOffset);
		} else if (vehicleType == VehicleType.HORSE) {
			shadow.setOrigin(body.getOriginX(), 0);
			shadow.setPosition(body.getX(), body.getY() + body.getHeight() * 0.25f * body.getScaleY() / 2f - shadow.getHeight() * shadow.getScaleY() / 2f - extraY - bounceOffset);
		} else if (vehicleType == VehicleType.CAMEL) {
			shadow.setOrigin(body.getOriginX(), 0);
			shadow.setPosition(body.getX()  - body.getWidth() * body.getScaleX() * 0.05F, body.getY() + body.getHeight() * 0.15f * body.getScaleY() / 2f - shadow.getHeight() * shadow.getScaleY() / 2f - extraY - bounceOffset);
		}
	}

	// Updates the x positions of the horses and wheels
	public final void updateFrontSprites() {
		// Sets only x, with the same fractions as updatePositions, and keeps the current heights.
		switch (vehicleType) {
			case VehicleType.CHARIOT:
				horseFront.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.85F - horseFront.getWidth() * horseFront.getScaleX() / 2f + offsetX);
				horseBack.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.95F - horseBack.getWidth() * horseBack.getScaleX() / 2f + offsetX);

				rearWheel.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.25F - rearWheel.getWidth() / 2f);
				frontWheel.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.4F - frontWheel.getWidth() / 2f);
				break;
			case VehicleType.WAGON:
				horseFront.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.95F - horseFront.getWidth() * horseFront.getScaleX() / 2f + offsetX);
				horseBack.setX(body.getX() + body.getWidth() * body.getScaleX() * 1.05F - horseBack.getWidth() * horseBack.getScaleX() / 2f + offsetX);

				// Update Wheels positions
				rearWheel2.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.475F - rearWheel.getWidth() / 2f);
				rearWheel.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.154F - frontWheel.getWidth() / 2f);
				frontWheel2.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.609F - frontWheel.getWidth() / 2f);
				frontWheel.setX(body.getX() + body.getWidth() * body.getScaleX() * 0.288F - frontWheel.getWidth() / 2f);
				break;
		}
	}

	// Applies the value to every part of the vehicle and to the rider
	public final void scale(float scalePercentage) {
		// Each value goes to setAlpha, so it is an opacity from 0 to 1 rather than a size; wheels
		// and horses exist only for chariot and wagon.
		switch (vehicleType) {
			case VehicleType.CHARIOT:
				rearWheel.setAlpha(scalePercentage);
				frontWheel.setAlpha(scalePercentage);

				horseFront.setAlpha(scalePercentage);
				horseBack.setAlpha(scalePercentage);

				body.setAlpha(scalePercentage);
				front.setAlpha(scalePercentage);
				break;
			case VehicleType.WAGON:
				rearWheel.setAlpha(scalePercentage);
				frontWheel.setAlpha(scalePercentage);
				rearWheel2.setAlpha(scalePercentage);
				frontWheel2.setAlpha(scalePercentage);

				horseFront.setAlpha(scalePercentage);
				horseBack.setAlpha(scalePercentage);
				body.setAlpha(scalePercentage);
				front.setAlpha(scalePercentage);
				break;
			case VehicleType.HORSE:
			case VehicleType.CAMEL:
				body.setAlpha(scalePercentage);
				break;
		}

		rider.setAlpha(scalePercentage);
		riderOverlay.setAlpha(scalePercentage);
	}

	// Creates the fire particle sprites
	private void spawnDust(int type) {
		// Each call appends type sprites, and draw shows every sprite in the list. Each starts on
		// fire frame 0 with its origin at the lower left corner.
		for (int i = 0; i < type; i++) {
			final Sprite p = new Sprite(fireAnim.getKeyFrame(0.2f));

			p.setOrigin(0, 0);

			fireParticles.add(p);
		}
	}

	// Stores the rider's start position before a fall
	public final void saveState() {
		// Call just before a fall: baseY becomes the fall's end height, riderTime restarts the
		// fall at frame 0, and peakReached re-arms the fall sound.
		baseY = body.getY();
		riderTime = 0;
		savedX = rider.getX();
		savedY = rider.getY();
		peakReached = false;

		riderOverlay.setScale(rider.getScaleX());
	}

	public final void setRegion(TextureRegion region) {
		// One region for both horses, or for body on horse and camel; updateHorseAnimation
		// replaces it on its next call.
		if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			horseFront.setRegion(region);
			horseBack.setRegion(region);
		} else if (vehicleType == VehicleType.HORSE || vehicleType == VehicleType.CAMEL) {
			body.setRegion(region);
		}
	}

	public final void setFrameIndex(int index) {
		// The value goes to setRegionHeight, so it sets the height in texels of the region shown
		// by body and front.
		body.setRegionHeight(index);

		if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			front.setRegionHeight(index);
		}
	}

	// Disables vehicle jump
	public final void setDisabled(boolean disable) {
		disabled = disable;
	}

	// Adds to y offset
	public final void addOffsetY(float f) {
		// Sums until update clears it, so several calls in one frame add up.
		extraY += f;
	}

	// Adds to x offset
	public final void addOffsetX(float f)  {
		extraX += f;
	}

	public final void setRotation(float degrees) {
		body.setRotation(degrees);

		if (vehicleType == VehicleType.CHARIOT || vehicleType == VehicleType.WAGON) {
			front.setRotation(degrees);
		}
	}

	public final short getState() {
		return state;
	}

	public final void setState(short state) {
		this.state = state;
	}

	// Requests a jump on the next update
	public final void requestJump() {
		// Consumed by the next update whether or not a jump starts.
		jumpPressed = true;
	}

	// Starts the run: plays the start sound once, as fire does
	public final void start(AudioManager audioManager, boolean skipFireEnabled) {
		started = true;
		// Plays through fire, so animTime also jumps to 3.1.
		fire(audioManager, skipFireEnabled);
	}

	// Sets the jump velocity; the next jump starts again from initialVelocity
	public final void setVelocity(float velocity) {
		// During a jump this changes the rise or fall and the tilt from the next update on.
		this.velocity = velocity;
	}

	// Sets the distance flown since the launch; it lasts for the next update only, like addOffsetX
	public final void setTravelled(float distance) {
		// Replaces rather than adds, dropping any addOffsetX made earlier in the frame.
		extraX = distance;
	}

	public final Sprite getHorseFront() {
		return horseFront;
	}

	public final Sprite getHorseBack() {
		return horseBack;
	}

	public final Sprite getRearWheel() {
		return rearWheel;
	}

	public final Sprite getFrontWheel() {
		return frontWheel;
	}

	public final Animation getAnimation() {
		return horseAnim;
	}

	public final float getAnimTime() {
		return animTime;
	}

	public final boolean isDisabled() {
		return disabled;
	}

	public final Sprite getRider() {
		return rider;
	}

	public final Sprite getRiderOverlay() {
		return riderOverlay;
	}

	public final Sprite getBody() {
		return body;
	}

	public final WaterSplashEffect getDust() {
		return dust;
	}

	public final Sprite getFront() {
		return front;
	}

	public final Sprite getWheel2() {
		return rearWheel2;
	}

	public final Sprite getWheel2Front() {
		return frontWheel2;
	}

	public final boolean isAirborne() {
		return airborne;
	}

	/**
	 * Int constants from 1 to 4; the constructor's type codes 0 to 3 map onto them in another
	 * order.
	 */
	public static final class VehicleType {
		public static final int CHARIOT = 1;
		public static final int WAGON = 2;
		public static final int HORSE = 3;
		public static final int CAMEL = 4;
		private static final int[] VALUES = {CHARIOT, WAGON, HORSE, CAMEL};

		public static int[] values() {
			// Returns a copy, so callers cannot change VALUES.
			return VALUES.clone();
		}

		protected VehicleType() {
		}
	}
}
