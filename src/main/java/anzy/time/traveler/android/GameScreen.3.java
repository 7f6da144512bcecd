package anzy.time.traveler.android;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;

/**
 * A libGDX Screen that also implements GestureDetector.GestureListener, so one object serves as
 * the screen and as the gesture listener. It is final, so it cannot be subclassed.
 */
public final class GameScreen implements Screen, GestureDetector.GestureListener {
    OrthographicCamera camera;
    /**
     * positionAreaSprites reads indices 0 to 135 of this array without a null check. The highest
     * index, 135, is read for area 11, so the array needs at least 136 entries. Every entry that a
     * case names must be non-null, or that case throws NullPointerException.
     */
    Sprite[] citySprites;
    /**
     * Every call in positionAreaSprites goes through game.getClockHud(). Both game and the HUD it
     * returns must be non-null whenever an area from 0 to 15 other than 6 or 14 is passed.
     */
    MainGame game;

    /*
     * Places the city sprites and the optional overlay sprites of one area relative to
     * the current offset of that area's background. Areas 8 to 15 repeat areas 0 to 7
     * with the odd sprite indices.
     */
    private void positionAreaSprites(int area) {
        // Only the first argument of each .b call depends on the area: it is that area's .d() plus
        // a fixed offset. The second argument is always a plain constant, the same whichever area
        // is passed. .d() is called again for every sprite, not read once per case. Any int
        // outside 0 to 15 reaches default and does nothing, with no exception. Each case reads
        // only getAreaSprites() entries at the indices it names, so area 15 needs at least 16
        // entries there. The highest overlay index read is 119, in area 11, so the overlay array
        // needs at least 120 entries.
        switch (area) {
            case 0:
                // Worked example: if getAreaSprites()[0].d() returned 100, this call would receive
                // 1075 and 2107. Area 8 places citySprites[99] with the same 975 and 2107, so an
                // edit here needs the matching edit there.
                citySprites[98].b(game.getClockHud().getAreaSprites()[0].d() + 975, 2107);
                break;

            case 1:
                // Area 1 is mirrored by area 9 at index plus one with identical offsets: 96
                // becomes 97, 100 becomes 101, and so on up to 120 becoming 121. Keep both lists
                // in step.
                citySprites[96].b(game.getClockHud().getAreaSprites()[1].d() + 353, 1542);
                citySprites[100].b(game.getClockHud().getAreaSprites()[1].d() + 985, 1870);
                citySprites[102].b(game.getClockHud().getAreaSprites()[1].d() + 1053, 1796);
                citySprites[104].b(game.getClockHud().getAreaSprites()[1].d() + 1115, 1834);
                citySprites[106].b(game.getClockHud().getAreaSprites()[1].d() + 1380, 1510);
                citySprites[108].b(game.getClockHud().getAreaSprites()[1].d() + 1600, 1978);
                // Uses the same offsets as citySprites[106] above (1380, 1510). The two lines are
                // independent, so moving one leaves the other where it was.
                citySprites[118].b(game.getClockHud().getAreaSprites()[1].d() + 1380, 1510);
                citySprites[120].b(game.getClockHud().getAreaSprites()[1].d() + 1672, 1572);
                break;

            case 2:
                // Area 2 is mirrored by area 10, where each index here plus one gets the same pair
                // of numbers. For example, citySprites[0] here and citySprites[1] there both get
                // d() plus 1652, and 2174.
                citySprites[0].b(game.getClockHud().getAreaSprites()[2].d() + 1652, 2174);
                citySprites[2].b(game.getClockHud().getAreaSprites()[2].d() + 1641, 2239);
                citySprites[4].b(game.getClockHud().getAreaSprites()[2].d() + 1492, 2220);
                citySprites[6].b(game.getClockHud().getAreaSprites()[2].d() + 1449, 2139);
                citySprites[8].b(game.getClockHud().getAreaSprites()[2].d() + 1400, 2209);
                citySprites[20].b(game.getClockHud().getAreaSprites()[2].d() + 1649, 2066);

                citySprites[110].b(game.getClockHud().getAreaSprites()[2].d() + 60, 2055);

                citySprites[112].b(game.getClockHud().getAreaSprites()[2].d() + 153, 2090);

                // Unlike citySprites, overlay entries may be null. A null entry is skipped, and
                // .d() is then not called for it. Removing a check would make this case throw
                // whenever that overlay is absent.
                if (game.getClockHud().getOverlaySprites()[40] != null)
                    game.getClockHud().getOverlaySprites()[40].b(game.getClockHud().getAreaSprites()[2].d() + 1657, 2053);

                if (game.getClockHud().getOverlaySprites()[44] != null)
                    game.getClockHud().getOverlaySprites()[44].b(game.getClockHud().getAreaSprites()[2].d() + 1652, 2072);

                if (game.getClockHud().getOverlaySprites()[48] != null)
                    game.getClockHud().getOverlaySprites()[48].b(game.getClockHud().getAreaSprites()[2].d() + 1648, 2196);

                if (game.getClockHud().getOverlaySprites()[50] != null)
                    game.getClockHud().getOverlaySprites()[50].b(game.getClockHud().getAreaSprites()[2].d() + 1509, 2222);

                if (game.getClockHud().getOverlaySprites()[52] != null)
                    game.getClockHud().getOverlaySprites()[52].b(game.getClockHud().getAreaSprites()[2].d() + 1653, 2248);

                if (game.getClockHud().getOverlaySprites()[56] != null)
                    game.getClockHud().getOverlaySprites()[56].b(game.getClockHud().getAreaSprites()[2].d() + 1459, 2157);

                // Overlay 110 gets the same offsets as overlay 40 (1657, 2053). Area 10 repeats
                // this pairing with 111 and 41.
                if (game.getClockHud().getOverlaySprites()[110] != null)
                    game.getClockHud().getOverlaySprites()[110].b(game.getClockHud().getAreaSprites()[2].d() + 1657, 2053);
                break;

            case 3:
                // Area 3 is mirrored by area 11 at index plus one. This is the largest city-sprite
                // list, ending at index 134, and its mirror reaches 135, the top index this method
                // uses.
                citySprites[10].b(game.getClockHud().getAreaSprites()[3].d() + 1330, 1931);
                citySprites[12].b(game.getClockHud().getAreaSprites()[3].d() + 1270, 1780);
                citySprites[14].b(game.getClockHud().getAreaSprites()[3].d() + 1579, 1844);
                citySprites[16].b(game.getClockHud().getAreaSprites()[3].d() + 1639, 1761);
                citySprites[18].b(game.getClockHud().getAreaSprites()[3].d() + 1620, 1964);

                citySprites[26].b(game.getClockHud().getAreaSprites()[3].d() + 1109, 1422);
                citySprites[28].b(game.getClockHud().getAreaSprites()[3].d() + 1394, 1253);
                citySprites[30].b(game.getClockHud().getAreaSprites()[3].d() + 1466, 1273);
                citySprites[32].b(game.getClockHud().getAreaSprites()[3].d() + 1653, 1083);

                citySprites[114].b(game.getClockHud().getAreaSprites()[3].d() + 125, 1942);
                citySprites[116].b(game.getClockHud().getAreaSprites()[3].d() + 14, 1637);

                // Here 124 comes before 122. Area 11 lists their mirrors 123 and 125 in the
                // opposite order, with the same offsets per index.
                citySprites[124].b(game.getClockHud().getAreaSprites()[3].d() + 117, 1243);
                citySprites[122].b(game.getClockHud().getAreaSprites()[3].d() + 250, 1492);

                citySprites[126].b(game.getClockHud().getAreaSprites()[3].d() + 75, 956);
                citySprites[128].b(game.getClockHud().getAreaSprites()[3].d() + 173, 558);
                citySprites[130].b(game.getClockHud().getAreaSprites()[3].d() + 391, 531);
                citySprites[132].b(game.getClockHud().getAreaSprites()[3].d() + 644, 764);
                citySprites[134].b(game.getClockHud().getAreaSprites()[3].d() + 794, 1023);

                // Each overlay in area 3 has its odd-index twin in area 11 with the same pair of
                // numbers. For example, overlay 0 here and overlay 1 there both get d() plus 1643,
                // and 1721.
                if (game.getClockHud().getOverlaySprites()[0] != null)
                    game.getClockHud().getOverlaySprites()[0].b(game.getClockHud().getAreaSprites()[3].d() + 1643, 1721);
                if (game.getClockHud().getOverlaySprites()[8] != null)
                    game.getClockHud().getOverlaySprites()[8].b(game.getClockHud().getAreaSprites()[3].d() + 1561, 1758);
                if (game.getClockHud().getOverlaySprites()[10] != null)
                    game.getClockHud().getOverlaySprites()[10].b(game.getClockHud().getAreaSprites()[3].d() + 1288, 1785);
                if (game.getClockHud().getOverlaySprites()[12] != null)
                    game.getClockHud().getOverlaySprites()[12].b(game.getClockHud().getAreaSprites()[3].d() + 1125, 1435);
                if (game.getClockHud().getOverlaySprites()[14] != null)
                    game.getClockHud().getOverlaySprites()[14].b(game.getClockHud().getAreaSprites()[3].d() + 1127, 1268);
                if (game.getClockHud().getOverlaySprites()[16] != null)
                    game.getClockHud().getOverlaySprites()[16].b(game.getClockHud().getAreaSprites()[3].d() + 1405, 1272);
                if (game.getClockHud().getOverlaySprites()[18] != null)
                    game.getClockHud().getOverlaySprites()[18].b(game.getClockHud().getAreaSprites()[3].d() + 1486, 1103);
                if (game.getClockHud().getOverlaySprites()[20] != null)
                    game.getClockHud().getOverlaySprites()[20].b(game.getClockHud().getAreaSprites()[3].d() + 1663, 1090);
                if (game.getClockHud().getOverlaySprites()[24] != null)
                    game.getClockHud().getOverlaySprites()[24].b(game.getClockHud().getAreaSprites()[3].d() + 1648, 708);
                if (game.getClockHud().getOverlaySprites()[46] != null)
                    game.getClockHud().getOverlaySprites()[46].b(game.getClockHud().getAreaSprites()[3].d() + 1462, 1983);
                if (game.getClockHud().getOverlaySprites()[58] != null)
                    game.getClockHud().getOverlaySprites()[58].b(game.getClockHud().getAreaSprites()[3].d() + 1347, 1944);
                // Overlays 116 and 118 both repeat the offsets of overlay 46 (1462, 1983), so all
                // three land on the same arguments. Area 11 does the same with 117, 119 and 47.
                if (game.getClockHud().getOverlaySprites()[116] != null)
                    game.getClockHud().getOverlaySprites()[116].b(game.getClockHud().getAreaSprites()[3].d() + 1462, 1983);
                if (game.getClockHud().getOverlaySprites()[118] != null)
                    game.getClockHud().getOverlaySprites()[118].b(game.getClockHud().getAreaSprites()[3].d() + 1462, 1983);
                break;

            case 4:
                // Area 4 is mirrored by area 12 at index plus one. Area 12 lists 47, 49, 51 in
                // index order, while this case places 50 before 48. Each index gets the same
                // numbers in both.
                citySprites[46].b(game.getClockHud().getAreaSprites()[4].d() + 235, 2474);
                citySprites[50].b(game.getClockHud().getAreaSprites()[4].d() + 925, 2231);
                citySprites[48].b(game.getClockHud().getAreaSprites()[4].d() + 368, 2315);

                if (game.getClockHud().getOverlaySprites()[38] != null)
                    game.getClockHud().getOverlaySprites()[38].b(game.getClockHud().getAreaSprites()[4].d() + 221, 1922);
                if (game.getClockHud().getOverlaySprites()[54] != null)
                    game.getClockHud().getOverlaySprites()[54].b(game.getClockHud().getAreaSprites()[4].d() + 0, 2251);
                if (game.getClockHud().getOverlaySprites()[60] != null)
                    game.getClockHud().getOverlaySprites()[60].b(game.getClockHud().getAreaSprites()[4].d() + 244, 2322);
                if (game.getClockHud().getOverlaySprites()[64] != null)
                    game.getClockHud().getOverlaySprites()[64].b(game.getClockHud().getAreaSprites()[4].d() + 373, 2246);
                break;

            case 5:
                // Area 5 is mirrored by area 13 at index plus one. Its city sprites run from 22 to
                // 86, skipping indices placed by other areas, such as 46 to 50 in area 4 and 76 to
                // 82 in area 7.
                citySprites[22].b(game.getClockHud().getAreaSprites()[5].d() + 111, 1872);
                citySprites[24].b(game.getClockHud().getAreaSprites()[5].d() + 204, 1944);

                citySprites[34].b(game.getClockHud().getAreaSprites()[5].d() + 24, 538);
                citySprites[36].b(game.getClockHud().getAreaSprites()[5].d() + 239, 630);
                citySprites[38].b(game.getClockHud().getAreaSprites()[5].d() + 200, 681);

                citySprites[40].b(game.getClockHud().getAreaSprites()[5].d() + 360, 1159);

                citySprites[42].b(game.getClockHud().getAreaSprites()[5].d() + 256, 1703);

                citySprites[52].b(game.getClockHud().getAreaSprites()[5].d() + 296, 1914);
                citySprites[54].b(game.getClockHud().getAreaSprites()[5].d() + 475, 1797);
                citySprites[56].b(game.getClockHud().getAreaSprites()[5].d() + 602, 1821);

                citySprites[58].b(game.getClockHud().getAreaSprites()[5].d() + 387, 1530);
                citySprites[60].b(game.getClockHud().getAreaSprites()[5].d() + 539, 1582);
                citySprites[62].b(game.getClockHud().getAreaSprites()[5].d() + 873, 1608);
                citySprites[64].b(game.getClockHud().getAreaSprites()[5].d() + 969, 1506);
                citySprites[66].b(game.getClockHud().getAreaSprites()[5].d() + 1054, 1673);
                citySprites[68].b(game.getClockHud().getAreaSprites()[5].d() + 1279, 1591);
                citySprites[70].b(game.getClockHud().getAreaSprites()[5].d() + 1456, 1399);
                citySprites[72].b(game.getClockHud().getAreaSprites()[5].d() + 1544, 1696);
                citySprites[74].b(game.getClockHud().getAreaSprites()[5].d() + 1686, 1565);

                citySprites[84].b(game.getClockHud().getAreaSprites()[5].d() + 1499, 1194);
                citySprites[86].b(game.getClockHud().getAreaSprites()[5].d() + 1556, 1064);

                // The null-checked overlays of area 5 have odd-index twins in area 13 with
                // identical offsets. For example, overlay 2 here and overlay 3 there both get d()
                // plus 0, and 1705.
                if (game.getClockHud().getOverlaySprites()[2] != null)
                    game.getClockHud().getOverlaySprites()[2].b(game.getClockHud().getAreaSprites()[5].d() + 0, 1705);
                if (game.getClockHud().getOverlaySprites()[4] != null)
                    game.getClockHud().getOverlaySprites()[4].b(game.getClockHud().getAreaSprites()[5].d() + 264, 1177);
                if (game.getClockHud().getOverlaySprites()[6] != null)
                    game.getClockHud().getOverlaySprites()[6].b(game.getClockHud().getAreaSprites()[5].d() + 264, 1589);
                if (game.getClockHud().getOverlaySprites()[22] != null)
                    game.getClockHud().getOverlaySprites()[22].b(game.getClockHud().getAreaSprites()[5].d() + 0, 1100);

                if (game.getClockHud().getOverlaySprites()[26] != null)
                    game.getClockHud().getOverlaySprites()[26].b(game.getClockHud().getAreaSprites()[5].d() + 0, 567);
                if (game.getClockHud().getOverlaySprites()[28] != null)
                    game.getClockHud().getOverlaySprites()[28].b(game.getClockHud().getAreaSprites()[5].d() + 50, 550);
                if (game.getClockHud().getOverlaySprites()[30] != null)
                    game.getClockHud().getOverlaySprites()[30].b(game.getClockHud().getAreaSprites()[5].d() + 213, 644);
                if (game.getClockHud().getOverlaySprites()[32] != null)
                    game.getClockHud().getOverlaySprites()[32].b(game.getClockHud().getAreaSprites()[5].d() + 207, 700);
                if (game.getClockHud().getOverlaySprites()[34] != null)
                    game.getClockHud().getOverlaySprites()[34].b(game.getClockHud().getAreaSprites()[5].d() + 400, 1544);
                if (game.getClockHud().getOverlaySprites()[36] != null)
                    game.getClockHud().getOverlaySprites()[36].b(game.getClockHud().getAreaSprites()[5].d() + 318, 1809);
                if (game.getClockHud().getOverlaySprites()[42] != null)
                    game.getClockHud().getOverlaySprites()[42].b(game.getClockHud().getAreaSprites()[5].d() + 0, 1885);
                if (game.getClockHud().getOverlaySprites()[62] != null)
                    game.getClockHud().getOverlaySprites()[62].b(game.getClockHud().getAreaSprites()[5].d() + 376, 1820);
                if (game.getClockHud().getOverlaySprites()[66] != null)
                    game.getClockHud().getOverlaySprites()[66].b(game.getClockHud().getAreaSprites()[5].d() + 479, 1806);
                if (game.getClockHud().getOverlaySprites()[68] != null)
                    game.getClockHud().getOverlaySprites()[68].b(game.getClockHud().getAreaSprites()[5].d() + 619, 1832);
                if (game.getClockHud().getOverlaySprites()[70] != null)
                    game.getClockHud().getOverlaySprites()[70].b(game.getClockHud().getAreaSprites()[5].d() + 614, 1632);
                if (game.getClockHud().getOverlaySprites()[72] != null)
                    game.getClockHud().getOverlaySprites()[72].b(game.getClockHud().getAreaSprites()[5].d() + 893, 1629);
                if (game.getClockHud().getOverlaySprites()[74] != null)
                    game.getClockHud().getOverlaySprites()[74].b(game.getClockHud().getAreaSprites()[5].d() + 886, 1517);
                if (game.getClockHud().getOverlaySprites()[76] != null)
                    game.getClockHud().getOverlaySprites()[76].b(game.getClockHud().getAreaSprites()[5].d() + 1066, 1608);
                if (game.getClockHud().getOverlaySprites()[78] != null)
                    game.getClockHud().getOverlaySprites()[78].b(game.getClockHud().getAreaSprites()[5].d() + 982, 1509);
                if (game.getClockHud().getOverlaySprites()[80] != null)
                    game.getClockHud().getOverlaySprites()[80].b(game.getClockHud().getAreaSprites()[5].d() + 1289, 1604);
                if (game.getClockHud().getOverlaySprites()[82] != null)
                    game.getClockHud().getOverlaySprites()[82].b(game.getClockHud().getAreaSprites()[5].d() + 1293, 1416);
                if (game.getClockHud().getOverlaySprites()[84] != null)
                    game.getClockHud().getOverlaySprites()[84].b(game.getClockHud().getAreaSprites()[5].d() + 1432, 1209);
                if (game.getClockHud().getOverlaySprites()[86] != null)
                    game.getClockHud().getOverlaySprites()[86].b(game.getClockHud().getAreaSprites()[5].d() + 1478, 1406);
                if (game.getClockHud().getOverlaySprites()[88] != null)
                    game.getClockHud().getOverlaySprites()[88].b(game.getClockHud().getAreaSprites()[5].d() + 1553, 1595);
                if (game.getClockHud().getOverlaySprites()[96] != null)
                    game.getClockHud().getOverlaySprites()[96].b(game.getClockHud().getAreaSprites()[5].d() + 1564, 1709);
                if (game.getClockHud().getOverlaySprites()[100] != null)
                    game.getClockHud().getOverlaySprites()[100].b(game.getClockHud().getAreaSprites()[5].d() + 947, 2017);
                // Overlays 106 and 108 repeat the offsets of overlay 6 (264, 1589), so all three
                // get identical arguments. Area 13 does the same with 107, 109 and 7.
                if (game.getClockHud().getOverlaySprites()[106] != null)
                    game.getClockHud().getOverlaySprites()[106].b(game.getClockHud().getAreaSprites()[5].d() + 264, 1589);
                if (game.getClockHud().getOverlaySprites()[108] != null)
                    game.getClockHud().getOverlaySprites()[108].b(game.getClockHud().getAreaSprites()[5].d() + 264, 1589);
                // Overlays 112 and 114 repeat the offsets of overlay 42 (0, 1885). For any .d(),
                // all three receive .d() itself and 1885.
                if (game.getClockHud().getOverlaySprites()[112] != null)
                    game.getClockHud().getOverlaySprites()[112].b(game.getClockHud().getAreaSprites()[5].d() + 0, 1885);
                if (game.getClockHud().getOverlaySprites()[114] != null)
                    game.getClockHud().getOverlaySprites()[114].b(game.getClockHud().getAreaSprites()[5].d() + 0, 1885);
                break;

            // Area 6 is a valid input but places nothing and reads no HUD state. Its mirror, area
            // 14, is also empty.
            case 6:
                break;

            case 7:
                // Area 7 is mirrored by area 15 at index plus one. Two groups use different second
                // arguments: 1729 to 1928 for 76 to 82, and 450 to 666 for 88 to 94.
                citySprites[76].b(game.getClockHud().getAreaSprites()[7].d() + 114, 1729);
                citySprites[78].b(game.getClockHud().getAreaSprites()[7].d() + 17, 1928);
                citySprites[80].b(game.getClockHud().getAreaSprites()[7].d() + 215, 1858);
                citySprites[82].b(game.getClockHud().getAreaSprites()[7].d() + 424, 1823);

                citySprites[88].b(game.getClockHud().getAreaSprites()[7].d() + 670, 666);
                citySprites[90].b(game.getClockHud().getAreaSprites()[7].d() + 622, 524);
                citySprites[92].b(game.getClockHud().getAreaSprites()[7].d() + 525, 450);
                citySprites[94].b(game.getClockHud().getAreaSprites()[7].d() + 1040, 477);

                if (game.getClockHud().getOverlaySprites()[90] != null)
                    game.getClockHud().getOverlaySprites()[90].b(game.getClockHud().getAreaSprites()[7].d() + 0, 1595);
                if (game.getClockHud().getOverlaySprites()[92] != null)
                    game.getClockHud().getOverlaySprites()[92].b(game.getClockHud().getAreaSprites()[7].d() + 7, 1586);
                if (game.getClockHud().getOverlaySprites()[94] != null)
                    game.getClockHud().getOverlaySprites()[94].b(game.getClockHud().getAreaSprites()[7].d() + 23, 1743);
                if (game.getClockHud().getOverlaySprites()[98] != null)
                    game.getClockHud().getOverlaySprites()[98].b(game.getClockHud().getAreaSprites()[7].d() + 0, 1940);
                if (game.getClockHud().getOverlaySprites()[102] != null)
                    game.getClockHud().getOverlaySprites()[102].b(game.getClockHud().getAreaSprites()[7].d() + 0, 1939);
                if (game.getClockHud().getOverlaySprites()[104] != null)
                    game.getClockHud().getOverlaySprites()[104].b(game.getClockHud().getAreaSprites()[7].d() + 33, 1873);
                break;

            case 8:
                citySprites[97].b(game.getClockHud().getAreaSprites()[9].d() + 353, 1542);

                // citySprites[99] takes the same offsets as citySprites[98] in area 0 (975, 2107)
                // and reads getAreaSprites()[8].
                citySprites[99].b(game.getClockHud().getAreaSprites()[8].d() + 975, 2107);
                break;

            case 9:
                // citySprites[119] and citySprites[107] both get d() plus 1380, and 1510. This is
                // the same pairing as 118 and 106 in area 1.
                citySprites[119].b(game.getClockHud().getAreaSprites()[9].d() + 1380, 1510);
                citySprites[121].b(game.getClockHud().getAreaSprites()[9].d() + 1672, 1572);

                citySprites[101].b(game.getClockHud().getAreaSprites()[9].d() + 985, 1870);
                citySprites[103].b(game.getClockHud().getAreaSprites()[9].d() + 1053, 1796);
                citySprites[105].b(game.getClockHud().getAreaSprites()[9].d() + 1115, 1834);

                citySprites[107].b(game.getClockHud().getAreaSprites()[9].d() + 1380, 1510);

                citySprites[109].b(game.getClockHud().getAreaSprites()[9].d() + 1600, 1978);
                break;

            case 10:
                // Each line is area 2's line with the index raised by one and getAreaSprites()[10]
                // in place of [2]. The offsets are unchanged.
                citySprites[1].b(game.getClockHud().getAreaSprites()[10].d() + 1652, 2174);
                citySprites[3].b(game.getClockHud().getAreaSprites()[10].d() + 1641, 2239);
                citySprites[5].b(game.getClockHud().getAreaSprites()[10].d() + 1492, 2220);
                citySprites[7].b(game.getClockHud().getAreaSprites()[10].d() + 1449, 2139);
                citySprites[9].b(game.getClockHud().getAreaSprites()[10].d() + 1400, 2209);
                citySprites[21].b(game.getClockHud().getAreaSprites()[10].d() + 1649, 2066);

                citySprites[111].b(game.getClockHud().getAreaSprites()[10].d() + 60, 2055);

                citySprites[113].b(game.getClockHud().getAreaSprites()[10].d() + 153, 2090);

                // Null-checked for the same reason as the area 2 overlays: a missing overlay entry
                // is skipped instead of throwing.
                if (game.getClockHud().getOverlaySprites()[41] != null)
                    game.getClockHud().getOverlaySprites()[41].b(game.getClockHud().getAreaSprites()[10].d() + 1657, 2053);
                if (game.getClockHud().getOverlaySprites()[45] != null)
                    game.getClockHud().getOverlaySprites()[45].b(game.getClockHud().getAreaSprites()[10].d() + 1652, 2072);

                if (game.getClockHud().getOverlaySprites()[49] != null)
                    game.getClockHud().getOverlaySprites()[49].b(game.getClockHud().getAreaSprites()[10].d() + 1648, 2196);

                if (game.getClockHud().getOverlaySprites()[51] != null)
                    game.getClockHud().getOverlaySprites()[51].b(game.getClockHud().getAreaSprites()[10].d() + 1509, 2222);

                if (game.getClockHud().getOverlaySprites()[53] != null)
                    game.getClockHud().getOverlaySprites()[53].b(game.getClockHud().getAreaSprites()[10].d() + 1653, 2248);

                if (game.getClockHud().getOverlaySprites()[57] != null)
                    game.getClockHud().getOverlaySprites()[57].b(game.getClockHud().getAreaSprites()[10].d() + 1459, 2157);

                // Overlay 111 shares overlay 41's offsets (1657, 2053), mirroring the pairing of
                // 110 and 40 in area 2.
                if (game.getClockHud().getOverlaySprites()[111] != null)
                    game.getClockHud().getOverlaySprites()[111].b(game.getClockHud().getAreaSprites()[10].d() + 1657, 2053);
                break;

            case 11:
                // Each line is area 3's line with the index raised by one and
                // getAreaSprites()[11]. Index 135 here is the highest citySprites index read by
                // this method.
                citySprites[11].b(game.getClockHud().getAreaSprites()[11].d() + 1330, 1931);
                citySprites[13].b(game.getClockHud().getAreaSprites()[11].d() + 1270, 1780);
                citySprites[15].b(game.getClockHud().getAreaSprites()[11].d() + 1579, 1844);
                citySprites[17].b(game.getClockHud().getAreaSprites()[11].d() + 1639, 1761);
                citySprites[19].b(game.getClockHud().getAreaSprites()[11].d() + 1620, 1964);

                citySprites[27].b(game.getClockHud().getAreaSprites()[11].d() + 1109, 1422);
                citySprites[29].b(game.getClockHud().getAreaSprites()[11].d() + 1394, 1253);
                citySprites[31].b(game.getClockHud().getAreaSprites()[11].d() + 1466, 1273);
                citySprites[33].b(game.getClockHud().getAreaSprites()[11].d() + 1653, 1083);

                citySprites[115].b(game.getClockHud().getAreaSprites()[11].d() + 125, 1942);
                citySprites[117].b(game.getClockHud().getAreaSprites()[11].d() + 14, 1637);

                citySprites[123].b(game.getClockHud().getAreaSprites()[11].d() + 250, 1492);
                citySprites[125].b(game.getClockHud().getAreaSprites()[11].d() + 117, 1243);

                citySprites[127].b(game.getClockHud().getAreaSprites()[11].d() + 75, 956);
                citySprites[129].b(game.getClockHud().getAreaSprites()[11].d() + 173, 558);
                citySprites[131].b(game.getClockHud().getAreaSprites()[11].d() + 391, 531);
                citySprites[133].b(game.getClockHud().getAreaSprites()[11].d() + 644, 764);
                citySprites[135].b(game.getClockHud().getAreaSprites()[11].d() + 794, 1023);

                // Overlays 1 to 25 here match the even overlays 0 to 24 of area 3. Each odd index
                // gets its even twin's numbers.
                if (game.getClockHud().getOverlaySprites()[1] != null)
                    game.getClockHud().getOverlaySprites()[1].b(game.getClockHud().getAreaSprites()[11].d() + 1643, 1721);

                if (game.getClockHud().getOverlaySprites()[9] != null)
                    game.getClockHud().getOverlaySprites()[9].b(game.getClockHud().getAreaSprites()[11].d() + 1561, 1758);

                if (game.getClockHud().getOverlaySprites()[11] != null)
                    game.getClockHud().getOverlaySprites()[11].b(game.getClockHud().getAreaSprites()[11].d() + 1288, 1785);

                if (game.getClockHud().getOverlaySprites()[13] != null)
                    game.getClockHud().getOverlaySprites()[13].b(game.getClockHud().getAreaSprites()[11].d() + 1125, 1435);
                if (game.getClockHud().getOverlaySprites()[15] != null)
                    game.getClockHud().getOverlaySprites()[15].b(game.getClockHud().getAreaSprites()[11].d() + 1127, 1268);
                if (game.getClockHud().getOverlaySprites()[17] != null)
                    game.getClockHud().getOverlaySprites()[17].b(game.getClockHud().getAreaSprites()[11].d() + 1405, 1272);
                if (game.getClockHud().getOverlaySprites()[19] != null)
                    game.getClockHud().getOverlaySprites()[19].b(game.getClockHud().getAreaSprites()[11].d() + 1486, 1103);
                if (game.getClockHud().getOverlaySprites()[21] != null)
                    game.getClockHud().getOverlaySprites()[21].b(game.getClockHud().getAreaSprites()[11].d() + 1663, 1090);
                if (game.getClockHud().getOverlaySprites()[25] != null)
                    game.getClockHud().getOverlaySprites()[25].b(game.getClockHud().getAreaSprites()[11].d() + 1648, 708);
                if (game.getClockHud().getOverlaySprites()[47] != null)
                    game.getClockHud().getOverlaySprites()[47].b(game.getClockHud().getAreaSprites()[11].d() + 1462, 1983);

                if (game.getClockHud().getOverlaySprites()[59] != null)
                    game.getClockHud().getOverlaySprites()[59].b(game.getClockHud().getAreaSprites()[11].d() + 1347, 1944);
                // Overlays 117 and 119 repeat the offsets of overlay 47 (1462, 1983). This is the
                // same pairing as 116, 118 and 46 in area 3.
                if (game.getClockHud().getOverlaySprites()[117] != null)
                    game.getClockHud().getOverlaySprites()[117].b(game.getClockHud().getAreaSprites()[11].d() + 1462, 1983);
                if (game.getClockHud().getOverlaySprites()[119] != null)
                    game.getClockHud().getOverlaySprites()[119].b(game.getClockHud().getAreaSprites()[11].d() + 1462, 1983);
                break;

            case 12:
                // Same offsets as area 4, one index higher, read from getAreaSprites()[12].
                citySprites[47].b(game.getClockHud().getAreaSprites()[12].d() + 235, 2474);
                citySprites[49].b(game.getClockHud().getAreaSprites()[12].d() + 368, 2315);
                citySprites[51].b(game.getClockHud().getAreaSprites()[12].d() + 925, 2231);

                // The overlays here come in a different order from area 4 (65, 39, 61, 55 against
                // 38, 54, 60, 64). Each index still gets its even twin's numbers.
                if (game.getClockHud().getOverlaySprites()[65] != null)
                    game.getClockHud().getOverlaySprites()[65].b(game.getClockHud().getAreaSprites()[12].d() + 373, 2246);

                if (game.getClockHud().getOverlaySprites()[39] != null)
                    game.getClockHud().getOverlaySprites()[39].b(game.getClockHud().getAreaSprites()[12].d() + 221, 1922);
                if (game.getClockHud().getOverlaySprites()[61] != null)
                    game.getClockHud().getOverlaySprites()[61].b(game.getClockHud().getAreaSprites()[12].d() + 244, 2322);
                if (game.getClockHud().getOverlaySprites()[55] != null)
                    game.getClockHud().getOverlaySprites()[55].b(game.getClockHud().getAreaSprites()[12].d() + 0, 2251);
                break;

            case 13:
                // Same offsets as area 5, one index higher, read from getAreaSprites()[13].
                citySprites[23].b(game.getClockHud().getAreaSprites()[13].d() + 111, 1872);
                citySprites[25].b(game.getClockHud().getAreaSprites()[13].d() + 204, 1944);

                citySprites[35].b(game.getClockHud().getAreaSprites()[13].d() + 24, 538);
                citySprites[37].b(game.getClockHud().getAreaSprites()[13].d() + 239, 630);
                citySprites[39].b(game.getClockHud().getAreaSprites()[13].d() + 200, 681);

                citySprites[41].b(game.getClockHud().getAreaSprites()[13].d() + 360, 1159);

                citySprites[43].b(game.getClockHud().getAreaSprites()[13].d() + 256, 1703);

                citySprites[53].b(game.getClockHud().getAreaSprites()[13].d() + 296, 1914);
                citySprites[55].b(game.getClockHud().getAreaSprites()[13].d() + 475, 1797);
                citySprites[57].b(game.getClockHud().getAreaSprites()[13].d() + 602, 1821);

                citySprites[59].b(game.getClockHud().getAreaSprites()[13].d() + 387, 1530);
                citySprites[61].b(game.getClockHud().getAreaSprites()[13].d() + 539, 1582);
                citySprites[63].b(game.getClockHud().getAreaSprites()[13].d() + 873, 1608);
                citySprites[65].b(game.getClockHud().getAreaSprites()[13].d() + 969, 1506);
                citySprites[67].b(game.getClockHud().getAreaSprites()[13].d() + 1054, 1673);
                citySprites[69].b(game.getClockHud().getAreaSprites()[13].d() + 1279, 1591);
                citySprites[71].b(game.getClockHud().getAreaSprites()[13].d() + 1456, 1399);
                citySprites[73].b(game.getClockHud().getAreaSprites()[13].d() + 1544, 1696);
                citySprites[75].b(game.getClockHud().getAreaSprites()[13].d() + 1686, 1565);

                citySprites[85].b(game.getClockHud().getAreaSprites()[13].d() + 1499, 1194);
                citySprites[87].b(game.getClockHud().getAreaSprites()[13].d() + 1556, 1064);

                // Overlays 3 to 115 here are the odd twins of area 5's overlays 2 to 114, with
                // identical numbers.
                if (game.getClockHud().getOverlaySprites()[3] != null)
                    game.getClockHud().getOverlaySprites()[3].b(game.getClockHud().getAreaSprites()[13].d() + 0, 1705);

                if (game.getClockHud().getOverlaySprites()[5] != null)
                    game.getClockHud().getOverlaySprites()[5].b(game.getClockHud().getAreaSprites()[13].d() + 264, 1177);
                if (game.getClockHud().getOverlaySprites()[7] != null)
                    game.getClockHud().getOverlaySprites()[7].b(game.getClockHud().getAreaSprites()[13].d() + 264, 1589);
                if (game.getClockHud().getOverlaySprites()[23] != null)
                    game.getClockHud().getOverlaySprites()[23].b(game.getClockHud().getAreaSprites()[13].d() + 0, 1100);

                if (game.getClockHud().getOverlaySprites()[27] != null)
                    game.getClockHud().getOverlaySprites()[27].b(game.getClockHud().getAreaSprites()[13].d() + 0, 567);
                if (game.getClockHud().getOverlaySprites()[29] != null)
                    game.getClockHud().getOverlaySprites()[29].b(game.getClockHud().getAreaSprites()[13].d() + 50, 550);
                if (game.getClockHud().getOverlaySprites()[31] != null)
                    game.getClockHud().getOverlaySprites()[31].b(game.getClockHud().getAreaSprites()[13].d() + 213, 644);
                if (game.getClockHud().getOverlaySprites()[33] != null)
                    game.getClockHud().getOverlaySprites()[33].b(game.getClockHud().getAreaSprites()[13].d() + 207, 700);
                if (game.getClockHud().getOverlaySprites()[35] != null)
                    game.getClockHud().getOverlaySprites()[35].b(game.getClockHud().getAreaSprites()[13].d() + 400, 1544);
                if (game.getClockHud().getOverlaySprites()[37] != null)
                    game.getClockHud().getOverlaySprites()[37].b(game.getClockHud().getAreaSprites()[13].d() + 318, 1809);
                if (game.getClockHud().getOverlaySprites()[43] != null)
                    game.getClockHud().getOverlaySprites()[43].b(game.getClockHud().getAreaSprites()[13].d() + 0, 1885);
                if (game.getClockHud().getOverlaySprites()[63] != null)
                    game.getClockHud().getOverlaySprites()[63].b(game.getClockHud().getAreaSprites()[13].d() + 376, 1820);
                if (game.getClockHud().getOverlaySprites()[67] != null)
                    game.getClockHud().getOverlaySprites()[67].b(game.getClockHud().getAreaSprites()[13].d() + 479, 1806);
                if (game.getClockHud().getOverlaySprites()[69] != null)
                    game.getClockHud().getOverlaySprites()[69].b(game.getClockHud().getAreaSprites()[13].d() + 619, 1832);
                if (game.getClockHud().getOverlaySprites()[71] != null)
                    game.getClockHud().getOverlaySprites()[71].b(game.getClockHud().getAreaSprites()[13].d() + 614, 1632);
                if (game.getClockHud().getOverlaySprites()[73] != null)
                    game.getClockHud().getOverlaySprites()[73].b(game.getClockHud().getAreaSprites()[13].d() + 893, 1629);
                if (game.getClockHud().getOverlaySprites()[75] != null)
                    game.getClockHud().getOverlaySprites()[75].b(game.getClockHud().getAreaSprites()[13].d() + 886, 1517);
                if (game.getClockHud().getOverlaySprites()[77] != null)
                    game.getClockHud().getOverlaySprites()[77].b(game.getClockHud().getAreaSprites()[13].d() + 1066, 1608);
                if (game.getClockHud().getOverlaySprites()[79] != null)
                    game.getClockHud().getOverlaySprites()[79].b(game.getClockHud().getAreaSprites()[13].d() + 982, 1509);
                if (game.getClockHud().getOverlaySprites()[81] != null)
                    game.getClockHud().getOverlaySprites()[81].b(game.getClockHud().getAreaSprites()[13].d() + 1289, 1604);
                if (game.getClockHud().getOverlaySprites()[83] != null)
                    game.getClockHud().getOverlaySprites()[83].b(game.getClockHud().getAreaSprites()[13].d() + 1293, 1416);
                if (game.getClockHud().getOverlaySprites()[85] != null)
                    game.getClockHud().getOverlaySprites()[85].b(game.getClockHud().getAreaSprites()[13].d() + 1432, 1209);
                if (game.getClockHud().getOverlaySprites()[87] != null)
                    game.getClockHud().getOverlaySprites()[87].b(game.getClockHud().getAreaSprites()[13].d() + 1478, 1406);
                if (game.getClockHud().getOverlaySprites()[89] != null)
                    game.getClockHud().getOverlaySprites()[89].b(game.getClockHud().getAreaSprites()[13].d() + 1553, 1595);
                if (game.getClockHud().getOverlaySprites()[97] != null)
                    game.getClockHud().getOverlaySprites()[97].b(game.getClockHud().getAreaSprites()[13].d() + 1564, 1709);
                if (game.getClockHud().getOverlaySprites()[101] != null)
                    game.getClockHud().getOverlaySprites()[101].b(game.getClockHud().getAreaSprites()[13].d() + 947, 2017);
                // Overlays 107 and 109 repeat overlay 7's offsets (264, 1589), as 106 and 108 do
                // for 6 in area 5.
                if (game.getClockHud().getOverlaySprites()[107] != null)
                    game.getClockHud().getOverlaySprites()[107].b(game.getClockHud().getAreaSprites()[13].d() + 264, 1589);
                if (game.getClockHud().getOverlaySprites()[109] != null)
                    game.getClockHud().getOverlaySprites()[109].b(game.getClockHud().getAreaSprites()[13].d() + 264, 1589);
                // Overlays 113 and 115 repeat overlay 43's offsets (0, 1885), as 112 and 114 do
                // for 42 in area 5.
                if (game.getClockHud().getOverlaySprites()[113] != null)
                    game.getClockHud().getOverlaySprites()[113].b(game.getClockHud().getAreaSprites()[13].d() + 0, 1885);
                if (game.getClockHud().getOverlaySprites()[115] != null)
                    game.getClockHud().getOverlaySprites()[115].b(game.getClockHud().getAreaSprites()[13].d() + 0, 1885);
                break;

            // Area 14 is the mirror of area 6 and places nothing either.
            case 14:
                break;

            case 15:
                // Same offsets as area 7, one index higher, read from getAreaSprites()[15]. Area
                // 15 is the highest area index accepted here.
                citySprites[77].b(game.getClockHud().getAreaSprites()[15].d() + 114, 1729);
                citySprites[79].b(game.getClockHud().getAreaSprites()[15].d() + 17, 1928);
                citySprites[81].b(game.getClockHud().getAreaSprites()[15].d() + 215, 1858);
                citySprites[83].b(game.getClockHud().getAreaSprites()[15].d() + 424, 1823);

                citySprites[89].b(game.getClockHud().getAreaSprites()[15].d() + 670, 666);
                citySprites[91].b(game.getClockHud().getAreaSprites()[15].d() + 622, 524);
                citySprites[93].b(game.getClockHud().getAreaSprites()[15].d() + 525, 450);
                citySprites[95].b(game.getClockHud().getAreaSprites()[15].d() + 1040, 477);

                // Odd twins of area 7's overlays 90 to 104, with identical numbers. For example,
                // overlay 91 gets d() plus 0, and 1595.
                if (game.getClockHud().getOverlaySprites()[91] != null)
                    game.getClockHud().getOverlaySprites()[91].b(game.getClockHud().getAreaSprites()[15].d() + 0, 1595);
                if (game.getClockHud().getOverlaySprites()[93] != null)
                    game.getClockHud().getOverlaySprites()[93].b(game.getClockHud().getAreaSprites()[15].d() + 7, 1586);
                if (game.getClockHud().getOverlaySprites()[95] != null)
                    game.getClockHud().getOverlaySprites()[95].b(game.getClockHud().getAreaSprites()[15].d() + 23, 1743);
                if (game.getClockHud().getOverlaySprites()[99] != null)
                    game.getClockHud().getOverlaySprites()[99].b(game.getClockHud().getAreaSprites()[15].d() + 0, 1940);
                if (game.getClockHud().getOverlaySprites()[103] != null)
                    game.getClockHud().getOverlaySprites()[103].b(game.getClockHud().getAreaSprites()[15].d() + 0, 1939);
                if (game.getClockHud().getOverlaySprites()[105] != null)
                    game.getClockHud().getOverlaySprites()[105].b(game.getClockHud().getAreaSprites()[15].d() + 33, 1873);
                break;

            // Negative values and values above 15 end up here and change nothing. A wrong area
            // number passes silently rather than failing.
            default:
                break;
        }
    }
}
