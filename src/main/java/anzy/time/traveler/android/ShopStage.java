/*
 * Builds and drives a slide-in shop screen on its own scene2d Stage. The constructor only
 * allocates arrays and the Stage; buildLayout then creates every widget, fills three item tables,
 * wraps them and the pack column in vertical-only scroll panes, and parks the stage root one
 * screen width to the right. open slides it back and hands input to the stage. At any time
 * contentTable holds the pack column, a vertical divider and at most one item pane, chosen by
 * showPane from the pack buttons' touchUp listeners.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * This owns one Stage. buildLayout must run before showPane or open, since both use contentTable,
 * which is null until then.
 */
public final class ShopStage {
	//items
	private int items_count=11;
	/**
	 * One buy button per shop item, indexed 0-4 for coin packs, 5-8 for battery packs priced in
	 * coins and 9-10 for the logo items. texts, images and lab_amounts use the same indexing.
	 */
	TextButton[] items;
	/**
	 * Caption under each item image; for 0-8 it appends the amount from PriceTable.getAmounts()
	 * and a localized unit word.
	 */
	Label[] texts;
	private Image[] images;
	/**
	 * Sized items_count, but only indices 0 to 3 are filled: 0 is the vertical divider between the
	 * pack column and the item pane, and 1 to 3 are the row dividers in table1 and table2.
	 */
	private Image[] dividers; 
	/**
	 * Only built and placed here; buildLayout attaches no listener to it directly.
	 */
	Button bt_close;
	private Image img_close;
	/**
	 * Label inside each buy button: the battery price for items 5-8, the localized buy text for
	 * the others.
	 */
	Label[] lab_amounts;
	//choosing content
	private Image img_bg;
	private Image backdim;
	/**
	 * pane1 wraps table4 (the packs), pane2 wraps table2 (coins), pane3 wraps table1 (batteries)
	 * and pane4 wraps table3 (logos), so pane numbers do not match table numbers.
	 */
	private ScrollPane pane1,pane2,pane3,pane4;
	/**
	 * Bounded to 94% by 92% of the screen, offset 3% and 4%; showPane rebuilds its cells on every
	 * call.
	 */
	private Table contentTable;
	private Table table1,table2,table3,table4;
	
	//packs
	private Button[] packButtons;
	/**
	 * Icons drawn inside the three pack buttons, in the same order as packButtons.
	 */
	private Image[] packImages;
	//coins image
	private Image[] imgCoin;
	
	
	/**
	 * Package-visible so the caller can act, draw and dispose it; its root is the actor that open
	 * and buildLayout move.
	 */
	Stage stage;
	/**
	 * The pane reset happens at once, while the move runs over dur seconds. Gdx.input.setInputProcessor(stage) is
	 * called only after the move ends.
	 */
	public void open(float dur) {
		showPane(0);//reset to the empty pane before showing
		// The input processor is set in a run action after the move, so touches reach the stage
		// only once it is back at x=0.
		stage.addAction(Actions.sequence(Actions.moveTo(0,0,dur), Actions.run(new Runnable() {
			@Override
			public void run() {
				Gdx.input.setInputProcessor(stage);
				
			}
		})));
		
	}
	/**
	 * Only sizes the arrays and creates the Stage on the given viewport and batch. No widget
	 * exists until buildLayout, so the item arrays hold nulls until then.
	 */
	public ShopStage(Viewport v,Batch b) {
		packButtons=new Button[3];
		packImages=new Image[3];
		// One coin icon for each of the four coin-priced items 5 to 8, indexed i-5.
		imgCoin=new Image[4];
		items=new TextButton[items_count];
		texts=new Label[items_count];
		images=new Image[items_count];
		dividers=new Image[items_count];
		//create amount labels
		lab_amounts=new Label[items_count];
		stage=new Stage(v,b);
	}
	
	/**
	 * Needs g's assets already loaded, since every texture is fetched with assets.get. Sizes come
	 * from Gdx.graphics at call time, so the layout does not follow a later resize.
	 */
	public void buildLayout(Game2 g){
		// Pack buttons are squares with a side of 25% of screen height, e.g. 180 for a 720-high
		// screen.
		for(int i=0;i<3;i++){
			packButtons[i]=new Button(g.iconButtonStyle);
			packButtons[i].setWidth(Gdx.graphics.getHeight()*.25f);
			packButtons[i].setHeight(Gdx.graphics.getHeight()*.25f);
		
		}
		packImages[0]=new Image(g.assets.get("shop/batts0.png",Texture.class));
		packImages[0].setSize(packButtons[0].getWidth(),packButtons[0].getHeight());
		packImages[1]=new Image(g.assets.get("shop/bcoins0.png",Texture.class));
		packImages[1].setSize(packButtons[0].getWidth(),packButtons[0].getHeight());
		packImages[2]=new Image(g.assets.get("logoTT.png",Texture.class));
		// The logo keeps an aspect of .724 at 95% of the button width; with a 180 button it
		// becomes 171 by about 123.8, centred by the next line. The other two icons fill the
		// button.
		packImages[2].setSize(packButtons[0].getWidth()*.95f,packButtons[0].getWidth()*.95f*.724f);
		packImages[2].setPosition(packButtons[0].getWidth()/2, packButtons[0].getHeight()/2,Align.center);
		packButtons[0].addActor(packImages[0]);
		packButtons[1].addActor(packImages[1]);
		packButtons[2].addActor(packImages[2]);
		table4=new Table();
		// Each pack cell is padded 1% of screen width above and below and 3% left and right.
		table4.add(packButtons[0]).size(packButtons[0].getWidth(),packButtons[0].getHeight()).pad(Gdx.graphics.getWidth()*.01f, Gdx.graphics.getWidth()*.03f, Gdx.graphics.getWidth()*.01f, Gdx.graphics.getWidth()*.03f);
		table4.row();
		table4.add(packButtons[1]).size(packButtons[1].getWidth(),packButtons[1].getHeight()).pad(Gdx.graphics.getWidth()*.01f, Gdx.graphics.getWidth()*.03f, Gdx.graphics.getWidth()*.01f, Gdx.graphics.getWidth()*.03f);
		table4.row();
		table4.add(packButtons[2]).size(packButtons[2].getWidth(),packButtons[2].getHeight()).pad(Gdx.graphics.getWidth()*.01f, Gdx.graphics.getWidth()*.03f, Gdx.graphics.getWidth()*.01f, Gdx.graphics.getWidth()*.03f);
		
		backdim=new Image(g.assets.get("pixelwhite.png",Texture.class));
		backdim.addAction(Actions.alpha(.8f));
		img_bg=new Image(g.assets.get("parchmentNew.png",Texture.class));
		img_bg.setSize(Gdx.graphics.getWidth()*.94f, Gdx.graphics.getHeight()*.94f);
		// A 3% offset on each side centres the 94% background.
		img_bg.setPosition(Gdx.graphics.getWidth()*.03f, Gdx.graphics.getHeight()*.03f);
//ITEMS:
		
		TextButton.TextButtonStyle ts=new TextButton.TextButtonStyle();
		// This style is shared by all eleven buy buttons.
		ts.up=g.skinMain.getDrawable("w");
		ts.down=g.skinMain.getDrawable("wpressed");
		ts.font=g.fonts[1];
		// Branches by index: 0-4 get coin texts and bcoins images, 5-8 battery texts and batts
		// images, 9-10 only the localized text and the logo.
		for(int i=0;i<items_count;i++){
			//build items
			if(i<=4){
				// Text is the localized prefix, the amount and the coin word joined by a space,
				// all read at build time.
				texts[i]=new Label(g.localizedText.shopItemTexts[i]+PriceTable.getAmounts()[i]+" "+g.localizedText.coinsWord,g.labelStyles[0]);
				images[i]=new Image(g.assets.get("shop/bcoins"+i+".png",Texture.class));
				// Item images are squares of .94*.17 of screen width; with a 1000 wide screen that
				// is 159.8.
				images[i].setSize(Gdx.graphics.getWidth()*.94f*.17f, Gdx.graphics.getWidth()*.94f*.17f);
			}
			else
			if(i<=8){
				texts[i]=new Label(g.localizedText.shopItemTexts[i]+PriceTable.getAmounts()[i]+" "+g.localizedText.batteriesWord,g.labelStyles[0]);
				// Battery image files are numbered from zero, so index i-5 picks batts0 to batts3.
				images[i]=new Image(g.assets.get("shop/batts"+(i-5)+".png",Texture.class));
				images[i].setSize(Gdx.graphics.getWidth()*.94f*.17f, Gdx.graphics.getWidth()*.94f*.17f);
			}
		else 
			{
			texts[i]=new Label(g.localizedText.shopItemTexts[i],g.labelStyles[0]);
			images[i]=new Image(g.assets.get("logoTT.png",Texture.class));
			
			// The logo keeps the same .724 aspect as on the third pack button.
			images[i].setSize(Gdx.graphics.getWidth()*.94f*.17f, Gdx.graphics.getWidth()*.94f*.17f*.724f);
			}
			// Only these four get a coin icon; their label and coin are positioned after the loop,
			// once the label's preferred width is known.
			if(i>4&&i<9){//priced in coins
				imgCoin[i-5]=new Image(g.assets.get("coinimage.png",Texture.class));
				//create amount labels
				lab_amounts[i]=new Label(""+PriceTable.getBatteryPrices()[i-5],g.labelStyles[0]);
				items[i]=new TextButton("",ts);
				// Every buy button is three times as wide as high, the height being 8% of screen
				// height.
				items[i].setSize(Gdx.graphics.getHeight()*.08f*3,Gdx.graphics.getHeight()*.08f);
				items[i].addActor(lab_amounts[i]);
				
			}
		else
		{//centered label for the other items
				items[i]=new TextButton("",ts);
				items[i].setSize(Gdx.graphics.getHeight()*.08f*3,Gdx.graphics.getHeight()*.08f);
				lab_amounts[i]=new Label(""+g.localizedText.buyText,g.labelStyles[0]);
				// With Align.center the label's centre, not its corner, goes to the button's
				// midpoint.
				lab_amounts[i].setPosition(items[i].getWidth()/2, items[i].getHeight()/2,Align.center);
				lab_amounts[i].setAlignment(Align.center);
				items[i].addActor(lab_amounts[i]);
		}
			
			texts[i].setAlignment(Align.center);
		}//loop done
		//place amounts images
		
			for(int i=0;i<4;i++){
				// The coin is 80% of the button height with width .775 of that; a 57.6 high button
				// gives a coin about 35.7 by 46.1.
				imgCoin[i].setSize(items[i+5].getHeight()*.8f*.775f, items[i+5].getHeight()*.8f);
				// The label, a gap of Gdx.graphics.getWidth()*.02f and the coin are centred as one group. The
				// group starts at W/2-(L+C+G)/2 and the coin sits L+G further right. With W=240,
				// L=40, C=20 and G=10, the label lands at x=85 and the coin at x=135.
				imgCoin[i].setPosition(items[i+5].getWidth()/2-(lab_amounts[i+5].getPrefWidth()+imgCoin[i].getWidth()+Gdx.graphics.getWidth()*.02f)/2+lab_amounts[i+5].getPrefWidth()+Gdx.graphics.getWidth()*.02f, items[i+5].getHeight()/2-imgCoin[i].getHeight()/2);
				// The label starts at the left edge of the centred group and is centred
				// vertically.
				lab_amounts[i+5].setPosition(items[i+5].getWidth()/2-(lab_amounts[i+5].getPrefWidth()+imgCoin[i].getWidth()+Gdx.graphics.getWidth()*.02f)/2, items[i+5].getHeight()/2-lab_amounts[i+5].getPrefHeight()/2);
				items[i+5].addActor(imgCoin[i]);
				items[i+5].addActor(lab_amounts[i+5]);
			}
		
	img_close=new Image(g.assets.get("symbols/signCross.png",Texture.class));
	bt_close=new Button(g.smallButtonStyle);
	// The close button is a square a tenth of screen height.
	bt_close.setSize(Gdx.graphics.getHeight()/10,Gdx.graphics.getHeight()/10);
	// The close button is inset Gdx.graphics.getWidth()*.03f from the top and right edges.
	bt_close.setPosition(Gdx.graphics.getWidth()*.96f-bt_close.getWidth(), Gdx.graphics.getHeight()-Gdx.graphics.getWidth()*.03f-bt_close.getHeight());
	img_close.setSize(bt_close.getWidth()*.8f, bt_close.getWidth()*.8f);
	// The cross covers 80% of the button and is centred on it.
	img_close.setPosition(bt_close.getWidth()/2, bt_close.getHeight()/2,Align.center);
	bt_close.addActor(img_close);
	contentTable=new Table();
	table1=new Table();
	table2=new Table();
	table3=new Table();
	pane1=new ScrollPane(table4);
	// Horizontal scrolling is off and vertical stays on; the same holds for the other three panes.
	pane1.setScrollingDisabled(true, false);
	pane2=new ScrollPane(table2);
	pane2.setScrollingDisabled(true, false);
	pane3=new ScrollPane(table1);
	pane3.setScrollingDisabled(true, false);
	pane4=new ScrollPane(table3);
	pane4.setScrollingDisabled(true, false);
	
	//set pane size
	contentTable.setBounds(Gdx.graphics.getWidth()*.03f, Gdx.graphics.getHeight()*.04f, Gdx.graphics.getWidth()*.94f, Gdx.graphics.getHeight()*.92f);
	//inner dividers
	dividers[0]=new Image(g.assets.get("pixelwhite.png",Texture.class));
	// A 2 pixel wide line just under the content height.
	dividers[0].setSize(2,Gdx.graphics.getHeight()*.91f);
	dividers[1]=new Image(g.assets.get("pixelwhite.png",Texture.class));
	// The row dividers span the right column, which is Gdx.graphics.getWidth()*.87f less one pack button width.
	dividers[1].setSize(Gdx.graphics.getWidth()*.87f-packButtons[0].getWidth(),2);
	dividers[2]=new Image(g.assets.get("pixelwhite.png",Texture.class));
	dividers[2].setSize(Gdx.graphics.getWidth()*.87f-packButtons[0].getWidth(),2);
	dividers[3]=new Image(g.assets.get("pixelwhite.png",Texture.class));
	dividers[3].setSize(Gdx.graphics.getWidth()*.87f-packButtons[0].getWidth(),2);
	//listeners
	g.bindShopListeners();
	
	//add to stage (draw order)
	stage.addActor(img_bg);
	// Added after the background and before the close button, so the button draws on top of the
	// panes.
	stage.addActor(contentTable);
	stage.addActor(bt_close);
	//build tables
	//first items panel
		//upper rows
		table1.add(images[5]).size(images[5].getWidth(),images[5].getHeight()).expandX().pad(images[5].getHeight()*.2f, (Gdx.graphics.getWidth()*.94f-3*images[5].getWidth())/6,images[5].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[5].getWidth())/6);
		table1.add(images[6]).size(images[6].getWidth(),images[6].getHeight()).expandX().pad(images[6].getHeight()*.2f, (Gdx.graphics.getWidth()*.94f-3*images[6].getWidth())/6,images[6].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[6].getWidth())/6);
		table1.row();
		//lower rows
		table1.add(texts[5]);
		table1.add(texts[6]);
		table1.row();
		// Buy buttons get 5% of the image height above and 10% below, with no side pad.
		table1.add(items[5]).size(items[5].getWidth(),items[5].getHeight()).pad(images[5].getHeight()*.05f,0,images[5].getHeight()*.1f,0);
		table1.add(items[6]).size(items[6].getWidth(),items[6].getHeight()).pad(images[6].getHeight()*.05f,0,images[6].getHeight()*.1f,0);
		table1.row();
		// colspan(2) lets the divider span both item columns.
		table1.add(dividers[1]).colspan(2).size(dividers[1].getWidth(), dividers[1].getHeight());
		table1.row();

		
		table1.add(images[7]).size(images[7].getWidth(),images[7].getHeight()).expandX().pad(images[7].getHeight()*.3f, (Gdx.graphics.getWidth()*.94f-3*images[7].getWidth())/6, images[7].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[7].getWidth())/6);
		table1.add(images[8]).size(images[8].getWidth(),images[8].getHeight()).expandX().pad(images[8].getHeight()*.3f, (Gdx.graphics.getWidth()*.94f-3*images[8].getWidth())/6,images[8].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[8].getWidth())/6);
		table1.row();
		table1.add(texts[7]);
		table1.add(texts[8]);
		table1.row();
		table1.add(items[7]).size(items[7].getWidth(),items[7].getHeight()).size(items[7].getWidth(),items[7].getHeight()).pad(images[7].getHeight()*.05f,0,images[7].getHeight()*.1f,0);
		table1.add(items[8]).size(items[8].getWidth(),items[8].getHeight()).size(items[8].getWidth(),items[8].getHeight()).pad(images[8].getHeight()*.05f,0,images[8].getHeight()*.1f,0);
		table1.row();

		
		//second coins panel
		
		//upper rows
		table2.add(images[0]).size(images[0].getWidth(),images[0].getHeight()).expandX().pad(images[0].getHeight()*.2f, (Gdx.graphics.getWidth()*.94f-3*images[0].getWidth())/6,images[0].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[0].getWidth())/6);
		table2.add(images[1]).size(images[1].getWidth(),images[1].getHeight()).expandX().pad(images[1].getHeight()*.2f, (Gdx.graphics.getWidth()*.94f-3*images[1].getWidth())/6,images[1].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[1].getWidth())/6);
		table2.row();
		//lower rows
		table2.add(texts[0]);
		table2.add(texts[1]);
		table2.row();
		table2.add(items[0]).size(items[0].getWidth(),items[0].getHeight()).pad(images[0].getHeight()*.05f,0,images[0].getHeight()*.1f,0);
		table2.add(items[1]).size(items[1].getWidth(),items[1].getHeight()).pad(images[1].getHeight()*.05f,0,images[1].getHeight()*.1f,0);
		table2.row();
		table2.add(dividers[2]).colspan(2).size(dividers[2].getWidth(), dividers[2].getHeight());
		table2.row();

		
		table2.add(images[2]).size(images[2].getWidth(),images[2].getHeight()).expandX().pad(images[2].getHeight()*.3f, (Gdx.graphics.getWidth()*.94f-3*images[2].getWidth())/6, images[2].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[2].getWidth())/6);
		table2.add(images[3]).size(images[3].getWidth(),images[3].getHeight()).expandX().pad(images[3].getHeight()*.3f, (Gdx.graphics.getWidth()*.94f-3*images[3].getWidth())/6,images[3].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[3].getWidth())/6);
		table2.row();
		table2.add(texts[2]);
		table2.add(texts[3]);
		table2.row();
		table2.add(items[2]).size(items[2].getWidth(),items[2].getHeight()).size(items[2].getWidth(),items[2].getHeight()).pad(images[2].getHeight()*.05f,0,images[2].getHeight()*.1f,0);
		table2.add(items[3]).size(items[3].getWidth(),items[3].getHeight()).size(items[3].getWidth(),items[3].getHeight()).pad(images[3].getHeight()*.05f,0,images[3].getHeight()*.1f,0);
		table2.row();
		table2.row();
		table2.add(dividers[3]).colspan(2).size(dividers[3].getWidth(), dividers[3].getHeight());
		table2.row();
		// colspan(2) centres the single item across both columns; its text and button below do the
		// same.
		table2.add(images[4]).size(images[4].getWidth(),images[4].getHeight()).expandX().pad(images[4].getHeight()*.3f, (Gdx.graphics.getWidth()*.94f-3*images[4].getWidth())/6, images[4].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[4].getWidth())/6).colspan(2);
		table2.row();
		table2.add(texts[4]).colspan(2);
		table2.row();
		table2.add(items[4]).size(items[4].getWidth(),items[4].getHeight()).size(items[4].getWidth(),items[4].getHeight()).pad(images[4].getHeight()*.05f,0,images[4].getHeight()*.1f,0).colspan(2);
		table2.row();
		
		
		//third logos panel
		
		//upper rows
		table3.add(images[9]).size(images[9].getWidth(),images[9].getHeight()).expandX().pad(images[9].getHeight()*.3f, (Gdx.graphics.getWidth()*.94f-3*images[9].getWidth())/6, images[9].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[9].getWidth())/6);
		table3.add(images[10]).size(images[10].getWidth(),images[10].getHeight()).expandX().pad(images[10].getHeight()*.3f, (Gdx.graphics.getWidth()*.94f-3*images[10].getWidth())/6,images[10].getHeight()*.1f, (Gdx.graphics.getWidth()*.94f-3*images[10].getWidth())/6);
		table3.row();
		table3.add(texts[9]);
		table3.add(texts[10]);
		table3.row();
		table3.add(items[9]).size(items[9].getWidth(),items[9].getHeight()).size(items[9].getWidth(),items[9].getHeight()).pad(images[9].getHeight()*.05f,0,images[9].getHeight()*.1f,0);
		table3.add(items[10]).size(items[10].getWidth(),items[10].getHeight()).size(items[9].getWidth(),items[10].getHeight()).pad(images[10].getHeight()*.05f,0,images[10].getHeight()*.1f,0);
		table3.row();
		// Run after the tables are filled, since the listeners call showPane, which adds the
		// panes.
		addPackListeners();
		// The root is moved instantly to x=Gdx.graphics.getWidth(). open() animates it back to the origin.
		stage.addAction(Actions.moveTo(Gdx.graphics.getWidth(), 0));
	}
	/**
	 * Maps button 0 to pane3 (batteries), button 1 to pane2 (coins) and button 2 to pane4 (logos).
	 */
	private void addPackListeners(){/* This listener will show one of the packs at a time
		 */
		packButtons[0].addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch; without it touchUp would never be called.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// touchUp fires on release even when the finger has left the button, so a drag off
				// the button still switches the pane.
				showPane(1);
				}
		});
		
		packButtons[1].addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				showPane(2);
				}
		});
		
		packButtons[2].addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				showPane(3);
				}
		});
		
		}
//HELPER FUNCTION
	public void showPane(int p){
		// Clearing first lets pane1 and dividers[0] be added again without duplicates; a p outside
		// 0 to 3 leaves the table empty.
		contentTable.clearChildren();
		switch (p) {
		case 1:
			contentTable.add(pane1);
			contentTable.add(dividers[0]).size(dividers[0].getWidth(), dividers[0].getHeight());
			contentTable.add(pane3).expandX();
			break;
		case 2:
			contentTable.add(pane1);
			contentTable.add(dividers[0]).size(dividers[0].getWidth(), dividers[0].getHeight());
			contentTable.add(pane2).expandX();
			break;
		case 3:
			contentTable.add(pane1);
			contentTable.add(dividers[0]).size(dividers[0].getWidth(), dividers[0].getHeight());
			contentTable.add(pane4).expandX();
			break;
		case 0:
			contentTable.add(pane1);
			contentTable.add(dividers[0]).size(dividers[0].getWidth(), dividers[0].getHeight());
			// The empty expanding cell takes the right column's place, so the row keeps the same
			// shape as in cases 1 to 3 but with nothing in it.
			contentTable.add().expandX();//just fill the empty space
			break;
		}
	}
}
