package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does what Android's GL thread does for the game under Robolectric: starts AndroidLauncher, hands its
 * AndroidGraphics the GPU stand-in, and draws frames. Records each screen the game passes.
 */
final class GameHarness {
    static final int WIDTH = 800, HEIGHT = 480;
    final ActivityController<AndroidLauncher> controller;
    final AndroidLauncher activity;
    final List<String> screens = new ArrayList<>();
    private final AndroidGraphics graphics;
    private final GL10 gl = (GL10) FakeGL.create();

    private GameHarness() {
        // libGDX's Music plays through MediaPlayer: every clip is a short known medium.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        Gdx.gl = (GL20) gl;
        Gdx.gl20 = (GL20) gl;
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        noteScreen();
    }

    static GameHarness start() {
        return new GameHarness();
    }

    Game2 game() {
        return activity.gameState;
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(gl);
            shadowOf(Looper.getMainLooper()).idle();
            noteScreen();
        }
    }

    /**
     * Draws frames, about 100 a second as a device would, until the condition holds; false if it still
     * doesn't after the given seconds (assets load on libGDX's own thread meanwhile).
     */
    boolean runUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            frames(1);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    boolean reachMenu() {
        return runUntil(() -> game().getScreen() instanceof MenuScreen, 120);
    }

    /** Touches the actor as a finger does, down then up on its centre, through the listeners it has. */
    static void click(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(centre.x);
            event.setStageY(centre.y);
            // A finger's touchUp through the stage ends the touch focus; here none is taken.
            event.setTouchFocus(false);
            actor.fire(event);
        }
    }

    /** Pauses and destroys the activity, as Android does when the player leaves it. */
    void stop() {
        controller.pause().stop().destroy();
    }

    private void noteScreen() {
        Screen screen = game() == null ? null : game().getScreen();
        String name = screen == null ? "none" : screen.getClass().getSimpleName();
        if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(name)) {
            screens.add(name);
        }
    }
}
