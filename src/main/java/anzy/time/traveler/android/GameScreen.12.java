package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public final class GameScreen implements Screen, GestureDetector.GestureListener
{
    private GestureDetector gestureDetector;

    private Button zoomInButton;
    private Button zoomOutButton;
    private float pathTime;

    OrthographicCamera camera;

    short tileSize;

    private Stage stage;

    private boolean cameraPanning;

    private boolean dragging;

    @Override
    public final boolean touchDown(float x, float y, int pointer, int button)
    {
        // Remember the zoom level at the start of the gesture
        pathTime = camera.zoom;

        // Returning false leaves touch-down unconsumed, so it can still reach other input
        // processors.
        return false;
    }

    @Override
    public final boolean zoom(float initialDistance, float distance)
    {
        // A pinch is ignored while the camera pans, and returning false leaves the event
        // unconsumed.
        if(!cameraPanning)
        {
            if(!dragging)
            {
                dragging = true;
                Gdx.input.setInputProcessor(gestureDetector);
            }

            // Zoom scales the level saved at touch-down by the ratio of start to current finger
            // distance, clamped to 0.1–1. For example, a start of 0.8 with fingers moving from 100
            // to 200 px apart gives 0.4, which is closer in.
            camera.zoom = MathUtils.clamp(pathTime * initialDistance / distance, 0.1f, 1);
            zoomInButton.addAction(Actions.hide());
            zoomOutButton.addAction(Actions.hide());
            stage.addAction(Actions.hide());
            return true;
        }

        return false;
    }

    static final class Mode
    {
        protected Mode(){}
        public static final int IDLE = 1;
        public static final int LOADING = 2;
        public static final int CITY_SELECT = 3;
        public static final int INTRODUCTORY_ANIMATION = 4;
        public static final int MODE_5 = 5;
        public static final int MODE_6 = 6;
        public static final int ANIMATING = 7;
        public static final int LOCKED = 8;
        public static final int FADING = 9;
        public static final int DATE_ICONS = 10;
        public static final int CONFIRM = 11;
        public static final int FINISHED = 12;
        /**
         * Lists each mode once, in numeric order from 1 to 12.
         */
        private static final int[] VALUES = new int[]{IDLE, LOADING, CITY_SELECT, INTRODUCTORY_ANIMATION, MODE_5, MODE_6, ANIMATING, LOCKED, FADING, DATE_ICONS, CONFIRM, FINISHED};
    }
}
