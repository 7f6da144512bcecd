/*
 * Shows a loading screen on the shared stage of the Game2 object, then builds the game's shared
 * fonts, label styles, skins, button styles, map sprites and overlay panels before switching to
 * MenuScreen. The constructor places a tinted full-screen backdrop and a centered intro picture on
 * game.stage, and show() sets up the camera. render drives the rest across frames. The first call
 * only draws. The next call generates fonts and the loading strip and sets started. Later calls
 * animate the dots and poll game.assets.update() until it returns true, then the one-time build
 * runs and the screen is replaced. The flags firstFrameDone, started and skinsLoaded enforce that
 * order, and nearly every result is written into fields of game.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Keeps little state of its own: a timer and three flags that step render through its phases, plus
 * the few actors it places.
 */
public final class IntroScreen implements Screen {
	
	/**
	 * Nanosecond timestamp of the start of the current dot cycle, from TimeUtils.nanoTime(). It is
	 * set when the loading strip is built and reset each time a cycle passes 0.8 seconds.
	 */
	private long lastTickTime;
	private Label dotsLabel;
	private Game2 game;
	private Label tipLabel;
	private Image backgroundImage;
	/**
	 * started becomes true once fonts and the loading strip exist, which enables the dot animation
	 * and the asset polling. skinsLoaded becomes true when the final build begins, so that build
	 * can never run twice even if update() keeps returning true.
	 */
	private boolean started = false, skinsLoaded = false;
    
    /**
     * Stays false for the whole first render call, so that frame only draws the intro. Font
     * generation and the other heavy work wait until the second call.
     */
    private boolean firstFrameDone = false;
    private OrthographicCamera camera;
	/**
	 * Reads intro.jpg and pixelwhite.png with game.assets.get, so both must already be loaded in
	 * the asset manager before this screen is built. AssetManager.get throws for an asset that
	 * isn't loaded yet. The parameter is used directly here, so assigning this.game later in the
	 * constructor is enough.
	 */
	public IntroScreen(Game2 game) {
		introImage = new Image(game.assets.get("intro.jpg", Texture.class));
		pixelWhiteImage = new Image(game.assets.get("pixelwhite.png", Texture.class));

		// The backdrop fills the whole screen and is tinted to RGB about 0.43, 0.56 and 1.0
		// (109/255, 142/255, full blue), which shows at the sides wherever the narrower intro
		// picture leaves room.
		pixelWhiteImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		pixelWhiteImage.setColor(109f / 255f, 142f / 255f, 1, 1);
		// With the origin at the bottom-left corner, any scaling or rotation of the intro picture
		// pivots there instead of at its center.
		introImage.setOrigin(0, 0);
		// The width is 1.666 times Gdx.graphics.getHeight(), and the next line centers it by
		// shifting left half its width. With values 1920 and 1080 the width is about 1799 and x is
		// about 60.5.
		introImage.setSize(Gdx.graphics.getHeight() * 1.666f, Gdx.graphics.getHeight());
		introImage.setPosition(Gdx.graphics.getWidth() * 0.5f - introImage.getWidth() * 0.5f, 0);
		// The stage draws actors in the order they were added, so the backdrop goes first to sit
		// behind the intro picture.
		game.stage.addActor(pixelWhiteImage);
		game.stage.addActor(introImage);

		// The clear color is black while the intro is built; show() later switches it to white.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		
		this.game = game;
		camera = new OrthographicCamera();
	}
	
	@Override
	public void show() {

		// White is now the color behind anything the stage leaves undrawn, from the first render
		// on.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		// Replaces the camera made in the constructor, so render and buildVehicleMenu use this one
		// once show() has run.
		camera = new OrthographicCamera();
		// Gives an 800 by 480 view with y pointing up (false). The stage draws through its own
		// viewport. This camera is only passed on to buildVehicleMenu.
		camera.setToOrtho(false, 800, 480);

	}

	@Override
	public void render(float delta) {

		// Clearing first matters because every actor on game.stage, including the intro picture,
		// is redrawn from scratch each frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		// act runs before draw, so actions such as the half alpha on the loading strip take effect
		// in the same frame they are first processed.
		this.game.stage.act();
		this.game.stage.draw();

		
		//If first frame is complete then load all background and other assets
		if(firstFrameDone && !started) {
			// Both textures are read with get, so they must be loaded before the second frame. The
			// other assets are polled for further down.
			backgroundImage = new Image(this.game.assets.get("background/bgpixel.png", Texture.class));

			logoImage = new Image(this.game.assets.get("aglogo.jpg", Texture.class));
			// Gdx.graphics.getHeight() is assigned to int fields above, so /6 is integer division.
			// For 1080 the height is 180 and the width is 180 * 1.7182131 ≈ 309.3, which keeps that
			// ratio. The next line pins the image to the top-right corner.
			logoImage.setSize(Gdx.graphics.getHeight()/6 * 1.7182131f, Gdx.graphics.getHeight()/6);
			logoImage.setPosition(Gdx.graphics.getWidth() - logoImage.getWidth(), Gdx.graphics.getHeight() - logoImage.getHeight());
			// Both indices start from the live screen size in pixels. The values are read once
			// here and never refreshed on resize.
			game.spareIndex = Gdx.graphics.getHeight();
			game.selectionIndex = Gdx.graphics.getWidth();
			// After the swap selectionIndex holds the larger of Gdx.graphics.getHeight() and
			// Gdx.graphics.getWidth(), and spareIndex the smaller. Every font value below scales
			// from that larger one, so either orientation gives the same results.
			if(game.spareIndex > game.selectionIndex) {
				int temp = game.spareIndex;
				game.spareIndex = game.selectionIndex;
				game.selectionIndex = temp;
			}
			// fontParameter is one shared object that each generate call reads as it stands, so
			// every assignment to size or characters must come before the call it is meant for. The cast
			// truncates. With selectionIndex 1920, the five values are 46, 69, 92, 115 and 161.
			game.fontParameter.size = (int)(game.selectionIndex * 0.6f * 0.04f);
			// This glyph set serves fonts[0] to fonts[4] and mainFont, because characters is not
			// reassigned until just before fonts[6].
			game.fontParameter.characters = "1-ABC\u010cDEFGHIJKLMNOPQRS\u0160TUVWXYZ\u017dabc\u010ddefghijklmnopqrs\u0161tuvwxyz\u017e1234567890\"!`?'.,;:()[]{}<>|/@\\^-%+=#_&~*\u00e1\u00e9\u00ed\u00f1\u00f3\u00fa\u00fc\u00c1\u00c9\u00cd\u00d1\u00d3\u00da\u00dc\u2019\u201c\u201d\u00ab\u00bb\u2013\u2014\u00bf\u00a1\u20ac\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc$\u00a2\u00a5\u20b9\u20a1\u20a2\u20a4\u20a5\u20a6\u20a7\u20a8\u20a9\u20aa\u20ab\u20ad\u20ae\u20af\u20b1\u20b2\u20b4\u20b5\u20b6\u20b8\u20ba\u09f2\u09f3\u0af1\u0bf9\u0e3f\u17db\u3350\u5186\u5706\u570e\u5713\u571c\uc6d0\ufdfc\u5143\u00a3";
			// The five scaled fonts grow in steps of 0.02 of 0.6 times the longer screen side. For
			// 1920 that gives 0.024 × 1920 ≈ 46 pixels for fonts[0].
			game.fonts[0] = game.fontGenerator.generateFont(game.fontParameter);
			game.fontParameter.size = (int)(game.selectionIndex * 0.6f * 0.06f); 
			game.fonts[1] = game.fontGenerator.generateFont(game.fontParameter);
			game.fontParameter.size = (int)(game.selectionIndex * 0.6f * 0.08f);
			game.fonts[2] = game.fontGenerator.generateFont(game.fontParameter);
			game.fontParameter.size = (int)(game.selectionIndex * 0.6f * 0.1f);
			game.fonts[3] = game.fontGenerator.generateFont(game.fontParameter);
			game.fontParameter.size = (int)(game.selectionIndex * 0.6f * 0.14f);
			game.fonts[4] = game.fontGenerator.generateFont(game.fontParameter);
			
			//Fixed-size font
			game.fontParameter.size = 40;
			game.mainFont = game.fontGenerator.generateFont(game.fontParameter);
			
			//Large font limited to the digits 1-3
			game.fontParameter.size = (int)( game.selectionIndex * 0.6f * 0.2f * 3f );
			game.fontParameter.characters = "123";
			game.fonts[6] = game.fontGenerator.generateFont(game.fontParameter);
			
			//Digit-only font
			game.fontParameter.size = (int)(game.selectionIndex * 0.6f * 0.3f);
			game.fontParameter.characters = "0123456789";
			game.smallFont = game.fontGenerator.generateFont(game.fontParameter);
			// labelStyle uses smallFont, so it carries the same digit-only limit.
			game.labelStyle = new Label.LabelStyle(game.smallFont, Color.WHITE);
			

			// fonts[5] is generated with whatever characters holds at this point, which is the digit string
			// set for smallFont. Moving this line or changing characters in between changes its glyphs.
			// With selectionIndex 1920 the value is 184.
			game.fontParameter.size = (int)(game.selectionIndex * 0.6f * 0.16f);
			game.fonts[5] = game.fontGenerator.generateFont(game.fontParameter);
			
			// Markup lets text set colors with bracketed tags such as [RED]. mainFont and
			// smallFont are left without it, so for them brackets print as plain text.
			game.fonts[0].getData().markupEnabled = true;
			game.fonts[1].getData().markupEnabled = true;
			game.fonts[2].getData().markupEnabled = true;
			game.fonts[3].getData().markupEnabled = true;
			game.fonts[4].getData().markupEnabled = true;
			game.fonts[5].getData().markupEnabled = true;
			game.fonts[6].getData().markupEnabled = true;
			// Each labelStyles index matches the fonts index of the same number, so code elsewhere
			// can pick a style by font size.
			game.labelStyles[0] = new Label.LabelStyle(game.fonts[0],Color.WHITE);
			game.labelStyles[1] = new Label.LabelStyle(game.fonts[1],Color.WHITE);
			game.labelStyles[2] = new Label.LabelStyle(game.fonts[2],Color.WHITE);
			game.labelStyles[3] = new Label.LabelStyle(game.fonts[3],Color.WHITE);
			game.labelStyles[4] = new Label.LabelStyle(game.fonts[4],Color.WHITE);
			game.labelStyles[5] = new Label.LabelStyle(game.fonts[5],Color.WHITE);
			game.labelStyles[6] = new Label.LabelStyle(game.fonts[6],Color.WHITE);
			
			// Built with "...", the widest of its four texts, so the width measured for placement
			// below covers every state.
			dotsLabel = new Label("...", game.labelStyles[4]);
			// MathUtils.random(0, 7) includes both ends, so loadingTips needs at least eight
			// entries. The tip is wrapped to the full screen width in fonts[0].
			tipLabel = new Label(Game2.wrapText(game.fonts[0], game.localizedText.loadingTips[MathUtils.random(0, 7)], Gdx.graphics.getWidth()), game.labelStyles[0]);
			// Align.center makes the given point the label's center. At 0.75 of its height, the
			// center sits halfway up the strip sized below, which is 1.5 label heights tall. For a
			// tip 40 pixels high, the center is at 30 and the strip is 60.
			tipLabel.setPosition(Gdx.graphics.getWidth()/2, tipLabel.getPrefHeight()*0.75f, Align.center);
			tipLabel.setAlignment(Align.center);
			// The strip spans the full Gdx.graphics.getWidth() and is 1.5 tip heights tall at y 0. The half
			// alpha is applied when the stage acts.
			backgroundImage.setSize(Gdx.graphics.getWidth(), tipLabel.getPrefHeight() * 1.5f);
			backgroundImage.setPosition(0, 0);
			backgroundImage.addAction(Actions.alpha(0.5f));
			// Right-aligned against the screen edge at y 0, using the width of "...", so the
			// shorter texts stay inside the screen.
			dotsLabel.setPosition(Gdx.graphics.getWidth() - dotsLabel.getPrefWidth(),0);
			// The strip and tip are skipped only when both parts hold: it is the player's first
			// time playing and the current story is 74. The dots are shown in every case.
			if(!(game.player.isItTheFirstTimePlaying() && game.player.getCurrentStory() == 74)) {
				game.stage.addActor(backgroundImage);
				game.stage.addActor(tipLabel);
			}
			game.stage.addActor(dotsLabel);
			// Starts the dot cycle. The next branch measures from this point.
			lastTickTime = TimeUtils.nanoTime();
			started = true;
			
		} else if(started) {
			// Thresholds are checked from longest to shortest, so the first match is the largest
			// one passed. Elapsed 0 to 0.2 s leaves the text unchanged, then ".", "..", "..."
			// follow every 0.2 s, and past 0.8 s the text clears and the cycle restarts. For
			// 450,000,000 ns the first two tests fail and the text becomes "..".
			if(TimeUtils.nanoTime() - lastTickTime > 800000000f) {
				dotsLabel.setText("");
				lastTickTime = TimeUtils.nanoTime();
			} else if(TimeUtils.nanoTime() - lastTickTime > 600000000f) {
				dotsLabel.setText("...");
			} else if(TimeUtils.nanoTime() - lastTickTime > 400000000f) {
				dotsLabel.setText("..");
			} else if(TimeUtils.nanoTime() - lastTickTime >= 200000000f) {
				dotsLabel.setText(".");
			}
			
		}
		
		// This can run in the same frame that sets started, as soon as game.assets.update() returns
		// true. skinsLoaded makes it run once, and it ends by switching screens.
		if(started && !skinsLoaded && game.assets.update()) {
			// Set before any of the work below, which ends by leaving this screen.
			skinsLoaded = true;
			// Each skin is filled from one texture atlas. Every name passed to getDrawable
			// afterward must match a region in the atlas added to that skin.
			game.mapPointSkin = new Skin();
			game.mapPointSkin.addRegions(game.assets.get("buttons/mappoint.pack", TextureAtlas.class));

			game.closeButtonStyle = new Button.ButtonStyle();
			game.closeButtonStyle.up = game.mapPointSkin.getDrawable("mappoint");
			game.closeButtonStyle.over = game.mapPointSkin.getDrawable("mappointhovered");
			game.closeButtonStyle.down = game.mapPointSkin.getDrawable("mappointpressed");
			
			game.skinSand = new Skin();
			game.skinSand.addRegions(game.assets.get("buttons/wood/namebg.pack", TextureAtlas.class));
			game.backButtonStyle = new Button.ButtonStyle();
			game.backButtonStyle.up = game.skinSand.getDrawable("normal");

			game.skinRed = new Skin();
			game.skinRed.addRegions(game.assets.get("buttons/buttongoodredhighlarge.pack", TextureAtlas.class));
			
			game.cancelButtonStyle = new TextButton.TextButtonStyle();
			game.cancelButtonStyle.up = game.skinRed.getDrawable("buttonredhighlarge");
			game.cancelButtonStyle.over = game.skinRed.getDrawable("buttonredhighlargehovered");
			game.cancelButtonStyle.down = game.skinRed.getDrawable("buttonredhighlargepressed");
			// cancelButtonStyle and confirmButtonStyle use fonts[4], the largest of the five
			// scaled fonts that share the full glyph set.
			game.cancelButtonStyle.font = game.fonts[4];
			
			game.skinGreen = new Skin();
			game.skinGreen.addRegions(game.assets.get("buttons/buttonredhigh.pack", TextureAtlas.class));
			
			game.confirmButtonStyle = new TextButton.TextButtonStyle();
			game.confirmButtonStyle.up = game.skinGreen.getDrawable("buttonredhigh");
			game.confirmButtonStyle.over = game.skinGreen.getDrawable("buttonredhighhovered");
			game.confirmButtonStyle.down = game.skinGreen.getDrawable("buttonredhighpressed");
			game.confirmButtonStyle.font = game.fonts[4];
			
			game.skinMain = new Skin();
			game.skinMain.addRegions(game.assets.get("buttons/wood/wood.pack", TextureAtlas.class));
			
			game.buttonStyle = new TextButton.TextButtonStyle();
			game.buttonStyle.up = game.skinMain.getDrawable("w");
			game.buttonStyle.down = game.skinMain.getDrawable("wpressed");
			game.buttonStyle.font = game.fonts[3];
			
			game.skinBrown = new Skin();
			game.skinBrown.addRegions(game.assets.get("buttons/wood/woodsmall.pack", TextureAtlas.class));
					
			game.wideButtonStyle = new TextButton.TextButtonStyle();
			game.wideButtonStyle.up = game.skinBrown.getDrawable("wsmall");
			game.wideButtonStyle.down = game.skinBrown.getDrawable("wsmallpressed");
			game.wideButtonStyle.font = game.fonts[3];

			game.skinWood = new Skin();
			game.skinWood.addRegions(game.assets.get("buttons/wood/woodsquare.pack", TextureAtlas.class));
			
			game.smallButtonStyle = new TextButton.TextButtonStyle();
			game.smallButtonStyle.up = game.skinWood.getDrawable("wsquare");
			game.smallButtonStyle.down = game.skinWood.getDrawable("wsquarepressed");
			// fonts[5] was generated with the digit glyphs only, so labels on buttons using this
			// style or menuButtonStyle can show only digits.
			game.smallButtonStyle.font = game.fonts[5];
			
			game.menuButtonStyle = new TextButton.TextButtonStyle();
			game.menuButtonStyle.up = game.skinWood.getDrawable("wsquare");
			game.menuButtonStyle.down = game.skinWood.getDrawable("wsquarepressed");
			game.menuButtonStyle.font = game.fonts[5];
			// With a checked drawable the button keeps the pressed look while it is in its checked
			// state, so it can act as a toggle.
			game.menuButtonStyle.checked = game.skinWood.getDrawable("wsquarepressed");
			
			game.skinBlue = new Skin();
			game.skinBlue.addRegions(game.assets.get("buttons/wood/woodlarge.pack", TextureAtlas.class));
			
			game.tinyButtonStyle = new TextButton.TextButtonStyle();
			game.tinyButtonStyle.up = game.skinBlue.getDrawable("wlarge");
			game.tinyButtonStyle.down = game.skinBlue.getDrawable("wlargepressed");
			game.tinyButtonStyle.font = game.fonts[2];
			
			game.skinDesert = new Skin();
			game.skinDesert.addRegions(game.assets.get("arrows/widearrow.pack", TextureAtlas.class));
			game.arrowButtonStyle = new Button.ButtonStyle();
			game.arrowButtonStyle.up = game.skinDesert.getDrawable("widearrow");
			game.arrowButtonStyle.down = game.skinDesert.getDrawable("widearrowpressed");
			
			game.skinBlack = new Skin();
			game.skinBlack.addRegions(game.assets.get("buttons/buttonpixel.pack", TextureAtlas.class));

			game.vehicleButtonStyle = new Button.ButtonStyle();
			game.vehicleButtonStyle.up = game.skinBlack.getDrawable("bgpixel");

			game.skinLight = new Skin();
			game.skinLight.addRegions(game.assets.get("buttons/buttoncorner.pack", TextureAtlas.class));
			
			game.slotButtonStyle = new Button.ButtonStyle();
			game.slotButtonStyle.up = game.skinLight.getDrawable("bgcorner");
			game.slotButtonStyle.down = game.skinLight.getDrawable("bgcornerpressed");
			
			game.skinPaper = new Skin();
			game.skinPaper.addRegions(game.assets.get("buttons/pixelbutton.pack", TextureAtlas.class));
			
			game.iconButtonStyle = new Button.ButtonStyle();
			game.iconButtonStyle.up = game.skinPaper.getDrawable("pixelbutton");
			game.iconButtonStyle.over = game.skinPaper.getDrawable("pixelbuttonhovered");
			game.iconButtonStyle.down = game.skinPaper.getDrawable("pixelbuttonpressed");
			game.skinStone = new Skin();
			game.skinStone.addRegions(game.assets.get("buttons/buttonnormalgreen.pack", TextureAtlas.class));
			
			game.dialogButtonStyle = new TextButton.TextButtonStyle();
			game.dialogButtonStyle.font = game.fonts[3];
			game.dialogButtonStyle.up = game.skinStone.getDrawable("buttongreennormal");
			game.dialogButtonStyle.over = game.skinStone.getDrawable("buttongreennormalhovered");
			game.dialogButtonStyle.down = game.skinStone.getDrawable("buttongreennormalpressed");
			
			game.skinSilver = new Skin();
			game.skinSilver.addRegions(game.assets.get("buttons/special.pack", TextureAtlas.class));
			
			game.linkButtonStyle = new TextButton.TextButtonStyle();
			game.linkButtonStyle.font = game.fonts[4];
			game.linkButtonStyle.up = game.skinSilver.getDrawable("s");
			game.linkButtonStyle.down = game.skinSilver.getDrawable("spressed");
			game.linkButtonStyle.checked = game.skinSilver.getDrawable("schecked");
			
			game.skinPurple = new Skin();
			game.skinPurple.addRegions(game.assets.get("buttons/wood/bginventory.pack", TextureAtlas.class));
			
			// actionButtonStyle takes the same font and the same three skinSilver drawables as
			// linkButtonStyle.
			game.actionButtonStyle = new TextButton.TextButtonStyle();
			game.actionButtonStyle.font = game.fonts[4];
			game.actionButtonStyle.up = game.skinSilver.getDrawable("s");

			game.actionButtonStyle.down = game.skinSilver.getDrawable("spressed");
			game.actionButtonStyle.checked = game.skinSilver.getDrawable("schecked");
			
			game.promoButtonStyle = new TextButton.TextButtonStyle();
			game.promoButtonStyle.font = game.fonts[4];
			// Only up is set, so this button shows the same image when pressed.
			game.promoButtonStyle.up = game.skinPurple.getDrawable("s");

			
			//Generate the map
			for(int i = 0; i < 8; i++) {

				// Fills slots i and i + 8 from the same file, so nodeSprites needs at least 16
				// entries. For i = 2, slots 2 and 10 both get map3.jpg. They are separate Sprite
				// objects, so each can be moved and sized on its own while sharing one texture.
				game.clockHud.nodeSprites[i] = new Sprite(game.assets.get("map/map" + (i + 1) + ".jpg", Texture.class));
				game.clockHud.nodeSprites[i + 8] = new Sprite(game.assets.get("map/map" + (i + 1) + ".jpg", Texture.class));

				// Sets a size of 1700 by 2043 units whatever the texture's pixel size is.
				game.clockHud.nodeSprites[i].setSize(1700, 2043);
				game.clockHud.nodeSprites[i + 8].setSize(1700, 2043);
			}
			
			
			//Generate paths
			if(game.player.getIsCityUnlocked()[8] || game.player.getIsCityUnlocked()[21]) {
				game.clockHud.createPathSprites(game, 0);
				game.clockHud.createPathSprites(game, 1);
			}
			if(game.player.getIsCityUnlocked()[20] || game.player.getIsCityUnlocked()[21]) {
				game.clockHud.createPathSprites(game, 2);
			}
			if(game.player.getIsCityUnlocked()[21] || game.player.getIsCityUnlocked()[27]) {
				game.clockHud.createPathSprites(game, 3);
			}
			if(game.player.getIsCityUnlocked()[7] || game.player.getIsCityUnlocked()[8]) {
				game.clockHud.createPathSprites(game, 4);
			}
			if(game.player.getIsCityUnlocked()[6] || game.player.getIsCityUnlocked()[7]) {
				game.clockHud.createPathSprites(game, 5);
			}
			if(game.player.getIsCityUnlocked()[6] || game.player.getIsCityUnlocked()[13]) {
				game.clockHud.createPathSprites(game, 6);
			}
			if(game.player.getIsCityUnlocked()[13] || game.player.getIsCityUnlocked()[14]) {
				game.clockHud.createPathSprites(game, 7);
			}
			if(game.player.getIsCityUnlocked()[14] || game.player.getIsCityUnlocked()[15]) {
				game.clockHud.createPathSprites(game, 8);
			}
			if(game.player.getIsCityUnlocked()[15] || game.player.getIsCityUnlocked()[16]) {
				game.clockHud.createPathSprites(game, 9);
			}
			if(game.player.getIsCityUnlocked()[16] || game.player.getIsCityUnlocked()[20]) {
				game.clockHud.createPathSprites(game, 10);
			}
			if(game.player.getIsCityUnlocked()[16] || game.player.getIsCityUnlocked()[20]) {
				game.clockHud.createPathSprites(game, 11);
			}
			if(game.player.getIsCityUnlocked()[16] || game.player.getIsCityUnlocked()[17]) {
				game.clockHud.createPathSprites(game, 12);
			}
			if(game.player.getIsCityUnlocked()[16] || game.player.getIsCityUnlocked()[17]) {
				game.clockHud.createPathSprites(game, 13);
			}
			if(game.player.getIsCityUnlocked()[17] || game.player.getIsCityUnlocked()[18]) {
				game.clockHud.createPathSprites(game, 14);
			}
			if(game.player.getIsCityUnlocked()[18] || game.player.getIsCityUnlocked()[19]) {
				game.clockHud.createPathSprites(game, 15);
			}
			if(game.player.getIsCityUnlocked()[19] || game.player.getIsCityUnlocked()[20]) {
				game.clockHud.createPathSprites(game, 16);
			}
			if(game.player.getIsCityUnlocked()[29] || game.player.getIsCityUnlocked()[30]) {
				game.clockHud.createPathSprites(game, 17);
			}
			if(game.player.getIsCityUnlocked()[26] || game.player.getIsCityUnlocked()[27]) {
				game.clockHud.createPathSprites(game, 18);
			}
			if(game.player.getIsCityUnlocked()[12] || game.player.getIsCityUnlocked()[26]) {
				game.clockHud.createPathSprites(game, 19);
			}
			// One condition covers two path indices here, 20 and 21, as for 0 and 1 above.
			if(game.player.getIsCityUnlocked()[10] || game.player.getIsCityUnlocked()[12]) {
				game.clockHud.createPathSprites(game, 20);
				game.clockHud.createPathSprites(game, 21);
			}
			if(game.player.getIsCityUnlocked()[0] || game.player.getIsCityUnlocked()[10]) {
				game.clockHud.createPathSprites(game, 22);
			}
			if(game.player.getIsCityUnlocked()[3] || game.player.getIsCityUnlocked()[10]) {
				game.clockHud.createPathSprites(game, 23);
			}
			if(game.player.getIsCityUnlocked()[0] || game.player.getIsCityUnlocked()[1]) {
				game.clockHud.createPathSprites(game, 24);
			}
			if(game.player.getIsCityUnlocked()[1] || game.player.getIsCityUnlocked()[2]) {
				game.clockHud.createPathSprites(game, 25);
			}
			if(game.player.getIsCityUnlocked()[1] || game.player.getIsCityUnlocked()[24]) {
				game.clockHud.createPathSprites(game, 26);
			}
			if(game.player.getIsCityUnlocked()[1] || game.player.getIsCityUnlocked()[24]) {
				game.clockHud.createPathSprites(game, 27);
			}
			if(game.player.getIsCityUnlocked()[2] || game.player.getIsCityUnlocked()[3]) {
				game.clockHud.createPathSprites(game, 28);
			}
			if(game.player.getIsCityUnlocked()[3] || game.player.getIsCityUnlocked()[5]) {
				game.clockHud.createPathSprites(game, 29);
			}
			if(game.player.getIsCityUnlocked()[23] || game.player.getIsCityUnlocked()[24]) {
				game.clockHud.createPathSprites(game, 30);
			}
			if(game.player.getIsCityUnlocked()[24] || game.player.getIsCityUnlocked()[27]) {
				game.clockHud.createPathSprites(game, 31);
			}
			if(game.player.getIsCityUnlocked()[24] || game.player.getIsCityUnlocked()[25]) {
				game.clockHud.createPathSprites(game, 32);
			}
			if(game.player.getIsCityUnlocked()[27] || game.player.getIsCityUnlocked()[28]) {
				game.clockHud.createPathSprites(game, 33);
			}
			if(game.player.getIsCityUnlocked()[25] || game.player.getIsCityUnlocked()[28]) {
				game.clockHud.createPathSprites(game, 34);
			}
			if(game.player.getIsCityUnlocked()[28] || game.player.getIsCityUnlocked()[31]) {
				game.clockHud.createPathSprites(game, 35);
			}
			if(game.player.getIsCityUnlocked()[31] || game.player.getIsCityUnlocked()[33]) {
				game.clockHud.createPathSprites(game, 36);
			}
			if(game.player.getIsCityUnlocked()[31] || game.player.getIsCityUnlocked()[22]) {
				game.clockHud.createPathSprites(game, 37);
			}
			if(game.player.getIsCityUnlocked()[33] || game.player.getIsCityUnlocked()[34]) {
				game.clockHud.createPathSprites(game, 38);
			}
			if(game.player.getIsCityUnlocked()[32] || game.player.getIsCityUnlocked()[34]) {
				game.clockHud.createPathSprites(game, 39);
			}
			if(game.player.getIsCityUnlocked()[34] || game.player.getIsCityUnlocked()[36]) {
				game.clockHud.createPathSprites(game, 40);
			}
			if(game.player.getIsCityUnlocked()[35] || game.player.getIsCityUnlocked()[34]) {
				game.clockHud.createPathSprites(game, 41);
			}
			if(game.player.getIsCityUnlocked()[35] || game.player.getIsCityUnlocked()[42]) {
				game.clockHud.createPathSprites(game, 42);
			}
			if(game.player.getIsCityUnlocked()[35] || game.player.getIsCityUnlocked()[37]) {
				game.clockHud.createPathSprites(game, 43);
			}
			if(game.player.getIsCityUnlocked()[36] || game.player.getIsCityUnlocked()[37]) {
				game.clockHud.createPathSprites(game, 44);
			}
			if(game.player.getIsCityUnlocked()[36] || game.player.getIsCityUnlocked()[37]) {
				game.clockHud.createPathSprites(game, 45);
			}
			if(game.player.getIsCityUnlocked()[37] || game.player.getIsCityUnlocked()[38]) {
				game.clockHud.createPathSprites(game, 46);
			}
			if(game.player.getIsCityUnlocked()[38] || game.player.getIsCityUnlocked()[39]) {
				game.clockHud.createPathSprites(game, 47);
			}
			if(game.player.getIsCityUnlocked()[36] || game.player.getIsCityUnlocked()[39]) {
				game.clockHud.createPathSprites(game, 48);
			}
			if(game.player.getIsCityUnlocked()[36] || game.player.getIsCityUnlocked()[39]) {
				game.clockHud.createPathSprites(game, 49);
			}
			if(game.player.getIsCityUnlocked()[25] || game.player.getIsCityUnlocked()[39]) {
				game.clockHud.createPathSprites(game, 50);
			}
			if(game.player.getIsCityUnlocked()[25] || game.player.getIsCityUnlocked()[39]) {
				game.clockHud.createPathSprites(game, 51);
			}
			if(game.player.getIsCityUnlocked()[40] || game.player.getIsCityUnlocked()[39]) {
				game.clockHud.createPathSprites(game, 52);
			}

			if(game.player.getIsCityUnlocked()[21] || game.player.getIsCityUnlocked()[27] || game.player.getIsCityUnlocked()[30]) {
				game.clockHud.createPathSprites(game, 53);
			}
			
			if(game.player.getIsCityUnlocked()[21] || game.player.getIsCityUnlocked()[30]) {
				game.clockHud.createPathSprites(game, 53);
			}
			if(game.player.getIsCityUnlocked()[27] || game.player.getIsCityUnlocked()[30]) {
				game.clockHud.createPathSprites(game, 54);
			}

			// Paths 55 and 56 share the same pair of cities, 10 and 11.
			if(game.player.getIsCityUnlocked()[10] || game.player.getIsCityUnlocked()[11]) {
				game.clockHud.createPathSprites(game, 55);
				game.clockHud.createPathSprites(game, 56);
			}
			if(game.player.getIsCityUnlocked()[11] || game.player.getIsCityUnlocked()[12]) {
				game.clockHud.createPathSprites(game, 57);
			}
			if(game.player.getIsCityUnlocked()[3] || game.player.getIsCityUnlocked()[9]) {
				game.clockHud.createPathSprites(game, 58);
			}
			if(game.player.getIsCityUnlocked()[9] || game.player.getIsCityUnlocked()[10]) {
				game.clockHud.createPathSprites(game, 59);
			}
			
			// infoBox must exist before the next lines, which take its stage's viewport and batch.
			// The rest of the build runs after it.
			game.infoBox = new InfoBoxOverlay(game, game.stage);
			game.infoBox.button.addListener(new InfoBoxCloseButtonListener(game));
			// shopPanel is constructed here but only gets its content in buildLayout a few lines
			// down, after the other panels are set up.
			game.shopPanel = new ShopStage(game.infoBox.stage.getViewport(), game.infoBox.stage.getBatch());
			// Passes the camera made in show(), which replaced the one from the constructor.
			game.buildVehicleMenu(camera, game.infoBox.stage.getViewport(), game.infoBox.stage.getBatch());
			game.specialsPanel.buildScreen(game);
			game.purchaseDialog.init(game);
			game.mapScroller.loadSounds(game);
			game.shopPanel.buildLayout(game);
			game.achievements.init(game);
			game.tryShowAd();
			game.splashOverlay.build(game);
			
			// The pointer texture backs both an Image for the hint stage and a separate Sprite.
			// hintStage shares infoBox's viewport but draws with game.batch.
			game.highlight.arrowImage = new Image(game.assets.get("pointer.png", Texture.class));
			game.highlight.arrowSprite = new Sprite(game.assets.get("pointer.png", Texture.class));
			game.highlight.hintStage = new Stage(game.infoBox.stage.getViewport(), game.batch);
			game.highlight.hintStage.addActor(game.highlight.arrowImage);
			
			//Reward popup: amount label with hidden coin and battery icons
			Viewport viewport = game.infoBox.stage.getViewport();
			Batch batch = game.infoBox.stage.getBatch();
			game.rewardPopup.queue = new Array<>();
			game.rewardPopup.stage = new Stage(viewport, batch);
			game.rewardPopup.popupLabel = new Label("AB", game.labelStyles[4]);
			// Without an align argument the label's bottom-left corner, not its center, lands at
			// the screen center.
			game.rewardPopup.popupLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
			game.rewardPopup.popupLabel.setColor(Color.GREEN);
			game.rewardPopup.coinImage = new Image(game.assets.get("coinimage.png", Texture.class));
			// Both icons scale from the label's height. For a label 100 high the coin is 69.75 by
			// 90 and the battery is 90 by 90.
			game.rewardPopup.coinImage.setSize(game.rewardPopup.popupLabel.getPrefHeight() * 0.9f * 0.775f, game.rewardPopup.popupLabel.getPrefHeight() * 0.9f);
			game.rewardPopup.batteryImage = new Image(game.assets.get("symbols/battery.png", Texture.class));
			game.rewardPopup.batteryImage.setSize(game.rewardPopup.popupLabel.getPrefHeight() * 0.9f, game.rewardPopup.popupLabel.getPrefHeight() * 0.9f);
			// fadeOut(0) takes alpha to 0 the first time the popup stage acts, so the icons start
			// hidden until other code shows them.
			game.rewardPopup.batteryImage.addAction(Actions.fadeOut(0));
			game.rewardPopup.coinImage.addAction(Actions.fadeOut(0));
			game.rewardPopup.stage.addActor(game.rewardPopup.popupLabel);
			game.rewardPopup.stage.addActor(game.rewardPopup.coinImage);
			game.rewardPopup.stage.addActor(game.rewardPopup.batteryImage);
			
			// Set just before the switch. By this point every shared font, style, skin and panel
			// above has been created.
			game.gameStarted = true;
			game.setScreen(new MenuScreen(game, 4));
			
			
		}
		
		// Set at the end of the call, so the first render never reaches the building branch.
		if(!firstFrameDone)
			firstFrameDone = true;
	}

	/**
	 * Does nothing. Actors placed from the screen size at build time keep their positions after a
	 * resize.
	 */
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Does nothing. The textures come from game.assets, and the fonts and styles built here are
	 * stored on game.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Both are assigned in the constructor and added to game.stage there. Nothing in this class
	 * removes them.
	 */
	private final Image introImage, pixelWhiteImage;
	/**
	 * Created, sized and pinned to the top-right corner on the second render.
	 */
	private Image logoImage;

}
