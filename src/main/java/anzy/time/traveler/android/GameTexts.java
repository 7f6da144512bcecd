package anzy.time.traveler.android;

import com.badlogic.gdx.utils.Array;

/**
 * Holds only text; every array is created here with a fixed length, and each slot stays null until
 * something assigns it, so readers must expect null before the texts are filled.
 */
public final class GameTexts {
    String title;
    /**
     * A length fixed at construction cannot grow: storing past the last index throws
     * ArrayIndexOutOfBoundsException, so adding an entry means raising the size here.
     */
    String[] menuLabels = new String[11];
    String[] hintLabels = new String[68];
    String[] buttonLabels = new String[4];
    /**
     * cityNames and cityCodes share the length 10, so an index that is in range for one is in
     * range for the other.
     */
    String[] cityNames = new String[10];
    String[] cityCodes = new String[10];
    /**
     * tableR and storyLinesAlt both hold 151 slots, valid indices 0 to 150; keep the two sizes
     * equal if one index is used for both.
     */
    String[] tableR = new String[151];
    String[] storyLinesAlt = new String[151];
    String[] dialogTitles = new String[5];
    String[] itemNames = new String[8];
    String[] tipTexts = new String[50];
    /**
     * mapLabels and statusTexts also have 10 slots, the same as the city arrays.
     */
    String[] mapLabels = new String[10];
    String[] questTexts = new String[30];
    String[] statusTexts = new String[10];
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
    String[] tableAQ = new String[100];
    /**
     * Unlike the fixed arrays, these libGDX Arrays start empty with size 0 and grow as rows are
     * added. Each row is stored as a reference to its String array, so later changes to that array
     * show up through the list.
     */
    Array<String[]> tableRows = new Array<>();
    private Array<String[]> tableRowsB = new Array<>();
    /**
     * The single-string fields are never assigned in this class, so each one is null until set
     * from outside.
     */
    String subtitle;
    private String captionBL;
    String caption;
    String keyK;
    String keyL;
    String keyM;
    String keyN;
    String labelAG;
    String labelAH;
    String valueE;
    private String fieldAU;
    String valueF;
    String valueI;
    String valueJ;
    private String fieldAV;
    String valueO;
    String valueY;
    String valueP;
    String valueQ;
    private String fieldAW;
    private String fieldAX;
    private String fieldBA;
    private String fieldAZ;
    private String fieldAY;
    private String fieldBB;
    String valueS;
    String valueU;
    String labelAY;
    private String fieldBG;
    String valueD;
    String valueX;
    private String fieldBC;
    private String fieldBD;
    private String fieldBM;
    String valueZ;
    private String fieldBE;
    String valueA;
    String valueH;
    private String fieldBJ2;
    String valueL;
    String valueM;
    String valueN;
    String valueO2;
    String valueI2;
    String valueT;
    String valueP2;
    String labelAL;
    private String fieldBI2;
    String valueQ2;
    String valueT2;
    private String fieldBM2;
    String valueU2;
    private String fieldBN2;
    private String fieldBO;
    private String fieldBV;
    private String fieldBW;
    private String fieldBP;
    String valueX2;
    String valueY2;
    String labelAE;
    String valueG;
    String labelAD;
    String labelAA;
    String labelAB;
    String labelAC;
    String labelAR;
    private String fieldBT;
    private String fieldBU;
    String labelAR2;
    String labelAS;
    String labelAT;
    private String fieldBG2;
    private String fieldBH;
    private String fieldBF;
    String labelAV;
    String labelAW;
    String valueJ2;
    String labelAM;
    String labelAU;
    private String fieldBI;
    String labelAF;
    String labelAG2;
    private String fieldBJ;
    private String fieldBH2;
    private String fieldBB2;
    private String fieldBC2;
    private String fieldBD2;
    private String fieldBE2;
    String labelAJ;
    String valueV;
    String labelAA2;
    String valueC;
    String labelAB2;
    String labelAL2;
    String labelAP;
    private String fieldAT;
    String labelAJ2;
    private String fieldBN;
    private String fieldDM;
    String labelAS2;
    String valueK;
    private String fieldBK;
    String valueV2;
    String valueW;
    String labelAD2;
    private String fieldBS;
    String labelAO;
    String labelAI;
    String labelAK;
    String valueH2;
    private String fieldBX;
    String labelAN;
    private String fieldBF2;
    private String fieldBQ;
    private String fieldBR;
    private String fieldBZ;
    private String fieldBA2;
    String labelAM2;
    String labelAN2;
    String valueB;
    String valueR;
    private String fieldBK2;
    private String fieldBL;
    String labelAQ;
    private String fieldBY;
    String labelAH2;
    String valueW2;
    String labelAO2;
    String labelAI2;

}
