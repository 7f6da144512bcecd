/*
 * Builds a message panel drawn through three stages that share one viewport and batch:
 * backgroundStage, coinStage and topStage, which renderStages draws in that order. buildLayout
 * must run first; it places the parchment, heading, hint, icon button and close button on
 * topStage. setMessage then fills the labels from localized text by message id and rebuilds the
 * cost rows through showCoins. Ids below 10000 read the slots array of StageConfig entries, while
 * ids of 10000 and above read the DailyMission tally. Each CostRow registers itself in costRows so
 * the next showCoins call can take it off its stage.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

public final class MessageDialog
{
  TextButton actionButton;
  Button closeButton;
  Stage topStage;
  Stage coinStage;
  Label titleLabel;
  Label bodyLabel;
  private Label headingLabel;
  private Label subLabel;
  private Image parchmentImage;
  Image crossImage;
  Button leftButton;
  Button extraButton;
  private Image iconImage;
  Button iconButton;
  /**
   * Sizes slots, so a message id below 10000 must also be below this count, or the slots lookups
   * in setMessage fail.
   */
  short slotCount = 151;
  StageConfig[] slots;
  DailyMission tally;
  int padding;
  GlyphLayout layout;
  Stage backgroundStage;
  Image backgroundImage;
  /**
   * Holds every row added since the last showCoins call, across both coinStage and topStage.
   */
  private final ArrayList<CostRow> costRows = new ArrayList<CostRow>();
  
  /**
   * The three new stages reuse the given stage's viewport and batch, so they share its coordinates
   * and drawing state.
   */
  MessageDialog(Stage stage, Game2 game)
  {
    layout = new GlyphLayout();
    // Truncated to an int, so a Gdx.graphics.getWidth() of 1280 gives 25, not 25.6.
    this.padding = ((int)(0.02F * Gdx.graphics.getWidth()));
    topStage = new Stage(stage.getViewport(), stage.getBatch());
    coinStage = new Stage(stage.getViewport(), stage.getBatch());
    backgroundStage = new Stage(stage.getViewport(), stage.getBatch());
    
    backgroundImage = new Image(game.assets.get("parchmentNew.png", Texture.class));
    
    parchmentImage = new Image(game.assets.get("parchmentNew.png", Texture.class));
    
    crossImage = new Image(game.assets.get("symbols/signCross.png", Texture.class));
    
    iconImage = new Image(game.assets.get("symbols/signCross.png", Texture.class));
    
    slots = new StageConfig[this.slotCount];
    tally = new DailyMission();
    
    // Each StageConfig gets its own index, so slots[k] belongs to message id k.
    for (int k = 0; k < this.slotCount; k++)
    {
      short s = (short)k;
      slots[s] = new StageConfig(s);
    }
  }
  
  /**
   * Adds the cost rows for a tier. Tier 1 gets one coin row. Tiers 5 to 8 also get a battery row
   * with batteryText. Any other value, including -1, adds nothing.
   */
  private void showCoins(Game2 game, int tier, String costText, String batteryText)
  {
    // Takes last call's actors off their stages before clearing the list; clearing alone would
    // leave them drawn.
    for (CostRow row : costRows)
    {
      row.background.remove();
      row.label.remove();
      row.icon.remove();
    }
    costRows.clear();
    switch (tier)
    {
    case 1: 
      CostRow coinRow = new CostRow(game, costText, game.assets.get("coinimage.png", Texture.class), 0.78F);
      coinRow.addTo(coinStage);
      CostRow topCoinRow = new CostRow(game, costText, game.assets.get("coinimage.png", Texture.class), 0.78F);
      topCoinRow.addTo(topStage);
      // Centres the row between the margin m = 0.075·Gdx.graphics.getWidth() and the button's left
      // edge. With m 60 and button x 460, the centre is 260. leftButton and closeButton must
      // already be placed.
      coinRow.placeAt(game, 0.075F * Gdx.graphics.getWidth() + (leftButton.getX() - 0.075F * Gdx.graphics.getWidth()) / 2.0F - coinRow.background.getWidth() / 2.0F, leftButton.getY() + leftButton.getHeight() / 2.0F - coinRow.background.getHeight() / 2.0F);
      
      topCoinRow.placeAt(game, 0.075F * Gdx.graphics.getWidth() + (closeButton.getX() - 0.075F * Gdx.graphics.getWidth()) / 2.0F - topCoinRow.background.getWidth() / 2.0F, closeButton.getY() + closeButton.getHeight() / 2.0F - topCoinRow.background.getHeight() / 2.0F);
      
      break;
    case 5: 
    case 6: 
    case 7: 
    case 8: 
      CostRow tierCoinRow = new CostRow(game, costText, game.assets.get("coinimage.png", Texture.class), 0.78F);
      tierCoinRow.addTo(coinStage);
      CostRow topTierCoinRow = new CostRow(game, costText, game.assets.get("coinimage.png", Texture.class), 0.78F);
      topTierCoinRow.addTo(topStage);
      CostRow batteryRow = new CostRow(game, batteryText, game.assets.get("symbols/battery.png", Texture.class), 1.0F);
      batteryRow.addTo(coinStage);
      CostRow topBatteryRow = new CostRow(game, batteryText, game.assets.get("symbols/battery.png", Texture.class), 1.0F);
      topBatteryRow.addTo(topStage);
      // With m 60 and the button's x at 460, the span is 400. The coin row is centred at 160 and
      // the battery row at 360, a quarter and three quarters of the way along.
      tierCoinRow.placeAt(game, 0.075F * Gdx.graphics.getWidth() + (leftButton.getX() - 0.075F * Gdx.graphics.getWidth()) / 4.0F - tierCoinRow.background.getWidth() / 2.0F, leftButton.getY() + leftButton.getHeight() / 2.0F - tierCoinRow.background.getHeight() / 2.0F);
      
      topTierCoinRow.placeAt(game, 0.075F * Gdx.graphics.getWidth() + (closeButton.getX() - 0.075F * Gdx.graphics.getWidth()) / 4.0F - topTierCoinRow.background.getWidth() / 2.0F, closeButton.getY() + closeButton.getHeight() / 2.0F - topTierCoinRow.background.getHeight() / 2.0F);
      
      batteryRow.placeAt(game, 0.075F * Gdx.graphics.getWidth() + (leftButton.getX() - 0.075F * Gdx.graphics.getWidth()) * 3.0F / 4.0F - batteryRow.background.getWidth() / 2.0F, leftButton.getY() + leftButton.getHeight() / 2.0F - batteryRow.background.getHeight() / 2.0F);
      
      topBatteryRow.placeAt(game, 0.075F * Gdx.graphics.getWidth() + (closeButton.getX() - 0.075F * Gdx.graphics.getWidth()) * 3.0F / 4.0F - topBatteryRow.background.getWidth() / 2.0F, closeButton.getY() + closeButton.getHeight() / 2.0F - topBatteryRow.background.getHeight() / 2.0F);
    }
  }
  
  public final void renderStages()
  {
    // Later stages draw over earlier ones, so topStage is drawn above the cost rows and the
    // background.
    backgroundStage.act();
    backgroundStage.draw();
    coinStage.act();
    coinStage.draw();
    topStage.act();
    topStage.draw();
  }
  
  public final void buildLayout(Game2 game)
  {
    headingLabel = new Label(game.localizedText.messageTitles[0], game.labelStyles[2]);
    subLabel = new Label(game.localizedText.messageHint, game.labelStyles[3]);
    headingLabel.setColor(Game2.normalizeColor(9.0F), Game2.normalizeColor(119.0F), Game2.normalizeColor(255.0F), 1.0F);
    
    // Align value 1 is centre, so the parchment, 90% of the screen in each direction, is centred
    // on the screen.
    parchmentImage.setSize(0.9F * Gdx.graphics.getWidth(), 0.9F * Gdx.graphics.getHeight());
    
    parchmentImage.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1);
    
    layout.setText(game.fonts[4], headingLabel.getText());
    // The heading's centre sits two text heights, measured with fonts[4], below the top of the
    // screen.
    headingLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - layout.height * 2.0F, 1);
    layout.setText(game.fonts[3], subLabel.getText());
    subLabel.setPosition(Gdx.graphics.getWidth() / 2, 0.55F * Gdx.graphics.getHeight(), 1);
    
    iconButton = new Button(game.smallButtonStyle);
    // Integer division, so a height of 720 gives a square button of 102, not 102.86.
    iconButton.setHeight(Gdx.graphics.getHeight() / 7);
    iconButton.setWidth(iconButton.getHeight());
    iconButton.setPosition(0.93F * Gdx.graphics.getWidth() - iconButton.getWidth(), Gdx.graphics.getHeight() - 0.05F * Gdx.graphics.getWidth() - iconButton.getHeight());
    
    // The icon is 80% of the button and is centred in the button's own coordinates, because it
    // becomes the button's child.
    iconImage.setSize(iconButton.getWidth() * 0.8F, iconButton.getWidth() * 0.8F);
    iconImage.setPosition(iconButton.getWidth() / 2.0F, iconButton.getHeight() / 2.0F, 1);
    iconButton.addActor(iconImage);
    
    headingLabel.setAlignment(Align.center);
    subLabel.setAlignment(Align.center);
    
    closeButton = new TextButton(game.localizedText.closeText, game.buttonStyle);
    // With a height of 720 the close button is 144 by 432, and its right edge sits at 90% of the
    // width.
    closeButton.setHeight(Gdx.graphics.getHeight() / 5);
    closeButton.setWidth(3.0F * closeButton.getHeight());
    closeButton.setPosition(0.9F * Gdx.graphics.getWidth() - closeButton.getWidth(), 0.1F * Gdx.graphics.getHeight());
    
    // Added in this order, so the parchment is drawn behind the labels and buttons.
    topStage.addActor(parchmentImage);
    topStage.addActor(headingLabel);
    topStage.addActor(subLabel);
    topStage.addActor(closeButton);
    topStage.addActor(iconButton);
    // topStage starts raised by Gdx.graphics.getHeight().
    topStage.addAction(Actions.moveTo(0.0F, Gdx.graphics.getHeight()));
  }
  
  /**
   * titleLabel and bodyLabel must be set before this call, because both branches write to them.
   */
  final void setMessage(Game2 game, short messageId)
  {
    Label label;
    BitmapFont font;
    String str;
    // A negative id also takes this branch and fails on the array lookups.
    if (messageId < 10000)
    {
      label = titleLabel;
      str = game.localizedText.messageTitles[messageId];
      label.setText(str);
      
      label = headingLabel;
      str = game.localizedText.messageTitles[messageId];
      label.setText(str);
      
      label = bodyLabel;
      font = game.fonts[1];
      str = game.localizedText.messageTexts[messageId];
    }
    else
    {
      label = titleLabel;
      str = game.localizedText.missionTitle;
      label.setText(str);
      
      label = headingLabel;
      str = game.localizedText.missionTitle;
      label.setText(str);
      
      label = bodyLabel;
      font = game.fonts[1];
      // The body is missionText, a line break, then the name of tally.destinationCity.
      str = game.localizedText.missionText + "\n" + game.localizedText.cityNames[tally.destinationCity];
    }
    // label is bodyLabel here in both branches. The text wraps at 0.94·Gdx.graphics.getWidth().
    label.setText(Game2.wrapText(font, str, 0.94F * Gdx.graphics.getWidth()));
    
    String str1 = null;
    String str2 = null;
    
    // Stays -1 for ids above 10000, so showCoins only clears the rows and leaves str2 null.
    short s = -1;
    // A duration of 0 or more is shown as a plain number, and the row's tier comes from the slot.
    if ((messageId < 10000) && (slots[messageId].duration >= 0))
    {
      str2 = Integer.toString(slots[messageId].duration);
      s = slots[messageId].tier;
    }
    else if (messageId >= 10000)
    {
      if (messageId == 10000)
      {
        str2 = Integer.toString(tally.reward);
        s = tally.turnsLeft;
      }
    }
    else
    {
      str2 = game.localizedText.costPrefix + " " + -slots[messageId].duration;
      s = slots[messageId].tier;
    }
    // Only tiers 5 to 8 get battery text. Tier 6, for example, gives "1", and any other tier
    // leaves str1 null.
    switch (s)
    {
    case 5: 
      str1 = "3";
      break;
    case 6: 
      str1 = "1";
      break;
    case 7: 
      str1 = "2";
      break;
    case 8: 
      str1 = "5";
    }
    showCoins(game, s, str2, str1);
  }
  
  /**
   * When showAction is true, actionButton is shown and leftButton hidden. When false, it is the
   * other way round. coinStage slides to the origin over 0.5 s.
   */
  public final void setMessageAndToggle(Game2 game, short messageId, boolean showAction)
  {
    // Rebuilds the labels and cost rows before the slide starts, so the rows move with coinStage.
    setMessage(game, messageId);
    // Actions run only when coinStage.act() is called, as renderStages does each frame.
    coinStage.addAction(Actions.moveTo(0.0F, 0.0F, 0.5F));
    TextButton button;
    VisibleAction action;
    if (showAction)
    {
      leftButton.addAction(Actions.hide());
      button = actionButton;
      action = Actions.show();
    }
    else
    {
      leftButton.addAction(Actions.show());
      button = actionButton;
      action = Actions.hide();
    }
    button.addAction(action);
  }
  
  /**
   * Returns the array itself, so changes to its entries show up in later setMessage calls.
   */
  public final StageConfig[] getSlots()
  {
    return slots;
  }
  
  /**
   * Returns the same DailyMission that setMessage reads for reward, turnsLeft and destinationCity.
   */
  public final DailyMission getTally()
  {
    return tally;
  }
  
  /**
   * Groups a black background tinted to 10% opacity, a text label and an icon. The label sits on
   * the left and the icon on the right, both centred vertically.
   */
  final class CostRow
  {
    private Label label;
    private Image icon;
    Image background;
    
    CostRow(Game2 game, String text, Texture texture, float scale)
    {
      label = new Label(text, game.labelStyles[3]);
      icon = new Image(texture);
      // The icon's height is Gdx.graphics.getWidth()/16. Its width is that times scale, so 0.78
      // makes the coin narrower than the battery.
      icon.setSize(Gdx.graphics.getWidth() / 16 * scale, Gdx.graphics.getWidth() / 16);
      
      background = new Image(game.assets.get("background/bgpixel.png", Texture.class));
      background.setColor(0.0F, 0.0F, 0.0F, 0.1F);
      
      game.glyphLayout.setText(game.fonts[3], label.getText());
      
      // With a width of 1280, an icon of 62.4 by 80, padding 25 and text 100 wide, the background
      // is 237.4 by 130.
      background.setSize(game.glyphLayout.width + icon.getWidth() + padding * 3, icon.getHeight() + padding * 2);
    }
    
    public final void placeAt(Game2 game, float x, float y)
    {
      // x and y give the background's lower-left corner; the label and icon are placed from it.
      background.setPosition(x, y);
      
      game.glyphLayout.setText(game.fonts[3], label.getText());
      // The label starts one padding in from the left edge and is centred vertically on the
      // background.
      label.setPosition(x + padding, y + background.getHeight() / 2.0F - label.getHeight() / 2.0F);
      
      // The icon's right edge sits one padding in from the background's right edge.
      icon.setPosition(background.getX() + background.getWidth() - padding - icon.getWidth(), background.getY() + background.getHeight() / 2.0F - icon.getHeight() / 2.0F);
    }
    
    public final void addTo(Stage stage)
    {
      // The background goes in first so it is drawn behind the label and icon.
      stage.addActor(background);
      stage.addActor(label);
      stage.addActor(icon);
      // Registering the row lets the next showCoins call remove all three actors.
      costRows.add(this);
    }
  }
}
