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

public final class InfoBoxOverlay
{
	Label titleLabel;
	private Image background;
	Label subtitleLabel;
	TextButton button;
	Image[] bottomIcons = new Image[2];
	Image[] iconBackdrops = new Image[3];

	public Image[] iconImages = new Image[3];
	public Label[] textLabels = new Label[3];
	private Image[] shadeBars = new Image[3];
	Stage stage;
	InputProcessor previousInputProcessor;
	private float shadeAlpha = 0.9f;

	public InfoBoxOverlay(MainGame g, Stage s)
	{
		// The overlay gets its own Stage but shares the viewport and batch of the given one, so it
		// draws with the same projection and needs no second batch.
		this.stage = new Stage(s.getViewport(), s.getBatch());
		background = new Image(g.assets.a("background/bgpixel.png", Texture.class));
		background.setPosition(0f, 0f);
		background.setSize(Gdx.b.b(), Gdx.b.c());
		background.addAction(Actions.alpha(0.5f));
		stage.addActor(background);
		button = g.createButton(g.localizedText.okText);

		bottomIcons[0] = new Image();
		bottomIcons[1] = new Image();

		iconImages[0] = new Image();
		iconImages[1] = new Image();
		iconImages[2] = new Image();

		shadeBars[0] = new Image(g.assets.a("pixelwhite.png", Texture.class));
		shadeBars[1] = new Image(g.assets.a("whiteShade.png", Texture.class));
		shadeBars[2] = new Image(g.assets.a("whiteShade.png", Texture.class));

		// The bars stack without gaps. With Gdx.b.c() at 1000, bar 1 spans 50–100, bar 0 spans
		// 100–900 and bar 2 spans 900–950.
		shadeBars[0].setSize(Gdx.b.b(), Gdx.b.c() * 0.8f);
		shadeBars[1].setSize(Gdx.b.b(), Gdx.b.c() * 0.05f);
		shadeBars[2].setSize(Gdx.b.b(), Gdx.b.c() * 0.05f);
		// Rotating 180 degrees about the centre mirrors the top bar's texture relative to the
		// bottom bar. Without setOrigin the turn would pivot on the bottom-left corner and swing
		// the bar out of place.
		shadeBars[2].setOrigin(Align.center);
		shadeBars[2].rotateBy(180);

		shadeBars[0].setPosition(0, Gdx.b.c() * 0.1f);
		shadeBars[1].setPosition(0, Gdx.b.c() * 0.05f);
		shadeBars[2].setPosition(0, Gdx.b.c() * 0.9f);
		for (int i = 0; i < 3; i++)
		{
			shadeBars[i].addAction(Actions.alpha(shadeAlpha));
			stage.addActor(shadeBars[i]);
		}

		iconBackdrops[0] = new Image(g.assets.a("pixelwhite.png", Texture.class));
		iconBackdrops[1] = new Image(g.assets.a("pixelwhite.png", Texture.class));
		iconBackdrops[2] = new Image(g.assets.a("pixelwhite.png", Texture.class));
		bottomIcons[0] = new Image();
		bottomIcons[1] = new Image();

		stage.addActor(iconBackdrops[0]);
		stage.addActor(iconBackdrops[1]);
		stage.addActor(iconBackdrops[2]);
		stage.addActor(bottomIcons[0]);
		stage.addActor(bottomIcons[1]);

		titleLabel = g.createLabel(1, 3, "", null);
		subtitleLabel = g.createLabel(2, 1, "", Color.v);

		textLabels[0] = new Label("", g.labelStyles[1]);
		textLabels[1] = new Label("", g.labelStyles[1]);
		textLabels[2] = new Label("", g.labelStyles[1]);
		// These positions hold only until a show call sets the label's text and moves it to x =
		// 0.15 * Gdx.b.b().
		textLabels[0].setPosition(Gdx.b.b() * 0.3f, Gdx.b.c() * 0.6f);
		textLabels[1].setPosition(Gdx.b.b() * 0.3f, Gdx.b.c() * 0.45f);
		textLabels[2].setPosition(Gdx.b.b() * 0.3f, Gdx.b.c() * 0.30f);
		stage.addActor(titleLabel);
		stage.addActor(subtitleLabel);
		stage.addActor(button);

		stage.addActor(textLabels[0]);
		stage.addActor(textLabels[1]);
		stage.addActor(textLabels[2]);

	}

	// Shows up to three icons on the left, each next to its own line of text
	private void showThreeItemInfo(final MainGame g, Texture texture1, Texture texture2, Texture texture3,
			float textureWidth1, float textureHeight1, float textureWidth2, float textureHeight2, float textureWidth3,
			float textureHeight3, String title, String line1, String line2, String line3)
	{
		g.skipIntro = true;
		// The previous InputProcessor is saved before stage is passed to Gdx.d.a. Every show
		// overwrites the saved value.
		this.previousInputProcessor = Gdx.d.j();
		Gdx.d.a(stage);
		// These hide actions target whatever Images are in the arrays right now, meaning those
		// from an earlier show. Those Images stay on the stage hidden while new ones are added
		// below.
		iconImages[0].addAction(Actions.hide());
		iconImages[1].addAction(Actions.hide());
		iconImages[2].addAction(Actions.hide());
		iconBackdrops[0].addAction(Actions.hide());
		iconBackdrops[1].addAction(Actions.hide());
		iconBackdrops[2].addAction(Actions.hide());
		if (title != "")
		{
			titleLabel.setText(title);
			titleLabel.addAction(Actions.show());
			titleLabel.setColor(Color.v);
		}

		if (texture1 != null)
		{
			// A fresh Image replaces the array slot on every show, so icons never keep a size or
			// position from an earlier call.
			iconImages[0] = new Image(texture1);
			iconImages[0].setSize(textureWidth1, textureHeight1);

			// The icon rows at 0.6, 0.45 and 0.3 of Gdx.b.c() sit below the text centres at 0.65,
			// 0.50 and 0.35.
			iconImages[0].setPosition(Gdx.b.b() * 0.06f, Gdx.b.c() * 0.6f);
			iconImages[0].addAction(Actions.show());
			iconBackdrops[0] = new Image(g.assets.a("pixelwhite.png", Texture.class));
			// The backdrop is the icon size plus 0.03 * Gdx.b.c() and is centred on the icon,
			// giving an even border. With Gdx.b.c() at 1000, a 100x100 icon gets a 130x130
			// backdrop with 15 showing on each side.
			iconBackdrops[0].setSize(textureWidth1 + Gdx.b.c() * 0.03f, textureHeight1 + Gdx.b.c() * 0.03f);
			iconBackdrops[0].setPosition(iconImages[0].getX(Align.center), iconImages[0].getY(Align.center),
					Align.center);

			// The backdrop is added before its icon because the stage draws in add order. Swapping
			// these calls would hide the icon behind the backdrop.
			stage.addActor(iconBackdrops[0]);

			stage.addActor(iconImages[0]);

		}
		if (texture2 != null)
		{
			iconImages[1] = new Image(texture2);
			iconImages[1].setSize(textureWidth2, textureHeight2);
			iconImages[1].setPosition(Gdx.b.b() * 0.06f, Gdx.b.c() * 0.45f);

			iconImages[1].addAction(Actions.show());
			iconBackdrops[1] = new Image(g.assets.a("pixelwhite.png", Texture.class));
			iconBackdrops[1].setSize(textureWidth2 + Gdx.b.c() * 0.03f, textureHeight2 + Gdx.b.c() * 0.03f);
			iconBackdrops[1].setPosition(iconImages[1].getX(Align.center), iconImages[1].getY(Align.center),
					Align.center);

			stage.addActor(iconBackdrops[1]);

			stage.addActor(iconImages[1]);

		}
		if (texture3 != null)
		{
			iconImages[2] = new Image(texture3);
			iconImages[2].setSize(textureWidth3, textureHeight3);
			iconImages[2].setPosition(Gdx.b.b() * 0.06f, Gdx.b.c() * 0.3f);

			iconImages[2].addAction(Actions.show());
			iconBackdrops[2] = new Image(g.assets.a("pixelwhite.png", Texture.class));
			iconBackdrops[2].setSize(textureWidth3 + Gdx.b.c() * 0.03f, textureHeight3 + Gdx.b.c() * 0.03f);
			iconBackdrops[2].setPosition(iconImages[2].getX(Align.center), iconImages[2].getY(Align.center),
					Align.center);

			stage.addActor(iconBackdrops[2]);

			stage.addActor(iconImages[2]);

		}
		// Each line is wrapped to a fraction of Gdx.b.b(), 0.7 here and 0.85 for the third line.
		// Subtracting half the label height centres the label on the row height. When skipped, the
		// label keeps its text, position and visibility from before.
		if (line1 != "")
		{
			textLabels[0].setText(MainGame.wrapText(g.fonts[1], line1, Gdx.b.b() * 0.7f));
			textLabels[0].setPosition(Gdx.b.b() * 0.15f, Gdx.b.c() * 0.65f - textLabels[0].getHeight() / 2f);
			textLabels[0].addAction(Actions.show());
			textLabels[0].setColor(Color.e);
		}
		if (line2 != "")
		{
			textLabels[1].setText(MainGame.wrapText(g.fonts[1], line2, Gdx.b.b() * 0.7f));
			textLabels[1].setPosition(Gdx.b.b() * 0.15f, Gdx.b.c() * 0.50f - textLabels[1].getHeight() / 2f);
			textLabels[1].addAction(Actions.show());
			textLabels[1].setColor(Color.e);
		}
		if (line3 != "")
		{
			textLabels[2].setText(MainGame.wrapText(g.fonts[1], line3, Gdx.b.b() * 0.85f));
			textLabels[2].setPosition(Gdx.b.b() * 0.15f, Gdx.b.c() * 0.35f - textLabels[2].getHeight() / 2f);
			textLabels[2].addAction(Actions.show());
			textLabels[2].setColor(Color.e);
		}

		stage.addAction(Actions.show());
	}

	// Shows a title, a subtitle and one or two icons side by side near the bottom
	private void showTwoItemInfo(final MainGame g, String title, String subtitle, Texture texture1, Texture texture2,
			float textureWidth, float textureHeight)
	{
		g.skipIntro = true;
		this.previousInputProcessor = Gdx.d.j();
		Gdx.d.a(stage);
		if (title != "")
		{
			titleLabel.setText(title);
			titleLabel.addAction(Actions.show());
			titleLabel.setColor(Color.v);
		}
		if (subtitle != "")
		{
			subtitleLabel.setText(subtitle);
			subtitleLabel.addAction(Actions.show());
			subtitleLabel.setColor(g.blueColor);
		}

		if (texture1 != null)
		{
			bottomIcons[0] = new Image(texture1);
			bottomIcons[0].setSize(textureWidth, textureHeight);
			// With two icons the first sits at 0.25 and the second at 0.5 of Gdx.b.b(). A lone
			// icon is centred at 0.5 instead.
			if (texture2 != null)
			{

				// The centre is lifted by half the icon height, so the icon's bottom edge lands on
				// 0.1 * Gdx.b.c() whatever its size.
				bottomIcons[0].setPosition(Gdx.b.b() * 0.25f,
						Gdx.b.c() * 0.1f + bottomIcons[0].getHeight() / 2f, Align.center);
			}
			else
			{
				bottomIcons[0].setPosition(Gdx.b.b() * 0.5f,
						Gdx.b.c() * 0.1f + bottomIcons[0].getHeight() / 2f, Align.center);
			}
			bottomIcons[0].addAction(Actions.show());
			// This shares iconBackdrops with the three-item layout. The border here is 0.04 *
			// Gdx.b.c(), for example 20 on each side when Gdx.b.c() is 1000.
			iconBackdrops[0] = new Image(g.assets.a("pixelwhite.png", Texture.class));
			iconBackdrops[0].setSize(textureWidth + Gdx.b.c() * 0.04f, textureHeight + Gdx.b.c() * 0.04f);
			iconBackdrops[0].setPosition(bottomIcons[0].getX(Align.center), bottomIcons[0].getY(Align.center),
					Align.center);
			stage.addActor(iconBackdrops[0]);
			stage.addActor(bottomIcons[0]);
		}
		if (texture2 != null)
		{
			bottomIcons[1] = new Image(texture2);
			bottomIcons[1].setSize(textureWidth, textureHeight);
			bottomIcons[1].setPosition(Gdx.b.b() * 0.5f, Gdx.b.c() * 0.1f + bottomIcons[1].getHeight() / 2f,
					Align.center);
			bottomIcons[1].addAction(Actions.show());
			iconBackdrops[1] = new Image(g.assets.a("pixelwhite.png", Texture.class));
			iconBackdrops[1].setSize(textureWidth + Gdx.b.c() * 0.04f, textureHeight + Gdx.b.c() * 0.04f);
			iconBackdrops[1].setPosition(bottomIcons[1].getX(Align.center), bottomIcons[1].getY(Align.center),
					Align.center);
			stage.addActor(iconBackdrops[1]);
			stage.addActor(bottomIcons[1]);
		}
		stage.addAction(Actions.show());

	}

	/**
	 * Each case marks its own id as shown. Ids 9, 27, 28, 31, 40 and 41 skip the highlight call.
	 * Any id not listed does nothing, including leaving input and the stage untouched.
	 */
	public final void showInfoById(MainGame g, int id, boolean isTouchControls, Sprite highlightIcon,
			Actor highlightActor, OrthographicCamera camera)
	{

		switch (id)
		{
		case 3:
			// The width is 0.32 of the height. With Gdx.b.c() at 1000 the icon is 96x300.
			showThreeItemInfo(g, null, null, g.assets.a("originred.png", Texture.class), 0, 0, 0, 0,
					(Gdx.b.c() * 0.3f) * 0.32f, Gdx.b.c() * 0.3f, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[8], "");
			g.player.setWasInfoShownSpecific(3, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		case 6:
			showThreeItemInfo(g, null, null, null, 0, 0, 0, 0, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[15], "");
			g.player.setWasInfoShownSpecific(6, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		case 7:
			showThreeItemInfo(g, g.assets.a("destinationred.png", Texture.class), null, null, Gdx.b.c() * 0.1f,
					Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, 0, 0, g.localizedText.infoTitle,
					g.localizedText.infoTexts[17], g.localizedText.infoTexts[18], g.localizedText.infoTexts[19]);
			g.player.setWasInfoShownSpecific(7, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		case 9:

			showThreeItemInfo(g, null, g.assets.a("symbols/roadUpgradeImage.png", Texture.class), null, 0, 0,
					Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, 0, 0, g.localizedText.infoTexts[21],
					g.localizedText.infoTexts[22], g.localizedText.infoTexts[23], "");
			g.player.setWasInfoShownSpecific(9, true);
			break;
		case 25:
			showThreeItemInfo(g, null, g.assets.a("destinationred.png", Texture.class), null, Gdx.b.c() * 0.1f,
					Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[19], "");
			g.player.setWasInfoShownSpecific(25, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		case 26:
			// All textures are null, so the sizes passed here go unused.
			showThreeItemInfo(g, null, null, null, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, 0, 0, 0, 0,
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

			showThreeItemInfo(g, g.assets.a("infoBoxItems/kabuga.png", Texture.class), null, null, Gdx.b.c() * 0.4f,
					Gdx.b.c() * 0.4f * 0.465f, 0, 0, 0, 0, g.localizedText.alienInfoTitle, "",
					g.localizedText.infoTexts[27], g.localizedText.infoTexts[28]);

			g.player.setWasInfoShownSpecific(28, true);

			break;
		case 30:
			showThreeItemInfo(g, g.assets.a("infoBoxItems/drag.png", Texture.class), null, null, Gdx.b.c() * 0.25f,
					Gdx.b.c() * 0.25f, 0, 0, 0, 0, g.localizedText.infoTitle, "", g.localizedText.infoTexts[33], "");
			g.player.setWasInfoShownSpecific(30, true);
			g.highlight.highlight(isTouchControls, highlightIcon, highlightActor, camera);
			break;
		case 31:
			showThreeItemInfo(g, null, null, null, Gdx.b.c() * 0.4f, Gdx.b.c() * 0.4f * 0.465f, 0, 0, 0, 0,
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
		default:
			break;
		}
	}

	// Shows the first pending info box, if any; returns whether one was shown
	public final boolean showNextPendingInfo(MainGame g)
	{

		if (g.player.isRoadUpgradingUnlocked() && g.player.getWasInfoShown()[39])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.roadUpgradeUnlockedText,
					g.assets.a("symbols/roadUpgradeImage.png", Texture.class), null, Gdx.b.b() * 0.2f,
					Gdx.b.b() * 0.2f);
			g.player.setRoadUpgradingUnlocked(true);
			g.player.setWasInfoShownSpecific(39, true);
			return true;
		}
		else if (g.player.getPathStageUnlocked() == 1 && g.player.getWasInfoShown()[36])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.pathStageTexts[1],
					g.assets.a("paths/stonepaveddesert/spd.png", Texture.class),
					g.assets.a("paths/stonepavedmud/spm1.png", Texture.class), Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2) * 0.74f);
			g.player.setWasInfoShownSpecific(36, true);
			return true;
		}
		else if (g.player.getMissionsStage()[0] == 1 && g.player.getLabStory() == 0)
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.secretLabText,
					g.assets.a("infoBoxItems/secretlabicon.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setLabStory(1);
			return true;
		}
		else if (g.player.getIsVehicleUnlocked()[1] && !g.player.getWasInfoShown()[32])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.vehicle1Text,
					g.assets.a("achieveimages/3.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(32, true);
			return true;
		}
		else if (g.player.getIsVehicleUnlocked()[2] && !g.player.getWasInfoShown()[33])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.vehicle2Text,
					g.assets.a("achieveimages/4.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(33, true);
			return true;
		}
		else if (g.player.getPathStageUnlocked() == 2 && g.player.getWasInfoShown()[37])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.pathStageTexts[2],
					g.assets.a("paths/brickpaveddesert/1.png", Texture.class),
					g.assets.a("paths/brickpavedmud/1.png", Texture.class), Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2) * 0.74f);
			g.player.setWasInfoShownSpecific(37, true);
			return true;
		}
		else if (g.player.getPathStageUnlocked() == 3 && g.player.getWasInfoShown()[38])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.pathStageTexts[3],
					g.assets.a("paths/brickpaveddesert/1.png", Texture.class),
					g.assets.a("paths/brickpavedmud/1.png", Texture.class), Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2) * 0.74f);
			g.player.setWasInfoShownSpecific(38, true);
			return true;
		}
		else if (g.player.getIsVehicleUnlocked()[3] && !g.player.getWasInfoShown()[34])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.vehicle3Text,
					g.assets.a("vehicle/camelstill.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2) * 0.7763f);
			g.player.setWasInfoShownSpecific(34, true);
			return true;
		}
		else if (!g.player.getWasInfoShown()[35] && g.player.getDailyAlien() >= 0)
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.dailyAlienText,
					g.assets.a("infoBoxItems/kabuga.png", Texture.class), null, Gdx.b.c() * ((float) 0.2),
					Gdx.b.c() * ((float) 0.2) * 0.465f);
			g.player.setWasInfoShownSpecific(35, true);
			return true;
		}

		else if (!g.player.getWasInfoShown()[0] && g.tutorialActive)
		{
			// The tutorial title is shown in upper case.
			showThreeItemInfo(g, null, g.assets.a("symbols/buttonPlus.png", Texture.class),
					g.assets.a("symbols/buttonMinus.png", Texture.class), 0, 0, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f,
					Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, g.localizedText.tutorialTitle.toUpperCase(),
					g.localizedText.infoTexts[0], g.localizedText.infoTexts[1], "");
			g.player.setWasInfoShownSpecific(0, true);
			return true;
		}
		else if (!g.player.getWasInfoShown()[1] && g.tutorialActive)
		{
			showThreeItemInfo(g, g.assets.a("buttons/pointGreen.png", Texture.class),
					g.assets.a("buttons/pointOrange.png", Texture.class),
					g.assets.a("buttons/pointRed.png", Texture.class), Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f,
					Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f,
					g.localizedText.tutorialTitle.toUpperCase(), g.localizedText.infoTexts[2],
					g.localizedText.infoTexts[3], g.localizedText.infoTexts[4]);
			g.player.setWasInfoShownSpecific(1, true);
			return true;
		}
		else if (!g.player.getWasInfoShown()[2] && g.tutorialActive)
		{
			showThreeItemInfo(g, g.assets.a("originred.png", Texture.class),
					g.assets.a("destinationred.png", Texture.class), g.assets.a("originblue.png", Texture.class),
					(Gdx.b.c() * 0.1f) * 0.32f, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f,
					(Gdx.b.c() * 0.1f) * 0.32f, Gdx.b.c() * 0.1f, g.localizedText.infoTexts[5],
					g.localizedText.infoTexts[6], g.localizedText.infoTexts[7], g.localizedText.infoTexts[13]);
			g.player.setWasInfoShownSpecific(2, true);
			return true;
		}
		else if (!g.player.getWasInfoShown()[3] && g.tutorialActive)
		{
			showThreeItemInfo(g, null, null, g.assets.a("originred.png", Texture.class), 0, 0, 0, 0,
					(Gdx.b.c() * 0.3f) * 0.32f, Gdx.b.c() * 0.3f, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[8], "");
			g.player.setWasInfoShownSpecific(3, true);
			return true;
		}
		// From here the branches are separate ifs, but each one returns, so the first-match-only
		// order still holds.
		if (g.player.isRoadUpgradingUnlocked() && !g.player.getWasInfoShown()[8])
		{
			showThreeItemInfo(g, null, g.assets.a("symbols/roadUpgradeImage.png", Texture.class), null, 0, 0,
					Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, 0, 0, g.localizedText.infoTitle, "",
					g.localizedText.infoTexts[20], "");
			g.player.setWasInfoShownSpecific(8, true);
			return true;
		}
		if (g.player.isRoadUpgradingUnlocked() && !g.player.getWasInfoShown()[10] && g.player.getWasInfoShown()[9])
		{
			// The icon is 2.15 times taller than wide. With Gdx.b.c() at 1000 it is 100x215.
			showThreeItemInfo(g, null, g.assets.a("mappaths/0/path42.png", Texture.class), null, 0, 0, Gdx.b.c() * 0.1f,
					Gdx.b.c() * 0.1f * 2.15f, 0, 0, g.localizedText.infoTexts[21], g.localizedText.infoTexts[24],
					"", g.localizedText.infoTexts[25]);
			g.player.setWasInfoShownSpecific(10, true);
			return true;
		}

		if (g.player.isRoadUpgradingUnlocked() && !g.player.getWasInfoShown()[11] && g.player.getWasInfoShown()[9])
		{
			showThreeItemInfo(g, null, g.assets.a("symbols/roadUpgradeImage.png", Texture.class), null, 0, 0,
					Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, 0, 0, g.localizedText.infoTexts[21], "",
					g.localizedText.infoTexts[26], "");
			g.player.setWasInfoShownSpecific(11, true);
			return true;
		}

		if (g.player.getSecretLabStage() == 0 && !g.player.getWasInfoShown()[12])
		{
			showThreeItemInfo(g, g.assets.a("originyellow.png", Texture.class),
					g.assets.a("destinationyellow.png", Texture.class), null, (Gdx.b.c() * 0.1f) * 0.32f,
					Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, Gdx.b.c() * 0.1f, 0, 0, g.localizedText.infoTexts[29], "",
					g.localizedText.infoTexts[30], "");
			g.player.setWasInfoShownSpecific(12, true);
			return true;
		}
		if (g.player.getSpecialLevel()[1] == 0 && !g.player.getWasInfoShown()[13])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[1],
					g.assets.a("specialabilities/special1.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(13, true);
			return true;
		}

		if (g.player.getSpecialLevel()[2] == 0 && !g.player.getWasInfoShown()[14])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[2],
					g.assets.a("specialabilities/special2.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(14, true);
			return true;
		}
		if (g.player.getSpecialLevel()[3] == 0 && !g.player.getWasInfoShown()[15])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[3],
					g.assets.a("specialabilities/special3.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(15, true);
			return true;
		}
		if (g.player.getSpecialLevel()[4] == 0 && !g.player.getWasInfoShown()[16])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[4],
					g.assets.a("specialabilities/special4.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(16, true);
			return true;
		}
		if (g.player.getSpecialLevel()[5] == 0 && !g.player.getWasInfoShown()[17])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[5],
					g.assets.a("specialabilities/special5.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(17, true);
			return true;
		}
		if (g.player.getSpecialLevel()[6] == 0 && !g.player.getWasInfoShown()[18])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialAbilityTexts[6],
					g.assets.a("specialabilities/special6.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(18, true);
			return true;
		}

		if (g.player.getIsSpecialButtonEnabled()[1] && !g.player.getWasInfoShown()[23])
		{
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.specialButtonText,
					g.assets.a("symbols/bspecialimg.png", Texture.class), null, Gdx.b.b() * ((float) 0.2),
					Gdx.b.b() * ((float) 0.2));
			g.player.setWasInfoShownSpecific(23, true);
			return true;
		}
		if (g.player.getNumberOfStoryLevelsPlayed() >= 1 && !g.player.getWasInfoShown()[24])
		{
			// Both textures are null, so only the title and subtitle appear and the sizes go
			// unused.
			showTwoItemInfo(g, g.localizedText.newUnlockTitle, g.localizedText.storyLevelsText, null, null,
					Gdx.b.b() * ((float) 0.25), Gdx.b.b() * ((float) 0.25) * 0.74f);
			g.player.setWasInfoShownSpecific(24, true);
			return true;
		}

		// False means nothing was shown, and input and the overlay stage were left untouched.
		return false;
	}
}
