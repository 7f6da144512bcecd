/*
 * Builds the achievements panel as its own scene2d stage, sharing the viewport and batch of the
 * info box stage so both use the same coordinates. A parchment background sits behind a header
 * table. Its first row holds the title, the player's achievement score with a star, and a square
 * close button, and its second row holds a vertically scrolling pane. For each achievement index
 * the loop builds a button that carries its icon, a lock image, a wrapped description, and a star
 * with the points value. Achievements the player has not unlocked get untouchable buttons.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public final class AchievementsScreen  {

	/**
	 * Sizes every per-achievement array below; the arrays are allocated at field initialisation,
	 * so the count must be right before construction. Index i also picks "achieveimages/i.png",
	 * the i-th description and the i-th points value.
	 */
	int achievementCount = 39;
	
	Stage stage;
	
	Table table;
	
	private ScrollPane scrollPane;
	
	private Table headerTable;
	
	Image lockImages[] = new Image[achievementCount];
	
	private Image background;
	
	private Image achievementIcons[] = new Image[achievementCount];
	
	private Image starIcon;
	
	private Image starImages[] = new Image[achievementCount];
	
	private Label titleLabel;
	
	private Label descriptionLabels[] = new Label[achievementCount];
	
	private Label scoreLabels[] = new Label[achievementCount];
	
	Label scoreLabel;
	
	Button closeButton;
	
	Button achievementButtons[] = new Button[achievementCount];
	
		
	
	public final void build(Game2 mg) {				
		
		stage = new Stage(mg.infoBox.stage.getViewport(), mg.infoBox.stage.getBatch());		
		
		closeButton = new Button(mg.smallButtonStyle);
		// Square button, one seventh of the screen height (integer division), e.g. 1080 / 7 = 154
		// px.
		closeButton.setHeight(Gdx.graphics.getHeight() / 7);
		closeButton.setWidth(closeButton.getHeight());
		// Right edge at 93% of the width, top edge 5% of the width below the screen top; on
		// 1920x1080 that gives x = 1785.6 - 154 = 1631.6 and y = 1080 - 96 - 154 = 830.
		closeButton.setPosition(Gdx.graphics.getWidth() * 0.93f - closeButton.getWidth(), Gdx.graphics.getHeight() - Gdx.graphics.getWidth() * 0.05f - closeButton.getHeight());
		Image crossImage = new Image(mg.assets.get("symbols/signCross.png", Texture.class));
		crossImage.setSize(closeButton.getWidth() * 0.8f, closeButton.getWidth() * 0.8f);
		// Centres the cross, at 80% of the button size, inside the button.
		crossImage.setPosition(closeButton.getWidth() / 2 - crossImage.getWidth() / 2, closeButton.getHeight() / 2 - crossImage.getHeight() / 2);
		closeButton.addActor(crossImage);
		
		headerTable = new Table();
		
		table = new Table();
		
		// Frames the header table inside the parchment, from 3% to 97% of the width and 4% to 96%
		// of the height.
		headerTable.setBounds(Gdx.graphics.getWidth() * 0.03f, Gdx.graphics.getHeight() * 0.04f, Gdx.graphics.getWidth() * 0.94f, Gdx.graphics.getHeight() * 0.92f);
		
		background = new Image(mg.assets.get("parchmentNew.png", Texture.class));
		
		background.setSize(Gdx.graphics.getWidth() * 0.94f, Gdx.graphics.getHeight() * 0.94f);
		
		background.setPosition(Gdx.graphics.getWidth() * 0.03f, Gdx.graphics.getHeight() * 0.03f);
		
		stage.addActor(background);
		
		titleLabel = new Label(mg.localizedText.achievementsTitle, mg.labelStyles[3]);
		
		// The bracketed prefix is a libGDX colour markup tag; it only tints the text when the
		// label font has markup enabled.
		scoreLabel = new Label("[#ff7200]" + mg.player.getAchievementsScore(), mg.labelStyles[3]);
		
		starIcon = new Image(mg.assets.get("buttons/images/star.png", Texture.class));
		// Matches the star to the title's text height so the header row lines up.
		starIcon.setSize(titleLabel.getPrefHeight(), titleLabel.getPrefHeight());
		
	
		
		for (int i=0; i<achievementCount; i++) {			
			
			scoreLabels[i] = new Label(String.valueOf(mg.achievements.points[i]), mg.labelStyles[2]);
			
			achievementButtons[i] = new Button(mg.tinyButtonStyle);
			// Twice the preferred height of a two-line label, so the row fits about four lines of
			// text; the width is then five times that height.
			achievementButtons[i].setHeight(new Label("Bj" + "\n" + "Bj", mg.labelStyles[0]).getPrefHeight() * 2);
			achievementButtons[i].setWidth(achievementButtons[i].getHeight() * 5);			
			
			// Locked achievements get buttons that ignore touches, while the lock image still
			// shows over them.
			if (!mg.player.getWasAchievementUnlocked()[i]) {
				achievementButtons[i].setTouchable(Touchable.disabled);
			}
			
			achievementIcons[i] = new Image(mg.assets.get("achieveimages/" + i + ".png", Texture.class));
			achievementIcons[i].setSize(achievementButtons[i].getHeight() * 0.9f, achievementButtons[i].getHeight() * 0.9f);
			achievementIcons[i].setPosition(achievementButtons[i].getHeight() * 0.05f, achievementButtons[i].getHeight() * 0.05f);
			
			lockImages[i] = new Image(mg.assets.get("lock.png", Texture.class));
			// The lock exactly covers the icon, with the same size and position.
			lockImages[i].setSize(achievementIcons[i].getWidth(), achievementIcons[i].getWidth());
			lockImages[i].setPosition(achievementIcons[i].getX(), achievementIcons[i].getY());
			
			starImages[i] = new Image(mg.assets.get("buttons/images/star.png", Texture.class));
			starImages[i].setSize(achievementButtons[i].getHeight()/2, achievementButtons[i].getHeight()/2);
			// Half the button height, vertically centred, with its right edge 2% of the screen
			// width in from the button's right edge.
			starImages[i].setPosition(achievementButtons[i].getWidth() - starImages[i].getWidth() - Gdx.graphics.getWidth() * 0.02f, achievementButtons[i].getHeight()/2 - starImages[i].getHeight()/2);
			
			// The wrap width leaves room for the icon, the star and a margin of 5% of the screen
			// height, so the text does not run under either image.
			descriptionLabels[i] = new Label(Game2.wrapText(mg.fonts[0], mg.localizedText.achievementDescriptions[i], achievementButtons[i].getWidth() - Gdx.graphics.getHeight() * 0.05f - 
					starImages[i].getWidth() - achievementIcons[i].getWidth()), mg.labelStyles[0]);
			descriptionLabels[i].setPosition(achievementIcons[i].getWidth() + Gdx.graphics.getHeight() * 0.025f, achievementButtons[i].getHeight()/2 - descriptionLabels[i].getPrefHeight()/2);
			
			scoreLabels[i].setPosition(achievementButtons[i].getWidth() - starImages[i].getWidth() - Gdx.graphics.getWidth() * 0.04f - scoreLabels[i].getPrefWidth(), achievementButtons[i].getHeight()/2 - scoreLabels[i].getPrefHeight()/2);
			
			// Centres the points label on the star, so the number is drawn over the star's middle.
			scoreLabels[i].setPosition(starImages[i].getX() + starImages[i].getWidth()/2, starImages[i].getY() + starImages[i].getHeight()/2, Align.center);
			scoreLabels[i].setAlignment(Align.center);
			scoreLabels[i].setColor(new Color(0, Game2.normalizeColor(181), 0, 1));
			
			// Order of adding sets draw order: the lock is drawn over the icon and the points over
			// the star.
			achievementButtons[i].addActor(descriptionLabels[i]);
			achievementButtons[i].addActor(achievementIcons[i]);
			achievementButtons[i].addActor(lockImages[i]);
			achievementButtons[i].addActor(starImages[i]);
			achievementButtons[i].addActor(scoreLabels[i]);
			
			mg.bindSplashListeners();
			
		}		
	
		scrollPane = new ScrollPane(table);
		// Only vertical scrolling is allowed; the list cannot be dragged sideways.
		scrollPane.setScrollingDisabled(true, false);
		
		headerTable.add(titleLabel).expand().center();
		headerTable.add(scoreLabel).left();
		headerTable.add(starIcon).left().size(starIcon.getWidth()).pad(Gdx.graphics.getWidth() * 0.02f, Gdx.graphics.getWidth() * 0.02f, Gdx.graphics.getWidth() * 0.02f, Gdx.graphics.getWidth() * 0.02f);
		headerTable.add(closeButton).size(closeButton.getWidth(), closeButton.getHeight()).right();
		headerTable.row();
		// The scroll pane spans all four header columns in the second row and takes the remaining
		// space.
		headerTable.add(scrollPane).expand().colspan(4);
		
		stage.addActor(headerTable);
		// Start off-screen above the viewport
		stage.addAction(Actions.moveTo(0, Gdx.graphics.getHeight()));
		
	}
}
