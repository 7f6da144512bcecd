package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;

public final class GameScreen implements Screen, GestureDetector.GestureListener
{
	MainGame game;
	Stage confirmStage;
	InputMultiplexer inputMux;
	OrthographicCamera camera;
	private float[] cameraPos;
	private float[] cameraTarget;
	private Sprite[] cityMarkers;
	private short[] flags;
	private boolean active;
	Sprite[] citySprites;
	private Image bannerImage;
	private Image[] arrowImages;
	private Button backButton;
	private Button backButton2;
	private Button bottomButton;
	private Button zoomInButton;
	private Button zoomOutButton;
	private Button boxButton;
	private Button roadUpgradeButton;
	private Button cancelButton;
	private Button closeButton;
	private Button alertButton;
	private Button innerButton;
	private Label[] dayLabels;
	private Label dayLabel;
	private Image abilityImage;
	HudPanel game2;
	float scaleY;
	Array<Integer> pendingIds;
	private float[] buttonBounds;
	private TextButton backTextButton;
	private TextButton bottomTextButton;
	private TextButton menuTextButton;
	MissionData missionData;
	private Label costLabel;
	private Label footerLabel;
	private Image hintImage;
	private Image caseImage;
	private Image bonusHint;
	boolean paused;
	private Image backdrop;
	private Label titleLabel;
	private Stage overlayStage;
	boolean canScroll;
	private GlyphLayout glyphLayout;
	static final class Mode
	{
		public static final int IDLE = 1;
		public static final int LOADING = 2;
		public static final int CITY_SELECT = 3;
		public static final int SELECTING = 4;
		public static final int MOVING = 5;
		public static final int WAITING = 6;
		public static final int ANIMATING = 7;
		public static final int LOCKED = 8;
		public static final int FADING = 9;
		public static final int PAUSED = 10;
		public static final int CONFIRM = 11;
		public static final int FINISHED = 12;
		/**
		 * Values start at 1, so a mode value is one more than its position in slotValues. The
		 * array order must match the constant values.
		 */
		private static final int[] slotValues = new int[] { IDLE, LOADING, CITY_SELECT, SELECTING, MOVING, WAITING, ANIMATING, LOCKED, FADING, PAUSED, CONFIRM, FINISHED };
		
		/**
		 * Only static constants are used; no instance is needed.
		 */
		protected Mode() {}
	}
	
	// Draws the names of unlocked cities whose sprites lie inside the visible camera area
	private void drawUnlockedCities()
	{
		
		// Loop bound of 68 requires getIsCityUnlocked() and cityNames to hold at least 68 entries
		// and citySprites at least 136. City i owns the two sprites at i*2 and i*2+1, each tested
		// and labelled on its own.
		for(int i=0; i<68; i++)
		{
			if(game.player.getIsCityUnlocked()[i])
			{
				// No names are drawn unless camera.m is at most 0.5.
				if(camera.m <= 0.5f)
				{
					// Cities 4, 2, 21, 27 and 14 use their own text offsets. Only the branches
					// that use glyphLayout.b (4 and 2) call setText first. Any new offset that
					// uses glyphLayout.b needs that call, or it reads the previous city's layout.
					if(i==4)
					{
						if(citySprites[i*2].d()+citySprites[i*2].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2].e()+citySprites[i*2].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2].e() < camera.a.b+camera.k*camera.m/2)
						{
							glyphLayout.setText(game.mainFont, game.localizedText.cityNames[i]);
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].d()-citySprites[i*2].f()*0.1f-glyphLayout.b, citySprites[i*2].e()+citySprites[i*2].g());
						}
						if(citySprites[i*2+1].d()+citySprites[i*2+1].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2+1].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2+1].e()+citySprites[i*2+1].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2+1].e() < camera.a.b+camera.k*camera.m/2)
						{
							glyphLayout.setText(game.mainFont, game.localizedText.cityNames[i]);
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].d()-citySprites[i*2+1].f()*0.1f-glyphLayout.b, citySprites[i*2+1].e()+citySprites[i*2+1].g());
						}
					}	
					else if(i == 21)
					{
						if(citySprites[i*2].d()+citySprites[i*2].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2].e()+citySprites[i*2].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2].e() < camera.a.b+camera.k*camera.m/2)
						{
							
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].d()+citySprites[i*2].f()*1.1f, citySprites[i*2].e()+citySprites[i*2].g()/2);
						}
						if(citySprites[i*2+1].d()+citySprites[i*2+1].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2+1].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2+1].e()+citySprites[i*2+1].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2+1].e() < camera.a.b+camera.k*camera.m/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].d()+citySprites[i*2+1].f()*1.1f, citySprites[i*2+1].e()+citySprites[i*2+1].g()/2);
						}
						
					}
					else if(i == 2)
					{
						if(citySprites[i*2].d()+citySprites[i*2].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2].e()+citySprites[i*2].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2].e() < camera.a.b+camera.k*camera.m/2)
						{
							glyphLayout.setText(game.mainFont, game.localizedText.cityNames[i]);
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].d()+citySprites[i*2].f()/2-glyphLayout.b/2, citySprites[i*2].e()+citySprites[i*2].g()*1.8f);
						}
						if(citySprites[i*2+1].d()+citySprites[i*2+1].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2+1].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2+1].e()+citySprites[i*2+1].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2+1].e() < camera.a.b+camera.k*camera.m/2)
						{
							glyphLayout.setText(game.mainFont, game.localizedText.cityNames[i]);
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].d()+citySprites[i*2+1].f()/2-glyphLayout.b/2, citySprites[i*2+1].e()+citySprites[i*2+1].g()*1.8f);							
						}
					}
					else if(i == 27)
					{
						if(citySprites[i*2].d()+citySprites[i*2].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2].e()+citySprites[i*2].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2].e() < camera.a.b+camera.k*camera.m/2)
						{
							
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].d()+citySprites[i*2].f()*1.1f, citySprites[i*2].e()+citySprites[i*2].g()/2);
						}
						if(citySprites[i*2+1].d()+citySprites[i*2+1].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2+1].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2+1].e()+citySprites[i*2+1].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2+1].e() < camera.a.b+camera.k*camera.m/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].d()+citySprites[i*2+1].f()*1.1f, citySprites[i*2+1].e()+citySprites[i*2+1].g()/2);
						}
					}
					else if(i == 14)
					{
						if(citySprites[i*2].d()+citySprites[i*2].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2].e()+citySprites[i*2].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2].e() < camera.a.b+camera.k*camera.m/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].d()+citySprites[i*2].f()*1.1f, citySprites[i*2].e()+citySprites[i*2].g()/2);
						}
						if(citySprites[i*2+1].d()+citySprites[i*2+1].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2+1].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2+1].e()+citySprites[i*2+1].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2+1].e() < camera.a.b+camera.k*camera.m/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].d()+citySprites[i*2+1].f()*1.1f, citySprites[i*2+1].e()+citySprites[i*2+1].g()/2);
						}
					}
					else
					{
						if(citySprites[i*2].d()+citySprites[i*2].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2].e()+citySprites[i*2].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2].e() < camera.a.b+camera.k*camera.m/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2].d()+citySprites[i*2].f()*1.1f, citySprites[i*2].e()+citySprites[i*2].g());
						}
						if(citySprites[i*2+1].d()+citySprites[i*2+1].f() > camera.a.a-camera.j*camera.m/2 && citySprites[i*2+1].d() < camera.a.a+camera.j*camera.m/2 && citySprites[i*2+1].e()+citySprites[i*2+1].g() > camera.a.b-camera.k*camera.m/2 && citySprites[i*2+1].e() < camera.a.b+camera.k*camera.m/2)
						{
							game.mainFont.draw(game.batch, game.localizedText.cityNames[i], citySprites[i*2+1].d()+citySprites[i*2+1].f()*1.1f, citySprites[i*2+1].e()+citySprites[i*2+1].g());
						}
					}
				}

			}
			

		}
	}
	
	// Mission 10000 is the special mission; -1 means no mission
	static boolean isAtMissionStart(GameScreen screen)
	{
		// && binds tighter than ||, so this reads as "a mission is set, and either a regular
		// mission (below 10000) is at its start or mission 10000 is at the special start". Mission
		// ids above 10000 always give false. Regular ids must be valid indexes into
		// missionData.missions.
		return screen.game.player.getCurrentMission() != -1 && (screen.game.player.getCurrentMission() < 10000
				&& screen.game.player.getCurrentPosition() == screen.missionData.missions[screen.game.player.getCurrentMission()].startPosition
				|| screen.game.player.getCurrentMission() == 10000 && screen.game.player.getCurrentPosition() == screen.missionData.specialMission.startPosition);
	}
	
	static boolean isAtMissionEnd(GameScreen screen)
	{
		// Same grouping as isAtMissionStart but compares against endPosition. Only ids below 10000
		// index missionData.missions.
		return screen.game.player.getCurrentMission() != -1 && (screen.game.player.getCurrentMission() < 10000
				&& screen.game.player.getCurrentPosition() == screen.missionData.missions[screen.game.player.getCurrentMission()].endPosition
				|| screen.game.player.getCurrentMission() == 10000 && screen.game.player.getCurrentPosition() == screen.missionData.specialMission.endPosition);
	}
	
	// Restores map input and opens at most one pending dialog
	static void enterScreen(GameScreen screen)
	{
		Gdx.input.setInputProcessor(screen.inputMux);
		// The three branches are tried in priority order: pending event, then pickup dialog, then
		// secret lab overlay. Once active is true none of them runs again on later calls.
		if (!screen.active && screen.isEventPending())
		{
			screen.showEvent();
			screen.active = true;
		}
		else if (!screen.active && screen.game.player.getCurrentMission() != -1 && (screen.game.player.getCurrentMission() < 10000
				&& screen.game.player.getCurrentPosition() == screen.missionData.missions[screen.game.player.getCurrentMission()].startPosition
				&& screen.missionData.missions[screen.game.player.getCurrentMission()].items[0] != -1
				|| screen.game.player.getCurrentMission() == 10000 && screen.missionData.specialMission.items[0] != -1 && screen.game.player.getCurrentPosition() == screen.missionData.specialMission.startPosition)
				&& screen.canPickUpAt(screen.game.player.getCurrentPosition()))
		{
			screen.showPickupDialog();
			screen.active = true;
		}
		else if (!screen.active && screen.game.player.getCurrentPosition() == screen.game.player.getSecretLabLocation()
				&& screen.game.player.getSecretLabStage() >= 0 && screen.game.player.getSecretLabStage() <= screen.game.player.getSecretLabStageUnlocked()
				&& screen.game.player.getSpecialWorkingOn() == -1)
		{
			screen.setInputMode(true);
			screen.active = true;
		}
		// The tutorial hint check sits outside the if/else chain, so it can show alongside any of
		// the dialogs above.
		if (!screen.game.player.getWasInfoShown()[0])
		{
			screen.game.tutorialHint.show(true, null, screen.closeButton, null);
		}
		screen.game.infoPopup.refresh(screen.game);
	}
	
	static void setRoadUpgradeMode(GameScreen screen, boolean enabled)
	{
		if (enabled)
		{
			screen.dayLabel.addAction(Actions.hide());
			screen.bannerImage.addAction(Actions.hide());
			screen.costLabel.addAction(Actions.show());
			screen.hintImage.addAction(Actions.show());
			screen.glyphLayout.setText(screen.game.fonts[3], screen.costLabel.getText());
			// The info popup for index 9 appears only once, after road upgrading is unlocked.
			if (screen.game.player.isRoadUpgradingUnlocked() && !screen.game.player.getWasInfoShown()[9])
			{
				screen.game.infoPopup.showInfo(screen.game, 9, false, null, null, null);
				return;
			}
		}
		else
		{
			// Leaving the mode clears roadSelection before the normal HUD is shown again.
			screen.game.roadSelection.clear();
			screen.dayLabel.addAction(Actions.show());
			screen.bannerImage.addAction(Actions.show());
			screen.hintImage.addAction(Actions.hide());
			screen.costLabel.addAction(Actions.hide());
		}
	}
	
	private void showMessage(String message)
	{
		// Overlays are hidden before the confirm stage is moved into view.
		hideOverlays();
		confirmStage.addAction(Actions.moveTo(0, 0));
		// Only confirmStage receives input from here on. The map stays unresponsive until another
		// call sets inputMux again.
		Gdx.input.setInputProcessor(confirmStage);
		footerLabel.setText(message);
	}
	
	private void setButtonsHidden(boolean hidden)
	{
		if(hidden)
		{
			// Requires arrowImages to hold at least 3 entries and dayLabels at least 2.
			for(int i=0;i<3;i++)
				arrowImages[i].addAction(Actions.hide());
			bottomTextButton.addAction(Actions.hide());
			bottomButton.addAction(Actions.hide());
			dayLabels[0].addAction(Actions.hide());
			dayLabels[1].addAction(Actions.hide());
			abilityImage.addAction(Actions.hide());
		}
		else
		{
			for(int i=0;i<3;i++)
				arrowImages[i].addAction(Actions.show());
			bottomTextButton.addAction(Actions.show());
			bottomButton.addAction(Actions.show());
			dayLabels[0].addAction(Actions.show());
			dayLabels[1].addAction(Actions.show());
			abilityImage.addAction(Actions.show());
		}
	}
	
	private void slideButtonsOut(float duration)
	{
		backdrop.addAction(Actions.alpha(0,duration));
		bannerImage.addAction(Actions.alpha(0,duration));
		// All moves are relative, so calling this twice without a reverse move shifts the widgets
		// by twice the amount. closeButton and alertButton travel twice buttonBounds[0].
		closeButton.addAction(Actions.moveBy(0, -buttonBounds[0]*2,duration));
		backButton.addAction(Actions.moveBy(0, -buttonBounds[0],duration));
		cancelButton.addAction(Actions.moveBy(0, -buttonBounds[0],duration));
		innerButton.addAction(Actions.moveBy(0, -buttonBounds[0],duration));
		boxButton.addAction(Actions.moveBy(0, -buttonBounds[0],duration));
		alertButton.addAction(Actions.moveBy(0, -buttonBounds[0]*2,duration));
		zoomInButton.addAction(Actions.moveBy(buttonBounds[1], 0,duration));
		zoomOutButton.addAction(Actions.moveBy(buttonBounds[1], 0,duration));
		backButton2.addAction(Actions.moveBy(buttonBounds[0], 0,duration));
		roadUpgradeButton.addAction(Actions.moveBy(0, buttonBounds[0],duration));
		dayLabel.addAction(Actions.moveBy(0,buttonBounds[2],duration));
		// When game2 is already slid away it uses its own 0.2-second slide, not duration.
		if (game2.slidAway)
			game2.slideAway(0.2F);
		else
			game2.stage.addAction(Actions.moveBy(-buttonBounds[3], 0F,duration));
	}
	
	private void setInputMode(boolean canInput)
	{
		if (canInput)
		{
			// specialWorkingOn != -1 selects the special title text; -1 selects the default text.
			titleLabel.setText(game.player.getSpecialWorkingOn() != -1 ? game.localizedText.specialLabelText : game.localizedText.defaultLabelText);
			overlayStage.addAction(Actions.moveTo(0, 0, game.transitionSeconds));
			// Input goes to overlayStage alone, so map gestures are ignored until
			// setInputMode(false) or enterScreen restores inputMux.
			Gdx.input.setInputProcessor(overlayStage);
		}
		else
		{
			overlayStage.addAction(Actions.moveTo(0, Gdx.b.c(), game.transitionSeconds));
			// Input switches back at once, while the overlay is still moving over
			// transitionSeconds.
			Gdx.input.setInputProcessor(inputMux);
		}
	}
}
