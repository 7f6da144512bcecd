/*
 * Holds two lookup tables indexed by special and level: the increment and the duration a special
 * gives at each of six levels. The button methods read which special the player has on a button
 * and that special's level, then use them as row and column.
 */
package anzy.time.traveler.android;

public final class SpecialTable {
	/**
	 * In each filled row the increment is 5 × (level + 1): level 0 gives 5 and level 5 gives 30.
	 */
	private short[][] increments;
	/**
	 * In each filled row the duration is 40 − 2 × level: level 0 gives 40 and level 5 gives 30.
	 */
	private short[][] durations;

	public SpecialTable(){
		// Ten rows are allocated but only rows 0 to 7 are filled below, so rows 8 and 9 keep
		// Java's default 0 at every level.
		increments = new short[10][6];
		durations = new short[10][6];

		increments[0][0] = 5;
		increments[0][1] = 10;
		increments[0][2] = 15;
		increments[0][3] = 20;
		increments[0][4] = 25;
		increments[0][5] = 30;

		durations[0][0] = 40;
		durations[0][1] = 38;
		durations[0][2] = 36;
		durations[0][3] = 34;
		durations[0][4] = 32;
		durations[0][5] = 30;

		increments[1][0] = 5;
		increments[1][1] = 10;
		increments[1][2] = 15;
		increments[1][3] = 20;
		increments[1][4] = 25;
		increments[1][5] = 30;

		durations[1][0] = 40;
		durations[1][1] = 38;
		durations[1][2] = 36;
		durations[1][3] = 34;
		durations[1][4] = 32;
		durations[1][5] = 30;

		increments[2][0] = 5;
		increments[2][1] = 10;
		increments[2][2] = 15;
		increments[2][3] = 20;
		increments[2][4] = 25;
		increments[2][5] = 30;

		durations[2][0] = 40;
		durations[2][1] = 38;
		durations[2][2] = 36;
		durations[2][3] = 34;
		durations[2][4] = 32;
		durations[2][5] = 30;

		increments[3][0] = 5;
		increments[3][1] = 10;
		increments[3][2] = 15;
		increments[3][3] = 20;
		increments[3][4] = 25;
		increments[3][5] = 30;

		durations[3][0] = 40;
		durations[3][1] = 38;
		durations[3][2] = 36;
		durations[3][3] = 34;
		durations[3][4] = 32;
		durations[3][5] = 30;

		increments[4][0] = 5;
		increments[4][1] = 10;
		increments[4][2] = 15;
		increments[4][3] = 20;
		increments[4][4] = 25;
		increments[4][5] = 30;

		durations[4][0] = 40;
		durations[4][1] = 38;
		durations[4][2] = 36;
		durations[4][3] = 34;
		durations[4][4] = 32;
		durations[4][5] = 30;

		increments[5][0] = 5;
		increments[5][1] = 10;
		increments[5][2] = 15;
		increments[5][3] = 20;
		increments[5][4] = 25;
		increments[5][5] = 30;

		durations[5][0] = 40;
		durations[5][1] = 38;
		durations[5][2] = 36;
		durations[5][3] = 34;
		durations[5][4] = 32;
		durations[5][5] = 30;

		increments[6][0] = 5;
		increments[6][1] = 10;
		increments[6][2] = 15;
		increments[6][3] = 20;
		increments[6][4] = 25;
		increments[6][5] = 30;

		durations[6][0] = 40;
		durations[6][1] = 38;
		durations[6][2] = 36;
		durations[6][3] = 34;
		durations[6][4] = 32;
		durations[6][5] = 30;

		increments[7][0] = 5;
		increments[7][1] = 10;
		increments[7][2] = 15;
		increments[7][3] = 20;
		increments[7][4] = 25;
		increments[7][5] = 30;

		durations[7][0] = 40;
		durations[7][1] = 38;
		durations[7][2] = 36;
		durations[7][3] = 34;
		durations[7][4] = 32;
		durations[7][5] = 30;
	}

	public final int getIncrement(int i, int j) {
		// i is the row, 0 to 9, and j the column, 0 to 5; other values throw
		// ArrayIndexOutOfBoundsException. The short widens to int.
		return increments[i][j];
	}

	public final int getIncrementForButton(Game2 game2, int i) {
		// Looks up the special on button i, then that special's level, and uses them as row and
		// column. Example: if button i holds special 2 at level 3, the result is increments[2][3]
		// = 20.
		return increments[game2.player.getSpecialOnButton()[i]][game2.player.getSpecialLevel()[game2.player.getSpecialOnButton()[i]]];
	}

	public final int getDuration(int i, int j) {
		return durations[i][j];
	}

	public final int getDurationForButton(Game2 game2, int i) {
		// Same lookup as getIncrementForButton on the durations table; special 2 at level 3 gives
		// 34.
		return durations[game2.player.getSpecialOnButton()[i]][game2.player.getSpecialLevel()[game2.player.getSpecialOnButton()[i]]];
	}
}
