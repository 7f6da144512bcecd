package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * render() draws the map, roads and markers through game.C() in layers, then acts and draws the
 * scene2d stages.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener {

   /**
    * The constants run from 1 to 12 with no 0, so a state of 0 matches none of them. slotValues
    * lists them in declaration order.
    */
   static final class Mode {
      public static final int IDLE = 1;
      public static final int LOADING = 2;
      public static final int CITY_SELECT = 3;
      public static final int WAITING = 4;
      public static final int MOVING = 5;
      public static final int TRAVELING = 6;
      public static final int ANIMATING = 7;
      public static final int LOCKED = 8;
      public static final int FADING = 9;
      public static final int PAUSED = 10;
      public static final int CONFIRM = 11;
      public static final int FINISHED = 12;
      private static final int[] slotValues = new int[] {
            IDLE,
            LOADING,
            CITY_SELECT,
            WAITING,
            MOVING,
            TRAVELING,
            ANIMATING,
            LOCKED,
            FADING,
            PAUSED,
            CONFIRM,
            FINISHED
      };
      protected Mode() {
      }
   }


   boolean leaving;
   InputMultiplexer inputMux;
   Stage hudStage;
   InventoryPanel hud;
   Stage cityInfoStage;
   Stage destinationStage;
   Stage dialogStage;
   Stage popupStage;
   private Stage menuStage;
   Stage confirmStage;
   private Stage overlayStage;
   Stage backgroundStage;
   private Sprite backgroundSprite;
   private Sprite roadCursorSprite;
   private Sprite cursorSprite;
   private Sprite secretLabSprite;
   private Sprite destYellowA;
   private Sprite destYellowB;
   Array<Integer> pendingIds;
   short pendingStep;
   short bonusMissionId;
   private Button backButton;
   private Button actionButton;
   private Button closeButton;
   private Button roadUpgradeButton;
   private Button menuButton;
   private Button alertButton;
   private Image bonusHint;
   private Image hintImage;
   private Image bannerImage;
   private Image iconImage;
   private Image currentIcon;
   private Image clearedIcon;
   private Image background;
   private Sprite[] bannerIcons;
   private Sprite[] currentMarkers;
   private Sprite[] bonusMarkers;
   private Sprite[] missionMarkers;
   private Sprite[] mapDecorations;
   private Sprite[] abilitySprites;
   private Sprite[] infoBoxSprites;
   private Sprite[] cityMarkers;
   /**
    * There are two entries per city index, at 2i and 2i+1.
    */
   Sprite[] citySprites;
   private Array<Sprite> sprites = new Array<>();
   OrthographicCamera camera;
   HudPanel hudPanel;
   MainGame game;
   short tileSize;
   private float[] cameraPos;
   private float[] cameraTarget;
   private int activeWing;
   float panSpeedX;
   float panSpeedY;
   float scaleY;
   /**
    * The pulse logic in render keeps this between 0 and 0.5, and it drives the marker c() and a()
    * values.
    */
   private float cameraVelocity;
   private boolean autoScroll;
   /**
    * Entries 0 to 4 are read; -1 means that slot has nothing to place.
    */
   private short[] flags;
   int hoveredSlot;
   short currentStop;
   private Stage stage;
   private TextureAtlas atlas;
   private boolean dailyAvailable;
   private boolean routeAvailable;
   boolean paused;
   boolean canScroll;
   private boolean cameraPanning;
   private boolean active;
   private float minZoom;
   MessageDialog messageDialog;
   /**
    * This holds one of the Mode constants; render compares it with CITY_SELECT, IDLE, LOCKED and
    * the travel states.
    */
   int state;
   private boolean buttonsShown;

   @Override
   public final void render(float delta) {
      // leaving is cleared first so this block runs once each time the flag is set, even if
      // game.I() stays true.
      if(this.leaving && this.game.I()) {
         this.leaving = false;
         this.stage.addAction(Actions.moveTo(0.0F, 0.0F, this.game.B()));
         this.game.J();
         this.hudPanel.a(this.game);
      }

      if(this.game.T()) {
         this.stage.addAction(Actions.moveTo(0.0F, 0.0F, this.game.B()));
         this.game.U();
         this.hudPanel.a(this.game);
      }

      if(this.game.al()) {
         this.game.am();
         // The rest of render still runs in this frame after saveAndExit().
         this.saveAndExit();
      }

      if(this.game.an()) {
         this.game.ao();
         this.setInputMode(true);
      }

      if(this.routeAvailable) {
         for(Sprite sprite : this.sprites) {
            sprite.d(MathUtils.a(TimeUtils.a() / 1.0E9F * 4.0F) * 20.0F);
         }
      }

      // 16384 is 0x4000, the OpenGL color buffer bit, so only the color buffer is cleared.
      Gdx.g.glClear(16384);
      // Pan and zoom the camera until it reaches the current city.
      if(this.cameraPanning) {
         Vector3 position;
         // canScroll picks the side the target lies on. When true, the camera pans while
         // camera.a.a is at or below the target; when false, while it is at or above. If the flag
         // does not match the side, neither branch runs and cameraPanning stays set. The target is
         // the city's entry in F().d()[0] plus half a tile: with 1000 and tileSize 64 it is 1032.
         if(this.canScroll && this.camera.a.a <= this.game.F().d()[0][this.game.D().getCurrentPosition()] + this.tileSize * 0.5F) {
            position = this.camera.a;
            position.a(position.a + this.panSpeedX * delta, this.camera.a.b + this.panSpeedY * delta, 0.0F);
            // camera.m shrinks by scaleY * delta each frame and never goes below minZoom. Only
            // reaching the target on camera.a.a ends the pan, whatever camera.m or camera.a.b are.
            this.camera.m -= this.scaleY * delta;
            if(this.camera.m < this.minZoom) {
               this.camera.m = this.minZoom;
            }

            // Snapping to the target removes the overshoot of the last step. Clearing
            // cameraPanning before animateOut() makes that call happen once per pan.
            if(this.camera.a.a >= this.game.F().d()[0][this.game.D().getCurrentPosition()] + this.tileSize * 0.5F) {
               position = this.camera.a;
               position.a = this.game.F().d()[0][this.game.D().getCurrentPosition()] + this.tileSize * 0.5F;
               this.cameraPanning = false;
               this.animateOut();
            }
         } else if(!this.canScroll && this.camera.a.a >= this.game.F().d()[0][this.game.D().getCurrentPosition()] + this.tileSize * 0.5F) {
            position = this.camera.a;
            position.a(position.a + this.panSpeedX * delta, this.camera.a.b + this.panSpeedY * delta, 0.0F);
            this.camera.m -= this.scaleY * delta;
            if(this.camera.m < this.minZoom) {
               this.camera.m = this.minZoom;
            }

            if(this.camera.a.a <= this.game.F().d()[0][this.game.D().getCurrentPosition()] + this.tileSize * 0.5F) {
               position = this.camera.a;
               position.a = this.game.F().d()[0][this.game.D().getCurrentPosition()] + this.tileSize * 0.5F;
               this.cameraPanning = false;
               this.animateOut();
            }
         }
      }

      // This runs while paused until camera.m reaches 1.0. It then pins camera.m at exactly 1.0,
      // sets camera.a.a to twice F().b()[0].f() and passes a new MenuScreen to game.a(). The rest
      // of this frame still renders.
      if(this.paused && this.camera.m <= 1.0F) {
         Vector3 position = this.camera.a;
         position.a(position.a + this.panSpeedX * delta, this.camera.a.b + this.panSpeedY * delta, 0.0F);
         this.camera.m += this.scaleY * delta;
         if(this.camera.m >= 1.0F) {
            this.camera.a.a = this.game.F().b()[0].f() * 2.0F;
            this.camera.m = 1.0F;
            this.game.a(new MenuScreen(this.game, 0));
         }
      }

      this.wrapSprites();
      // Each city has two entries in citySprites, at 2i and 2i+1, and each marker pair follows
      // that layout. The x argument is the city sprite's d() plus half its f() minus half the
      // marker's f(). With d() 300, f() 64 and a marker f() of 100, it is 300 + 32 - 50 = 282. The
      // y argument does the same with e() and g().
      this.currentMarkers[0].b(this.citySprites[this.game.D().getCurrentPosition() * 2].d() + this.citySprites[this.game.D().getCurrentPosition() * 2].f() / 2.0F - this.currentMarkers[0].f() / 2.0F, this.citySprites[this.game.D().getCurrentPosition() * 2].e() + this.citySprites[this.game.D().getCurrentPosition() * 2].g() / 2.0F - this.currentMarkers[0].g() / 2.0F);
      this.currentMarkers[1].b(this.citySprites[this.game.D().getCurrentPosition() * 2 + 1].d() + this.citySprites[this.game.D().getCurrentPosition() * 2].f() / 2.0F - this.currentMarkers[1].f() / 2.0F, this.citySprites[this.game.D().getCurrentPosition() * 2 + 1].e() + this.citySprites[this.game.D().getCurrentPosition() * 2].g() / 2.0F - this.currentMarkers[1].g() / 2.0F);
      // With cameraVelocity held in 0 to 0.5, c() gets 0.5 to 1.0 and a() gets 75 to 100 for both
      // arguments. The 75-based markers get 56.25 to 75. The 25.5 by 75 ones get 19.125 to 25.5 by
      // 56.25 to 75.
      this.currentMarkers[0].c(1.0F - this.cameraVelocity);
      this.currentMarkers[1].c(1.0F - this.cameraVelocity);
      this.currentMarkers[0].a((1.0F - this.cameraVelocity / 2.0F) * 100.0F, (1.0F - this.cameraVelocity / 2.0F) * 100.0F);
      this.currentMarkers[1].a((1.0F - this.cameraVelocity / 2.0F) * 100.0F, (1.0F - this.cameraVelocity / 2.0F) * 100.0F);
      // A getCurrentMission() of -1 places nothing here. Values below 10000 index
      // messageDialog.b(), exactly 10000 reads messageDialog.c(), and values above 10000 place
      // nothing. The b() and a() results are city indices, doubled to reach citySprites.
      if(this.game.D().getCurrentMission() != -1 && this.game.D().getCurrentMission() < 10000) {
         this.bonusMarkers[0].b(this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].b() * 2].d() + this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].b() * 2].f() / 2.0F - this.bonusMarkers[0].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].b() * 2].e() + this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].b() * 2].g() / 2.0F - this.bonusMarkers[0].g() / 2.0F);
         this.bonusMarkers[1].b(this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].b() * 2 + 1].d() + this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].b() * 2 + 1].f() / 2.0F - this.bonusMarkers[1].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].b() * 2 + 1].e() + this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].b() * 2 + 1].g() / 2.0F - this.bonusMarkers[1].g() / 2.0F);
         this.bonusMarkers[0].c(1.0F - this.cameraVelocity);
         this.bonusMarkers[1].c(1.0F - this.cameraVelocity);
         this.bonusMarkers[0].a((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.bonusMarkers[1].a((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.abilitySprites[0].b(this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].a() * 2].d() + this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].a() * 2].f() / 2.0F - this.abilitySprites[0].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].a() * 2].e() + this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].a() * 2].g() / 2.0F - this.abilitySprites[0].g() / 2.0F);
         this.abilitySprites[1].b(this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].a() * 2 + 1].d() + this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].a() * 2 + 1].f() / 2.0F - this.abilitySprites[1].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].a() * 2 + 1].e() + this.citySprites[this.messageDialog.b()[this.game.D().getCurrentMission()].a() * 2 + 1].g() / 2.0F - this.abilitySprites[1].g() / 2.0F);
         this.abilitySprites[0].c(1.0F - this.cameraVelocity);
         this.abilitySprites[1].c(1.0F - this.cameraVelocity);
         this.abilitySprites[0].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.abilitySprites[1].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      } else if(this.game.D().getCurrentMission() == 10000) {
         this.missionMarkers[0].b(this.citySprites[this.messageDialog.c().b() * 2].d() + this.citySprites[this.messageDialog.c().b() * 2].f() / 2.0F - this.missionMarkers[0].f() / 2.0F, this.citySprites[this.messageDialog.c().b() * 2].e() + this.citySprites[this.messageDialog.c().b() * 2].g() / 2.0F - this.missionMarkers[0].g() / 2.0F);
         this.missionMarkers[1].b(this.citySprites[this.messageDialog.c().b() * 2 + 1].d() + this.citySprites[this.messageDialog.c().b() * 2 + 1].f() / 2.0F - this.missionMarkers[1].f() / 2.0F, this.citySprites[this.messageDialog.c().b() * 2 + 1].e() + this.citySprites[this.messageDialog.c().b() * 2 + 1].g() / 2.0F - this.missionMarkers[1].g() / 2.0F);
         this.missionMarkers[0].c(1.0F - this.cameraVelocity);
         this.missionMarkers[1].c(1.0F - this.cameraVelocity);
         this.missionMarkers[0].a((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.missionMarkers[1].a((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.abilitySprites[0].b(this.citySprites[this.messageDialog.c().a() * 2].d() + this.citySprites[this.messageDialog.c().a() * 2].f() / 2.0F - this.abilitySprites[0].f() / 2.0F, this.citySprites[this.messageDialog.c().a() * 2].e() + this.citySprites[this.messageDialog.c().a() * 2].g() / 2.0F - this.abilitySprites[0].g() / 2.0F);
         this.abilitySprites[1].b(this.citySprites[this.messageDialog.c().a() * 2 + 1].d() + this.citySprites[this.messageDialog.c().a() * 2 + 1].f() / 2.0F - this.abilitySprites[1].f() / 2.0F, this.citySprites[this.messageDialog.c().a() * 2 + 1].e() + this.citySprites[this.messageDialog.c().a() * 2 + 1].g() / 2.0F - this.abilitySprites[1].g() / 2.0F);
         this.abilitySprites[0].c(1.0F - this.cameraVelocity);
         this.abilitySprites[1].c(1.0F - this.cameraVelocity);
         this.abilitySprites[0].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.abilitySprites[1].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      // This condition and the else-if below are repeated, with the roadUpgradeButton check added,
      // in the draw code further down; a change to one pair belongs in the other. The yellow
      // markers need getSpecialItems() to equal the Player.getAmmountNecessary() entry exactly, so
      // a count above it places nothing. getSecretLabStage() must be a valid index into that
      // array.
      if(this.game.D().getSecretLabStage() >= 0 && this.game.D().getSecretLabStage() <= this.game.D().getSecretLabStageUnlocked() && this.game.D().getSpecialWorkingOn() == -1) {
         this.cursorSprite.b(this.citySprites[this.game.D().getSecretLabLocation() * 2].d() + this.citySprites[this.game.D().getSecretLabLocation() * 2].f() / 2.0F - this.cursorSprite.f() / 2.0F, this.citySprites[this.game.D().getSecretLabLocation() * 2].e() + this.citySprites[this.game.D().getSecretLabLocation() * 2].g() / 2.0F - this.cursorSprite.g() / 2.0F);
         this.secretLabSprite.b(this.citySprites[this.game.D().getSecretLabLocation() * 2 + 1].d() + this.citySprites[this.game.D().getSecretLabLocation() * 2 + 1].f() / 2.0F - this.cursorSprite.f() / 2.0F, this.citySprites[this.game.D().getSecretLabLocation() * 2 + 1].e() + this.citySprites[this.game.D().getSecretLabLocation() * 2 + 1].g() / 2.0F - this.cursorSprite.g() / 2.0F);
         this.cursorSprite.c(1.0F - this.cameraVelocity);
         this.secretLabSprite.c(1.0F - this.cameraVelocity);
         this.cursorSprite.a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.secretLabSprite.a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      } else if(this.game.D().getSecretLabStage() >= 0 && this.game.D().getSpecialWorkingOn() != -1 && this.game.D().getSpecialItems() == Player.getAmmountNecessary()[this.game.D().getSecretLabStage()]) {
         this.destYellowA.b(this.citySprites[this.game.D().getSecretLabLocation() * 2].d() + this.citySprites[this.game.D().getSecretLabLocation() * 2].f() / 2.0F - this.destYellowA.f() / 2.0F, this.citySprites[this.game.D().getSecretLabLocation() * 2].e() + this.citySprites[this.game.D().getSecretLabLocation() * 2].g() / 2.0F - this.destYellowA.g() / 2.0F);
         this.destYellowB.b(this.citySprites[this.game.D().getSecretLabLocation() * 2 + 1].d() + this.citySprites[this.game.D().getSecretLabLocation() * 2 + 1].f() / 2.0F - this.destYellowB.f() / 2.0F, this.citySprites[this.game.D().getSecretLabLocation() * 2 + 1].e() + this.citySprites[this.game.D().getSecretLabLocation() * 2 + 1].g() / 2.0F - this.destYellowB.g() / 2.0F);
         this.destYellowA.c(1.0F - this.cameraVelocity);
         this.destYellowB.c(1.0F - this.cameraVelocity);
         this.destYellowA.a((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.destYellowB.a((1.0F - this.cameraVelocity / 2.0F) * 75.0F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      // flags[i], for i from 0 to 4, pairs with bannerIcons 2i and 2i+1, so the ten icons drawn in
      // the loop further down map to five flags. Any value other than -1 indexes
      // messageDialog.b().
      if(this.flags[0] != -1 && this.game.D().getCurrentMission() == -1) {
         this.bannerIcons[0].b(this.citySprites[this.messageDialog.b()[this.flags[0]].a() * 2].d() + this.citySprites[this.messageDialog.b()[this.flags[0]].a() * 2].f() / 2.0F - this.bannerIcons[0].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[0]].a() * 2].e() + this.citySprites[this.messageDialog.b()[this.flags[0]].a() * 2].g() / 2.0F - this.bannerIcons[0].g() / 2.0F);
         this.bannerIcons[1].b(this.citySprites[this.messageDialog.b()[this.flags[0]].a() * 2 + 1].d() + this.citySprites[this.messageDialog.b()[this.flags[0]].a() * 2 + 1].f() / 2.0F - this.bannerIcons[1].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[0]].a() * 2 + 1].e() + this.citySprites[this.messageDialog.b()[this.flags[0]].a() * 2 + 1].g() / 2.0F - this.bannerIcons[1].g() / 2.0F);
         this.bannerIcons[0].c(1.0F - this.cameraVelocity);
         this.bannerIcons[1].c(1.0F - this.cameraVelocity);
         this.bannerIcons[0].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.bannerIcons[1].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.game.D().getCurrentMission() == -1 && this.dailyAvailable) {
         this.cityMarkers[0].b(this.citySprites[this.messageDialog.c().a() * 2].d() + this.citySprites[this.messageDialog.c().a() * 2].f() / 2.0F - this.bannerIcons[0].f() / 2.0F, this.citySprites[this.messageDialog.c().a() * 2].e() + this.citySprites[this.messageDialog.c().a() * 2].g() / 2.0F - this.bannerIcons[0].g() / 2.0F);
         this.cityMarkers[1].b(this.citySprites[this.messageDialog.c().a() * 2 + 1].d() + this.citySprites[this.messageDialog.c().a() * 2 + 1].f() / 2.0F - this.bannerIcons[1].f() / 2.0F, this.citySprites[this.messageDialog.c().a() * 2 + 1].e() + this.citySprites[this.messageDialog.c().a() * 2 + 1].g() / 2.0F - this.bannerIcons[1].g() / 2.0F);
         this.cityMarkers[0].c(1.0F - this.cameraVelocity);
         this.cityMarkers[1].c(1.0F - this.cameraVelocity);
         this.cityMarkers[0].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.cityMarkers[1].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.flags[1] != -1 && this.game.D().getCurrentMission() == -1) {
         this.bannerIcons[2].b(this.citySprites[this.messageDialog.b()[this.flags[1]].a() * 2].d() + this.citySprites[this.messageDialog.b()[this.flags[1]].a() * 2].f() / 2.0F - this.bannerIcons[2].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[1]].a() * 2].e() + this.citySprites[this.messageDialog.b()[this.flags[1]].a() * 2].g() / 2.0F - this.bannerIcons[2].g() / 2.0F);
         this.bannerIcons[3].b(this.citySprites[this.messageDialog.b()[this.flags[1]].a() * 2 + 1].d() + this.citySprites[this.messageDialog.b()[this.flags[1]].a() * 2 + 1].f() / 2.0F - this.bannerIcons[3].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[1]].a() * 2 + 1].e() + this.citySprites[this.messageDialog.b()[this.flags[1]].a() * 2 + 1].g() / 2.0F - this.bannerIcons[3].g() / 2.0F);
         this.bannerIcons[2].c(1.0F - this.cameraVelocity);
         this.bannerIcons[3].c(1.0F - this.cameraVelocity);
         this.bannerIcons[2].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.bannerIcons[3].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.flags[2] != -1 && this.game.D().getCurrentMission() == -1) {
         this.bannerIcons[4].b(this.citySprites[this.messageDialog.b()[this.flags[2]].a() * 2].d() + this.citySprites[this.messageDialog.b()[this.flags[2]].a() * 2].f() / 2.0F - this.bannerIcons[4].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[2]].a() * 2].e() + this.citySprites[this.messageDialog.b()[this.flags[2]].a() * 2].g() / 2.0F - this.bannerIcons[4].g() / 2.0F);
         this.bannerIcons[5].b(this.citySprites[this.messageDialog.b()[this.flags[2]].a() * 2 + 1].d() + this.citySprites[this.messageDialog.b()[this.flags[2]].a() * 2 + 1].f() / 2.0F - this.bannerIcons[5].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[2]].a() * 2 + 1].e() + this.citySprites[this.messageDialog.b()[this.flags[2]].a() * 2 + 1].g() / 2.0F - this.bannerIcons[5].g() / 2.0F);
         this.bannerIcons[4].c(1.0F - this.cameraVelocity);
         this.bannerIcons[5].c(1.0F - this.cameraVelocity);
         this.bannerIcons[4].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.bannerIcons[5].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.flags[3] != -1 && this.game.D().getCurrentMission() == -1) {
         this.bannerIcons[6].b(this.citySprites[this.messageDialog.b()[this.flags[3]].a() * 2].d() + this.citySprites[this.messageDialog.b()[this.flags[3]].a() * 2].f() / 2.0F - this.bannerIcons[6].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[3]].a() * 2].e() + this.citySprites[this.messageDialog.b()[this.flags[3]].a() * 2].g() / 2.0F - this.bannerIcons[6].g() / 2.0F);
         this.bannerIcons[7].b(this.citySprites[this.messageDialog.b()[this.flags[3]].a() * 2 + 1].d() + this.citySprites[this.messageDialog.b()[this.flags[3]].a() * 2 + 1].f() / 2.0F - this.bannerIcons[7].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[3]].a() * 2 + 1].e() + this.citySprites[this.messageDialog.b()[this.flags[3]].a() * 2 + 1].g() / 2.0F - this.bannerIcons[7].g() / 2.0F);
         this.bannerIcons[6].c(1.0F - this.cameraVelocity);
         this.bannerIcons[7].c(1.0F - this.cameraVelocity);
         this.bannerIcons[6].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.bannerIcons[7].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      if(this.flags[4] != -1 && this.game.D().getCurrentMission() == -1) {
         this.bannerIcons[8].b(this.citySprites[this.messageDialog.b()[this.flags[4]].a() * 2].d() + this.citySprites[this.messageDialog.b()[this.flags[4]].a() * 2].f() / 2.0F - this.bannerIcons[8].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[4]].a() * 2].e() + this.citySprites[this.messageDialog.b()[this.flags[4]].a() * 2].g() / 2.0F - this.bannerIcons[8].g() / 2.0F);
         this.bannerIcons[9].b(this.citySprites[this.messageDialog.b()[this.flags[4]].a() * 2 + 1].d() + this.citySprites[this.messageDialog.b()[this.flags[4]].a() * 2 + 1].f() / 2.0F - this.bannerIcons[9].f() / 2.0F, this.citySprites[this.messageDialog.b()[this.flags[4]].a() * 2 + 1].e() + this.citySprites[this.messageDialog.b()[this.flags[4]].a() * 2 + 1].g() / 2.0F - this.bannerIcons[9].g() / 2.0F);
         this.bannerIcons[8].c(1.0F - this.cameraVelocity);
         this.bannerIcons[9].c(1.0F - this.cameraVelocity);
         this.bannerIcons[8].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
         this.bannerIcons[9].a((1.0F - this.cameraVelocity / 2.0F) * 25.5F, (1.0F - this.cameraVelocity / 2.0F) * 75.0F);
      }

      Image image;
      // The first matching branch wins. A bonusMissionId below 10000 shows hintImage even when
      // dailyAvailable is set, and the secret lab icon shows only when neither hint applies. Each
      // image is centered in alertButton by its scaled size: width 40 at scale 1.5 is 60 wide, so
      // in a 100-wide button its x is 50 - 30 = 20. The scale falls from 1.5 to 1.0 as
      // cameraVelocity goes from 0 to 0.5.
      if(this.bonusMissionId != -1 && this.bonusMissionId < 10000) {
         this.hintImage.setPosition(this.alertButton.getWidth() / 2.0F - this.hintImage.getWidth() * this.hintImage.getScaleX() / 2.0F, this.alertButton.getHeight() / 2.0F - this.hintImage.getHeight() * this.hintImage.getScaleY() / 2.0F);
         this.hintImage.setScale(1.5F - this.cameraVelocity);
         image = this.hintImage;
         image.addAction(Actions.alpha(1.0F - this.cameraVelocity));
      } else if(this.bonusMissionId != -1 && this.dailyAvailable) {
         this.bonusHint.setPosition(this.alertButton.getWidth() / 2.0F - this.bonusHint.getWidth() * this.bonusHint.getScaleX() / 2.0F, this.alertButton.getHeight() / 2.0F - this.bonusHint.getHeight() * this.bonusHint.getScaleY() / 2.0F);
         this.bonusHint.setScale(1.5F - this.cameraVelocity);
         image = this.bonusHint;
         image.addAction(Actions.alpha(1.0F - this.cameraVelocity));
      } else if(this.game.D().getCurrentPosition() == this.game.D().getSecretLabLocation() && this.game.D().getSecretLabStage() >= 0 && this.game.D().getSecretLabStage() <= this.game.D().getSecretLabStageUnlocked() && this.game.D().getSpecialWorkingOn() == -1) {
         this.iconImage.setPosition(this.alertButton.getWidth() / 2.0F - this.iconImage.getWidth() * this.iconImage.getScaleX() / 2.0F, this.alertButton.getHeight() / 2.0F - this.iconImage.getHeight() * this.iconImage.getScaleY() / 2.0F);
         this.iconImage.setScale(1.5F - this.cameraVelocity);
         image = this.iconImage;
         image.addAction(Actions.alpha(1.0F - this.cameraVelocity));
      }

      // Bob the info box sprites up and down over time.
      if(this.activeWing != -1) {
         for(int index = 0; index < 2; ++index) {
            double time = TimeUtils.a();
            // The sine argument repeats every 2π / 5e-9, about 1.26e9 units of TimeUtils.a(). The
            // offset is at most 6% of Gdx.b.c(), so 60 when that is 1000. Only indices 0 and 1 are
            // used, so infoBoxSprites, cameraPos and cameraTarget need at least two entries.
            this.infoBoxSprites[index].b(this.cameraPos[index], this.cameraTarget[index] + (float)Math.sin(time * 5.0E-9F) * Gdx.b.c() * 0.06F);
         }
      }

      this.showCurrentCity();
      this.camera.a();
      this.game.C().a(this.camera.f);
      this.game.C().i();
      this.game.C().a();
      for(Sprite mapSprite : this.game.F().b()) {
         if(mapSprite.d() >= this.camera.a.a - this.camera.j / 2.0F || mapSprite.d() + mapSprite.f() <= this.camera.a.a + this.camera.j / 2.0F) {
            mapSprite.a(this.game.C());
         }
      }

      this.game.C().b();
      this.game.C().j();
      this.game.C().a();
      if(this.roadUpgradeButton.isChecked()) {
         this.roadCursorSprite.a(this.game.C());
      }

      for(Sprite roadSprite : this.game.F().c()) {
         if(roadSprite != null) {
            roadSprite.a(this.game.C());
         }
      }

      boolean segmentMissing;
      // Only the first index of each group is null-checked here and in the blocks below. The
      // partner pieces (7, 41 to 43, 107, 111 to 113, 47, 117) are read without a check, so they
      // must be present whenever the first one is.
      if(this.game.F().c()[6] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      // These pieces are drawn a second time, after the full road loop, so they end up over the
      // other road pieces. Each group is redrawn when getPathStage() at the first index is greater
      // than at the second, so that array must reach index 59.
      if(!segmentMissing && this.game.D().getPathStage()[3] > this.game.D().getPathStage()[54]) {
         this.game.F().c()[6].a(this.game.C());
         this.game.F().c()[7].a(this.game.C());
      }

      if(this.game.F().c()[106] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.D().getPathStage()[53] > this.game.D().getPathStage()[54]) {
         this.game.F().c()[106].a(this.game.C());
         this.game.F().c()[107].a(this.game.C());
      }

      if(this.game.F().c()[6] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.D().getPathStage()[3] > this.game.D().getPathStage()[53]) {
         this.game.F().c()[6].a(this.game.C());
         this.game.F().c()[7].a(this.game.C());
      }

      if(this.game.F().c()[40] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.D().getPathStage()[20] > this.game.D().getPathStage()[57]) {
         this.game.F().c()[40].a(this.game.C());
         this.game.F().c()[42].a(this.game.C());
         this.game.F().c()[41].a(this.game.C());
         this.game.F().c()[43].a(this.game.C());
      }

      if(this.game.F().c()[110] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.D().getPathStage()[55] > this.game.D().getPathStage()[57]) {
         this.game.F().c()[110].a(this.game.C());
         this.game.F().c()[112].a(this.game.C());
         this.game.F().c()[111].a(this.game.C());
         this.game.F().c()[113].a(this.game.C());
      }

      if(this.game.F().c()[40] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.D().getPathStage()[20] > this.game.D().getPathStage()[55]) {
         this.game.F().c()[40].a(this.game.C());
         this.game.F().c()[42].a(this.game.C());
         this.game.F().c()[41].a(this.game.C());
         this.game.F().c()[43].a(this.game.C());
      }

      if(this.game.F().c()[46] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.D().getPathStage()[23] > this.game.D().getPathStage()[59]) {
         this.game.F().c()[46].a(this.game.C());
         this.game.F().c()[47].a(this.game.C());
      }

      if(this.game.F().c()[116] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.D().getPathStage()[58] > this.game.D().getPathStage()[59]) {
         this.game.F().c()[116].a(this.game.C());
         this.game.F().c()[117].a(this.game.C());
      }

      if(this.game.F().c()[46] == null) {
         segmentMissing = true;
      } else {
         segmentMissing = false;
      }

      if(!segmentMissing && this.game.D().getPathStage()[23] > this.game.D().getPathStage()[58]) {
         this.game.F().c()[46].a(this.game.C());
         this.game.F().c()[47].a(this.game.C());
      }

      if(this.routeAvailable) {
         for(Sprite sprite : this.sprites) {
            sprite.a(this.game.C());
         }
      }

      this.drawUnlockedCities();
      boolean stateMatches;
      // Outside CITY_SELECT, the decorations and city sprites are drawn here, under the markers.
      // In CITY_SELECT they are drawn later instead, over the highlighted road pieces. Odd
      // decoration indices go first, so the even ones are drawn over them.
      if(this.state == Mode.CITY_SELECT) {
         stateMatches = true;
      } else {
         stateMatches = false;
      }

      if(!stateMatches) {
         this.mapDecorations[1].a(this.game.C());
         this.mapDecorations[3].a(this.game.C());
         this.mapDecorations[5].a(this.game.C());
         this.mapDecorations[7].a(this.game.C());
         this.mapDecorations[0].a(this.game.C());
         this.mapDecorations[2].a(this.game.C());
         this.mapDecorations[4].a(this.game.C());
         this.mapDecorations[6].a(this.game.C());
         for(Sprite citySprite : this.citySprites) {
            citySprite.a(this.game.C());
         }
      }

      this.currentMarkers[0].a(this.game.C());
      this.currentMarkers[1].a(this.game.C());
      if(!this.roadUpgradeButton.isChecked() && this.game.D().getCurrentMission() != -1) {
         if(this.game.D().getCurrentMission() < 10000) {
            for(int index = 0; index < 2; ++index) {
               this.bonusMarkers[index].a(this.game.C());
               this.abilitySprites[index].a(this.game.C());
            }
         } else {
            for(int index = 0; index < 2; ++index) {
               this.missionMarkers[index].a(this.game.C());
               this.abilitySprites[index].a(this.game.C());
            }
         }
      } else if(!this.roadUpgradeButton.isChecked() && this.game.D().getCurrentMission() == -1) {
         for(int index = 0; index < 10; ++index) {
            this.bannerIcons[index].a(this.game.C());
         }

         this.cityMarkers[0].a(this.game.C());
         this.cityMarkers[1].a(this.game.C());
      }

      // These conditions must match the ones that place these sprites earlier in the frame.
      if(!this.roadUpgradeButton.isChecked() && this.game.D().getSecretLabStage() >= 0 && this.game.D().getSecretLabStage() <= this.game.D().getSecretLabStageUnlocked() && this.game.D().getSpecialWorkingOn() == -1) {
         this.cursorSprite.a(this.game.C());
         this.secretLabSprite.a(this.game.C());
      } else if(!this.roadUpgradeButton.isChecked() && this.game.D().getSecretLabStage() >= 0 && this.game.D().getSpecialWorkingOn() != -1 && this.game.D().getSpecialItems() == Player.getAmmountNecessary()[this.game.D().getSecretLabStage()]) {
         this.destYellowA.a(this.game.C());
         this.destYellowB.a(this.game.C());
      }

      // backgroundSprite is drawn in every state but IDLE, after the markers in the same pass, so
      // it lies on top of them.
      if(this.state == Mode.IDLE) {
         stateMatches = true;
      } else {
         stateMatches = false;
      }

      if(!stateMatches) {
         this.backgroundSprite.a(this.game.C());
      }

      if(this.state == Mode.CITY_SELECT) {
         this.game.F().c()[this.pendingStep * 2].c(1.0F - this.cameraVelocity);
         this.game.F().c()[this.pendingStep * 2 + 1].c(1.0F - this.cameraVelocity);
         this.game.F().c()[this.pendingStep * 2].a(this.game.C());
         this.game.F().c()[this.pendingStep * 2 + 1].a(this.game.C());
         // The steps listed here span two pairs in F().c(). For pendingStep 10, the pieces at 20
         // and 21 and also those at 22 and 23 are drawn.
         if(this.pendingStep == 0 || this.pendingStep == 10 || this.pendingStep == 12 || this.pendingStep == 20 || this.pendingStep == 26 || this.pendingStep == 44 || this.pendingStep == 48 || this.pendingStep == 50 || this.pendingStep == 55) {
            this.game.F().c()[(this.pendingStep + 1) * 2].c(1.0F - this.cameraVelocity);
            this.game.F().c()[(this.pendingStep + 1) * 2 + 1].c(1.0F - this.cameraVelocity);
            this.game.F().c()[(this.pendingStep + 1) * 2].a(this.game.C());
            this.game.F().c()[(this.pendingStep + 1) * 2 + 1].a(this.game.C());
         }

         this.mapDecorations[1].a(this.game.C());
         this.mapDecorations[3].a(this.game.C());
         this.mapDecorations[5].a(this.game.C());
         this.mapDecorations[7].a(this.game.C());
         this.mapDecorations[0].a(this.game.C());
         this.mapDecorations[2].a(this.game.C());
         this.mapDecorations[4].a(this.game.C());
         this.mapDecorations[6].a(this.game.C());
         for(Sprite citySprite : this.citySprites) {
            citySprite.a(this.game.C());
         }
      }

      // An active info box takes precedence: the LOCKED highlight of hoveredSlot is drawn only
      // when activeWing is -1.
      if(this.activeWing != -1) {
         for(int index = 0; index < 2; ++index) {
            this.infoBoxSprites[index].a(this.game.C());
         }
      } else if(this.state == Mode.LOCKED) {
         this.game.F().c()[this.hoveredSlot * 2].c(1.0F - this.cameraVelocity);
         this.game.F().c()[this.hoveredSlot * 2 + 1].c(1.0F - this.cameraVelocity);
         this.game.F().c()[this.hoveredSlot * 2].a(this.game.C());
         this.game.F().c()[this.hoveredSlot * 2 + 1].a(this.game.C());
         // This is the same step list as the pendingStep check above; a step added to one list
         // belongs in the other too.
         if(this.hoveredSlot == 0 || this.hoveredSlot == 10 || this.hoveredSlot == 12 || this.hoveredSlot == 20 || this.hoveredSlot == 26 || this.hoveredSlot == 44 || this.hoveredSlot == 48 || this.hoveredSlot == 50 || this.hoveredSlot == 55) {
            this.game.F().c()[(this.hoveredSlot + 1) * 2].c(1.0F - this.cameraVelocity);
            this.game.F().c()[(this.hoveredSlot + 1) * 2 + 1].c(1.0F - this.cameraVelocity);
            this.game.F().c()[(this.hoveredSlot + 1) * 2].a(this.game.C());
            this.game.F().c()[(this.hoveredSlot + 1) * 2 + 1].a(this.game.C());
         }
      }

      this.game.C().b();
      // In these five states the currentStop pair gets the pulsing c() value. The current
      // position's pair gets the same value below in every state.
      if(this.state == Mode.LOADING || this.state == Mode.ANIMATING || this.state == Mode.TRAVELING || this.state == Mode.MOVING || this.state == Mode.CITY_SELECT) {
         this.citySprites[this.currentStop * 2].c(1.0F - this.cameraVelocity);
         this.citySprites[this.currentStop * 2 + 1].c(1.0F - this.cameraVelocity);
      }

      if(this.roadUpgradeButton.isChecked()) {
         this.game.F().a(1.0F - this.cameraVelocity);
      }

      // Pulse the highlight value between 0 and 0.5.
      if(this.cameraVelocity < 0.5F && this.autoScroll) {
         this.cameraVelocity += Gdx.b.f();
         if(this.cameraVelocity > 0.5F) {
            this.cameraVelocity = 0.5F;
         }
      } else if(this.cameraVelocity >= 0.5F && this.autoScroll) {
         this.autoScroll = false;
      } else if(this.cameraVelocity > 0.0F && !this.autoScroll) {
         this.cameraVelocity -= Gdx.b.f();
         if(this.cameraVelocity < 0.0F) {
            this.cameraVelocity = 0.0F;
         }
      } else if(this.cameraVelocity <= 0.0F && !this.autoScroll) {
         this.autoScroll = true;
      }

      this.citySprites[this.game.D().getCurrentPosition() * 2].c(1.0F - this.cameraVelocity);
      this.citySprites[this.game.D().getCurrentPosition() * 2 + 1].c(1.0F - this.cameraVelocity);
      // Stages act and then draw in this fixed order, each over the ones before. overlayStage
      // comes last, after messageDialog.a() and hud.a(), so reordering these calls changes what
      // covers what.
      this.hudPanel.a();
      this.stage.act();
      this.stage.draw();
      this.cityInfoStage.act();
      this.cityInfoStage.draw();
      this.hudStage.act();
      this.hudStage.draw();
      this.destinationStage.act();
      this.destinationStage.draw();
      this.dialogStage.act();
      this.dialogStage.draw();
      this.popupStage.act();
      this.popupStage.draw();
      this.backgroundStage.act();
      this.backgroundStage.draw();
      this.menuStage.act();
      this.menuStage.draw();
      this.confirmStage.act();
      this.confirmStage.draw();
      this.messageDialog.a();
      this.hud.a();
      this.overlayStage.act();
      this.overlayStage.draw();
      if(this.game.aE()) {
         this.game.aF();
         this.hudPanel.a(this.game);
      }

      // Clearing buttonsShown makes the inputMux hand-off to Gdx.d.a() happen once per setting of
      // the flag, after all stages have drawn.
      if(this.buttonsShown) {
         Gdx.d.a(this.inputMux);
         this.buttonsShown = false;
      }

   }

}
