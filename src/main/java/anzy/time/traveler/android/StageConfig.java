/*
 * Builds a fixed configuration record for one numbered stage and answers whether that stage
 * applies to a player's current state. The constructor fills the per-instance base values, sets
 * every slot to -1, and then switches on the stage index. The switch assigns a position code, an
 * exit position, a duration and a tier, and for some stages a cooldown and a few leading slot
 * entries. After the switch, a cooldown still at zero is raised to 200. Nothing is recomputed
 * later, so each instance depends only on the index it was built with. The query methods read the
 * player reachable from a Game2 argument: isUnlocked checks the entry at stageIndex in
 * getMissionsStage(), and getActiveStageIndex combines that check with the current mission and
 * current position.
 */
package anzy.time.traveler.android;

/**
 * Final, with a package-private constructor, so only code in this package can create instances,
 * and each instance is built completely by that one constructor.
 */
public final class StageConfig {
    /**
     * Ten entries, all -1 after construction except the leading entries written by the matching
     * case. No case writes past index 5, so indices 6 to 9 are always -1 when the constructor
     * returns. The field is package-private and not final, so other classes in the package can
     * still change entries later.
     */
    short[] slots = new short[10];
    /**
     * The tier given to every known stage except stage 0, which gets 5, and stages 20, 50, 67, 76
     * and 111, which get 1. The field initializer runs before the constructor body, so the switch
     * already reads 6 here.
     */
    private short defaultTier = 6;
    /**
     * Each instance gets its own five-element array, filled at construction before the switch
     * reads it. Cases pick entries by index, which makes the index a case uses its duration tier,
     * from 500 at index 0 up to 900 at index 4.
     */
    private int[] baseValues = new int[5];
    /**
     * The index passed to the constructor. After construction, isUnlocked uses it to index
     * getMissionsStage(), and getActiveStageIndex returns it when every condition holds.
     */
    short stageIndex;
    /**
     * Final values are 204 for stages 1 to 5 and 150, 152 for stages 112 to 115, and 200 for every
     * other index, including those that reach the default branch. It is private and this class
     * exposes no getter for it.
     */
    private int cooldown;
    /**
     * Compared with the player's current position in getActiveStageIndex, and also returned by
     * getPositionCode. Many stages share a value, for example 21, so a single position can match
     * several instances.
     */
    short positionCode;
    /**
     * Returned by getExitPosition. For stages such as 20, 49, 50, 67, 76 and 112 to 115 it equals
     * positionCode.
     */
    short exitPosition;
    /**
     * Either a base value (500 to 900), a literal (1000, 3000 or 5000), or one of the negative
     * values -2000, -6000, -12000 or -20000 used by the tier-1 stages. The default branch sets it
     * to -1.
     */
    int duration;
    /**
     * 6 for most stages, 5 for stage 0, 1 for the negative-duration stages, and -1 for indices
     * with no case.
     */
    short tier;

    /**
     * Steps run in a fixed order: base values, stage index, cooldown zeroed, slots reset, switch,
     * cooldown fallback. The switch reads baseValues and the slot defaults, so the earlier steps
     * must come first. The fallback has to come last, after the cases have had their chance to set
     * a cooldown.
     */
    StageConfig(short stageIndex) {
        // Filled before the switch because the cases read entries directly. For example, stage 53
        // reads index 2 and gets duration 700, and stage 119 reads index 4 and gets 900.
        this.baseValues[0] = 500;
        this.baseValues[1] = 600;
        this.baseValues[2] = 700;
        this.baseValues[3] = 800;
        this.baseValues[4] = 900;
        // Stored so the query methods can use it after construction. The switch itself reads the
        // parameter.
        this.stageIndex = stageIndex;
        // Zeroed here so that the check after the switch can tell which cases set their own
        // cooldown. Any case that leaves it at 0 ends up with 200.
        this.cooldown = 0;
        // Must run before the switch: cases write only the leading entries, so everything after
        // them has to be -1 already. Running it after the switch would wipe the case values. For
        // example, stage 7 ends as {12, 12, -1, -1, -1, -1, -1, -1, -1, -1}.
        this.resetSlots();

        // Per-stage configuration table; unknown stages are marked with -1
        switch(stageIndex) {
            // Stage 0 is the only case whose tier is 5. It reads baseValues[0] for a duration of
            // 500, fills one slot with 11, and sets no cooldown, so it ends with 200.
            case 0:
                this.positionCode = 25;
                this.exitPosition = 21;
                this.duration = this.baseValues[0];
                this.tier = 5;
                this.slots[0] = 11;
                break;
            // Stages 1 to 5 each set cooldown 204, so the fallback leaves them alone. They write
            // no slot entries and all use duration 500. Only their positions differ; stage 1 uses
            // 8 and 28.
            case 1:
                this.positionCode = 8;
                this.exitPosition = 28;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.cooldown = 204;
                break;
            case 2:
                this.positionCode = 28;
                this.exitPosition = 29;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.cooldown = 204;
                break;
            case 3:
                this.positionCode = 30;
                this.exitPosition = 20;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.cooldown = 204;
                break;
            case 4:
                this.positionCode = 27;
                this.exitPosition = 12;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.cooldown = 204;
                break;
            case 5:
                this.positionCode = 21;
                this.exitPosition = 31;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.cooldown = 204;
                break;
            // Stage 6 sets no cooldown, so the check after the switch gives it 200. It also writes
            // no slot entries, so all ten stay -1.
            case 6:
                this.positionCode = 21;
                this.exitPosition = 17;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                break;
            // Stage 7 fills two slots with 12. In every case, the filled entries hold a single
            // repeated value and count from one to six, always starting at index 0.
            case 7:
                this.positionCode = 17;
                this.exitPosition = 27;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.slots[0] = 12;
                this.slots[1] = 12;
                break;
            case 8:
                this.positionCode = 8;
                this.exitPosition = 27;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.slots[0] = 13;
                this.slots[1] = 13;
                break;
            case 9:
                this.positionCode = 12;
                this.exitPosition = 27;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.slots[0] = 14;
                this.slots[1] = 14;
                break;
            case 10:
                this.positionCode = 29;
                this.exitPosition = 27;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                break;
            // Stages 11 and 12 use the literal 1000 instead of a base value, so changing
            // baseValues[0] does not affect them.
            case 11:
                this.positionCode = 27;
                this.exitPosition = 25;
                this.duration = 1000;
                this.tier = this.defaultTier;
                break;
            case 12:
                this.positionCode = 20;
                this.exitPosition = 27;
                this.duration = 1000;
                this.tier = this.defaultTier;
                this.slots[0] = 15;
                break;
            case 13:
                this.positionCode = 25;
                this.exitPosition = 27;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                break;
            case 14:
                this.positionCode = 27;
                this.exitPosition = 21;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                break;
            case 15:
                this.positionCode = 6;
                this.exitPosition = 21;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.slots[0] = 16;
                break;
            case 16:
                this.positionCode = 16;
                this.exitPosition = 21;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.slots[0] = 17;
                this.slots[1] = 17;
                break;
            case 17:
                this.positionCode = 17;
                this.exitPosition = 21;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.slots[0] = 18;
                break;
            case 18:
                this.positionCode = 29;
                this.exitPosition = 21;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.slots[0] = 42;
                this.slots[1] = 42;
                break;
            case 19:
                this.positionCode = 24;
                this.exitPosition = 21;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.slots[0] = 43;
                this.slots[1] = 43;
                break;
            // Stage 20 has equal position and exit (21), a negative duration of -2000, and tier 1.
            // Stages 50, 67, 76 and 111 follow the same pattern with durations -6000, -20000,
            // -2000 and -12000.
            case 20:
                this.positionCode = 21;
                this.exitPosition = 21;
                this.duration = -2000;
                this.tier = 1;
                break;
            // From here through stage 52, durations read baseValues[1] = 600. The exceptions are
            // 49 (5000) and 50 (-6000).
            case 21:
                this.positionCode = 21;
                this.exitPosition = 17;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 11;
                break;
            case 22:
                this.positionCode = 17;
                this.exitPosition = 15;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            case 23:
                this.positionCode = 15;
                this.exitPosition = 21;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 19;
                break;
            case 24:
                this.positionCode = 21;
                this.exitPosition = 31;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 19;
                break;
            case 25:
                this.positionCode = 31;
                this.exitPosition = 23;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            case 26:
                this.positionCode = 20;
                this.exitPosition = 31;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 21;
                this.slots[1] = 21;
                break;
            case 27:
                this.positionCode = 6;
                this.exitPosition = 31;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 16;
                this.slots[1] = 16;
                break;
            case 28:
                this.positionCode = 25;
                this.exitPosition = 31;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 22;
                break;
            case 29:
                this.positionCode = 5;
                this.exitPosition = 31;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 23;
                break;
            case 30:
                this.positionCode = 23;
                this.exitPosition = 31;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 20;
                this.slots[1] = 20;
                break;
            case 31:
                this.positionCode = 31;
                this.exitPosition = 21;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 24;
                break;
            case 32:
                this.positionCode = 21;
                this.exitPosition = 5;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            case 33:
                this.positionCode = 5;
                this.exitPosition = 10;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            // Stage 34 fills four slots with 24, so slots[0..3] are 24 and slots[4..9] stay -1.
            case 34:
                this.positionCode = 10;
                this.exitPosition = 5;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 24;
                this.slots[1] = 24;
                this.slots[2] = 24;
                this.slots[3] = 24;
                break;
            // Stage 38 follows stage 34 directly. Indices 35, 36 and 37 have no case, so building
            // them goes through the default branch.
            case 38:
                this.positionCode = 21;
                this.exitPosition = 8;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            case 39:
                this.positionCode = 8;
                this.exitPosition = 26;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 25;
                this.slots[1] = 25;
                this.slots[2] = 25;
                this.slots[3] = 25;
                break;
            // Stage 40 repeats stage 39 field for field. The two instances differ only in
            // stageIndex, so isUnlocked reads different entries for them.
            case 40:
                this.positionCode = 8;
                this.exitPosition = 26;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 25;
                this.slots[1] = 25;
                this.slots[2] = 25;
                this.slots[3] = 25;
                break;
            case 41:
                this.positionCode = 26;
                this.exitPosition = 21;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            case 42:
                this.positionCode = 21;
                this.exitPosition = 34;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            case 43:
                this.positionCode = 27;
                this.exitPosition = 34;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 12;
                this.slots[1] = 12;
                this.slots[2] = 12;
                this.slots[3] = 12;
                break;
            case 44:
                this.positionCode = 25;
                this.exitPosition = 34;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 20;
                this.slots[1] = 20;
                this.slots[2] = 20;
                this.slots[3] = 20;
                break;
            case 45:
                this.positionCode = 31;
                this.exitPosition = 34;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 26;
                this.slots[1] = 26;
                this.slots[2] = 26;
                this.slots[3] = 26;
                break;
            case 46:
                this.positionCode = 35;
                this.exitPosition = 34;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 27;
                this.slots[1] = 27;
                break;
            case 47:
                this.positionCode = 34;
                this.exitPosition = 21;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 11;
                break;
            case 48:
                this.positionCode = 21;
                this.exitPosition = 34;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            // Stage 49 has equal position and exit (34) and uses the literal 5000. Unlike the
            // negative-duration stages, it keeps the default tier of 6.
            case 49:
                this.positionCode = 34;
                this.exitPosition = 34;
                this.duration = 5000;
                this.tier = this.defaultTier;
                break;
            case 50:
                this.positionCode = 27;
                this.exitPosition = 27;
                this.duration = -6000;
                this.tier = 1;
                break;
            case 51:
                this.positionCode = 21;
                this.exitPosition = 27;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                this.slots[0] = 51;
                break;
            case 52:
                this.positionCode = 27;
                this.exitPosition = 21;
                this.duration = this.baseValues[1];
                this.tier = this.defaultTier;
                break;
            // From here through stage 77, durations mostly read baseValues[2] = 700. The
            // exceptions are 60 (5000), 61 to 64 and 66 (3000), 67 (-20000) and 76 (-2000).
            case 53:
                this.positionCode = 21;
                this.exitPosition = 6;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 28;
                break;
            case 54:
                this.positionCode = 23;
                this.exitPosition = 21;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 29;
                break;
            case 55:
                this.positionCode = 32;
                this.exitPosition = 21;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 30;
                break;
            case 56:
                this.positionCode = 6;
                this.exitPosition = 15;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 28;
                break;
            case 57:
                this.positionCode = 15;
                this.exitPosition = 18;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 28;
                break;
            case 58:
                this.positionCode = 18;
                this.exitPosition = 20;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 28;
                break;
            case 59:
                this.positionCode = 21;
                this.exitPosition = 27;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                break;
            case 60:
                this.positionCode = 27;
                this.exitPosition = 10;
                this.duration = 5000;
                this.tier = this.defaultTier;
                this.slots[0] = 56;
                this.slots[1] = 56;
                break;
            // Stage 61 fills three slots with 20 and uses the literal duration 3000, so it does
            // not depend on baseValues.
            case 61:
                this.positionCode = 23;
                this.exitPosition = 10;
                this.duration = 3000;
                this.tier = this.defaultTier;
                this.slots[0] = 20;
                this.slots[1] = 20;
                this.slots[2] = 20;
                break;
            case 62:
                this.positionCode = 30;
                this.exitPosition = 10;
                this.duration = 3000;
                this.tier = this.defaultTier;
                this.slots[0] = 21;
                this.slots[1] = 21;
                break;
            case 63:
                this.positionCode = 6;
                this.exitPosition = 10;
                this.duration = 3000;
                this.tier = this.defaultTier;
                this.slots[0] = 16;
                this.slots[1] = 16;
                break;
            case 64:
                this.positionCode = 17;
                this.exitPosition = 10;
                this.duration = 3000;
                this.tier = this.defaultTier;
                this.slots[0] = 18;
                this.slots[1] = 18;
                break;
            case 65:
                this.positionCode = 10;
                this.exitPosition = 37;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 11;
                break;
            case 66:
                this.positionCode = 37;
                this.exitPosition = 10;
                this.duration = 3000;
                this.tier = this.defaultTier;
                this.slots[0] = 32;
                break;
            // Stage 67 has the most negative duration here, -20000. Its position and exit are both
            // 10, and its tier is 1.
            case 67:
                this.positionCode = 10;
                this.exitPosition = 10;
                this.duration = -20000;
                this.tier = 1;
                break;
            case 68:
                this.positionCode = 10;
                this.exitPosition = 27;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 52;
                this.slots[1] = 52;
                break;
            case 69:
                this.positionCode = 21;
                this.exitPosition = 26;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 53;
                break;
            case 70:
                this.positionCode = 31;
                this.exitPosition = 26;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 26;
                this.slots[1] = 26;
                break;
            case 71:
                this.positionCode = 33;
                this.exitPosition = 26;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 33;
                this.slots[1] = 33;
                this.slots[2] = 33;
                break;
            case 72:
                this.positionCode = 7;
                this.exitPosition = 26;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 27;
                this.slots[1] = 27;
                this.slots[2] = 27;
                break;
            case 73:
                this.positionCode = 29;
                this.exitPosition = 26;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 54;
                break;
            case 74:
                this.positionCode = 20;
                this.exitPosition = 26;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                this.slots[0] = 34;
                this.slots[1] = 34;
                break;
            case 75:
                this.positionCode = 21;
                this.exitPosition = 37;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                break;
            case 76:
                this.positionCode = 37;
                this.exitPosition = 37;
                this.duration = -2000;
                this.tier = 1;
                break;
            case 77:
                this.positionCode = 37;
                this.exitPosition = 21;
                this.duration = this.baseValues[2];
                this.tier = this.defaultTier;
                break;
            // From here through stage 118, durations read baseValues[3] = 800, except stage 111,
            // which is -12000.
            case 78:
                this.positionCode = 21;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 11;
                break;
            case 79:
                this.positionCode = 42;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 27;
                this.slots[1] = 27;
                this.slots[2] = 27;
                this.slots[3] = 27;
                break;
            case 80:
                this.positionCode = 31;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 35;
                this.slots[1] = 35;
                this.slots[2] = 35;
                this.slots[3] = 35;
                break;
            case 81:
                this.positionCode = 32;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 36;
                this.slots[1] = 36;
                this.slots[2] = 36;
                this.slots[3] = 36;
                break;
            case 82:
                this.positionCode = 33;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 37;
                this.slots[1] = 37;
                break;
            case 83:
                this.positionCode = 37;
                this.exitPosition = 25;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 11;
                break;
            case 84:
                this.positionCode = 25;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 38;
                this.slots[1] = 38;
                this.slots[2] = 38;
                break;
            case 85:
                this.positionCode = 37;
                this.exitPosition = 31;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            case 86:
                this.positionCode = 31;
                this.exitPosition = 36;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            // Stages 87 and 88 are identical apart from stageIndex. The same holds for 90 and 91,
            // and for 89 and 117.
            case 87:
                this.positionCode = 36;
                this.exitPosition = 30;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 39;
                this.slots[1] = 39;
                break;
            case 88:
                this.positionCode = 36;
                this.exitPosition = 30;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 39;
                this.slots[1] = 39;
                break;
            case 89:
                this.positionCode = 30;
                this.exitPosition = 31;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 40;
                this.slots[1] = 40;
                this.slots[2] = 40;
                this.slots[3] = 40;
                break;
            case 90:
                this.positionCode = 36;
                this.exitPosition = 31;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 39;
                this.slots[1] = 39;
                break;
            case 91:
                this.positionCode = 36;
                this.exitPosition = 31;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 39;
                this.slots[1] = 39;
                break;
            case 92:
                this.positionCode = 6;
                this.exitPosition = 31;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 16;
                this.slots[1] = 16;
                this.slots[2] = 16;
                this.slots[3] = 16;
                break;
            case 93:
                this.positionCode = 23;
                this.exitPosition = 31;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 20;
                this.slots[1] = 20;
                this.slots[2] = 20;
                this.slots[3] = 20;
                break;
            case 94:
                this.positionCode = 31;
                this.exitPosition = 21;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            // Stages 95 to 99 share exit 21 and a single slot entry of 41. They differ only in
            // positionCode: 19, 13, 29, 28 and 31.
            case 95:
                this.positionCode = 19;
                this.exitPosition = 21;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 41;
                break;
            case 96:
                this.positionCode = 13;
                this.exitPosition = 21;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 41;
                break;
            case 97:
                this.positionCode = 29;
                this.exitPosition = 21;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 41;
                break;
            case 98:
                this.positionCode = 28;
                this.exitPosition = 21;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 41;
                break;
            case 99:
                this.positionCode = 31;
                this.exitPosition = 21;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 41;
                break;
            case 100:
                this.positionCode = 21;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            case 101:
                this.positionCode = 29;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 42;
                this.slots[1] = 42;
                break;
            case 102:
                this.positionCode = 25;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 38;
                this.slots[1] = 38;
                this.slots[2] = 38;
                break;
            case 103:
                this.positionCode = 24;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 43;
                this.slots[1] = 43;
                break;
            case 104:
                this.positionCode = 16;
                this.exitPosition = 37;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 17;
                this.slots[1] = 17;
                break;
            case 105:
                this.positionCode = 21;
                this.exitPosition = 20;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            case 106:
                this.positionCode = 20;
                this.exitPosition = 17;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            case 107:
                this.positionCode = 17;
                this.exitPosition = 15;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            case 108:
                this.positionCode = 15;
                this.exitPosition = 7;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            case 109:
                this.positionCode = 7;
                this.exitPosition = 21;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            case 110:
                this.positionCode = 21;
                this.exitPosition = 26;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            // Stage 111 is the last tier-1 stage. Position and exit are both 26, and its duration
            // is -12000.
            case 111:
                this.positionCode = 26;
                this.exitPosition = 26;
                this.duration = -12000;
                this.tier = 1;
                break;
            // Stages 112 to 115 each have equal position and exit and set cooldown 152. Because
            // 152 is nonzero, it survives the fallback to 200.
            case 112:
                this.positionCode = 17;
                this.exitPosition = 17;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.cooldown = 152;
                break;
            case 113:
                this.positionCode = 2;
                this.exitPosition = 2;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.cooldown = 152;
                break;
            case 114:
                this.positionCode = 38;
                this.exitPosition = 38;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.cooldown = 152;
                break;
            case 115:
                this.positionCode = 14;
                this.exitPosition = 14;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.cooldown = 152;
                break;
            case 116:
                this.positionCode = 42;
                this.exitPosition = 26;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            case 117:
                this.positionCode = 30;
                this.exitPosition = 31;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                this.slots[0] = 40;
                this.slots[1] = 40;
                this.slots[2] = 40;
                this.slots[3] = 40;
                break;
            case 118:
                this.positionCode = 37;
                this.exitPosition = 21;
                this.duration = this.baseValues[3];
                this.tier = this.defaultTier;
                break;
            // From here through stage 149, durations read baseValues[4] = 900.
            case 119:
                this.positionCode = 26;
                this.exitPosition = 21;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 120:
                this.positionCode = 21;
                this.exitPosition = 11;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 121:
                this.positionCode = 21;
                this.exitPosition = 11;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 10;
                break;
            case 122:
                this.positionCode = 31;
                this.exitPosition = 11;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 10;
                break;
            case 123:
                this.positionCode = 37;
                this.exitPosition = 11;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 10;
                break;
            case 124:
                this.positionCode = 9;
                this.exitPosition = 11;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 10;
                break;
            case 125:
                this.positionCode = 11;
                this.exitPosition = 17;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 126:
                this.positionCode = 17;
                this.exitPosition = 13;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 127:
                this.positionCode = 13;
                this.exitPosition = 32;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 128:
                this.positionCode = 32;
                this.exitPosition = 42;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 129:
                this.positionCode = 42;
                this.exitPosition = 11;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 130:
                this.positionCode = 11;
                this.exitPosition = 37;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 131:
                this.positionCode = 31;
                this.exitPosition = 39;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 40;
                this.slots[1] = 40;
                this.slots[2] = 40;
                this.slots[3] = 40;
                break;
            // Stage 132 fills six slots with 38. Six is the most any case writes, which stages
            // 133, 134, 140 and 144 also reach, leaving slots 6 to 9 at -1.
            case 132:
                this.positionCode = 25;
                this.exitPosition = 39;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 38;
                this.slots[1] = 38;
                this.slots[2] = 38;
                this.slots[3] = 38;
                this.slots[4] = 38;
                this.slots[5] = 38;
                break;
            case 133:
                this.positionCode = 23;
                this.exitPosition = 39;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 20;
                this.slots[1] = 20;
                this.slots[2] = 20;
                this.slots[3] = 20;
                this.slots[4] = 20;
                this.slots[5] = 20;
                break;
            case 134:
                this.positionCode = 13;
                this.exitPosition = 39;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 44;
                this.slots[1] = 44;
                this.slots[2] = 44;
                this.slots[3] = 44;
                this.slots[4] = 44;
                this.slots[5] = 44;
                break;
            case 135:
                this.positionCode = 37;
                this.exitPosition = 21;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 11;
                break;
            case 136:
                this.positionCode = 21;
                this.exitPosition = 39;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 137:
                this.positionCode = 37;
                this.exitPosition = 11;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 138:
                this.positionCode = 11;
                this.exitPosition = 21;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 55;
                break;
            case 139:
                this.positionCode = 21;
                this.exitPosition = 9;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 140:
                this.positionCode = 6;
                this.exitPosition = 2;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 12;
                this.slots[1] = 12;
                this.slots[2] = 12;
                this.slots[3] = 12;
                this.slots[4] = 12;
                this.slots[5] = 12;
                break;
            case 141:
                this.positionCode = 40;
                this.exitPosition = 1;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 45;
                this.slots[1] = 45;
                this.slots[2] = 45;
                this.slots[3] = 45;
                break;
            case 142:
                this.positionCode = 31;
                this.exitPosition = 1;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 46;
                this.slots[1] = 46;
                break;
            case 143:
                this.positionCode = 1;
                this.exitPosition = 9;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 47;
                this.slots[1] = 47;
                break;
            case 144:
                this.positionCode = 2;
                this.exitPosition = 9;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 48;
                this.slots[1] = 48;
                this.slots[2] = 48;
                this.slots[3] = 48;
                this.slots[4] = 48;
                this.slots[5] = 48;
                break;
            case 145:
                this.positionCode = 9;
                this.exitPosition = 6;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 146:
                this.positionCode = 6;
                this.exitPosition = 0;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 49;
                this.slots[1] = 49;
                this.slots[2] = 49;
                this.slots[3] = 49;
                break;
            case 147:
                this.positionCode = 0;
                this.exitPosition = 9;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                this.slots[0] = 50;
                this.slots[1] = 50;
                this.slots[2] = 50;
                this.slots[3] = 50;
                break;
            case 148:
                this.positionCode = 9;
                this.exitPosition = 11;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            case 149:
                this.positionCode = 11;
                this.exitPosition = 21;
                this.duration = this.baseValues[4];
                this.tier = this.defaultTier;
                break;
            // Stage 150 falls back to baseValues[0] = 500 and cooldown 204, like stages 1 to 5,
            // and fills one slot with 10.
            case 150:
                this.positionCode = 31;
                this.exitPosition = 21;
                this.duration = this.baseValues[0];
                this.tier = this.defaultTier;
                this.cooldown = 204;
                this.slots[0] = 10;
                break;
            // Reached by negative indices, by 35 to 37 and by anything above 150. All slots stay
            // -1 and the cooldown becomes 200. Since positionCode is -1, getActiveStageIndex can
            // match such an instance only when the player's current position is -1.
            default:
                this.positionCode = -1;
                this.exitPosition = -1;
                this.duration = -1;
                this.tier = -1;
                break;
        }

        // Gives 200 to every stage whose case left the cooldown at zero. For example, stage 6 ends
        // at 200 while stage 1 keeps 204.
        if (this.cooldown == 0) {
            this.cooldown = 200;
        }
    }

    /**
     * Writes -1 into all ten entries. It is called once, from the constructor, before the switch
     * fills any leading entries.
     */
    private void resetSlots() {
        // The bound 10 matches the array size set in the field initializer.
        for (int i = 0; i < 10; i++) {
            this.slots[i] = -1;
        }
    }

    public final short getPositionCode() {
        return this.positionCode;
    }

    /**
     * Returns true exactly when the entry at stageIndex in getMissionsStage() is 0; any other
     * value gives false. The array is read on every call, so the answer follows the player's state
     * at that moment.
     */
    public final boolean isUnlocked(Game2 game) {
        return game.player.getMissionsStage()[this.stageIndex] == 0;
    }

    public final short getExitPosition() {
        return this.exitPosition;
    }

    /**
     * Returns this stage's index when it applies to the player, otherwise -1.
     */
    public final short getActiveStageIndex(Game2 game) {
        // The && operators short-circuit left to right, so isUnlocked only runs once the mission
        // is -1 and the position matches. The ternary's type is short because -1 is a constant
        // that fits in a short. Example: for stage 6 (positionCode 21), with mission -1, position
        // 21 and entry 6 equal to 0, it returns 6; at position 17 it returns -1.
        return game.player.getCurrentMission() == -1 && game.player.getCurrentPosition() == this.positionCode && this.isUnlocked(game) ? this.stageIndex : -1;
    }
}
