/*
 * Shows a full-screen dialog over the game as a libGDX Stage: a dimmed background, a message label
 * and up to three buttons, whose text and visibility change with the phase passed to showState.
 * init builds every widget once, sized from game.selectionIndex and game.spareIndex, and hides the
 * stage. showState records the phase in state, removes all button listeners, fills in the message
 * and buttons, and shows the stage. Click handlers therefore have to be attached after showState
 * returns. update runs each frame: it animates trailing dots on the waiting phases, then runs the
 * queued actions and draws. hideAll closes the dialog.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

/**
 * One Stage holding a dimmed background, a tinted overlay, an intro image, two labels and three
 * buttons. init must run once before showState, update or hideAll. Each showState call rebuilds
 * the visible widgets for a single phase.
 */
public final class MissionBriefingScreen {

	/**
	 * Created in init on the same viewport as infoBox's stage and the game's batch, so both stages
	 * map touch input and drawing to the same coordinates.
	 */
	Stage stage;
	private Image backgroundImage;
	private Image introImage;
	private Image whiteOverlay;
	/**
	 * Seconds into the repeating 1.5-second dots cycle. It is never reset, so a new waiting phase
	 * picks up the dot count where the last one stopped.
	 */
	private float dotsTimer;
	/**
	 * The phase last passed to showState (phase1 after init); update reads it each frame to decide
	 * whether to animate dots.
	 */
	private int state;
	/**
	 * Not added to the stage directly. phase18 and phase20 attach it to buttons[2], so its
	 * position is in that button's coordinates, and each showState hides it first.
	 */
	private Label coinLabel;

	// phases ---------------------------------
	public static final class ScreenPhase {
		/**
		 * The constants run 1 to 25 in order. showState switches on these values, and phase1 has
		 * no case there, so it only shows the stage with the widgets as they were last left.
		 */
		public static final int phase1 = 1;
		public static final int phase2 = 2;
		public static final int phase3 = 3;
		public static final int phase4 = 4;
		public static final int phase5 = 5;
		public static final int phase6 = 6;
		public static final int phase7 = 7;
		public static final int phase8 = 8;
		public static final int phase9 = 9;
		public static final int phase10 = 10;
		public static final int phase11 = 11;
		public static final int phase12 = 12;
		public static final int phase13 = 13;
		public static final int phase14 = 14;
		public static final int phase15 = 15;
		public static final int phase16 = 16;
		public static final int phase17 = 17;
		public static final int phase18 = 18;
		public static final int phase19 = 19;
		public static final int phase20 = 20;
		public static final int phase21 = 21;
		public static final int phase22 = 22;
		public static final int phase23 = 23;
		public static final int phase24 = 24;
		public static final int phase25 = 25;
		/**
		 * messages[0] with animated dots and no button, which GameScreen2 shows while a level is
		 * set up.
		 */
		public static final int INIT = phase3;

		/**
		 * Holds all 25 constants in ascending order; it is private so that values is the only way
		 * to read it.
		 */
		private static final int[] phases = new int[]{phase1, phase2, phase3, phase4, phase5, phase6, phase7, phase8, phase9, phase10, phase11, phase12, phase13, phase14, phase15, phase16, phase17, phase18, phase19, phase20, phase21, phase22, phase23, phase24, phase25};

		/**
		 * Returns a copy, so a caller that changes the returned array leaves phases unchanged for
		 * later calls.
		 */
		public static int[] values() {
			return (int[]) phases.clone();
		}

		// Holds constants only; not meant to be instantiated.
		protected ScreenPhase() {
		}
	}
	// phases ---------------------------------

	/**
	 * The phases Game2 opens by name, read from what each phase shows (showState) and what
	 * Game2.showDialog attaches to its buttons.
	 */
	public static final class ID {
		/**
		 * messages[7] with animated dots and no button; Game2 leaves input where it is.
		 */
		public static final int PASSIVE = ScreenPhase.phase6;
		/** The player's coins and a button that opens the shop. */
		public static final int NOT_ENOUGH_COINS = ScreenPhase.phase9;
		/** The lives rolled by rollLifeBonus on a battery button that grants them. */
		public static final int LIFE_BONUS = ScreenPhase.phase20;
		/** The purchase error the launcher also shows when billing fails; one button closes it. */
		public static final int PURCHASE_UNAVAILABLE = ScreenPhase.phase4;
		// The notices below show a message and one button that closes them.
		public static final int UNLOCK_INFO = ScreenPhase.phase8;
		/**
		 * INVENTORY_FULL shows localizedText.phase11Message and MAX_LEVEL shows messages[13], each
		 * with buttons[0] set to okText.
		 */
		public static final int INVENTORY_FULL = ScreenPhase.phase11;
		public static final int MAX_LEVEL = ScreenPhase.phase13;
		/**
		 * FIRST_SLOT_LOCKED shows phase10Message and SLOT_LOCKED shows messages[21]; both leave
		 * only buttons[0] visible.
		 */
		public static final int FIRST_SLOT_LOCKED = ScreenPhase.phase10;
		public static final int SLOT_LOCKED = ScreenPhase.phase22;

		/**
		 * The private constructor stops instances; ID exists only for its constants.
		 */
		private ID() {
		}
	}

	// main ui
	private Image iconImage;
	/**
	 * Starts as an empty Image so showState can hide it before any phase has created one. phase9
	 * swaps in a new Image with the shop texture, and the next showState hides whichever instance
	 * the field then holds.
	 */
	private Image shopIcon;
	/**
	 * The main text, placed at half of selectionIndex and 65% of spareIndex. phase7 moves it to
	 * the bottom, so showState puts it back on every call.
	 */
	private Label messageLabel;
	/**
	 * Created in init with empty text and hidden at the start of every showState.
	 */
	private Label subLabel;

	// buttons
	TextButton buttons[] = new TextButton[3];

	// used to initialize everything at the beginning; must be run before calling
	// showState
	public void init(Game2 game) {
		// Starting at phase1 keeps update from animating any dots until showState selects phase3
		// or phase6.
		state = ScreenPhase.phase1;


		// initialize
		stage = new Stage(game.infoBox.stage.getViewport(),game.batch);

		// initialize
		iconImage = new Image();
		// Empty placeholders, so that the hide calls at the top of showState have a non-null
		// target before phase9, phase15, phase18 or phase20 replaces iconImage.
		shopIcon = new Image();
		backgroundImage = new Image(game.assets.get("background/bgpixel.png",
				Texture.class));
		// The backdrop covers selectionIndex by spareIndex from the origin, the same extent the
		// labels and buttons are laid out against.
		backgroundImage.setSize(game.selectionIndex, game.spareIndex);
		backgroundImage.setPosition(0, 0);
		// An alpha action with no duration sets the opacity on the next act, leaving the backdrop
		// 80% opaque over what is drawn beneath it.
		backgroundImage.addAction(Actions.alpha(0.8f));

		// initialize
		whiteOverlay = new Image(
				game.assets.get("pixelwhite.png", Texture.class));
		whiteOverlay.setSize(game.selectionIndex, game.spareIndex);
		whiteOverlay.setPosition(0, 0);
		// Tints the white pixel an opaque blue (red 0.43, green 0.56, blue 1, alpha 1). Only
		// phase7 shows it.
		whiteOverlay.setColor(0.42745098f, 0.55686275f, 1f, 1);

		// initialize
		introImage = new Image(game.assets.get("intro.jpg", Texture.class));
		// Scaling and rotation pivot on the bottom-left corner.
		introImage.setOrigin(0, 0);
		// Width is 1.666 times getHeight(), so for getHeight() = 720 the image is about 1199.5 by 720.
		introImage.setSize(Gdx.graphics.getHeight() * 1.666f, Gdx.graphics.getHeight());
		// Centres the image horizontally on half of getWidth(), with its bottom edge at 0.
		introImage.setPosition(Gdx.graphics.getWidth() * 0.5f - introImage.getWidth() * 0.5f, 0);

		// adding
		stage.addActor(backgroundImage);
		// Actors draw in the order they are added: intro over overlay, overlay over backdrop, and
		// the labels and buttons added later over all three.
		stage.addActor(whiteOverlay);
		stage.addActor(introImage);


		// hide
		whiteOverlay.addAction(Actions.hide());
		// Both stay hidden until phase7 shows them. After that, only hideAll hides them again.
		introImage.addAction(Actions.hide());

		messageLabel = new Label("", game.labelStyles[2]);
		// For selectionIndex 1280 and spareIndex 720, the label is placed at x 640, y 468.
		messageLabel.setPosition(game.selectionIndex / 2, game.spareIndex*0.65f);
		messageLabel.setAlignment(Align.center);

		subLabel = new Label("", game.labelStyles[3]);
		// At 40% of spareIndex, so for spareIndex 720 it sits at y 288, below the message.
		subLabel.setPosition(game.selectionIndex / 2, game.spareIndex*0.4f);
		subLabel.setAlignment(Align.center);

		// Uses labelStyles[3]. phase18 and phase20 measure its text with fonts[3] to centre it on
		// the button.
		this.coinLabel= new Label("",game.labelStyles[3]);

		stage.addActor(messageLabel);
		stage.addActor(subLabel);

		// Each button is 0.45 × spareIndex wide and 0.15 × spareIndex tall; for spareIndex 720
		// that is 324 by 108.
		for (int i = 0; i < 3; i++) {
			buttons[i] = new TextButton("", game.buttonStyle);
			buttons[i].setSize((game.spareIndex * 0.15f) * 3f, (game.spareIndex * 0.15f));
			stage.addActor(buttons[i]);
		}

		// The buttons are centred at 20%, 50% and 80% of selectionIndex, with their top edge at
		// 30% of spareIndex. All three use buttons[0]'s size because every button has the same
		// size. For 1280 by 720, buttons[0] sits at x 256 − 162 = 94, y 216 − 108 = 108.
		buttons[0].setPosition(game.selectionIndex * 0.2f
				- buttons[0].getWidth() / 2, (game.spareIndex * 0.3f)
				- buttons[0].getHeight());

		buttons[1].setPosition(game.selectionIndex * 0.5f
				- buttons[0].getWidth() / 2, (game.spareIndex * 0.3f)
				- buttons[0].getHeight());

		buttons[2].setPosition(game.selectionIndex * 0.8f
				- buttons[0].getWidth() / 2, (game.spareIndex * 0.3f)
				- buttons[0].getHeight());

		// The whole stage stays invisible until the first showState shows it.
		stage.addAction(Actions.hide());

	}

	/**
	 * Rebuilds the dialog for status. A button that a phase hides keeps its text from earlier
	 * phases, and a phase without a case changes only the reset steps before the switch.
	 */
	public void showState(Game2 game, int status) {

		// Hide the extra widgets of the previous state.
		iconImage.addAction(Actions.hide());
		// These hide actions act on whichever instances the fields hold now, which are the ones
		// the previous phase created.
		shopIcon.addAction(Actions.hide());
		coinLabel.addAction(Actions.hide());
		subLabel.addAction(Actions.hide());

		// Stored before the switch so the next update animates dots for phase3 and phase6.
		state = status;

		// Get rid of all listeners to reset the buttons.
		for (int i = 0; i < 3; i++) {

			// Any handler added before this call is dropped, so callers attach their button
			// handlers only after showState returns.
			buttons[i].clearListeners();
		}

		// Restores the default position because phase7 moves the label to the bottom.
		messageLabel.setPosition(game.selectionIndex / 2, game.spareIndex * 0.65f);
		// Assess which stage to display.
		switch (state) {
			case ScreenPhase.phase2:

				showMessage(game.localizedText.messages[2], game);
				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase3:
				// Shown here without dots; the next update replaces it with the dotted form.
				showMessage(game.localizedText.messages[0], game);
				buttons[0].addAction(Actions.hide());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase4:
				showMessage(game.localizedText.messages[5], game);
				// The only phase that labels buttons[0] with phase4ButtonText.
				buttons[0].setText(game.localizedText.phase4ButtonText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase5:
				showMessage(game.localizedText.messages[6], game);
				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase6:
				showMessage(game.localizedText.messages[7], game);

				buttons[0].addAction(Actions.hide());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase7:
				// Set directly rather than through showMessage, so this text is not wrapped to the
				// screen width.
				messageLabel.setText(game.localizedText.introText);

				// text sits at the bottom, over the intro image
				messageLabel.setPosition(game.selectionIndex / 2,
						messageLabel.getPrefHeight() - 2);

				// The overlay and intro image stay visible in later phases until hideAll hides
				// them, because showState never hides them.
				whiteOverlay.addAction(Actions.show());

				introImage.addAction(Actions.show());
				// Half opacity lets the blue overlay show through the intro image.
				introImage.addAction(Actions.alpha(0.5f));

				buttons[0].addAction(Actions.hide());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase8:

				showMessage(game.localizedText.messages[8], game);

				buttons[0].setText(game.localizedText.okText);
				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase9:
				// The player's coin count from getCoins follows coinsText on a second line, and
				// the whole text is wrapped by showMessage.
				showMessage(game.localizedText.messages[9] + "\n"
						+ game.localizedText.coinsText + " " + game.player.getCoins(),
						game);

				// Shops button
				iconImage = new Image(game.assets.get("buttons/images/bg1.png",
						Texture.class));
				// A square 95% of the button height; for a height of 108 it is 102.6 on each side.
				iconImage.setSize(buttons[2].getHeight() * 0.95f,
						buttons[2].getHeight() * 0.95f);
				// Align.center puts the image's centre at the button's centre. The coordinates are
				// in buttons[2]'s local space, because the image is added as its child.
				iconImage.setPosition(buttons[2].getWidth() / 2,
						buttons[2].getHeight() / 2, Align.center);

				shopIcon = new Image(game.assets.get("buttons/images/shop.png",
						Texture.class));
				// 80% of the button height wide and 61.6% tall; for a height of 108 that is 86.4
				// by about 66.5.
				shopIcon.setSize(buttons[2].getHeight() * 0.8f, buttons[2]
						.getHeight() * 0.7f * 0.88f);
				shopIcon.setPosition(buttons[2].getWidth() / 2,
						buttons[2].getHeight() / 2, Align.center);

				buttons[0].setText(game.localizedText.shopText);

				// As children of buttons[2], the images move, show and hide together with that
				// button.
				buttons[2].addActor(iconImage);
				buttons[2].addActor(shopIcon);

				// text
				buttons[0].setText(game.localizedText.okText);
				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.show());
				iconImage.addAction(Actions.show());
				shopIcon.addAction(Actions.show());
				break;
			case ScreenPhase.phase10:
				showMessage(game.localizedText.phase10Message, game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase11:
				showMessage(game.localizedText.phase11Message, game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;

			case ScreenPhase.phase12:
				// phase12 and phase17 show the same message and button texts.
				showMessage(game.localizedText.choiceMessage, game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].setText(game.localizedText.choiceButtonText);
				buttons[2].addAction(Actions.show());
				break;
			case ScreenPhase.phase17:
				showMessage(game.localizedText.choiceMessage, game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].setText(game.localizedText.choiceButtonText);
				buttons[2].addAction(Actions.show());
				break;
			case ScreenPhase.phase13:
				showMessage(game.localizedText.messages[13], game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());
				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase14:
				showMessage(game.localizedText.messages[14], game);

				buttons[0].setText(game.localizedText.okText);

				buttons[2].setText(game.localizedText.phase14ButtonText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.show());
				break;
			case ScreenPhase.phase15:
				// The eight branches for secret-lab stages 0 to 7 build the same string: prefix,
				// stage name, messages[16], then the ability name after a libGDX colour tag that
				// applies when the font's markup is enabled. Any other stage leaves the label
				// holding the previous phase's text.
				if (game.player.getSecretLabStage() == 0) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.secretLabStageNames[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 1) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.secretLabStageNames[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 2) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.secretLabStageNames[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 3) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.secretLabStageNames[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 4) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.secretLabStageNames[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 5) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.secretLabStageNames[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 6) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.secretLabStageNames[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 7) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.secretLabStageNames[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				// The texture path comes from the stage number: stage 3 loads
				// "specialgoalimage/3.png". AssetManager.get throws if that asset is not loaded.
				iconImage = new Image(game.assets.get("specialgoalimage/"
						+ game.player.getSecretLabStage() + ".png",
						Texture.class));
				// A square 20% of the screen height, 144 for a height of 720, sized from
				// Gdx.graphics rather than selectionIndex.
				iconImage.setSize(Gdx.graphics.getHeight()
						* 0.20f, Gdx.graphics.getHeight()
						* 0.20f);
				// Align.topRight pins the icon's top-right corner to the screen's top-right
				// corner. It is added to the stage, not to a button.
				iconImage.setPosition(Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight(), Align.topRight);

				stage.addActor(iconImage);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				iconImage.addAction(Actions.show());
				break;
			case ScreenPhase.phase16:
				// Each stage picks its own localized requirement text, and most take the amount
				// from Player.getAmmountNecessary indexed by the stage. Stages 3, 4 and 5 also
				// append requirementSuffix before messages[16].
				if (game.player.getSecretLabStage() == 0) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.stage0Requirement
							+ Player.getAmmountNecessary()[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementUnits[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 1) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.stage1Requirement
							+ Player.getAmmountNecessary()[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementUnits[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 2) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.stage2Requirement
							+ 90
							+ game.localizedText.requirementUnits[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 3) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.stage3Requirement
							+ Player.getAmmountNecessary()[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementUnits[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementSuffix
							+ game.localizedText.messages[16]
							+ "[#3894f3]"
							+ game.localizedText.abilityNames[game.player.getSpecialWorkingOn()],
							game);
				}

				if (game.player.getSecretLabStage() == 4) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.stage4Requirement
							+ Player.getAmmountNecessary()[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementUnits[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementSuffix + game.localizedText.messages[16]
							+ "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 5) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.stage5Requirement
							+ Player.getAmmountNecessary()[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementUnits[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementSuffix + game.localizedText.messages[16]
							+ "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 6) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.stage6Requirement
							+ Player.getAmmountNecessary()[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementUnits[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				if (game.player.getSecretLabStage() == 7) {
					showMessage(game.localizedText.secretLabPrefix
							+ game.localizedText.stage5Requirement
							+ Player.getAmmountNecessary()[game.player
									.getSecretLabStage()]
							+ game.localizedText.requirementUnits[game.player
									.getSecretLabStage()]
							+ game.localizedText.messages[16] + "[#3894f3]"
							+ game.localizedText.abilityNames[game.player
									.getSpecialWorkingOn()], game);
				}

				buttons[0].setText(game.localizedText.okText);
				// buttons[2] gets secretLabButtonText, and both visible buttons take their
				// handlers from the caller.
				buttons[2].setText(game.localizedText.secretLabButtonText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.show());

				break;
			case ScreenPhase.phase18:
				showMessage(game.localizedText.messages[17], game);

				// coin icon
				iconImage = new Image(game.assets.get("coinimage.png",
						Texture.class));
				// The coin icon is 0.775 times as wide as it is tall; for a button height of 108
				// it is about 75.3 by 97.2.
				iconImage.setSize(
						buttons[2].getHeight() * 0.9f * 0.775f,
						buttons[2].getHeight() * 0.9f);
				iconImage.setPosition(
						buttons[2].getWidth() / 2,
						buttons[2].getHeight() / 2, Align.center);

				// The amount on the button is the fixed text "1000", not a value read from game or
				// player.
				this.coinLabel.setText("1000");
				this.coinLabel.addAction(Actions.show());

				// glyphLayout measures the text with fonts[3]. The centring below is only right if
				// that is the font of labelStyles[3], which coinLabel uses.
				game.glyphLayout.setText(game.fonts[3],
						this.coinLabel.getText());

				// center the label and the icon together on the button
				this.coinLabel.setPosition(buttons[2].getWidth() / 2
						- (iconImage.getWidth() + (Gdx.graphics.getWidth())
								* 0.02f + game.glyphLayout.width) / 2, buttons[2]
						.getHeight() / 2 - game.glyphLayout.height / 2);
				// The label and icon are laid out as one group: text, then a gap of 2% of getWidth(),
				// then the icon. For a button 486 wide, icon 100, gap 20 and text 80, the group is
				// 200 wide. The label starts at 243 - 100 = 143 and the icon at 143 + 80 + 20 =
				// 243.
				iconImage.setPosition(buttons[2].getWidth() / 2
						- (iconImage.getWidth() + (Gdx.graphics.getWidth())
								* 0.02f + game.glyphLayout.width) / 2
						+ game.glyphLayout.width + (Gdx.graphics.getWidth()) * 0.02f,
						buttons[2].getHeight() / 2
								- iconImage.getHeight() / 2);

				// Added as children, so the positions computed above are relative to buttons[2].
				buttons[2].addActor(iconImage);
				buttons[2].addActor(this.coinLabel);

				// buttons[0] carries phase18ButtonText here rather than okText.
				buttons[0].setText(game.localizedText.phase18ButtonText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.show());
				break;
			case ScreenPhase.phase19:
				showMessage(game.localizedText.messages[18], game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase20:
				showMessage(game.localizedText.messages[19], game);

				iconImage = new Image(game.assets.get("symbols/battery.png",
						Texture.class));
				iconImage.setSize(buttons[2].getHeight() * 0.9f,
						buttons[2].getHeight() * 0.9f);
				iconImage.setPosition(buttons[2].getWidth() / 2,
						buttons[2].getHeight() / 2, Align.center);

				// The number of lives on the button comes from game.pendingLifeReward, read when
				// this phase is shown.
				this.coinLabel.setText(String.valueOf(game.pendingLifeReward));
				this.coinLabel.addAction(Actions.show());

				game.glyphLayout.setText(game.fonts[3],
						this.coinLabel.getText());

				// center the label and the icon together on the button
				this.coinLabel.setPosition(buttons[2].getWidth() / 2
						- (iconImage.getWidth() + (Gdx.graphics.getWidth())
								* 0.02f + game.glyphLayout.width) / 2, buttons[2]
						.getHeight() / 2 - game.glyphLayout.height / 2);
				// Same text–gap–icon layout as phase18, so a wider number pushes the battery icon
				// further right.
				iconImage.setPosition(buttons[2].getWidth() / 2
						- (iconImage.getWidth() + (Gdx.graphics.getWidth())
								* 0.02f + game.glyphLayout.width) / 2
						+ game.glyphLayout.width + (Gdx.graphics.getWidth()) * 0.02f,
						buttons[2].getHeight() / 2
								- iconImage.getHeight() / 2);

				buttons[2].addActor(iconImage);
				buttons[2].addActor(coinLabel);

				// With buttons[0] hidden, buttons[2] is the only button left to leave this phase.
				buttons[0].addAction(Actions.hide());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.show());
				break;
			case ScreenPhase.phase21:
				showMessage(game.localizedText.messages[20], game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase22:
				showMessage(game.localizedText.messages[21], game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase23:
				showMessage(game.localizedText.messages[22], game);

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase24:
				// Mission numbers below 10000 look up the city through StageConfig's positionCode,
				// and exactly 10000 uses the player's daily origin. With -1 or a number above
				// 10000, no branch runs and the previous message stays.
				if (game.player.getCurrentMission() != -1
						&& game.player.getCurrentMission() < 10000) {
					showMessage(game.localizedText.messages[23] + "[#3894f3]"
							+ game.localizedText.cityNames[(new StageConfig(
									game.player.getCurrentMission())).positionCode]
							+ "[]", game);
				} else if (game.player.getCurrentMission() != -1
						&& game.player.getCurrentMission() == 10000) {
					// daily quest
					showMessage(game.localizedText.messages[23] + "[#3894f3]"
							+ game.localizedText.cityNames[game.player.getDailyOrigin()]
							+ "[]", game);
				}

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			case ScreenPhase.phase25:
				if (game.player.getCurrentMission() != -1
						&& game.player.getCurrentMission() < 10000) {
					// The same split as phase24, but it uses StageConfig's exitPosition and the
					// daily destination.
					showMessage(game.localizedText.messages[24] + "[#3894f3]"
							+ game.localizedText.cityNames[(new StageConfig(
									game.player.getCurrentMission())).exitPosition]
							+ "[]", game);
				} else if (game.player.getCurrentMission() != -1
						&& game.player.getCurrentMission() == 10000) {
					// daily
					showMessage(game.localizedText.messages[24] + "[#3894f3]"
							+ game.localizedText.cityNames[game.player
									.getDailyDestination()]
							+ "[]", game);
				}

				buttons[0].setText(game.localizedText.okText);

				buttons[0].addAction(Actions.show());

				buttons[1].addAction(Actions.hide());

				buttons[2].addAction(Actions.hide());
				break;
			default:
				break;
		}

		stage.addAction(Actions.show());
	}

	/**
	 * Call once per frame after init. It also draws while the stage is hidden, and hidden actors
	 * simply do not render.
	 */
	public void update(Game2 game) {

		// Animate trailing dots on the waiting messages.
		if (state == ScreenPhase.phase3 || state == ScreenPhase.phase6) {
			// Adds the seconds since the last frame to the cycle time.
			dotsTimer += Gdx.graphics.getDeltaTime();
			if (dotsTimer >= 1.5f) {
				// Subtracting instead of zeroing keeps the overshoot: 1.45 + 0.1 = 1.55 becomes
				// 0.05, which shows one dot.
				dotsTimer -= 1.5f;
			}
			switch (state) {
			case ScreenPhase.phase3:
				// Below 0.5 s one dot, below 1 s two dots, below 1.5 s three, so each dot count
				// lasts half a second.
				if (dotsTimer < 0.5f) {
					messageLabel.setText(game.localizedText.messages[0] + " .");
				} else if (dotsTimer < 1f) {
					messageLabel.setText(game.localizedText.messages[0] + " ..");
				} else if (dotsTimer < 1.5f) {
					messageLabel.setText(game.localizedText.messages[0] + " ...");
				}
				break;
			case ScreenPhase.phase6:
				if (dotsTimer < 0.5f) {
					messageLabel.setText(game.localizedText.messages[7] + " .");
				} else if (dotsTimer < 1f) {
					messageLabel.setText(game.localizedText.messages[7] + " ..");
				} else if (dotsTimer < 1.5f) {
					messageLabel.setText(game.localizedText.messages[7] + " ...");
				}
				break;
			case ScreenPhase.phase7:
				if (dotsTimer < 0.5f) {
					messageLabel.setText(game.localizedText.introText + " .");
				} else if (dotsTimer < 1f) {
					messageLabel.setText(game.localizedText.introText + " ..");
				} else if (dotsTimer < 1.5f) {
					messageLabel.setText(game.localizedText.introText + " ...");
				}
				break;
			default:
				// do nothing
				break;
			}
		}

		// act applies the show, hide and alpha actions that showState, init and hideAll queued.
		// Without it those actions would never take effect.
		stage.act();
		stage.draw();

	}

	/**
	 * Every phase's text except phase7 passes through here, so it is wrapped to the full screen
	 * width.
	 */
	private void showMessage(String message, Game2 game) {

		// Wraps to getWidth() using fonts[2], which must match messageLabel's labelStyles[2] font for the
		// line breaks to fit.
		messageLabel.setText(game.wrapText(game.fonts[2],
				message, Gdx.graphics.getWidth()));

	}

	/**
	 * Hides the stage along with the overlay and intro image that showState never hides itself.
	 * The next showState shows the stage again with freshly set widgets.
	 */
	public void hideAll() {
		stage.addAction(Actions.hide());
		whiteOverlay.addAction(Actions.hide());
		introImage.addAction(Actions.hide());

	}

}
