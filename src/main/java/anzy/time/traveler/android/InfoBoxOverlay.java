/*
 * Builds a modal info overlay on its own Stage, which shares the given stage's viewport and batch,
 * and fills it with help or unlock messages. The constructor creates the full-screen backdrop, the
 * shade bars, the title, subtitle, button and three text labels once. Two private show routines
 * then place icons, backdrops and text, either in three rows or as one or two icons near the
 * bottom. showInfoById picks a fixed message for a numeric id, and showNextPendingInfo checks
 * player progress in a fixed priority order and shows at most one message per call. Each show sets
 * g.infoBoxOpen, saves the current InputProcessor, routes input to this stage and updates player
 * state so the same message is not chosen again.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

/**
 * Keeps the actors of one overlay. Show calls reuse the labels but put new Image objects into the
 * icon and backdrop arrays, and add them to the stage.
 */
public final class InfoBoxOverlay
{
	/**
	 * Reused by both layouts. A show call changes it only when it is given a title other than the
	 * "" literal, so otherwise the previous text stays.
	 */
	Label titleLabel;
	private Image background;
	Label subtitleLabel;
	TextButton button;
	/**
	 * Icons for the two-icon layout, centred horizontally near the bottom edge. The constructor
	 * fills both slots twice, and only the second pair is added to the stage.
	 */
	Image[] bottomIcons = new Image[2];
	/**
	 * White rectangles drawn behind icons. Both layouts write into slots 0 and 1, so a show of
	 * either kind replaces what the other stored there.
	 */
	Image[] iconBackdrops = new Image[3];

	/**
	 * Icons for the three-row layout. The constructor's empty images are never added to the stage,
	 * and each show with a texture replaces the slot with a new Image.
	 */
	public Image[] iconImages = new Image[3];
	/**
	 * Text for the three rows. Each label keeps its text and position until a show call passes a
	 * line for that row.
	 */
	public Label[] textLabels = new Label[3];
	/**
	 * Slot 0 is the tall central band and slots 1 and 2 are the thin edges below and above it.
	 */
	private Image[] shadeBars = new Image[3];
	/**
	 * This is a separate Stage from the one passed in, so it owns its own actors and can be given
	 * input on its own.
	 */
	Stage stage;
	/**
	 * Overwritten by each show call with whatever processor had input just before the overlay took
	 * it.
	 */
	InputProcessor previousInputProcessor;
	/**
	 * Read only in the constructor, so changing it later does not alter the bars already built.
	 */
	private float shadeAlpha = 0.9f;

	public InfoBoxOverlay(Game2 g, Stage s)
	{
		// The stage is built before any actor is added, because every actor below is attached to
		// it.
		this.stage = new Stage(s.getViewport(), s.getBatch());
		background = new Image(g.assets.get("background/bgpixel.png", Texture.class));
		background.setPosition(0f, 0f);
		// The backdrop is sized from the screen in pixels, not from the viewport, and covers it
		// fully from the origin.
		background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Actions.alpha without a duration sets the alpha the next time the stage acts, not
		// immediately.
		background.addAction(Actions.alpha(0.5f));
		stage.addActor(background);
		// Only the button's text is set here. Its placement comes from g.createButton or from
		// elsewhere.
		button = g.createButton(g.localizedText.okText);

		bottomIcons[0] = new Image();
		bottomIcons[1] = new Image();

		iconImages[0] = new Image();
		iconImages[1] = new Image();
		iconImages[2] = new Image();

		shadeBars[0] = new Image(g.assets.get("pixelwhite.png", Texture.class));
		shadeBars[1] = new Image(g.assets.get("whiteShade.png", Texture.class));
		shadeBars[2] = new Image(g.assets.get("whiteShade.png", Texture.class));

		// The bars stack without gaps. With Gdx.graphics.getHeight() at 1000, bar 1 spans 50–100, bar 0 spans
		// 100–900 and bar 2 spans 900–950.
		shadeBars[0].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.8f);
		shadeBars[1].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.05f);
		shadeBars[2].setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.05f);
		// Rotating by 180 around the centre turns the whiteShade texture upside down, so bar 2 is
		// the mirror of bar 1 at the other edge.
		shadeBars[2].setOrigin(Align.center);
		shadeBars[2].rotateBy(180);

		shadeBars[0].setPosition(0, Gdx.graphics.getHeight() * 0.1f);
		shadeBars[1].setPosition(0, Gdx.graphics.getHeight() * 0.05f);
		shadeBars[2].setPosition(0, Gdx.graphics.getHeight() * 0.9f);
		// The bars are added after the background so they draw on top of it. Each one gets the
		// same alpha of 0.9 through an action.
		for (int i = 0; i < 3; i++)
		{
			shadeBars[i].addAction(Actions.alpha(shadeAlpha));
			stage.addActor(shadeBars[i]);
		}

		// These placeholder backdrops have no size set yet. The show routines replace the array
		// entries with sized ones.
		iconBackdrops[0] = new Image(g.assets.get("pixelwhite.png", Texture.class));
		iconBackdrops[1] = new Image(g.assets.get("pixelwhite.png", Texture.class));
		iconBackdrops[2] = new Image(g.assets.get("pixelwhite.png", Texture.class));
		bottomIcons[0] = new Image();
		bottomIcons[1] = new Image();

		// Stage draw order follows add order, so backdrops go in before icons, and the labels and
		// button added later draw over both.
		stage.addActor(iconBackdrops[0]);
		stage.addActor(iconBackdrops[1]);
		stage.addActor(iconBackdrops[2]);
		stage.addActor(bottomIcons[0]);
		stage.addActor(bottomIcons[1]);

		// Both labels start empty. The subtitle starts orange, but showTwoItemInfo recolours it
		// with g.blueColor whenever it sets a subtitle.
		titleLabel = g.createLabel(1, 3, "", null);
		subtitleLabel = g.createLabel(2, 1, "", Color.ORANGE);

		// All three text labels share labelStyles[1], and the show routines wrap their text with
		// g.fonts[1].
		textLabels[0] = new Label("", g.labelStyles[1]);
		textLabels[1] = new Label("", g.labelStyles[1]);
		textLabels[2] = new Label("", g.labelStyles[1]);
		// These positions hold only until a show call sets the label's text and moves it to x =
		// 0.15 * Gdx.graphics.getWidth().
		textLabels[0].setPosition(Gdx.graphics.getWidth() * 0.3f, Gdx.graphics.getHeight() * 0.6f);
		textLabels[1].setPosition(Gdx.graphics.getWidth() * 0.3f, Gdx.graphics.getHeight() * 0.45f);
		textLabels[2].setPosition(Gdx.graphics.getWidth() * 0.3f, Gdx.graphics.getHeight() * 0.30f);
		// Labels and button are added last so they sit above the bars and icon backdrops.
		stage.addActor(titleLabel);
		stage.addActor(subtitleLabel);
		stage.addActor(button);

		stage.addActor(textLabels[0]);
		stage.addActor(textLabels[1]);
		stage.addActor(textLabels[2]);

	}

	// Shows up to three icons on the left, each next to its own line of text
	private void showThreeItemInfo(final Game2 g, Texture texture1, Texture texture2, Texture texture3,
			float textureWidth1, float textureHeight1, float textureWidth2, float textureHeight2, float textureWidth3,
			float textureHeight3, String title, String line1, String line2, String line3)
	{
		// The flag is set before any layout work, so it is already true when this method returns.
		g.infoBoxOpen = true;
		// The previous InputProcessor is saved before stage is passed to Gdx.input.setInputProcessor. Every show
		// overwrites the saved value.
		this.previousInputProcessor = Gdx.input.getInputProcessor();
		Gdx.input.setInputProcessor(stage);
		// These hide actions act on the icons and backdrops left by an earlier show. Slots that
		// get a texture below are then replaced by new, visible images, while the hidden ones stay
		// on the stage.
		iconImages[0].addAction(Actions.hide());
		iconImages[1].addAction(Actions.hide());
		iconImages[2].addAction(Actions.hide());
		iconBackdrops[0].addAction(Actions.hide());
		iconBackdrops[1].addAction(Actions.hide());
		iconBackdrops[2].addAction(Actions.hide());
		// The check compares references, and callers pass the "" literal to mean that the title
		// should not be changed.
		if (title != "")
		{
			titleLabel.setText(title);
			titleLabel.addAction(Actions.show());
			titleLabel.setColor(Color.ORANGE);
		}

		// With a null texture the row's icon and backdrop stay hidden, and the size arguments for
		// that row are ignored.
		if (texture1 != null)
		{
			iconImages[0] = new Image(texture1);
			iconImages[0].setSize(textureWidth1, textureHeight1);

			// The icon rows at 0.6, 0.45 and 0.3 of Gdx.graphics.getHeight() sit below the text centres at 0.65,
			// 0.50 and 0.35.
			iconImages[0].setPosition(Gdx.graphics.getWidth() * 0.06f, Gdx.graphics.getHeight() * 0.6f);
			iconImages[0].addAction(Actions.show());
			// A new backdrop is created on every show, so the size matches this call's icon
			// instead of an earlier one.
			iconBackdrops[0] = new Image(g.assets.get("pixelwhite.png", Texture.class));
			// The backdrop is the icon size plus 0.03 * Gdx.graphics.getHeight() and is centred on the icon,
			// giving an even border. With Gdx.graphics.getHeight() at 1000, a 100x100 icon gets a 130x130
			// backdrop with 15 showing on each side.
			iconBackdrops[0].setSize(textureWidth1 + Gdx.graphics.getHeight() * 0.03f, textureHeight1 + Gdx.graphics.getHeight() * 0.03f);
			// Centring on the icon's centre keeps the border even when the width and height
			// differ, for example a 32x100 icon gets a 62x130 backdrop when the height is 1000.
			iconBackdrops[0].setPosition(iconImages[0].getX(Align.center), iconImages[0].getY(Align.center),
					Align.center);

			// The backdrop is added before the icon, so the icon draws over it.
			stage.addActor(iconBackdrops[0]);

			stage.addActor(iconImages[0]);

		}
		// The second row follows the same steps as the first, with the icon's bottom at 0.45 of
		// the screen height.
		if (texture2 != null)
		{
			iconImages[1] = new Image(texture2);
			iconImages[1].setSize(textureWidth2, textureHeight2);
			iconImages[1].setPosition(Gdx.graphics.getWidth() * 0.06f, Gdx.graphics.getHeight() * 0.45f);

			iconImages[1].addAction(Actions.show());
			iconBackdrops[1] = new Image(g.assets.get("pixelwhite.png", Texture.class));
			iconBackdrops[1].setSize(textureWidth2 + Gdx.graphics.getHeight() * 0.03f, textureHeight2 + Gdx.graphics.getHeight() * 0.03f);
			iconBackdrops[1].setPosition(iconImages[1].getX(Align.center), iconImages[1].getY(Align.center),
					Align.center);

			stage.addActor(iconBackdrops[1]);

			stage.addActor(iconImages[1]);

		}
		// The third row sits at 0.3 of the screen height. Its text below wraps to the wider 0.85
		// of the screen width.
		if (texture3 != null)
		{
			iconImages[2] = new Image(texture3);
			iconImages[2].setSize(textureWidth3, textureHeight3);
			iconImages[2].setPosition(Gdx.graphics.getWidth() * 0.06f, Gdx.graphics.getHeight() * 0.3f);

			iconImages[2].addAction(Actions.show());
			iconBackdrops[2] = new Image(g.assets.get("pixelwhite.png", Texture.class));
			iconBackdrops[2].setSize(textureWidth3 + Gdx.graphics.getHeight() * 0.03f, textureHeight3 + Gdx.graphics.getHeight() * 0.03f);
			iconBackdrops[2].setPosition(iconImages[2].getX(Align.center), iconImages[2].getY(Align.center),
					Align.center);

			stage.addActor(iconBackdrops[2]);

			stage.addActor(iconImages[2]);

		}
		// Each line is wrapped to a fraction of Gdx.graphics.getWidth(), 0.7 here and 0.85 for the third line.
		// Subtracting half the label height centres the label on the row height. When skipped, the
		// label keeps its text, position and visibility from before.
		if (line1 != "")
		{
			// The wrapped text comes from Game2.wrapText. Its line breaks depend on the font and
			// the pixel width, so the same line can take more rows on a narrow screen.
			textLabels[0].setText(Game2.wrapText(g.fonts[1], line1, Gdx.graphics.getWidth() * 0.7f));
			textLabels[0].setPosition(Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getHeight() * 0.65f - textLabels[0].getHeight() / 2f);
			textLabels[0].addAction(Actions.show());
			textLabels[0].setColor(Color.GRAY);
		}
		if (line2 != "")
		{
			textLabels[1].setText(Game2.wrapText(g.fonts[1], line2, Gdx.graphics.getWidth() * 0.7f));
			textLabels[1].setPosition(Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getHeight() * 0.50f - textLabels[1].getHeight() / 2f);
			textLabels[1].addAction(Actions.show());
			textLabels[1].setColor(Color.GRAY);
		}
		if (line3 != "")
		{
			textLabels[2].setText(Game2.wrapText(g.fonts[1], line3, Gdx.graphics.getWidth() * 0.85f));
			textLabels[2].setPosition(Gdx.graphics.getWidth() * 0.15f, Gdx.graphics.getHeight() * 0.35f - textLabels[2].getHeight() / 2f);
			textLabels[2].addAction(Actions.show());
			textLabels[2].setColor(Color.GRAY);
		}

		// This makes the stage's root visible again in case it had been hidden, since the show
		// actions on single actors do not reach their parent.
		stage.addAction(Actions.show());
	}

	// Shows a title, a subtitle and one or two icons side by side near the bottom
	private void showTwoItemInfo(final Game2 g, String title, String subtitle, Texture texture1, Texture texture2,
			float textureWidth, float textureHeight)
	{
		// Input handling matches showThreeItemInfo: a second show before the overlay closes
		// overwrites the saved processor with this stage.
		g.infoBoxOpen = true;
		this.previousInputProcessor = Gdx.input.getInputProcessor();
		Gdx.input.setInputProcessor(stage);
		// As in the three-row layout, only the "" literal leaves the title unchanged.
		if (title != "")
		{
			titleLabel.setText(title);
			titleLabel.addAction(Actions.show());
			titleLabel.setColor(Color.ORANGE);
		}
		// The subtitle is recoloured on every set, so the orange from the constructor is never
		// seen after a show.
		if (subtitle != "")
		{
			subtitleLabel.setText(subtitle);
			subtitleLabel.addAction(Actions.show());
			subtitleLabel.setColor(g.blueColor);
		}

		// A call with both textures null adds no icons, for example the story-levels message,
		// which shows only a title and subtitle.
		if (texture1 != null)
		{
			bottomIcons[0] = new Image(texture1);
			bottomIcons[0].setSize(textureWidth, textureHeight);
			// With two icons the first sits at 0.25 and the second at 0.5 of Gdx.graphics.getWidth(). A lone
			// icon is centred at 0.5 instead.
			if (texture2 != null)
			{

				// The centre is lifted by half the icon height, so the icon's bottom edge lands on
				// 0.1 * Gdx.graphics.getHeight() whatever its size.
				bottomIcons[0].setPosition(Gdx.graphics.getWidth() * 0.25f,
						Gdx.graphics.getHeight() * 0.1f + bottomIcons[0].getHeight() / 2f, Align.center);
			}
			else
			{
				bottomIcons[0].setPosition(Gdx.graphics.getWidth() * 0.5f,
						Gdx.graphics.getHeight() * 0.1f + bottomIcons[0].getHeight() / 2f, Align.center);
			}
			// Every icon is a fresh Image, so no earlier hide action applies to it. The show
			// action is added to match the three-row layout.
			bottomIcons[0].addAction(Actions.show());
			// This shares iconBackdrops with the three-item layout. The border here is 0.04 *
			// Gdx.graphics.getHeight(), for example 20 on each side when Gdx.graphics.getHeight() is 1000.
			iconBackdrops[0] = new Image(g.assets.get("pixelwhite.png", Texture.class));
			iconBackdrops[0].setSize(textureWidth + Gdx.graphics.getHeight() * 0.04f, textureHeight + Gdx.graphics.getHeight() * 0.04f);
			iconBackdrops[0].setPosition(bottomIcons[0].getX(Align.center), bottomIcons[0].getY(Align.center),
					Align.center);
			// The backdrop goes in before the icon so the icon is drawn above its frame.
			stage.addActor(iconBackdrops[0]);
			stage.addActor(bottomIcons[0]);
		}
		// The second icon is always centred at 0.5 of the screen width and uses the same size
		// arguments as the first. With a width of 1000 and two icons, the centres are 250 and 500.
		if (texture2 != null)
		{
			bottomIcons[1] = new Image(texture2);
			bottomIcons[1].setSize(textureWidth, textureHeight);
			bottomIcons[1].setPosition(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.1f + bottomIcons[1].getHeight() / 2f,
					Align.center);
			bottomIcons[1].addAction(Actions.show());
			iconBackdrops[1] = new Image(g.assets.get("pixelwhite.png", Texture.class));
			iconBackdrops[1].setSize(textureWidth + Gdx.graphics.getHeight() * 0.04f, textureHeight + Gdx.graphics.getHeight() * 0.04f);
			iconBackdrops[1].setPosition(bottomIcons[1].getX(Align.center), bottomIcons[1].getY(Align.center),
					Align.center);
			stage.addActor(iconBackdrops[1]);
			stage.addActor(bottomIcons[1]);
		}
		// This shows the stage root again, as at the end of showThreeItemInfo.
		stage.addAction(Actions.show());

	}

	/**
	 * Shows the fixed message for an id. The id doubles as the index of the player's wasInfoShown
	 * flag, which each case sets to true. Unknown ids fall to default and change nothing,
	 * including input.
	 */
	public final void showInfoById(Game2 g, int id, boolean isTouchControls, Sprite highlightIcon,
			Actor highlightActor, OrthographicCamera camera)
	{

		switch (id)
		{
		// This message matches the last tutorial message of showNextPendingInfo and sets the same
		// flag 3, so afterwards that tutorial check skips it.
		case 3:
			// The width is 0.32 of the height. With Gdx.graphics.getHeight() at 1000 the icon is 96x300.
			showThreeItemInfo(g, null, null, g.assets.get("originred.png", Texture.class), 0, 0, 0, 0,
					(Gdx.graphics.getHeight() * 0.3f) * 0.32f, Gdx.graphics.getHeight() * 0.3f, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[8], "");
			g.player.setWasInfoShownSpecific(3, true);
			// Cases 3, 6, 7, 25, 26 and 30 also call g.highlight.highlight with the given sprite,
			// actor and camera, and the others do not.
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		// All three textures are null, so only the title and the middle text row change.
		case 6:
			showThreeItemInfo(g, null, null, null, 0, 0, 0, 0, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[15], "");
			g.player.setWasInfoShownSpecific(6, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		// One icon on the first row and text on all three rows. With a height of 1000 the icon is
		// 100x100.
		case 7:
			showThreeItemInfo(g, g.assets.get("destinationred.png", Texture.class), null, null, Gdx.graphics.getHeight() * 0.1f,
					Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, 0, 0, g.localizedText.infoTitle,
					g.localizedText.infoTexts[17], g.localizedText.infoTexts[18], g.localizedText.infoTexts[19]);
			g.player.setWasInfoShownSpecific(7, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		// The title comes from infoTexts[21] instead of infoTitle. Setting flag 9 lets the
		// road-upgrade checks for flags 10 and 11 in showNextPendingInfo pass.
		case 9:

			showThreeItemInfo(g, null, g.assets.get("symbols/roadUpgradeImage.png", Texture.class), null, 0, 0,
					Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, 0, 0, g.localizedText.infoTexts[21],
					g.localizedText.infoTexts[22], g.localizedText.infoTexts[23], "");
			g.player.setWasInfoShownSpecific(9, true);
			break;
		// The icon goes in the middle row next to the only text line. The first row's size
		// arguments are ignored because its texture is null.
		case 25:
			showThreeItemInfo(g, null, g.assets.get("destinationred.png", Texture.class), null, Gdx.graphics.getHeight() * 0.1f,
					Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[19], "");
			g.player.setWasInfoShownSpecific(25, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		// The texture is null, so the sizes passed for the first row have no effect and only the
		// text changes.
		case 26:
			showThreeItemInfo(g, null, null, null, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, 0, 0, 0, 0,
					g.localizedText.infoTitle, "", g.localizedText.infoTexts[14], "");
			g.player.setWasInfoShownSpecific(26, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		case 27:
			showThreeItemInfo(g, null, null, null, 0, 0, 0, 0, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[16], "");
			g.player.setWasInfoShownSpecific(27, true);
			break;
		case 28:

			// The icon is 0.4 of the height wide and 0.465 of that tall. With a height of 1000 it
			// is 400x186, with text on rows two and three.
			showThreeItemInfo(g, g.assets.get("infoBoxItems/kabuga.png", Texture.class), null, null, Gdx.graphics.getHeight() * 0.4f,
					Gdx.graphics.getHeight() * 0.4f * 0.465f, 0, 0, 0, 0, g.localizedText.alienInfoTitle, "",
					g.localizedText.infoTexts[27], g.localizedText.infoTexts[28]);

			g.player.setWasInfoShownSpecific(28, true);

			break;
		case 30:
			// A square icon of a quarter of the height, 250x250 when the height is 1000.
			showThreeItemInfo(g, g.assets.get("infoBoxItems/drag.png", Texture.class), null, null, Gdx.graphics.getHeight() * 0.25f,
					Gdx.graphics.getHeight() * 0.25f, 0, 0, 0, 0, g.localizedText.infoTitle, "", g.localizedText.infoTexts[33], "");
			g.player.setWasInfoShownSpecific(30, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		case 31:
			// As in case 26, the textures are null, so the size arguments are not used.
			showThreeItemInfo(g, null, null, null, Gdx.graphics.getHeight() * 0.4f, Gdx.graphics.getHeight() * 0.4f * 0.465f, 0, 0, 0, 0,
					g.localizedText.infoTitle, "", g.localizedText.infoTexts[34], "");
			g.player.setWasInfoShownSpecific(31, true);
			break;
		case 40:
			showThreeItemInfo(g, null, null, null, 0, 0, 0, 0, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[35], "");
			g.player.setWasInfoShownSpecific(40, true);
			break;
		case 41:
			showThreeItemInfo(g, null, null, null, 0, 0, 0, 0, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[36], "");
			g.player.setWasInfoShownSpecific(41, true);
			break;
		// Unlisted ids show nothing, and input and infoBoxOpen stay as they were.
		default:
			break;
		}
	}

	// Shows the first pending info box, if any; returns whether one was shown
	public final boolean showNextPendingInfo(Game2 g)
	{

		// The checks run in a fixed order, and the first whose condition holds shows its box and
		// returns true. Later messages wait for a following call, and false means nothing was
		// pending.
		if (g.player.isRoadUpgradingUnlocked() && !g.player.getWasInfoShown()[39])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.roadUpgradeUnlockedText,
					g.assets.get("symbols/roadUpgradeImage.png", Texture.class), null, Gdx.graphics.getWidth() * 0.2f,
					Gdx.graphics.getWidth() * 0.2f);
			// The unlock is already true because the condition required it, so this call writes
			// the same value back. The flag 39 update is what stops a repeat.
			g.player.setRoadUpgradingUnlocked(true);
			g.player.setWasInfoShownSpecific(39, true);
			return true;
		}
		else if (g.player.getPathStageUnlocked() == 1 && !g.player.getWasInfoShown()[36])
		{
			// Two path textures sit side by side. Their height is 0.74 of their width, so a
			// 1000-wide screen gives 200x148 icons.
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.pathStageTexts[1],
					g.assets.get("paths/stonepaveddesert/spd.png", Texture.class),
					g.assets.get("paths/stonepavedmud/spm1.png", Texture.class), Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2) * 0.74f);
			g.player.setWasInfoShownSpecific(36, true);
			return true;
		}
		else if (g.player.getMissionsStage()[0] == 1 && g.player.getLabStory() == 0)
		{
			// This message has no wasInfoShown flag. Raising the lab story from 0 to 1 is what
			// makes the condition false afterwards.
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.secretLabText,
					g.assets.get("infoBoxItems/secretlabicon.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setLabStory(1);
			return true;
		}
		else if (g.player.getIsVehicleUnlocked()[1] && !g.player.getWasInfoShown()[32])
		{
			// Each vehicle message checks its own unlock slot and its own flag, 32 for vehicle 1
			// and 33 for vehicle 2.
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.vehicle1Text,
					g.assets.get("achieveimages/3.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(32, true);
			return true;
		}
		else if (g.player.getIsVehicleUnlocked()[2] && !g.player.getWasInfoShown()[33])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.vehicle2Text,
					g.assets.get("achieveimages/4.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(33, true);
			return true;
		}
		else if (g.player.getPathStageUnlocked() == 2 && !g.player.getWasInfoShown()[37])
		{
			// Path stages 2 and 3 show the same two textures with different texts, and each has
			// its own flag.
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.pathStageTexts[2],
					g.assets.get("paths/brickpaveddesert/1.png", Texture.class),
					g.assets.get("paths/brickpavedmud/1.png", Texture.class), Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2) * 0.74f);
			g.player.setWasInfoShownSpecific(37, true);
			return true;
		}
		else if (g.player.getPathStageUnlocked() == 3 && !g.player.getWasInfoShown()[38])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.pathStageTexts[3],
					g.assets.get("paths/brickpaveddesert/1.png", Texture.class),
					g.assets.get("paths/brickpavedmud/1.png", Texture.class), Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2) * 0.74f);
			g.player.setWasInfoShownSpecific(38, true);
			return true;
		}
		else if (g.player.getIsVehicleUnlocked()[3] && !g.player.getWasInfoShown()[34])
		{
			// The camel icon's height is 0.7763 of its width, about 155 pixels for a 200-wide icon
			// on a 1000-wide screen.
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.vehicle3Text,
					g.assets.get("vehicle/camelstill.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2) * 0.7763f);
			g.player.setWasInfoShownSpecific(34, true);
			return true;
		}
		else if (!g.player.getWasInfoShown()[35] && g.player.getDailyAlien() >= 0)
		{
			// Unlike the other two-icon messages, this size comes from the screen height: 200x93
			// when the height is 1000.
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.dailyAlienText,
					g.assets.get("infoBoxItems/kabuga.png", Texture.class), null, Gdx.graphics.getHeight() * ((float) 0.2),
					Gdx.graphics.getHeight() * ((float) 0.2) * 0.465f);
			g.player.setWasInfoShownSpecific(35, true);
			return true;
		}

		else if (!g.player.getWasInfoShown()[0] && g.tutorialShown)
		{
			// The tutorial messages need g.tutorialShown and their own flags 0 to 3. Because each
			// one returns, they appear one per call in that order.
			showThreeItemInfo(g, null, g.assets.get("symbols/buttonPlus.png", Texture.class),
					g.assets.get("symbols/buttonMinus.png", Texture.class), 0, 0, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f,
					Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, g.localizedText.tutorialTitle.toUpperCase(),
					g.localizedText.infoTexts[0], g.localizedText.infoTexts[1], "");
			g.player.setWasInfoShownSpecific(0, true);
			return true;
		}
		else if (!g.player.getWasInfoShown()[1] && g.tutorialShown)
		{
			// Three 0.1-height icons, one per row, each next to its own text line.
			showThreeItemInfo(g, g.assets.get("buttons/pointGreen.png", Texture.class),
					g.assets.get("buttons/pointOrange.png", Texture.class),
					g.assets.get("buttons/pointRed.png", Texture.class), Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f,
					Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f,
					g.localizedText.tutorialTitle.toUpperCase(), g.localizedText.infoTexts[2],
					g.localizedText.infoTexts[3], g.localizedText.infoTexts[4]);
			g.player.setWasInfoShownSpecific(1, true);
			return true;
		}
		else if (!g.player.getWasInfoShown()[2] && g.tutorialShown)
		{
			// The origin icons are 0.32 times as wide as tall, 32x100 for a height of 1000, and
			// the destination icon is square.
			showThreeItemInfo(g, g.assets.get("originred.png", Texture.class),
					g.assets.get("destinationred.png", Texture.class), g.assets.get("originblue.png", Texture.class),
					(Gdx.graphics.getHeight() * 0.1f) * 0.32f, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f,
					(Gdx.graphics.getHeight() * 0.1f) * 0.32f, Gdx.graphics.getHeight() * 0.1f, g.localizedText.infoTexts[5],
					g.localizedText.infoTexts[6], g.localizedText.infoTexts[7], g.localizedText.infoTexts[13]);
			g.player.setWasInfoShownSpecific(2, true);
			return true;
		}
		else if (!g.player.getWasInfoShown()[3] && g.tutorialShown)
		{
			showThreeItemInfo(g, null, null, g.assets.get("originred.png", Texture.class), 0, 0, 0, 0,
					(Gdx.graphics.getHeight() * 0.3f) * 0.32f, Gdx.graphics.getHeight() * 0.3f, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[8], "");
			g.player.setWasInfoShownSpecific(3, true);
			return true;
		}
		// The checks from here on are separate ifs, but each returns, so the result is the same as
		// the else-if chain above.
		if (g.player.isRoadUpgradingUnlocked() && !g.player.getWasInfoShown()[8])
		{
			showThreeItemInfo(g, null, g.assets.get("symbols/roadUpgradeImage.png", Texture.class), null, 0, 0,
					Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[20], "");
			g.player.setWasInfoShownSpecific(8, true);
			return true;
		}
		// This and the next check need flag 9, which only showInfoById case 9 sets in the code
		// shown. Since this check comes first, message 10 always precedes message 11.
		if (g.player.isRoadUpgradingUnlocked() && !g.player.getWasInfoShown()[10] && g.player.getWasInfoShown()[9])
		{
			// The icon is 2.15 times taller than wide. With Gdx.graphics.getHeight() at 1000 it is 100x215.
			showThreeItemInfo(g, null, g.assets.get("mappaths/0/path42.png", Texture.class), null, 0, 0, Gdx.graphics.getHeight() * 0.1f,
					Gdx.graphics.getHeight() * 0.1f * 2.15f, 0, 0, g.localizedText.infoTexts[21], g.localizedText.infoTexts[24],
					"", g.localizedText.infoTexts[25]);
			g.player.setWasInfoShownSpecific(10, true);
			return true;
		}

		if (g.player.isRoadUpgradingUnlocked() && !g.player.getWasInfoShown()[11] && g.player.getWasInfoShown()[9])
		{
			showThreeItemInfo(g, null, g.assets.get("symbols/roadUpgradeImage.png", Texture.class), null, 0, 0,
					Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, 0, 0, g.localizedText.infoTexts[21], "",
					g.localizedText.infoTexts[26], "");
			g.player.setWasInfoShownSpecific(11, true);
			return true;
		}

		// It fires while the secret lab stage is still 0, with a yellow origin and a destination
		// icon on the first two rows.
		if (g.player.getSecretLabStage() == 0 && !g.player.getWasInfoShown()[12])
		{
			showThreeItemInfo(g, g.assets.get("originyellow.png", Texture.class),
					g.assets.get("destinationyellow.png", Texture.class), null, (Gdx.graphics.getHeight() * 0.1f) * 0.32f,
					Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.1f, 0, 0, g.localizedText.infoTexts[29], "",
					g.localizedText.infoTexts[30], "");
			g.player.setWasInfoShownSpecific(12, true);
			return true;
		}
		// Special abilities 1 to 6 map to flags 13 to 18 and show while their level is still 0.
		// The lowest unseen one comes first.
		if (g.player.getSpecialLevel()[1] == 0 && !g.player.getWasInfoShown()[13])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[1],
					g.assets.get("specialabilities/special1.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(13, true);
			return true;
		}

		if (g.player.getSpecialLevel()[2] == 0 && !g.player.getWasInfoShown()[14])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[2],
					g.assets.get("specialabilities/special2.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(14, true);
			return true;
		}
		if (g.player.getSpecialLevel()[3] == 0 && !g.player.getWasInfoShown()[15])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[3],
					g.assets.get("specialabilities/special3.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(15, true);
			return true;
		}
		if (g.player.getSpecialLevel()[4] == 0 && !g.player.getWasInfoShown()[16])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[4],
					g.assets.get("specialabilities/special4.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(16, true);
			return true;
		}
		if (g.player.getSpecialLevel()[5] == 0 && !g.player.getWasInfoShown()[17])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[5],
					g.assets.get("specialabilities/special5.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(17, true);
			return true;
		}
		if (g.player.getSpecialLevel()[6] == 0 && !g.player.getWasInfoShown()[18])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[6],
					g.assets.get("specialabilities/special6.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(18, true);
			return true;
		}

		// It checks only special button slot 1, and flag 23 records that the message was shown.
		if (g.player.getIsSpecialButtonEnabled()[1] && !g.player.getWasInfoShown()[23])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialButtonText,
					g.assets.get("symbols/bspecialimg.png", Texture.class), null, Gdx.graphics.getWidth() * ((float) 0.2),
					Gdx.graphics.getWidth() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(23, true);
			return true;
		}
		// Both textures are null, so only the title and subtitle appear, and the size arguments
		// are unused.
		if (g.player.getNumberOfStoryLevelsPlayed() >= 1 && !g.player.getWasInfoShown()[24])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.storyLevelsText, null, null,
					Gdx.graphics.getWidth() * ((float) 0.25), Gdx.graphics.getWidth() * ((float) 0.25) * 0.74f);
			g.player.setWasInfoShownSpecific(24, true);
			return true;
		}

		// Reached when no condition holds. No state changes, and input stays with its current
		// processor.
		return false;
	}
}
