package anzy.time.traveler.android;

import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;

/**
 * Holds only text; every array is created here with a fixed length, and the constructor fills each
 * slot with a plain text naming it (see GameTexts(short)).
 */
public final class GameTexts {
    String achievementsTitle;
    /**
     * A length fixed at construction cannot grow: storing past the last index throws
     * ArrayIndexOutOfBoundsException, so adding an entry means raising the size here.
     */
    String[] shopItemTexts = new String[11];
    String[] infoTexts = new String[68];
    String[] vehicleTitles = new String[4];
    /**
     * cityNames is read for every city the map draws (up to 68) and for a run's level index.
     */
    String[] cityNames = new String[68];
    String[] abilityNames = new String[10];
    /**
     * messageTitles and messageTexts both hold 151 slots, valid indices 0 to 150; keep the two sizes
     * equal if one index is used for both.
     */
    String[] messageTitles = new String[151];
    String[] messageTexts = new String[151];
    String[] dialogTitles = new String[5];
    String[] pathStageTexts = new String[8];
    String[] loadingTips = new String[50];
    /**
     * levelDescriptions is read at a run's level index, a city, as cityNames is.
     */
    String[] levelDescriptions = new String[68];
    String[] messages = new String[30];
    String[] abilityDescriptions = new String[10];
    /**
     * The private tables can only be reached from code inside this class; the first ten hold five
     * entries each, indices 0 to 4.
     */
    private String[] tableBP = new String[5];
    private String[] tableBQ = new String[5];
    private String[] tableBR = new String[5];
    private String[] tableBS = new String[5];
    private String[] tableBT = new String[5];
    private String[] tableBU = new String[5];
    private String[] tableBV = new String[5];
    private String[] tableBW = new String[5];
    private String[] tableBX = new String[5];
    private String[] tableBY = new String[5];
    private String[] tableBZ = new String[30];
    private String[] tableCA = new String[20];
    private String[] tableCB = new String[15];
    private String[] tableCC = new String[15];
    private String[] tableCD = new String[15];
    private String[] tableCE = new String[18];
    private String[] tableCF = new String[24];
    private String[] tableCG = new String[15];
    private String[] tableCH = new String[15];
    private String[] tableCI = new String[19];
    private String[] tableCJ = new String[15];
    private String[] tableCK = new String[15];
    private String[] tableCL = new String[15];
    private String[] tableCM = new String[15];
    private String[] tableCN = new String[15];
    private String[] tableCO = new String[16];
    private String[] tableCP = new String[20];
    private String[] tableCQ = new String[16];
    private String[] tableCR = new String[16];
    private String[] tableCS = new String[15];
    private String[] tableCT = new String[15];
    private String[] tableCU = new String[18];
    private String[] tableCV = new String[20];
    private String[] tableCW = new String[15];
    private String[] tableCX = new String[20];
    private String[] tableCY = new String[18];
    /**
     * tableCZ, tableCB2 and tableCC2 are the largest private tables at 40 slots; most of the
     * tables that follow hold 30.
     */
    private String[] tableCZ = new String[40];
    private String[] tableCA2 = new String[15];
    private String[] tableCB2 = new String[40];
    private String[] tableCC2 = new String[40];
    private String[] tableCD2 = new String[30];
    private String[] tableCE2 = new String[30];
    private String[] tableCF2 = new String[30];
    private String[] tableCG2 = new String[30];
    private String[] tableCH2 = new String[30];
    private String[] tableCI2 = new String[30];
    private String[] tableCJ2 = new String[30];
    private String[] tableCK2 = new String[30];
    private String[] tableCL2 = new String[30];
    private String[] tableCM2 = new String[30];
    private String[] tableCN2 = new String[30];
    private String[] tableCO2 = new String[30];
    private String[] tableCP2 = new String[30];
    private String[] tableCQ2 = new String[30];
    private String[] tableCR2 = new String[30];
    private String[] tableCS2 = new String[30];
    private String[] tableCT2 = new String[30];
    private String[] tableCU2 = new String[30];
    private String[] tableCV2 = new String[30];
    private String[] tableCW2 = new String[30];
    private String[] tableCX2 = new String[30];
    private String[] tableCY2 = new String[30];
    private String[] tableCZ2 = new String[30];
    private String[] tableDA = new String[30];
    private String[] tableDB = new String[30];
    private String[] tableDC = new String[30];
    private String[] tableDD = new String[30];
    private String[] tableDE = new String[30];
    private String[] tableDF = new String[30];
    private String[] tableDG = new String[30];
    private String[] tableDH = new String[30];
    private String[] tableDI = new String[30];
    private String[] tableDJ = new String[30];
    private String[] tableDK = new String[30];
    private String[] tableDL = new String[30];
    private String[] tableDM = new String[30];
    private String[] tableDN = new String[30];
    private String[] tableDO = new String[30];
    private String[] tableDP = new String[30];
    private String[] tableDQ = new String[30];
    private String[] tableDR = new String[30];
    private String[] tableDS = new String[30];
    private String[] tableDT = new String[30];
    private String[] tableDU = new String[30];
    private String[] tableDV = new String[30];
    private String[] tableDW = new String[30];
    private String[] tableDX = new String[30];
    private String[] tableDY = new String[30];
    private String[] tableDZ = new String[30];
    private String[] tableDA2 = new String[30];
    private String[] tableDB2 = new String[30];
    private String[] tableDC2 = new String[30];
    private String[] tableDD2 = new String[30];
    private String[] tableDE2 = new String[30];
    private String[] tableDF2 = new String[30];
    private String[] tableDG2 = new String[30];
    private String[] tableDH2 = new String[30];
    private String[] tableDI2 = new String[30];
    private String[] tableDJ2 = new String[30];
    private String[] tableDK2 = new String[30];
    private String[] tableDL2 = new String[30];
    /**
     * Package-private, like the unmarked arrays above, so other classes in this package can read
     * and write its 100 slots directly.
     */
    String[] achievementDescriptions = new String[100];
    /**
     * Unlike the fixed arrays, these libGDX Arrays start empty with size 0 and grow as rows are
     * added. Each row is stored as a reference to its String array, so later changes to that array
     * show up through the list.
     */
    Array<String[]> storyLines = new Array<>();
    private Array<String[]> tableRowsB = new Array<>();
    /**
     * The single-string fields hold their own field name once the constructor has run.
     */
    String alienInfoTitle;
    private String captionBL;
    String caption;
    String batteriesWord;
    String keyL;
    String keyM;
    String keyN;
    String bcSuffix;
    String bottomButtonText;
    String valueE;
    private String fieldAU;
    String valueF;
    String valueI;
    String buyText;
    private String fieldAV;
    String choiceButtonText;
    String choiceMessage;
    String valueP;
    String valueQ;
    private String fieldAW;
    private String fieldAX;
    private String fieldBA;
    private String fieldAZ;
    private String fieldAY;
    private String fieldBB;
    String cityMessage;
    String valueU;
    String closeText;
    private String fieldBG;
    String coinsText;
    String coinsWord;
    private String fieldBC;
    private String fieldBD;
    private String fieldBM;
    String collectLabel;
    private String fieldBE;
    String confirmLabel;
    String valueH;
    private String fieldBJ2;
    String confirmTitle;
    String costPrefix;
    String costText;
    String dailyAlienText;
    String defaultLabelText;
    String depositLabel;
    String descriptionLabel;
    String dialogButtonText;
    private String fieldBI2;
    String valueQ2;
    String effectLabel;
    private String fieldBM2;
    String effectSuffix;
    private String fieldBN2;
    private String fieldBO;
    private String fieldBV;
    private String fieldBW;
    private String fieldBP;
    String highScoreCaption;
    String hintPrefix;
    String infoMessage;
    String infoTitle;
    String introText;
    String inventoryLabel;
    String levelInfoTitle;
    String lockedHint;
    String lockedMessage;
    private String fieldBT;
    private String fieldBU;
    String menuText;
    String messageHint;
    String missionText;
    private String fieldBG2;
    private String fieldBH;
    private String fieldBF;
    String missionTitle;
    String newUnlockTitle;
    String valueJ2;
    String noRoadSelected;
    String noText;
    private String fieldBI;
    String noticeText;
    String okText;
    private String fieldBJ;
    private String fieldBH2;
    private String fieldBB2;
    private String fieldBC2;
    private String fieldBD2;
    private String fieldBE2;
    String pausedText;
    String phase10Message;
    String labelAA2;
    String phase11Message;
    String labelAB2;
    String labelAL2;
    String phase14ButtonText;
    private String fieldAT;
    String phase18ButtonText;
    private String fieldBN;
    private String fieldDM;
    String labelAS2;
    String phase4ButtonText;
    private String fieldBK;
    String requirementSuffix;
    String resumeText;
    String labelAD2;
    private String fieldBS;
    String roadLocked;
    String roadMaxLevel;
    String roadUpgradeUnlockedText;
    String routeConnector;
    private String fieldBX;
    String routeQuestion;
    private String fieldBF2;
    private String fieldBQ;
    private String fieldBR;
    private String fieldBZ;
    private String fieldBA2;
    String secondaryButtonText;
    String secretLabButtonText;
    String secretLabPrefix;
    String secretLabText;
    private String fieldBK2;
    private String fieldBL;
    String shopText;
    private String fieldBY;
    String specialButtonText;
    String specialGoalTitle;
    String specialLabelText;
    String specialsTitle;
    String stage0Requirement;
    String stage1Requirement;
    String stage2Requirement;
    String stage3Requirement;
    String stage4Requirement;
    String stage5Requirement;
    String stage6Requirement;
    String startText;
    String storyLevelsText;
    String travelTitle;
    String tutorialTitle;
    String vehicle1Text;
    String vehicle2Text;
    String vehicle3Text;
    String yesText;
    String skipText;
    /**
     * requirementUnits, secretLabStageNames and specialGoalNames are read at the secret lab stage,
     * 0 to 19 (Player's ammountNecessary has 20 entries).
     */
    String[] requirementUnits = new String[20];
    String[] secretLabStageNames = new String[20];
    String[] specialGoalNames = new String[20];
    String[] specialAbilityTexts = new String[7];
    String[] dialogMessages = new String[5];
    String[] hintSuffixes = new String[5];

    /**
     * Fills every text with a plain name of its slot: a single string gets its field name, an array
     * slot its field name and index ("cityNames 3"); a language other than 0 adds its number.
     * storyLines gets one row per story (0 to 84) in the form StoryScreen reads: a line of text
     * ("C", speaker "S", mood "N", then the text) and the end mark "F".
     */
    GameTexts(short language) {
        String tag = language == 0 ? "" : " (" + language + ")";
        try {
            for (Field field : GameTexts.class.getDeclaredFields()) {
                if (field.getType() == String.class) {
                    field.set(this, field.getName() + tag);
                } else if (field.getType() == String[].class) {
                    String[] slots = (String[]) field.get(this);
                    for (int i = 0; i < slots.length; i++) {
                        slots[i] = field.getName() + " " + i + tag;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (int story = 0; story <= 84; story++) {
            storyLines.add(new String[] {"CSNstoryLines " + story + tag, "F"});
        }
    }

    /**
     * The level a race runs in is the city it starts from, so the level names are the city names.
     */
    String[] getLevelNames() {
        return cityNames;
    }
}
