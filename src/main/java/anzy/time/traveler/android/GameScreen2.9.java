package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.Iterator;

public final class GameScreen2
implements Screen, GestureDetector.GestureListener {
    private Stage mainStage;
    Stage buttonStage;
    Stage overlayStage;
    private Stage popupStage;
    private TextButton[] specialButtons;
    private HudState alienSpawner;
    Hero player;
    private SpriteSet spriteSet;
    private float pullSpeed;
    private float cameraOffset;
    Stage dialogStage;
    Image arrowImage2;
    Label countLabel;
    Label countdownLabel;
    private Label hintLabel;
    private TextButton retryButton2;
    private Image coinBadge;
    private Image coinImage3;
    private Image countIconTemplate;
    private Label secretLabel;
    private short baseOffset;
    TextButton baseButton;
    TextButton menuButton2;
    private BoardView boardView;
    long currentTime;
    GlyphLayout glyphLayout;
    boolean celebrating = false;
    private boolean inputLocked = false;
    private float fadeScale = 1.0f;
    boolean disposed = false;
    private boolean specialActive = false;
    private boolean pauseLatch = false;
    private boolean collided = false;
    boolean running = true;
    boolean busy = false;
    boolean alienCaught = false;
    int selectedIndex = -1;
    private boolean spaceEnabled = false;
    int phase = Phase.IDLE;
    private boolean collisionsDisabled = false;
    private boolean doubleJumpAllowed = true;
    boolean bonusActive = false;
    private boolean hasSpecialB = false;
    /**
     * One slot for each of the two special buttons.
     */
    private long[] pressTimes = new long[2];
    private int[] durations = new int[2];
    private boolean[] buttonLocked = new boolean[2];
    private boolean[] buttonPressed = new boolean[2];
    private boolean blocked = false;
    private float timeScale = 1.0f;
    private long lastTapTime = 0;
    private long holdStart = 0;
    private boolean ghostOn = false;
    Game2 game;

    /**
     * i indexes the two-slot arrays, so it must be 0 or 1. The press time and duration are stored
     * before the effect, so the special's run time counts from this call.
     */
    public final void activateSpecial(final int i) {
		this.buttonPressed[i] = true;
		this.specialButtons[i].setDisabled(true);
		this.specialButtons[i].setChecked(true);
		this.pressTimes[i] = this.currentTime;
		this.durations[i] = this.game.specialCatalog.getDuration(this.game, i);
		// An id with no case still leaves the button pressed, disabled and checked.
		switch (this.game.player.getSpecialOnButton()[i]) {
			case 2: {
				this.spaceEnabled = true;
				break;
			}
			case 1: {
				this.collisionsDisabled = true;
				break;
			}
			case 5: {
				// On the ground the pull speed is 1.5% of screen height, for example 16.2 at a
				// height of 1080. In the air, input is locked and the camera offset is reset
				// instead.
				if (!this.player.jumping) {
					this.pullSpeed = (float)Gdx.graphics.getHeight() * 0.015f;
					this.bonusActive = true;
					this.inputLocked = false;
					this.game.mapScroller.setPulling(true);
					break;
				}
				this.cameraOffset = 0.0f;
				this.inputLocked = true;
				break;
			}
			case 0: {
				this.holdStart = this.lastTapTime;
				// Halves game speed, fade and music; a music volume of 0.8 plays at 0.4.
				this.timeScale = 0.5f;
				this.fadeScale = 0.5f;
				this.game.mapScroller.setMode(0);
				this.game.mapScroller.music.setVolume(this.game.player.getMusicVolume() * 0.5f);
				this.specialActive = true;
				break;
			}
			case 6: {
				this.blocked = true;
				break;
			}
			case 3: {
				this.hasSpecialB = true;
				break;
			}
			case 4: {
				this.ghostOn = true;
				break;
			}
		}
	}

    public final void onSpecialCollected() {
        this.game.player.addSpecialItems(1L);
        this.secretLabel.setText(String.valueOf(this.game.player.getSpecialItems()) + " / " + Player.getAmmountNecessary()[this.game.player.getSecretLabStage()]);
        this.glyphLayout.setText(this.game.fonts[2], this.secretLabel.getText());
        // Right-aligns the counter beside the badge: width 1920, badge 100, text 150 and
        // baseOffset 20 give x = 1630. The text is measured with fonts[2], so the label must use
        // that font for the result to be right.
        this.secretLabel.setX((float)Gdx.graphics.getWidth() - this.coinBadge.getWidth() - this.glyphLayout.width - (float)(this.baseOffset * 2));
        this.coinImage3.setX((float)Gdx.graphics.getWidth() - this.countIconTemplate.getWidth() - this.glyphLayout.width - (float)(this.baseOffset * 3));
    }

    @Override
    public final void dispose() {
        // The flag is set and coins saved before any stage goes away. Each stage may still be null
        // if the screen was disposed before it was built.
        this.disposed = true;
        this.saveCoins();
        if (this.mainStage != null) {
            this.mainStage.dispose();
        }
        if (this.overlayStage != null) {
            this.overlayStage.dispose();
        }
        if (this.buttonStage != null) {
            this.buttonStage.dispose();
        }
        if (this.popupStage != null) {
            this.popupStage.dispose();
        }
        if (this.spriteSet != null) {
            // empty every sprite list one element at a time
            SpriteSet spriteSet = this.spriteSet;
            Iterator<Sprite> iterator = spriteSet.frontSprites.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
            Iterator<Sprite> iterator1 = spriteSet.midSprites.iterator();
            while (iterator1.hasNext()) {
                iterator1.next();
                iterator1.remove();
            }
            Iterator<Sprite> iterator2 = spriteSet.backSprites.iterator();
            while (iterator2.hasNext()) {
                iterator2.next();
                iterator2.remove();
            }
            Iterator<Sprite> iterator3 = spriteSet.bottomSprites.iterator();
            while (iterator3.hasNext()) {
                iterator3.next();
                iterator3.remove();
            }
            Iterator<Sprite> iterator4 = spriteSet.stickSprites.iterator();
            while (iterator4.hasNext()) {
                iterator4.next();
                iterator4.remove();
            }
            Iterator<Sprite> iterator5 = spriteSet.frontDebrisSprites.iterator();
            while (iterator5.hasNext()) {
                iterator5.next();
                iterator5.remove();
            }
            Iterator<Sprite> iterator6 = spriteSet.backDebrisSprites.iterator();
            while (iterator6.hasNext()) {
                iterator6.next();
                iterator6.remove();
            }
            Iterator<Sprite> iterator7 = spriteSet.wreckSprites.iterator();
            while (iterator7.hasNext()) {
                iterator7.next();
                iterator7.remove();
            }
            Iterator<Sprite> iterator8 = spriteSet.backStickSprites.iterator();
            while (iterator8.hasNext()) {
                iterator8.next();
                iterator8.remove();
            }
        }
        if (this.dialogStage != null) {
            this.dialogStage.dispose();
        }
    }

    @Override
    public final void pause() {
        // Coins are saved on every pause, including the phases that ignore it.
        this.saveCoins();
        if (this.phase == Phase.PHASE_7 || this.phase == Phase.PHASE_16 || this.phase == Phase.CLOSING || this.phase == Phase.FAILED || this.phase == Phase.PAUSED || this.phase == Phase.LOCKED || this.phase == Phase.PHASE_17) {
            return;
        }
        // Pausing from IDLE goes to PHASE_2, which resume can undo. ENDING and ACTIVE go to OPEN
        // and hand input to buttonStage, so returning from them is left to the buttons.
        if (this.phase == Phase.IDLE) {
            this.phase = Phase.PHASE_2;
            this.hintLabel.clearActions();
            this.retryButton2.addAction(Actions.show());
            this.hintLabel.addAction(Actions.hide());
            return;
        }
        if (this.phase == Phase.ENDING) {
            this.countLabel.clearActions();
            this.countdownLabel.clearActions();
            this.countLabel.addAction(Actions.hide());
            this.countdownLabel.addAction(Actions.hide());
            this.baseButton.addAction(Actions.show());
            this.menuButton2.addAction(Actions.show());
            Gdx.input.setInputProcessor(this.buttonStage);
            this.baseButton.addAction(Actions.show());
            this.menuButton2.addAction(Actions.show());
            this.buttonStage.addAction(Actions.show());
            this.phase = Phase.OPEN;
            return;
        }
        if (this.phase == Phase.ACTIVE) {
            Gdx.input.setInputProcessor(this.buttonStage);
            this.buttonStage.addAction(Actions.show());
            this.baseButton.addAction(Actions.show());
            this.menuButton2.addAction(Actions.show());
            this.phase = Phase.OPEN;
            return;
        }
    }

    @Override
    public final void resume() {
        // Only a pause that began in IDLE is reversed here, and input goes back to mainStage.
        if (this.phase == Phase.PHASE_2) {
            this.phase = Phase.IDLE;
            Gdx.input.setInputProcessor(this.mainStage);
            return;
        }
    }

    @Override
    public final boolean fling(float velocityX, float velocityY, int button) {
    	// Only a mainly sideways fling works the special buttons; equal speeds count as vertical.
    	// A right fling starts every idle, unlocked, enabled button, and a left fling passes every
    	// pressed, unlocked button to activateSpecial2.
    	if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX > 0.0f) {
				for (int index = 0; index < 2; ++index) {
					if (this.game.player.getSpecialOnButton()[index] == -1 || this.buttonPressed[index] || this.buttonLocked[index] || this.specialButtons[index].isDisabled()) continue;
					this.activateSpecial(index);
				}
            } else {
				for (int index = 0; index < 2; ++index) {
					if (this.game.player.getSpecialOnButton()[index] == -1 || !this.buttonPressed[index] || this.buttonLocked[index]) continue;
					this.activateSpecial2(index);
				}
            }
        } else if (velocityY > 0.0f) {
            if (this.player.airborne && (this.player.state == 3 || this.player.state == 6 && this.doubleJumpAllowed) && !this.player.fireUsed[1]) {
                this.player.leapBackLand = true;
                this.player.state = -53;
            } else {
				if (!this.player.airborne || this.player.state != 2 && (this.player.state != 5 || !this.doubleJumpAllowed)
						|| this.player.fireUsed[0])
					return true;
				this.player.leapLeft = true;
				this.player.state = -52;
			}
        } else if (this.player.airborne && (this.player.state == 1 || this.player.state == 4 && this.doubleJumpAllowed) && !this.player.fireUsed[1]) {
            this.player.leapForward = true;
            this.player.state = -50;
        } else {
			if (!this.player.airborne || this.player.state != 2 && (this.player.state != 5 || !this.doubleJumpAllowed)
					|| this.player.fireUsed[2])
				return true;
			this.player.leapBack = true;
			this.player.state = -51;
		}
        // The fling is always reported as handled, even when no leap starts.
        return true;
    }

    @Override
    public final boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public final boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public final boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public final void pinchStop() {
	}

    @Override
    public final boolean tap(float x, float y, int count, int button) {
        // Jumping takes priority over everything else a tap can do.
        if (this.phase == Phase.ACTIVE && !this.collided && !this.player.disabled) {
            this.player.jumpPressed = true;
            return true;
        }
        // the tap has to land inside the scaled bounds of the board's sprite
        if (this.boardView.shown && !this.alienSpawner.finished && this.phase != Phase.LOCKED && !this.boardView.tapped && !this.boardView.removed && this.boardView.sprite.getX() + this.boardView.sprite.getWidth() / 2.0f - this.boardView.sprite.getWidth() * this.boardView.sprite.scaleX / 2.0f < x && this.boardView.sprite.getX() + this.boardView.sprite.getWidth() / 2.0f + this.boardView.sprite.getWidth() * this.boardView.sprite.scaleX / 2.0f > x && this.boardView.sprite.getY() + this.boardView.sprite.getHeight() / 2.0f - this.boardView.sprite.getHeight() * this.boardView.sprite.scaleY / 2.0f < (float)Gdx.graphics.getHeight() - y && this.boardView.sprite.getY() + this.boardView.sprite.getHeight() / 2.0f + this.boardView.sprite.getHeight() * this.boardView.sprite.scaleY / 2.0f > (float)Gdx.graphics.getHeight() - y) {
            // The y tests use height minus y because touch y runs down from the top while sprite y
            // runs up. The box is the sprite's size scaled about its centre, so a scale of 0.5
            // leaves only the middle half tappable.
            this.updateCountdown();
            return true;
        }
        // A tap that neither jumps nor hits the board clears collided, so the next tap during
        // ACTIVE can jump again.
        if (this.collided) {
            this.collided = false;
        }
        return false;
    }

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean zoom(float initialDistance, float distance) {
        return false;
    }

    /**
     * Plain int codes for the phase field, which starts at IDLE.
     */
    static final class Phase {
        public static final int INTRO = 1;
        public static final int PHASE_2 = 2;
        public static final int IDLE = 3;
        public static final int OPEN = 4;
        public static final int CLOSING = 5;
        public static final int FAILED = 6;
        public static final int PHASE_7 = 7;
        public static final int PAUSED = 8;
        public static final int ACTIVE = 9;
        public static final int ENDING = 10;
        public static final int PHASE_11 = 11;
        public static final int LOADING = 12;
        public static final int PHASE_13 = 13;
        public static final int LOCKED = 14;
        public static final int PHASE_15 = 15;
        public static final int PHASE_16 = 16;
        public static final int PHASE_17 = 17;
        public static final int DONE = 18;

        protected Phase() {
        }
    }

    final class PathMarker {
        Image bar;
        Image face;

        PathMarker(int level) {
            this.bar = new Image(GameScreen2.this.game.assets.get("pathlengths/pathlenght" + level + ".png", Texture.class));
            this.bar.setColor(1.0f, 1.0f, 1.0f, 0.7f);
            this.face = new Image(GameScreen2.this.game.assets.get("symbols/robyface.png", Texture.class));
            // Integer division: a screen 1200 wide gives a 400 x 40 bar whose top edge sits half a
            // bar height below the screen top.
            this.bar.setSize(Gdx.graphics.getWidth() / 3, (float)(Gdx.graphics.getWidth() / 3) * 0.1f);
            this.bar.setPosition((float)(Gdx.graphics.getWidth() / 2) - this.bar.getWidth() / 2.0f, (float)Gdx.graphics.getHeight() - this.bar.getHeight() * 1.5f);
            // The face is a square three bar heights tall.
            this.face.setSize(this.bar.getHeight() * 3.0f, this.bar.getHeight() * 3.0f);
        }

        public final void hide() {
            this.bar.addAction(Actions.hide());
            this.face.addAction(Actions.hide());
        }

        public final void updatePosition(float ratio) {
            // A ratio from 0 to 1 moves the face centre from 5% to 95% of the bar. A 400-wide bar
            // at x 400 with ratio 0.5 centres the face at 600.
            this.face.setPosition(this.bar.getX() + this.bar.getWidth() * 0.05f + this.bar.getWidth() * 0.9f * ratio - this.face.getWidth() / 2.0f, this.bar.getY() + this.bar.getHeight() / 2.0f - this.face.getHeight() / 2.0f);
        }
    }
}
