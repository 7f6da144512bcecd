/*
 * Holds the fixed data for the travel map: 60 paths, each with a length and a texture, plus a
 * two-row, 68-column point table with a parallel 68-entry length table. The constructor fills the
 * tables and queues one texture load per path through the game's asset manager. Those textures can
 * be fetched only after the manager has finished loading, and createPathSprites depends on that.
 * getPathNode maps a path index to the two node indices it joins, and the alpha setters walk the
 * sprite array that createPathSprites fills two entries at a time. The getters return the internal
 * arrays themselves, so callers read and write this object's state directly.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class MapPathData {
    /**
     * Sixteen entries that start null. getNodeSprites returns this array, and no method of the
     * class writes to it.
     */
    Sprite[] nodeSprites = new Sprite[16];
    /**
     * Two sprites per path: path p occupies indices 2p and 2p + 1, so 60 paths need 120 entries.
     * Entries stay null until createPathSprites runs for that path.
     */
    Sprite[] pathSprites = new Sprite[120];
    /**
     * One value per path index 0 to 59. The indices with no case in getPathNode (1, 11, 13, 21,
     * 27, 45, 49, 51 and 56) are exactly the ones that hold 0.
     */
    short[] pathLengths = new short[60];
    /**
     * Two rows of 68 entries each, created in the constructor; column k pairs points[0][k] with
     * points[1][k].
     */
    short[][] points;
    /**
     * Starts as {0, 0}, so a first call for a path without a case returns 0 for either side.
     * Because it is one shared field, each call overwrites the pair left by the call before it.
     */
    private int[] nodePair = new int[2];
    /**
     * One value per column of points (68 entries). Indices 21, 27 and 28 hold 0, and every entry
     * from 43 onward holds 500.
     */
    short[] segmentLengths = new short[68];

    MapPathData(Game2 game) {
        // Allocated here, giving the 2 x 68 shape that matches the 68 entries of segmentLengths.
        this.points = new short[2][68];
        // Every value fits in a short (maximum 32767). The largest is 3000 at index 50, and four
        // paths share 2500.
        this.pathLengths[0] = 1739;
        this.pathLengths[1] = 0;
        this.pathLengths[2] = 2500;
        this.pathLengths[3] = 1293;
        this.pathLengths[4] = 518;
        this.pathLengths[5] = 1652;
        this.pathLengths[6] = 2323;
        this.pathLengths[7] = 2142;
        this.pathLengths[8] = 410;
        this.pathLengths[9] = 1778;
        this.pathLengths[10] = 2414;
        this.pathLengths[11] = 0;
        this.pathLengths[12] = 2500;
        this.pathLengths[13] = 0;
        this.pathLengths[14] = 1272;
        this.pathLengths[15] = 501;
        this.pathLengths[16] = 2500;
        this.pathLengths[17] = 844;
        this.pathLengths[18] = 1262;
        this.pathLengths[19] = 352;
        this.pathLengths[20] = 1290;
        this.pathLengths[21] = 0;
        this.pathLengths[22] = 449;
        this.pathLengths[23] = 964;
        this.pathLengths[24] = 280;
        this.pathLengths[25] = 577;
        this.pathLengths[26] = 1608;
        this.pathLengths[27] = 0;
        this.pathLengths[28] = 431;
        this.pathLengths[29] = 1052;
        this.pathLengths[30] = 634;
        this.pathLengths[31] = 2500;
        this.pathLengths[32] = 2272;
        this.pathLengths[33] = 694;
        this.pathLengths[34] = 2347;
        this.pathLengths[35] = 1918;
        this.pathLengths[36] = 1088;
        this.pathLengths[37] = 882;
        this.pathLengths[38] = 812;
        this.pathLengths[39] = 1515;
        this.pathLengths[40] = 2119;
        this.pathLengths[41] = 2146;
        this.pathLengths[42] = 1434;
        this.pathLengths[43] = 1726;
        this.pathLengths[44] = 1110;
        this.pathLengths[45] = 0;
        this.pathLengths[46] = 1229;
        this.pathLengths[47] = 1068;
        this.pathLengths[48] = 1458;
        this.pathLengths[49] = 0;
        this.pathLengths[50] = 3000;
        this.pathLengths[51] = 0;
        this.pathLengths[52] = 953;
        this.pathLengths[53] = 1639;
        this.pathLengths[54] = 988;
        this.pathLengths[55] = 1175;
        this.pathLengths[56] = 0;
        this.pathLengths[57] = 562;
        this.pathLengths[58] = 1105;
        this.pathLengths[59] = 490;
        // Queues a texture for every path, including those whose length is 0. getPathStage must
        // therefore have at least 60 entries. AssetManager.load only queues the request, so get
        // works for these files only once the manager has finished loading.
        for (int i = 0; i < 60; ++i) {
            MapPathData.loadPathTexture(game, i);
        }
        // Only a few values recur here (200, 500, 1000, 1400, 1800, 2200), with 0 at three
        // indices.
        this.segmentLengths[0] = 1400;
        this.segmentLengths[1] = 1400;
        this.segmentLengths[2] = 2200;
        this.segmentLengths[3] = 1000;
        this.segmentLengths[4] = 500;
        this.segmentLengths[5] = 1000;
        this.segmentLengths[6] = 500;
        this.segmentLengths[7] = 500;
        this.segmentLengths[8] = 500;
        this.segmentLengths[9] = 2200;
        this.segmentLengths[10] = 1000;
        this.segmentLengths[11] = 2200;
        this.segmentLengths[12] = 500;
        this.segmentLengths[13] = 1400;
        this.segmentLengths[14] = 1400;
        this.segmentLengths[15] = 1000;
        this.segmentLengths[16] = 500;
        this.segmentLengths[17] = 500;
        this.segmentLengths[18] = 200;
        this.segmentLengths[19] = 500;
        this.segmentLengths[20] = 500;
        this.segmentLengths[21] = 0;
        this.segmentLengths[22] = 500;
        this.segmentLengths[23] = 500;
        this.segmentLengths[24] = 500;
        this.segmentLengths[25] = 500;
        this.segmentLengths[26] = 500;
        this.segmentLengths[27] = 0;
        this.segmentLengths[28] = 0;
        this.segmentLengths[29] = 500;
        this.segmentLengths[30] = 500;
        this.segmentLengths[31] = 500;
        this.segmentLengths[32] = 1000;
        this.segmentLengths[33] = 1000;
        this.segmentLengths[34] = 1000;
        this.segmentLengths[35] = 1000;
        this.segmentLengths[36] = 1800;
        this.segmentLengths[37] = 1400;
        this.segmentLengths[38] = 1800;
        this.segmentLengths[39] = 1800;
        this.segmentLengths[40] = 2200;
        this.segmentLengths[41] = 500;
        this.segmentLengths[42] = 1800;
        this.segmentLengths[43] = 500;
        this.segmentLengths[44] = 500;
        this.segmentLengths[45] = 500;
        this.segmentLengths[46] = 500;
        this.segmentLengths[47] = 500;
        this.segmentLengths[48] = 500;
        this.segmentLengths[49] = 500;
        this.segmentLengths[50] = 500;
        this.segmentLengths[51] = 500;
        this.segmentLengths[52] = 500;
        this.segmentLengths[53] = 500;
        this.segmentLengths[54] = 500;
        this.segmentLengths[55] = 500;
        this.segmentLengths[56] = 500;
        this.segmentLengths[57] = 500;
        this.segmentLengths[58] = 500;
        this.segmentLengths[59] = 500;
        this.segmentLengths[60] = 500;
        this.segmentLengths[61] = 500;
        this.segmentLengths[62] = 500;
        this.segmentLengths[63] = 500;
        this.segmentLengths[64] = 500;
        this.segmentLengths[65] = 500;
        this.segmentLengths[66] = 500;
        this.segmentLengths[67] = 500;
        // Filled column by column, row 0 then row 1, for each index from 0 to 67.
        this.points[0][0] = 3352;
        this.points[1][0] = 2174;
        this.points[0][1] = 3341;
        this.points[1][1] = 2239;
        this.points[0][2] = 3192;
        this.points[1][2] = 2220;
        this.points[0][3] = 3149;
        this.points[1][3] = 2139;
        this.points[0][4] = 3100;
        this.points[1][4] = 2209;
        this.points[0][5] = 3030;
        this.points[1][5] = 1931;
        this.points[0][6] = 2970;
        this.points[1][6] = 1780;
        this.points[0][7] = 3279;
        this.points[1][7] = 1844;
        this.points[0][8] = 3339;
        this.points[1][8] = 1761;
        this.points[0][9] = 3320;
        this.points[1][9] = 1964;
        this.points[0][10] = 3349;
        this.points[1][10] = 2066;
        this.points[0][11] = 3511;
        this.points[1][11] = 1872;
        this.points[0][12] = 3604;
        this.points[1][12] = 1944;
        this.points[0][13] = 2809;
        this.points[1][13] = 1422;
        this.points[0][14] = 3094;
        this.points[1][14] = 1253;
        this.points[0][15] = 3166;
        this.points[1][15] = 1273;
        this.points[0][16] = 3353;
        this.points[1][16] = 1083;
        this.points[0][17] = 3424;
        this.points[1][17] = 538;
        this.points[0][18] = 3639;
        this.points[1][18] = 630;
        this.points[0][19] = 3600;
        this.points[1][19] = 681;
        this.points[0][20] = 3760;
        this.points[1][20] = 1159;
        this.points[0][21] = 3656;
        this.points[1][21] = 1703;
        // Column 22 is the only column with a negative row-1 value.
        this.points[0][22] = 3628;
        this.points[1][22] = -1000;
        this.points[0][23] = 3635;
        this.points[1][23] = 2474;
        this.points[0][24] = 3768;
        this.points[1][24] = 2315;
        this.points[0][25] = 4325;
        this.points[1][25] = 2231;
        this.points[0][26] = 3696;
        this.points[1][26] = 1914;
        this.points[0][27] = 3875;
        this.points[1][27] = 1797;
        this.points[0][28] = 4002;
        this.points[1][28] = 1821;
        this.points[0][29] = 3787;
        this.points[1][29] = 1530;
        this.points[0][30] = 3939;
        this.points[1][30] = 1582;
        this.points[0][31] = 4273;
        this.points[1][31] = 1608;
        this.points[0][32] = 4369;
        this.points[1][32] = 1506;
        this.points[0][33] = 4454;
        this.points[1][33] = 1673;
        this.points[0][34] = 4679;
        this.points[1][34] = 1591;
        this.points[0][35] = 4856;
        this.points[1][35] = 1399;
        this.points[0][36] = 4944;
        this.points[1][36] = 1696;
        this.points[0][37] = 5086;
        this.points[1][37] = 1565;
        this.points[0][38] = 5214;
        this.points[1][38] = 1729;
        this.points[0][39] = 5117;
        this.points[1][39] = 1928;
        this.points[0][40] = 5315;
        this.points[1][40] = 1858;
        this.points[0][41] = 5524;
        this.points[1][41] = 1823;
        this.points[0][42] = 4899;
        this.points[1][42] = 1194;
        this.points[0][43] = 4956;
        this.points[1][43] = 1064;
        this.points[0][44] = 5770;
        this.points[1][44] = 666;
        this.points[0][45] = 5722;
        this.points[1][45] = 524;
        this.points[0][46] = 5625;
        this.points[1][46] = 450;
        this.points[0][47] = 6140;
        this.points[1][47] = 477;
        // Columns 0 to 47 have row-0 values of 2809 or more; from column 48 to 67 every row-0
        // value is below 2500.
        this.points[0][48] = 353;
        this.points[1][48] = 1542;
        this.points[0][49] = 975;
        this.points[1][49] = 2107;
        this.points[0][50] = 985;
        this.points[1][50] = 1870;
        this.points[0][51] = 1053;
        this.points[1][51] = 1796;
        this.points[0][52] = 1115;
        this.points[1][52] = 1834;
        // Columns 53 and 59 hold the same pair of values.
        this.points[0][53] = 1380;
        this.points[1][53] = 1510;
        this.points[0][54] = 1600;
        this.points[1][54] = 1978;
        this.points[0][55] = 1760;
        this.points[1][55] = 2055;
        this.points[0][56] = 1853;
        this.points[1][56] = 2090;
        this.points[0][57] = 1825;
        this.points[1][57] = 1942;
        this.points[0][58] = 1714;
        this.points[1][58] = 1637;
        this.points[0][59] = 1380;
        this.points[1][59] = 1510;
        this.points[0][60] = 1672;
        this.points[1][60] = 1572;
        this.points[0][61] = 1950;
        this.points[1][61] = 1492;
        this.points[0][62] = 1817;
        this.points[1][62] = 1243;
        this.points[0][63] = 1775;
        this.points[1][63] = 956;
        this.points[0][64] = 1873;
        this.points[1][64] = 558;
        this.points[0][65] = 2091;
        this.points[1][65] = 531;
        this.points[0][66] = 2344;
        this.points[1][66] = 764;
        this.points[0][67] = 2494;
        this.points[1][67] = 1023;
    }

    /**
     * Builds the asset name from the path's current stage: stage 2 for path 5 gives
     * mappaths/2/path5.png. createPathSprites rebuilds the same name, so the stage must not change
     * between the two calls, or get asks for a file that was never queued.
     */
    public static void loadPathTexture(Game2 game, int i) {
        // The stage entry is cast to int so the folder name uses its integer form.
        game.assets.load("mappaths/" + (int) game.player.getPathStage()[i] + "/path" + i + ".png", Texture.class);
    }

    // Returns one of the two nodes joined by the given path; paths without an entry keep the last pair
    public final int getPathNode(int i, int side) {
        // Every listed case overwrites both entries of nodePair. side must be 0 or 1; any other
        // value throws ArrayIndexOutOfBoundsException at the return. For example, getPathNode(4,
        // 1) returns 8, and a following getPathNode(1, 1) also returns 8, because path 1 has no
        // case.
        switch (i) {
            case 0: {
                this.nodePair[0] = 8;
                this.nodePair[1] = 21;
                break;
            }
            case 2: {
                this.nodePair[0] = 20;
                this.nodePair[1] = 21;
                break;
            }
            case 3: {
                this.nodePair[0] = 21;
                this.nodePair[1] = 27;
                break;
            }
            case 4: {
                this.nodePair[0] = 7;
                this.nodePair[1] = 8;
                break;
            }
            case 5: {
                this.nodePair[0] = 6;
                this.nodePair[1] = 7;
                break;
            }
            case 6: {
                this.nodePair[0] = 6;
                this.nodePair[1] = 13;
                break;
            }
            case 7: {
                this.nodePair[0] = 13;
                this.nodePair[1] = 14;
                break;
            }
            case 8: {
                this.nodePair[0] = 14;
                this.nodePair[1] = 15;
                break;
            }
            case 9: {
                this.nodePair[0] = 15;
                this.nodePair[1] = 16;
                break;
            }
            case 10: {
                this.nodePair[0] = 16;
                this.nodePair[1] = 20;
                break;
            }
            case 12: {
                this.nodePair[0] = 16;
                this.nodePair[1] = 17;
                break;
            }
            case 14: {
                this.nodePair[0] = 17;
                this.nodePair[1] = 18;
                break;
            }
            case 15: {
                this.nodePair[0] = 18;
                this.nodePair[1] = 19;
                break;
            }
            case 16: {
                this.nodePair[0] = 19;
                this.nodePair[1] = 20;
                break;
            }
            case 17: {
                this.nodePair[0] = 29;
                this.nodePair[1] = 30;
                break;
            }
            case 18: {
                this.nodePair[0] = 26;
                this.nodePair[1] = 27;
                break;
            }
            case 19: {
                this.nodePair[0] = 12;
                this.nodePair[1] = 26;
                break;
            }
            case 20: {
                this.nodePair[0] = 10;
                this.nodePair[1] = 12;
                break;
            }
            case 22: {
                this.nodePair[0] = 0;
                this.nodePair[1] = 10;
                break;
            }
            case 23: {
                this.nodePair[0] = 3;
                this.nodePair[1] = 10;
                break;
            }
            case 24: {
                this.nodePair[0] = 0;
                this.nodePair[1] = 1;
                break;
            }
            case 25: {
                this.nodePair[0] = 1;
                this.nodePair[1] = 2;
                break;
            }
            case 26: {
                this.nodePair[0] = 1;
                this.nodePair[1] = 24;
                break;
            }
            case 28: {
                this.nodePair[0] = 2;
                this.nodePair[1] = 3;
                break;
            }
            case 29: {
                this.nodePair[0] = 3;
                this.nodePair[1] = 5;
                break;
            }
            case 30: {
                this.nodePair[0] = 23;
                this.nodePair[1] = 24;
                break;
            }
            case 31: {
                this.nodePair[0] = 24;
                this.nodePair[1] = 27;
                break;
            }
            case 32: {
                this.nodePair[0] = 24;
                this.nodePair[1] = 25;
                break;
            }
            case 33: {
                this.nodePair[0] = 27;
                this.nodePair[1] = 28;
                break;
            }
            case 34: {
                this.nodePair[0] = 25;
                this.nodePair[1] = 28;
                break;
            }
            case 35: {
                this.nodePair[0] = 28;
                this.nodePair[1] = 31;
                break;
            }
            case 36: {
                this.nodePair[0] = 31;
                this.nodePair[1] = 33;
                break;
            }
            case 37: {
                this.nodePair[0] = 31;
                this.nodePair[1] = 32;
                break;
            }
            case 38: {
                this.nodePair[0] = 33;
                this.nodePair[1] = 34;
                break;
            }
            case 39: {
                this.nodePair[0] = 32;
                this.nodePair[1] = 34;
                break;
            }
            case 40: {
                this.nodePair[0] = 34;
                this.nodePair[1] = 36;
                break;
            }
            case 41: {
                this.nodePair[0] = 34;
                this.nodePair[1] = 35;
                break;
            }
            case 42: {
                this.nodePair[0] = 35;
                this.nodePair[1] = 42;
                break;
            }
            case 43: {
                this.nodePair[0] = 35;
                this.nodePair[1] = 37;
                break;
            }
            case 44: {
                this.nodePair[0] = 36;
                this.nodePair[1] = 37;
                break;
            }
            case 46: {
                this.nodePair[0] = 37;
                this.nodePair[1] = 38;
                break;
            }
            case 47: {
                this.nodePair[0] = 38;
                this.nodePair[1] = 39;
                break;
            }
            case 48: {
                this.nodePair[0] = 36;
                this.nodePair[1] = 39;
                break;
            }
            case 50: {
                this.nodePair[0] = 25;
                this.nodePair[1] = 39;
                break;
            }
            case 52: {
                this.nodePair[0] = 39;
                this.nodePair[1] = 40;
                break;
            }
            case 53: {
                this.nodePair[0] = 21;
                this.nodePair[1] = 30;
                break;
            }
            case 54: {
                this.nodePair[0] = 27;
                this.nodePair[1] = 30;
                break;
            }
            case 55: {
                this.nodePair[0] = 10;
                this.nodePair[1] = 11;
                break;
            }
            case 57: {
                this.nodePair[0] = 11;
                this.nodePair[1] = 12;
                break;
            }
            case 58: {
                this.nodePair[0] = 3;
                this.nodePair[1] = 9;
                break;
            }
            case 59: {
                this.nodePair[0] = 9;
                this.nodePair[1] = 10;
                break;
            }
            default: {
                break;
            }
        }
        return this.nodePair[side];
    }

    /**
     * Passes 1.0f to setAlpha on every path sprite that exists. Entries stay null until createPathSprites
     * fills them, so nulls are skipped.
     */
    public final void resetSpriteScale() {
        for (int i = 0; i < 120; ++i) {
            if (this.pathSprites[i] == null) continue;
            this.pathSprites[i].setAlpha(1.0f);
        }
    }

    /**
     * Same walk as resetSpriteScale, but passes the given value to setAlpha; 0.5f, for example,
     * makes each created path sprite half transparent. Null entries are paths whose sprites were
     * never created.
     */
    public final void setSpriteScale(float scale) {
        for (int i = 0; i < 120; ++i) {
            if (this.pathSprites[i] == null) continue;
            this.pathSprites[i].setAlpha(scale);
        }
    }

    /**
     * Creates both sprites for one path from the same texture, replacing any sprites already
     * stored there. The texture must have been queued by loadPathTexture with the same stage and
     * fully loaded, or AssetManager.get throws. path must be 0 to 59 so that 2 * path + 1 stays
     * within the 120 entries.
     */
    public final void createPathSprites(Game2 game, int path) {
        // Path 7, for example, fills indices 14 and 15.
        int i = path * 2;
        this.pathSprites[i] = new Sprite(game.assets.get("mappaths/" + (int) game.player.getPathStage()[path] + "/path" + path + ".png", Texture.class));
        this.pathSprites[i + 1] = new Sprite(game.assets.get("mappaths/" + (int) game.player.getPathStage()[path] + "/path" + path + ".png", Texture.class));
    }

    /**
     * Returns the array itself, not a copy, so a caller that fills it stores sprites in this
     * object.
     */
    public final Sprite[] getNodeSprites() {
        return this.nodeSprites;
    }

    /**
     * Returns the array itself; entries are null for paths whose sprites have not been created
     * yet.
     */
    public final Sprite[] getPathSprites() {
        return this.pathSprites;
    }

    /**
     * Returns the 2 x 68 array itself, so edits by callers change the shared point table.
     */
    public final short[][] getPoints() {
        return this.points;
    }
}
