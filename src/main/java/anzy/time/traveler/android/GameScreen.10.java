package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * Screen for the map view that also takes touch gestures; only pan and panStop react, the other
 * gesture callbacks return false.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener {
	private Button zoomInButton;
	private Button zoomOutButton;
	private Button closeButton;
	InventoryPanel hud;
	OrthographicCamera camera;
	private Sprite cursorSprite2;
	HudPanel hudPanel;
	/**
	 * -1 means no bonus mission; ids of 10000 and above open only while dailyAvailable is set (see
	 * handleSelection).
	 */
	short bonusMissionId;
	short tileSize;
	private float[] cameraTarget;
	private float[] cameraPos;
	private boolean active;
	private boolean dragging;
	Sprite[] citySprites;
	short currentStop;
	private boolean buttonsShown;
	private boolean dailyAvailable;
	MainGame game;
	/**
	 * Holds one of the Mode constants, which run from 1 to 12, so 0 is not a valid state.
	 */
	int state;
	private Stage stage;
	MessageDialog missionData;

	// Screen states, kept as int constants
	static final class Mode {
		public static final int IDLE = 1;
		public static final int LOADING = 2;
		public static final int CITY_SELECT = 3;
		public static final int FOURTH = 4;
		public static final int FIFTH = 5;
		public static final int INVENTORY = 6;
		public static final int SEVENTH = 7;
		public static final int EIGHTH = 8;
		public static final int NINTH = 9;
		public static final int TENTH = 10;
		public static final int ELEVENTH = 11;
		public static final int FINISHED = 12;
		/**
		 * Lists the states in ascending order, IDLE through FINISHED.
		 */
		private static final int[] VALUES = {IDLE, LOADING, CITY_SELECT, FOURTH, FIFTH, INVENTORY, SEVENTH, EIGHTH, NINTH, TENTH, ELEVENTH, FINISHED};

		protected Mode() {
		}
	}

	// Places each marker at a fixed offset from the x position of its map tile.
	public final void layoutButtons() {
		// Markers come in pairs: each odd index uses the same offsets as the even index before it,
		// measured from the tile eight places further on (3→11, 5→13, 2→10, 4→12, 7→15). For
		// example, if mapTiles[3].d() gives 100, marker 0 gets x 1743 and y 1721. Null markers are
		// skipped, but markers needs at least 120 entries and mapTiles at least 16.
		if (game.clockHud.markers[0] != null) {
			game.clockHud.markers[0].b(game.clockHud.mapTiles[3].d() + 1643f, 1721f);
		}
		if (game.clockHud.markers[1] != null) {
			game.clockHud.markers[1].b(game.clockHud.mapTiles[11].d() + 1643f, 1721f);
		}
		if (game.clockHud.markers[2] != null) {
			game.clockHud.markers[2].b(game.clockHud.mapTiles[5].d() + 0f, 1705f);
		}
		if (game.clockHud.markers[3] != null) {
			game.clockHud.markers[3].b(game.clockHud.mapTiles[13].d() + 0f, 1705f);
		}
		if (game.clockHud.markers[4] != null) {
			game.clockHud.markers[4].b(game.clockHud.mapTiles[5].d() + 264f, 1177f);
		}
		if (game.clockHud.markers[5] != null) {
			game.clockHud.markers[5].b(game.clockHud.mapTiles[13].d() + 264f, 1177f);
		}
		if (game.clockHud.markers[6] != null) {
			game.clockHud.markers[6].b(game.clockHud.mapTiles[5].d() + 264f, 1589f);
		}
		if (game.clockHud.markers[7] != null) {
			game.clockHud.markers[7].b(game.clockHud.mapTiles[13].d() + 264f, 1589f);
		}
		if (game.clockHud.markers[8] != null) {
			game.clockHud.markers[8].b(game.clockHud.mapTiles[3].d() + 1561f, 1758f);
		}
		if (game.clockHud.markers[9] != null) {
			game.clockHud.markers[9].b(game.clockHud.mapTiles[11].d() + 1561f, 1758f);
		}
		if (game.clockHud.markers[10] != null) {
			game.clockHud.markers[10].b(game.clockHud.mapTiles[3].d() + 1288f, 1785f);
		}
		if (game.clockHud.markers[11] != null) {
			game.clockHud.markers[11].b(game.clockHud.mapTiles[11].d() + 1288f, 1785f);
		}
		if (game.clockHud.markers[12] != null) {
			game.clockHud.markers[12].b(game.clockHud.mapTiles[3].d() + 1125f, 1435f);
		}
		if (game.clockHud.markers[13] != null) {
			game.clockHud.markers[13].b(game.clockHud.mapTiles[11].d() + 1125f, 1435f);
		}
		if (game.clockHud.markers[14] != null) {
			game.clockHud.markers[14].b(game.clockHud.mapTiles[3].d() + 1127f, 1268f);
		}
		if (game.clockHud.markers[15] != null) {
			game.clockHud.markers[15].b(game.clockHud.mapTiles[11].d() + 1127f, 1268f);
		}
		if (game.clockHud.markers[16] != null) {
			game.clockHud.markers[16].b(game.clockHud.mapTiles[3].d() + 1405f, 1272f);
		}
		if (game.clockHud.markers[17] != null) {
			game.clockHud.markers[17].b(game.clockHud.mapTiles[11].d() + 1405f, 1272f);
		}
		if (game.clockHud.markers[18] != null) {
			game.clockHud.markers[18].b(game.clockHud.mapTiles[3].d() + 1486f, 1103f);
		}
		if (game.clockHud.markers[19] != null) {
			game.clockHud.markers[19].b(game.clockHud.mapTiles[11].d() + 1486f, 1103f);
		}
		if (game.clockHud.markers[20] != null) {
			game.clockHud.markers[20].b(game.clockHud.mapTiles[3].d() + 1663f, 1090f);
		}
		if (game.clockHud.markers[21] != null) {
			game.clockHud.markers[21].b(game.clockHud.mapTiles[11].d() + 1663f, 1090f);
		}
		if (game.clockHud.markers[22] != null) {
			game.clockHud.markers[22].b(game.clockHud.mapTiles[5].d() + 0f, 1100f);
		}
		if (game.clockHud.markers[23] != null) {
			game.clockHud.markers[23].b(game.clockHud.mapTiles[13].d() + 0f, 1100f);
		}
		if (game.clockHud.markers[24] != null) {
			game.clockHud.markers[24].b(game.clockHud.mapTiles[3].d() + 1648f, 708f);
		}
		if (game.clockHud.markers[25] != null) {
			game.clockHud.markers[25].b(game.clockHud.mapTiles[11].d() + 1648f, 708f);
		}
		if (game.clockHud.markers[26] != null) {
			game.clockHud.markers[26].b(game.clockHud.mapTiles[5].d() + 0f, 567f);
		}
		if (game.clockHud.markers[27] != null) {
			game.clockHud.markers[27].b(game.clockHud.mapTiles[13].d() + 0f, 567f);
		}
		if (game.clockHud.markers[28] != null) {
			game.clockHud.markers[28].b(game.clockHud.mapTiles[5].d() + 50f, 550f);
		}
		if (game.clockHud.markers[29] != null) {
			game.clockHud.markers[29].b(game.clockHud.mapTiles[13].d() + 50f, 550f);
		}
		if (game.clockHud.markers[30] != null) {
			game.clockHud.markers[30].b(game.clockHud.mapTiles[5].d() + 213f, 644f);
		}
		if (game.clockHud.markers[31] != null) {
			game.clockHud.markers[31].b(game.clockHud.mapTiles[13].d() + 213f, 644f);
		}
		if (game.clockHud.markers[32] != null) {
			game.clockHud.markers[32].b(game.clockHud.mapTiles[5].d() + 207f, 700f);
		}
		if (game.clockHud.markers[33] != null) {
			game.clockHud.markers[33].b(game.clockHud.mapTiles[13].d() + 207f, 700f);
		}
		if (game.clockHud.markers[34] != null) {
			game.clockHud.markers[34].b(game.clockHud.mapTiles[5].d() + 400f, 1544f);
		}
		if (game.clockHud.markers[35] != null) {
			game.clockHud.markers[35].b(game.clockHud.mapTiles[13].d() + 400f, 1544f);
		}
		if (game.clockHud.markers[36] != null) {
			game.clockHud.markers[36].b(game.clockHud.mapTiles[5].d() + 318f, 1809f);
		}
		if (game.clockHud.markers[37] != null) {
			game.clockHud.markers[37].b(game.clockHud.mapTiles[13].d() + 318f, 1809f);
		}
		if (game.clockHud.markers[38] != null) {
			game.clockHud.markers[38].b(game.clockHud.mapTiles[4].d() + 221f, 1922f);
		}
		if (game.clockHud.markers[39] != null) {
			game.clockHud.markers[39].b(game.clockHud.mapTiles[12].d() + 221f, 1922f);
		}
		if (game.clockHud.markers[40] != null) {
			game.clockHud.markers[40].b(game.clockHud.mapTiles[2].d() + 1657f, 2053f);
		}
		if (game.clockHud.markers[41] != null) {
			game.clockHud.markers[41].b(game.clockHud.mapTiles[10].d() + 1657f, 2053f);
		}
		if (game.clockHud.markers[42] != null) {
			game.clockHud.markers[42].b(game.clockHud.mapTiles[5].d() + 0f, 1885f);
		}
		if (game.clockHud.markers[43] != null) {
			game.clockHud.markers[43].b(game.clockHud.mapTiles[13].d() + 0f, 1885f);
		}
		if (game.clockHud.markers[44] != null) {
			game.clockHud.markers[44].b(game.clockHud.mapTiles[2].d() + 1652f, 2072f);
		}
		if (game.clockHud.markers[45] != null) {
			game.clockHud.markers[45].b(game.clockHud.mapTiles[10].d() + 1652f, 2072f);
		}
		if (game.clockHud.markers[46] != null) {
			game.clockHud.markers[46].b(game.clockHud.mapTiles[3].d() + 1462f, 1983f);
		}
		if (game.clockHud.markers[47] != null) {
			game.clockHud.markers[47].b(game.clockHud.mapTiles[11].d() + 1462f, 1983f);
		}
		if (game.clockHud.markers[48] != null) {
			game.clockHud.markers[48].b(game.clockHud.mapTiles[2].d() + 1648f, 2196f);
		}
		if (game.clockHud.markers[49] != null) {
			game.clockHud.markers[49].b(game.clockHud.mapTiles[10].d() + 1648f, 2196f);
		}
		if (game.clockHud.markers[50] != null) {
			game.clockHud.markers[50].b(game.clockHud.mapTiles[2].d() + 1509f, 2222f);
		}
		if (game.clockHud.markers[51] != null) {
			game.clockHud.markers[51].b(game.clockHud.mapTiles[10].d() + 1509f, 2222f);
		}
		if (game.clockHud.markers[52] != null) {
			game.clockHud.markers[52].b(game.clockHud.mapTiles[2].d() + 1653f, 2248f);
		}
		if (game.clockHud.markers[53] != null) {
			game.clockHud.markers[53].b(game.clockHud.mapTiles[10].d() + 1653f, 2248f);
		}
		if (game.clockHud.markers[54] != null) {
			game.clockHud.markers[54].b(game.clockHud.mapTiles[4].d() + 0f, 2251f);
		}
		if (game.clockHud.markers[55] != null) {
			game.clockHud.markers[55].b(game.clockHud.mapTiles[12].d() + 0f, 2251f);
		}
		if (game.clockHud.markers[56] != null) {
			game.clockHud.markers[56].b(game.clockHud.mapTiles[2].d() + 1459f, 2157f);
		}
		if (game.clockHud.markers[57] != null) {
			game.clockHud.markers[57].b(game.clockHud.mapTiles[10].d() + 1459f, 2157f);
		}
		if (game.clockHud.markers[58] != null) {
			game.clockHud.markers[58].b(game.clockHud.mapTiles[3].d() + 1347f, 1944f);
		}
		if (game.clockHud.markers[59] != null) {
			game.clockHud.markers[59].b(game.clockHud.mapTiles[11].d() + 1347f, 1944f);
		}
		if (game.clockHud.markers[60] != null) {
			game.clockHud.markers[60].b(game.clockHud.mapTiles[4].d() + 244f, 2322f);
		}
		if (game.clockHud.markers[61] != null) {
			game.clockHud.markers[61].b(game.clockHud.mapTiles[12].d() + 244f, 2322f);
		}
		if (game.clockHud.markers[62] != null) {
			game.clockHud.markers[62].b(game.clockHud.mapTiles[5].d() + 376f, 1820f);
		}
		if (game.clockHud.markers[63] != null) {
			game.clockHud.markers[63].b(game.clockHud.mapTiles[13].d() + 376f, 1820f);
		}
		if (game.clockHud.markers[64] != null) {
			game.clockHud.markers[64].b(game.clockHud.mapTiles[4].d() + 373f, 2246f);
		}
		if (game.clockHud.markers[65] != null) {
			game.clockHud.markers[65].b(game.clockHud.mapTiles[12].d() + 373f, 2246f);
		}
		if (game.clockHud.markers[66] != null) {
			game.clockHud.markers[66].b(game.clockHud.mapTiles[5].d() + 479f, 1806f);
		}
		if (game.clockHud.markers[67] != null) {
			game.clockHud.markers[67].b(game.clockHud.mapTiles[13].d() + 479f, 1806f);
		}
		if (game.clockHud.markers[68] != null) {
			game.clockHud.markers[68].b(game.clockHud.mapTiles[5].d() + 619f, 1832f);
		}
		if (game.clockHud.markers[69] != null) {
			game.clockHud.markers[69].b(game.clockHud.mapTiles[13].d() + 619f, 1832f);
		}
		if (game.clockHud.markers[70] != null) {
			game.clockHud.markers[70].b(game.clockHud.mapTiles[5].d() + 614f, 1632f);
		}
		if (game.clockHud.markers[71] != null) {
			game.clockHud.markers[71].b(game.clockHud.mapTiles[13].d() + 614f, 1632f);
		}
		if (game.clockHud.markers[72] != null) {
			game.clockHud.markers[72].b(game.clockHud.mapTiles[5].d() + 893f, 1629f);
		}
		if (game.clockHud.markers[73] != null) {
			game.clockHud.markers[73].b(game.clockHud.mapTiles[13].d() + 893f, 1629f);
		}
		if (game.clockHud.markers[74] != null) {
			game.clockHud.markers[74].b(game.clockHud.mapTiles[5].d() + 886f, 1517f);
		}
		if (game.clockHud.markers[75] != null) {
			game.clockHud.markers[75].b(game.clockHud.mapTiles[13].d() + 886f, 1517f);
		}
		if (game.clockHud.markers[76] != null) {
			game.clockHud.markers[76].b(game.clockHud.mapTiles[5].d() + 1066f, 1608f);
		}
		if (game.clockHud.markers[77] != null) {
			game.clockHud.markers[77].b(game.clockHud.mapTiles[13].d() + 1066f, 1608f);
		}
		if (game.clockHud.markers[78] != null) {
			game.clockHud.markers[78].b(game.clockHud.mapTiles[5].d() + 982f, 1509f);
		}
		if (game.clockHud.markers[79] != null) {
			game.clockHud.markers[79].b(game.clockHud.mapTiles[13].d() + 982f, 1509f);
		}
		if (game.clockHud.markers[80] != null) {
			game.clockHud.markers[80].b(game.clockHud.mapTiles[5].d() + 1289f, 1604f);
		}
		if (game.clockHud.markers[81] != null) {
			game.clockHud.markers[81].b(game.getClockHud().getMapTiles()[13].d() + 1289f, 1604f);
		}
		if (game.getClockHud().getMarkers()[82] != null) {
			game.getClockHud().getMarkers()[82].b(game.getClockHud().getMapTiles()[5].d() + 1293f, 1416f);
		}
		if (game.getClockHud().getMarkers()[83] != null) {
			game.getClockHud().getMarkers()[83].b(game.getClockHud().getMapTiles()[13].d() + 1293f, 1416f);
		}
		if (game.getClockHud().getMarkers()[84] != null) {
			game.getClockHud().getMarkers()[84].b(game.getClockHud().getMapTiles()[5].d() + 1432f, 1209f);
		}
		if (game.getClockHud().getMarkers()[85] != null) {
			game.getClockHud().getMarkers()[85].b(game.getClockHud().getMapTiles()[13].d() + 1432f, 1209f);
		}
		if (game.getClockHud().getMarkers()[86] != null) {
			game.getClockHud().getMarkers()[86].b(game.getClockHud().getMapTiles()[5].d() + 1478f, 1406f);
		}
		if (game.getClockHud().getMarkers()[87] != null) {
			game.getClockHud().getMarkers()[87].b(game.getClockHud().getMapTiles()[13].d() + 1478f, 1406f);
		}
		if (game.getClockHud().getMarkers()[88] != null) {
			game.getClockHud().getMarkers()[88].b(game.getClockHud().getMapTiles()[5].d() + 1553f, 1595f);
		}
		if (game.getClockHud().getMarkers()[89] != null) {
			game.getClockHud().getMarkers()[89].b(game.getClockHud().getMapTiles()[13].d() + 1553f, 1595f);
		}
		if (game.getClockHud().getMarkers()[90] != null) {
			game.getClockHud().getMarkers()[90].b(game.getClockHud().getMapTiles()[7].d() + 0f, 1595f);
		}
		if (game.getClockHud().getMarkers()[91] != null) {
			game.getClockHud().getMarkers()[91].b(game.getClockHud().getMapTiles()[15].d() + 0f, 1595f);
		}
		if (game.getClockHud().getMarkers()[92] != null) {
			game.getClockHud().getMarkers()[92].b(game.getClockHud().getMapTiles()[7].d() + 7f, 1586f);
		}
		if (game.getClockHud().getMarkers()[93] != null) {
			game.getClockHud().getMarkers()[93].b(game.getClockHud().getMapTiles()[15].d() + 7f, 1586f);
		}
		if (game.getClockHud().getMarkers()[94] != null) {
			game.getClockHud().getMarkers()[94].b(game.getClockHud().getMapTiles()[7].d() + 23f, 1743f);
		}
		if (game.getClockHud().getMarkers()[95] != null) {
			game.getClockHud().getMarkers()[95].b(game.getClockHud().getMapTiles()[15].d() + 23f, 1743f);
		}
		if (game.getClockHud().getMarkers()[96] != null) {
			game.getClockHud().getMarkers()[96].b(game.getClockHud().getMapTiles()[5].d() + 1564f, 1709f);
		}
		if (game.getClockHud().getMarkers()[97] != null) {
			game.getClockHud().getMarkers()[97].b(game.getClockHud().getMapTiles()[13].d() + 1564f, 1709f);
		}
		if (game.getClockHud().getMarkers()[98] != null) {
			game.getClockHud().getMarkers()[98].b(game.getClockHud().getMapTiles()[7].d() + 0f, 1940f);
		}
		if (game.getClockHud().getMarkers()[99] != null) {
			game.getClockHud().getMarkers()[99].b(game.getClockHud().getMapTiles()[15].d() + 0f, 1940f);
		}
		if (game.getClockHud().getMarkers()[100] != null) {
			game.getClockHud().getMarkers()[100].b(game.getClockHud().getMapTiles()[5].d() + 947f, 2017f);
		}
		if (game.getClockHud().getMarkers()[101] != null) {
			game.getClockHud().getMarkers()[101].b(game.getClockHud().getMapTiles()[13].d() + 947f, 2017f);
		}
		if (game.getClockHud().getMarkers()[102] != null) {
			game.getClockHud().getMarkers()[102].b(game.getClockHud().getMapTiles()[7].d() + 0f, 1939f);
		}
		if (game.getClockHud().getMarkers()[103] != null) {
			game.getClockHud().getMarkers()[103].b(game.getClockHud().getMapTiles()[15].d() + 0f, 1939f);
		}
		if (game.getClockHud().getMarkers()[104] != null) {
			game.getClockHud().getMarkers()[104].b(game.getClockHud().getMapTiles()[7].d() + 33f, 1873f);
		}
		if (game.getClockHud().getMarkers()[105] != null) {
			game.getClockHud().getMarkers()[105].b(game.getClockHud().getMapTiles()[15].d() + 33f, 1873f);
		}
		if (game.getClockHud().getMarkers()[106] != null) {
			game.getClockHud().getMarkers()[106].b(game.getClockHud().getMapTiles()[5].d() + 264f, 1589f);
		}
		if (game.getClockHud().getMarkers()[107] != null) {
			game.getClockHud().getMarkers()[107].b(game.getClockHud().getMapTiles()[13].d() + 264f, 1589f);
		}
		if (game.getClockHud().getMarkers()[108] != null) {
			game.getClockHud().getMarkers()[108].b(game.getClockHud().getMapTiles()[5].d() + 264f, 1589f);
		}
		if (game.getClockHud().getMarkers()[109] != null) {
			game.getClockHud().getMarkers()[109].b(game.getClockHud().getMapTiles()[13].d() + 264f, 1589f);
		}
		if (game.getClockHud().getMarkers()[110] != null) {
			game.getClockHud().getMarkers()[110].b(game.getClockHud().getMapTiles()[2].d() + 1657f, 2053f);
		}
		if (game.getClockHud().getMarkers()[111] != null) {
			game.getClockHud().getMarkers()[111].b(game.getClockHud().getMapTiles()[10].d() + 1657f, 2053f);
		}
		if (game.getClockHud().getMarkers()[112] != null) {
			game.getClockHud().getMarkers()[112].b(game.getClockHud().getMapTiles()[5].d() + 0f, 1885f);
		}
		if (game.getClockHud().getMarkers()[113] != null) {
			game.getClockHud().getMarkers()[113].b(game.getClockHud().getMapTiles()[13].d() + 0f, 1885f);
		}
		if (game.getClockHud().getMarkers()[114] != null) {
			game.getClockHud().getMarkers()[114].b(game.getClockHud().getMapTiles()[5].d() + 0f, 1885f);
		}
		if (game.getClockHud().getMarkers()[115] != null) {
			game.getClockHud().getMarkers()[115].b(game.getClockHud().getMapTiles()[13].d() + 0f, 1885f);
		}
		if (game.getClockHud().getMarkers()[116] != null) {
			game.getClockHud().getMarkers()[116].b(game.getClockHud().getMapTiles()[3].d() + 1462f, 1983f);
		}
		if (game.getClockHud().getMarkers()[117] != null) {
			game.getClockHud().getMarkers()[117].b(game.getClockHud().getMapTiles()[11].d() + 1462f, 1983f);
		}
		if (game.getClockHud().getMarkers()[118] != null) {
			game.getClockHud().getMarkers()[118].b(game.getClockHud().getMapTiles()[3].d() + 1462f, 1983f);
		}
		if (game.getClockHud().getMarkers()[119] != null) {
			game.getClockHud().getMarkers()[119].b(game.getClockHud().getMapTiles()[11].d() + 1462f, 1983f);
		}
		// Runs once, after every marker has its new position.
		game.getClockHud().update();
	}

	@Override
	public final boolean longPress(float x, float y) {
		// Long presses are not handled here, so the event goes on to other listeners.
		return false;
	}
	
	public final void handleSelection() {
		// A mission dialog opens only for a set id that is either below 10000 or allowed by
		// dailyAvailable. Otherwise the secret-lab check below runs instead.
		if (bonusMissionId != -1 && (bonusMissionId < 10000 || dailyAvailable)) {
			// The message is set before the close button and overlays are hidden, so the dialog
			// already holds its content when the rest of the screen goes away.
			missionData.setMessageAndToggle(game, bonusMissionId, false);
			closeButton.addAction(Actions.hide());
			hideOverlays();
			Gdx.d.a(missionData.coinStage);
			// Return early so the secret-lab branch cannot also run in the same call.
			return;
		
		} else if (game.player.getCurrentPosition() == game.player.getSecretLabLocation() && game.player.getSecretLabStage() >= 0 && game.player.getSecretLabStage() <= game.player.getSecretLabStageUnlocked() && game.player.getSpecialWorkingOn() == -1) {
			// Reached only when the player is at the secret lab, its stage lies between 0 and the
			// unlocked stage inclusive, and getSpecialWorkingOn() returns -1.
			setInputMode(true);
		}
	}

	public final void enterScreen() {
		// Each stop owns two sprites, at currentStop * 2 and currentStop * 2 + 1, and both get the
		// same values. With tileSize 64 the arguments are 192, 128, 64, 64. citySprites must hold
		// at least currentStop * 2 + 2 entries.
		citySprites[currentStop * 2].a(tileSize * 3, tileSize * 2, tileSize, tileSize);
		citySprites[currentStop * 2 + 1].a(tileSize * 3, tileSize * 2, tileSize, tileSize);
		// The state is set before the overlays are hidden and the panel is toggled, so anything
		// reading state during those calls sees INVENTORY.
		state = Mode.INVENTORY;
		hideOverlays();
		hud.togglePanel(game, true);
		Gdx.d.a(hud.stage);
		
		// Info box 6 is offered only while the first mission stage is 0 and that box has not been
		// shown yet.
		if (game.player.getMissionsStage()[0] == 0 && !game.player.getWasInfoShown()[6]) {
			game.infoBox.showInfoById(game, 6, true, null, hud.actionButton, null);
		}
	}
	
	public final void hideOverlays() {
		// libGDX actions apply when the stage next acts, so the stages disappear on the next
		// update, not at once.
		stage.addAction(Actions.hide());
		hudPanel.stage.addAction(Actions.hide());
	}
	
	public final void showOverlays() {
		stage.addAction(Actions.show());
		// The case sprite is refreshed between showing the two stages, so it is up to date before
		// the HUD appears.
		updateCaseSprite();
		hudPanel.stage.addAction(Actions.show());
	}

	@Override
	public final boolean pan(float x, float y, float deltaX, float deltaY) {
		// The drag delta is scaled by camera fields and divided by Gdx.b.b() and Gdx.b.c(), so the
		// result does not depend on raw pixel counts. x is negated and y is not, because libGDX
		// touch y grows downward.
		camera.a(-(camera.j * camera.m * deltaX) / Gdx.b.b(), camera.k * camera.m * deltaY / Gdx.b.c(), 0f);
		// cursorSprite2 is kept offset from camera.a by half of camera.j and camera.k. For
		// example, if camera.a.a is 500 and camera.j is 200, x becomes 400.
		cursorSprite2.b(camera.a.a - camera.j / 2f, camera.a.b - camera.k / 2f);
		// Returning true consumes the pan so no other listener gets it.
		return true;
	}

	@Override
	public final boolean panStop(float x, float y, int pointer, int button) {
		// The buttons return only after a pan that set dragging. Clearing the flag makes further
		// panStop calls do nothing until it is set again.
		if (dragging) {
			zoomInButton.addAction(Actions.show());
			zoomOutButton.addAction(Actions.show());
			stage.addAction(Actions.show());
			buttonsShown = true;
			dragging = false;
		}
		// Returns false even after restoring the buttons, so the event still goes on to other
		// listeners.
		return false;
	}
	
	@Override
	public final boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		// Pinch is not handled here; returning false leaves it to other listeners.
		return false;
	}
	
	@Override
	public final void pinchStop() {
	}

}
