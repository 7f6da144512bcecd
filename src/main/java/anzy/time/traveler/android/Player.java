/*
 * Holds one player's saved profile in memory (coins, lifes, unlocked cities and vehicles, mission
 * and path stages, inventories, daily, alien and lab counters, achievements and settings), with
 * getters and setters the rest of the game uses to read and change it. The constructor allocates
 * every array and calls newPlayer(true), so a new instance already holds defaults before any load.
 * save copies the fields into a fresh JsonPlayer and writes it with libGDX Json to one local file,
 * and load parses that file and copies the fields back. Whether the file is plain JSON or passed
 * through Base64 and encryptDecrypt depends on mainGame.gameState being 2, 3 or 4, so load must
 * run under the same state group that save did. Arrays are passed by reference between Player,
 * JsonPlayer and callers, so an edit made through any of them is what the next save writes.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Json;

/**
 * Contains all of the PlayerData for the game.
 * - Saves it to JSON
 * - Loads it to JSON
 */
public class Player implements Disposable{


	/**
	 * Fixed at 68 and shared by every instance. JsonPlayer copies it into its own field of the
	 * same name, so the saved JSON carries it, but load never reads it back and getNumberOfCities
	 * always returns this constant.
	 */
	private static final short numberOfCities=68;
	private static final boolean isTesting=false;

	/**
	 * Returned by getNumberOfPaths; neither save nor load touches it, so it is 60 on every run.
	 */
	private int numberOfPaths=60;

	/**
	 * Static table of item amounts indexed by secretLabStage, used as the ceiling in
	 * addSpecialItems. Each Player constructor writes entries 0 to 7; entries 8 to 19 stay 0
	 * unless changed through the array getAmmountNecessary hands out.
	 */
	private static final int ammountNecessary[] = new int[20];

	/**
	 * Serialization mirror of Player: libGDX Json writes and reads these private fields by their
	 * names, so renaming one changes its key in the save file and files written before the rename
	 * no longer fill it. Fields starting with j match the unprefixed Player fields; the others
	 * share Player's names.
	 */
	public static class JsonPlayer{
		private short jVehicle, jCurrentPosition, jCurrentMission, jPlayerInventorySize, numberOfCities=Player.numberOfCities;
		private int jBackground, dailyAlien, dayOfTheYearForAlien, yearForAlien, yearForAds,dayOfTheYearForAds,numberOfAdsPlayed,dayOfTheYearForDailies,yearForDailies,numberOfDailiesCompleted,dailyDestination,dailyOrigin,secretLabStage,specialWorkingOn,labStory,aliensCompleted,secretLabStageUnlocked,dailyAlienType,dailyAlienLocation,dayOfTheYearForSpecialMission,yearForSpecialMission,achievementsScore,gender,skippedRoads;
		private long jCoins,jHighScore,milisForLifes,numberOfFastLevelsPlayed,numberOfStoryLevelsPlayed,specialItems;
		private int[] jSpecialOnButton,jSpecialLevel,achievement,dailyInventory;
		private short jPathStageUnlocked, jSecretLabLocation, jHorse, jCamel, jWagon, jLanguage, jYear,jWagonHorse, jChariot, jChariotHorse, jStoryProgress, jMapZoomState, jCurrentStory, jCityInventorySize[];
		private short[] jPathStage, jMissionStage, jPlayerInventory;
		private short[][] jCityInventory;
		private int jLifes, boughtSpecials;
		private boolean isDailyMissionSet, jIsSpecialButtonEnabled[],isBetatester,isDailyAlienSet,areAdvancedSecretsUnlocked,boughtWelcomePackage,isAchievementVisible[],wasAchievementUnlocked[],triedFacebookLogin,isItTheFirstTimePlaying,userExplicitlySignedOutOfFacebook,didTellThatYouWillUnlock,isFBTriedReal,isLicenseDeniedHard,areAddsDisabled;
		private boolean wereSpecialsSwapped, didAskForMorePermisions,wasInfoShown[],isVehicleUnlocked[],isVehicleUnlockable[],isHorseUnlocked[],isChariotUnlocked[],isCamelUnlocked[],isWagonUnlocked[],jisRoadUpgradingUnlocked;
		private String googleID,googleName,name;
		private float musicVolume,soundsVolume;
		/**
		 * Created at field initialization rather than in the constructor, with lengths 100, 200
		 * and 200 that match what Player allocates.
		 */
		private boolean[] isChallengeRewardConsumed=new boolean[100],challenges=new boolean[200],isJCityUnlocked=new boolean[200];

		/**
		 * Json builds the object through this no-argument constructor before filling fields from
		 * the file, so a key missing from the file leaves the field at this default (zero, false
		 * or these arrays) instead of the newPlayer default. save then points each of these arrays
		 * at Player's own.
		 */
		public JsonPlayer(){
			jCityInventory = new short[200][10];
			jPlayerInventory = new short[20];
			jPathStage = new short[200];
			wasInfoShown = new boolean[100];
			jMissionStage = new short[500];
			isVehicleUnlocked = new boolean[100];
			isVehicleUnlockable = new boolean[100];
			isHorseUnlocked = new boolean[50];
			isChariotUnlocked = new boolean[50];
			isCamelUnlocked = new boolean[50];
			isWagonUnlocked = new boolean[50];
			jIsSpecialButtonEnabled = new boolean[4];
			jSpecialOnButton = new int[4];
			jSpecialLevel = new int[50];
			jCityInventorySize = new short[200];
			achievement = new int[200];
			isAchievementVisible = new boolean[200];
			wasAchievementUnlocked = new boolean[200];
			dailyInventory = new int[10];
		}
	}


	/**
	 * Every update rewrite the json object and then write it to the file.
	 */
	private JsonPlayer jsonPlayer;
	/**
	 * filehandle is the one file that load reads and save overwrites, resolved in local storage.
	 */
	private FileHandle filehandle,filehandleStrings;
	/**
	 * These scalars are mirrored one to one into JsonPlayer by save and back by load. Several
	 * setters take an int and cast it to short, so values outside -32768 to 32767 wrap.
	 */
	private short currentPosition,currentStory,currentMission, currentVehicle, playerInventorySize,camel,wagon,chariot,horse,chariotHorse,wagonHorse,StoryProgress,year,mapZoomState;
	private short[] pathStage,cityInventorySize, playerInventory,missionStage;
	/**
	 * 200 rows of 10 slots; newPlayer fills every slot with -1 and setCityInventory writes one
	 * slot at a time.
	 */
	private short[][] cityInventory;
	/**
	 * challenges and isChallengeRewardConsumed are indexed by the same challenge number, but the
	 * reward array has 100 entries against 200 for challenges, so reward indexes must stay below
	 * 100.
	 */
	private boolean[] isCityUnlocked,isChallengeRewardConsumed,challenges;
	private long coins, highScore;
	/**
	 * addLifes takes a long and getLifes returns a double, but the count is held as an int; the
	 * compound addition in addLifes narrows the sum back to int.
	 */
	private int lifes;
	private int currentBackground,achievementsScore;
	private short language;
	private boolean isBetatester, wereSpecialsSwapped, didAskForMorePermisions,triedFacebookLogin,didTellThatYouWillUnlock,isFBTriedReal,isRoadUpgradingUnlocked;
	private boolean[] isHorseUnlocked,isChariotUnlocked,isCamelUnlocked,isWagonUnlocked,isVehicleUnlocked,isVehicleUnlockable, wasInfoShown,isSpecialButtonEnabled,isAchievementVisible,wasAchievementUnlocked;
	private int[] specialLevel,specialOnButton,achievement, dailyInventory;

	private String googleID, googleName,name;
	private boolean isLicenseDeniedHard,isDailyMissionSet,isDailyAlienSet,areAdvancedSecretsUnlocked,boughtWelcomePackage,isItTheFirstTimePlaying,areAddsDisabled;

	private float musicVolume,soundsVolume;
	private long numberOfFastLevelsPlayed,numberOfStoryLevelsPlayed,milisForLifes,specialItems;
	private int skippedRoads,yearForAlien,dayOfTheYearForAlien,yearForSpecialMission,dayOfTheYearForSpecialMission,gender,yearForAds,dayOfTheYearForAds,numberOfAdsPlayed,dayOfTheYearForDailies,yearForDailies,numberOfDailiesCompleted,dailyOrigin,dailyDestination,secretLabStage,specialWorkingOn,labStory,aliensCompleted,secretLabStageUnlocked,dailyAlienType,dailyAlienLocation,boughtSpecials,dailyAlien;
	private short pathStageUnlocked, secretLabLocation;

	/**
	 * XORs each character with key[i % key.length], cycling through the three key characters:
	 * indexes 0, 3 and 6 use the first one, index 4 the second. Because XOR undoes itself, running
	 * the result through again returns the input, which is why save and load both call this same
	 * method.
	 */
	static private String encryptDecrypt(String load){
		char[] key={'K','E','Y'};//Can be any chars, and any size array
		StringBuilder inSb = new StringBuilder(load);
		StringBuilder out = new StringBuilder();
		char c;
		for (int i=0; i<load.length(); i++){
			c = inSb.charAt(i);
			c = (char)(c^key[i%(key.length)]);
			out.append(c);
		}
		return out.toString();
	}

	/**
	 * Returns the shared static array itself, so writes through it change the caps addSpecialItems
	 * applies for every Player.
	 */
	public static int[] getAmmountNecessary() {
		return ammountNecessary;
	}

	/**
	 * The sum is formed in long arithmetic so it cannot wrap before the comparison, and the entry
	 * then saturates at Integer.MAX_VALUE. For example, 2147483000 stored plus 1000 gives the long
	 * 2147484000, which reaches the limit, so 2147483647 is stored. The index must be 0 to 199.
	 */
	public void addAchievementAmmount(int achievement, int ammount){
		if((long)this.achievement[achievement]+ammount>=Integer.MAX_VALUE){
			this.achievement[achievement]=Integer.MAX_VALUE;
		}else{
			this.achievement[achievement]+=ammount;
		}

	}

	public void addAchievementsScore(int ammount){
		achievementsScore+=ammount;
	}

	public void addCoins(long coins){
		this.coins+=coins;
	}

	/**
	 * The life timer is reset only when the count crosses from 3 or more to below 3. For example,
	 * 3 plus -1 gives 2 and calls resetLifeTimer, while 2 plus -1 gives 1 and does not, and no
	 * positive amount ever does. The test reads the count before it changes, so it has to stay
	 * ahead of the addition.
	 */
	public void addLifes(Game2 mainGame,long lifes){
		if(this.lifes>=3&&this.lifes+lifes<3){
			mainGame.resetLifeTimer();
		}
		System.out.println("ADD LIFES "+lifes);
		this.lifes+=lifes;
		System.out.println("ADD LIFES is "+this.lifes);

	}

	public void addNumberOfFastLevelsPlayed() {
		System.out.println("Fast levels + 1");
		this.numberOfFastLevelsPlayed++;
	}

	public void addNumberOfStoryLevelsPlayed() {
		System.out.println("Story levels + 1");
		this.numberOfStoryLevelsPlayed++;
	}

	/**
	 * Does nothing while specialWorkingOn is -1, the value newPlayer sets. Otherwise the total is
	 * capped at ammountNecessary[secretLabStage], so secretLabStage must be a valid index, 0 to
	 * 19, whenever a special is being worked on. For example, at stage 1 the cap is 20, so 18
	 * items plus 5 becomes 20, not 23.
	 */
	public void addSpecialItems(long Items) {
		if(specialWorkingOn!=-1){
			if(specialItems+Items<=ammountNecessary[secretLabStage]){
				specialItems+=Items;
			}else{
				specialItems=ammountNecessary[secretLabStage];
			}
		}
	}

	/**
	 * The index must be below 100, the length of the reward array.
	 */
	public void consumeChallengeReward(int challengeReward){
		isChallengeRewardConsumed[challengeReward]=true;
	}


	/**
	 * Releases nothing, so the call at the start of load leaves all state as it was.
	 */
	@Override
	public void dispose() {
	}


	/**
	 * The mission stage values this class writes are -1 (newPlayer, for every mission except 0), 0
	 * (newPlayer for mission 0, and unlockMission) and 1 (here). The index must be below 500.
	 */
	public void finishMission(int missionToFinish){
		missionStage[missionToFinish]=1;
	}


	/**
	 * Returns the live array, so a caller that changes an entry changes what the next save writes.
	 */
	public int[] getAchievement(){
		return this.achievement;
	}

	public int getAchievementsScore() {
		return achievementsScore;
	}

	public int getAliensCompleted() {
		return aliensCompleted;
	}

	public int getBoughtSpecials() {
		return boughtSpecials;
	}

	public short getCamel() {
		return this.camel;
	}
	/**
	 * The index must be below 100 here but may reach 199 in getChallenges.
	 */
	public boolean getChallengeRewardsConsumed(int challenge){
		return isChallengeRewardConsumed[challenge];
	}

	public boolean getChallenges(int challenge){
		return challenges[challenge];
	}

	public short getChariot() {
		return this.chariot;
	}

	public short getChariotHorse() {
		return this.chariotHorse;
	}
	/**
	 * Like the other array getters, this returns the array that save serializes by reference, so
	 * edits made through it persist at the next save without calling a setter.
	 */
	public short[][] getCityInventory(){
		return this.cityInventory;
	}

	public short[] getCityInventorySize(){
		return this.cityInventorySize;
	}

	public long getCoins(){
		return this.coins;
	}

	public int getCurrentBackground() {
		return currentBackground;
	}

	public short getCurrentMission() {
		return currentMission;
	}

	public short getCurrentPosition(){
		return this.currentPosition;
	}

	public short getCurrentStory() {
		return this.currentStory;
	}

	public short getCurrentVehicle() {
		return this.currentVehicle;
	}

	public int getDailyAlien() {
		return dailyAlien;
	}

	public int getDailyAlienLocation() {
		return dailyAlienLocation;
	}

	public int getDailyDestination() {
		return dailyDestination;
	}

	public int[] getDailyInventory() {
		return dailyInventory;
	}

	public int getDailyOrigin() {
		return dailyOrigin;
	}

	public int getDayOfTheYearForAds() {
		return dayOfTheYearForAds;
	}

	public int getDayOfTheYearForAlien() {
		return dayOfTheYearForAlien;
	}

	public int getDayOfTheYearForDailies() {
		return dayOfTheYearForDailies;
	}

	public int getDayOfTheYearForSpecialMission() {
		return dayOfTheYearForSpecialMission;
	}

	public String getGoogleID() {
		return googleID;
	}

	public String getGoogleName() {
		return googleName;
	}

	public long getHighScore(){
		return this.highScore;
	}

	public short getHorse() {
		return this.horse;
	}

	public boolean[] getIsAchievementVisible() {
		return this.isAchievementVisible;
	}

	public boolean[] getIsCamelUnlocked() {
		return this.isCamelUnlocked;
	}

	public boolean[] getIsChariotUnlocked() {
		return this.isChariotUnlocked;
	}

	public boolean[] getIsCityUnlocked(){
		return isCityUnlocked;
	}

	public boolean[] getIsHorseUnlocked() {
		return this.isHorseUnlocked;
	}

	public boolean[] getIsSpecialButtonEnabled() {
		return isSpecialButtonEnabled;
	}

	public boolean[] getIsVehicleUnlockable() {
		return this.isVehicleUnlockable;
	}

	public boolean[] getIsVehicleUnlocked() {
		return this.isVehicleUnlocked;
	}
	public boolean[] getIsWagonUnlocked() {
		return this.isWagonUnlocked;
	}

	public int getLabStory() {
		return labStory;
	}

	public short getLanguage(){
		return this.language;
	}

	/**
	 * Widens the stored int count to double.
	 */
	public double getLifes(){
		return this.lifes;
	}

	public short getMapZoomState() {
		return mapZoomState;
	}

	public long getMilisForLifes() {
		return milisForLifes;
	}
	public short[] getMissionsStage(){
		return missionStage;
	}

	public float getMusicVolume() {
		return musicVolume;
	}

	public String getName() {
		return name;
	}

	public int getNumberOfAdsPlayed() {
		return numberOfAdsPlayed;
	}

	/**
	 * Returns the static constant, not anything read from the save file.
	 */
	public short getNumberOfCities() {
		return Player.numberOfCities;
	}

	public int getNumberOfDailiesCompleted() {
		return numberOfDailiesCompleted;
	}

	public long getNumberOfFastLevelsPlayed() {
		return numberOfFastLevelsPlayed;
	}

	public int getNumberOfPaths() {
		return  numberOfPaths;
	}

	public long getNumberOfStoryLevelsPlayed() {
		return numberOfStoryLevelsPlayed;
	}

	public short[] getPathStage(){
		return this.pathStage;
	}

	public short getPathStageUnlocked() {
		return pathStageUnlocked;
	}

	public short[] getPlayerInventory(){
		return this.playerInventory;
	}

	public short getPlayerInventorySize(){
		return this.playerInventorySize;
	}

	public short getSecretLabLocation() {
		return secretLabLocation;
	}
	public int getSecretLabStage() {
		return secretLabStage;
	}
	public int getSecretLabStageUnlocked() {
		return secretLabStageUnlocked;
	}

	public int getSkippedRoads() {
		return skippedRoads;
	}

	public float getSoundsVolume() {
		return soundsVolume;
	}

	public long getSpecialItems() {
		return specialItems;
	}

	public int[] getSpecialLevel() {
		return specialLevel;
	}

	public int[] getSpecialOnButton() {
		return specialOnButton;
	}

	public int getSpecialWorkingOn() {
		return specialWorkingOn;
	}

	public short getStoryProgress(){
		return this.StoryProgress;
	}

	public short getWagon() {
		return this.wagon;
	}

	public short getWagonHorse() {
		return wagonHorse;
	}

	public boolean[] getWasAchievementUnlocked() {
		return this.wasAchievementUnlocked;
	}

	public boolean[] getWasInfoShown() {
		return this.wasInfoShown;
	}

	public short getYear() {
		return this.year;
	}

	public int getYearForAds() {
		return yearForAds;
	}

	public int getYearForAlien() {
		return yearForAlien;
	}

	public int getYearForDailies() {
		return yearForDailies;
	}

	public int getYearForSpecialMission() {
		return yearForSpecialMission;
	}

	public boolean isAreAddsDisabled() {
		return areAddsDisabled;
	}

	public boolean isAreAdvancedSecretsUnlocked() {
		return this.areAdvancedSecretsUnlocked;
	}

	public boolean isBoughtWelcomePackage() {
		return boughtWelcomePackage;
	}

	public boolean isDailyAlienSet() {
		return isDailyAlienSet;
	}

	public boolean isDailyMissionSet() {
		return isDailyMissionSet;
	}

	public boolean isDidTellThatYouWillUnlock() {
		return didTellThatYouWillUnlock;
	}

	public boolean isItTheFirstTimePlaying() {
		return isItTheFirstTimePlaying;
	}

	public boolean isLicenseDeniedHard() {
		return isLicenseDeniedHard;
	}

	public boolean isRoadUpgradingUnlocked() {
		return this.isRoadUpgradingUnlocked;
	}

	public boolean isWereSpecialsSwapped() {
		return wereSpecialsSwapped;
	}

	/**
	 * Without a save file nothing happens and the current values, the constructor defaults on a
	 * fresh instance, stay in place. Otherwise the file is parsed into a new JsonPlayer and each
	 * field is copied into this Player; arrays are taken by reference, so afterwards Player and
	 * jsonPlayer share the same array objects.
	 */
	public void load(Game2 mainGame){
		if(filehandle.exists()){
			dispose();
			System.out.println("disposing old");
			System.out.println("loading Player");
			Json json = new Json();
			try{
						// Must agree with the check in save: a file written plain but read in
						// states 2 to 4, or the reverse, fails to parse and ends in the catch
						// below.
						boolean encrypted=false;
						// Game states 2, 3 and 4 keep the save file encrypted
						if(mainGame.gameState==2||mainGame.gameState==3||mainGame.gameState==4){
							encrypted=true;
						}
						if(encrypted){
						// Undoes save's steps in reverse order: the XOR pass restores the Base64
						// text, and Base64Coder.decodeString turns it back into JSON.
						jsonPlayer = json.fromJson(Player.JsonPlayer.class, Base64Coder.decodeString(encryptDecrypt(filehandle.readString())));
						}else{
						jsonPlayer =  json.fromJson(Player.JsonPlayer.class,filehandle.readString());
						}

						// A key absent from the file arrives here as the JsonPlayer default, not
						// the newPlayer one; for example, a file without jLifes loads 0 lifes
						// rather than 3.
						coins=jsonPlayer.jCoins;
						currentBackground=jsonPlayer.jBackground;
						currentVehicle = jsonPlayer.jVehicle;
						highScore = jsonPlayer.jHighScore;
						language= jsonPlayer.jLanguage;
						lifes = jsonPlayer.jLifes;
						StoryProgress = jsonPlayer.jStoryProgress;
						currentPosition = jsonPlayer.jCurrentPosition;
						pathStage = jsonPlayer.jPathStage;
						isCityUnlocked=jsonPlayer.isJCityUnlocked;
						year = jsonPlayer.jYear;
						currentMission = jsonPlayer.jCurrentMission;
						currentStory = jsonPlayer.jCurrentStory;
						isBetatester = jsonPlayer.isBetatester;
						missionStage = jsonPlayer.jMissionStage;
						skippedRoads = jsonPlayer.skippedRoads;
						mapZoomState = jsonPlayer.jMapZoomState;
						chariot = jsonPlayer.jChariot;
						chariotHorse = jsonPlayer.jChariotHorse;
						horse = jsonPlayer.jHorse;
						wagonHorse = jsonPlayer.jWagonHorse;
						camel = jsonPlayer.jCamel;
						wagon=jsonPlayer.jWagon;
						isVehicleUnlocked = jsonPlayer.isVehicleUnlocked;
						isVehicleUnlockable = jsonPlayer.isVehicleUnlockable;
						isHorseUnlocked = jsonPlayer.isHorseUnlocked;
						isChariotUnlocked = jsonPlayer.isChariotUnlocked;
						isWagonUnlocked = jsonPlayer.isWagonUnlocked;
						isCamelUnlocked= jsonPlayer.isCamelUnlocked;
						pathStageUnlocked = jsonPlayer.jPathStageUnlocked;
						isRoadUpgradingUnlocked= jsonPlayer.jisRoadUpgradingUnlocked;
						secretLabLocation=jsonPlayer.jSecretLabLocation;
						wasInfoShown = jsonPlayer.wasInfoShown;
						specialLevel=jsonPlayer.jSpecialLevel;
						isSpecialButtonEnabled = jsonPlayer.jIsSpecialButtonEnabled;
						specialOnButton = jsonPlayer.jSpecialOnButton;
						googleID=jsonPlayer.googleID;
						googleName=jsonPlayer.googleName;
						isLicenseDeniedHard=jsonPlayer.isLicenseDeniedHard;
						cityInventory=jsonPlayer.jCityInventory;
						playerInventory=jsonPlayer.jPlayerInventory;
						playerInventorySize = jsonPlayer.jPlayerInventorySize;
						cityInventorySize = jsonPlayer.jCityInventorySize;
						musicVolume = jsonPlayer.musicVolume;
						soundsVolume = jsonPlayer.soundsVolume;
						dailyAlien = jsonPlayer.dailyAlien;
						isItTheFirstTimePlaying = jsonPlayer.isItTheFirstTimePlaying;
						numberOfFastLevelsPlayed=jsonPlayer.numberOfFastLevelsPlayed;
						numberOfStoryLevelsPlayed=jsonPlayer.numberOfStoryLevelsPlayed;
						achievement=jsonPlayer.achievement;
						isAchievementVisible=jsonPlayer.isAchievementVisible;
						wasAchievementUnlocked=jsonPlayer.wasAchievementUnlocked;
						boughtWelcomePackage=jsonPlayer.boughtWelcomePackage;
						yearForAds = jsonPlayer.yearForAds;
						dayOfTheYearForAds=jsonPlayer.dayOfTheYearForAds;
						numberOfAdsPlayed=jsonPlayer.numberOfAdsPlayed;
						triedFacebookLogin=jsonPlayer.triedFacebookLogin;
						dayOfTheYearForDailies = jsonPlayer.dayOfTheYearForDailies;
						yearForDailies = jsonPlayer.yearForDailies;
						numberOfDailiesCompleted=jsonPlayer.numberOfDailiesCompleted;
						isDailyMissionSet=jsonPlayer.isDailyMissionSet;
						dailyOrigin = jsonPlayer.dailyOrigin;
						dailyDestination=jsonPlayer.dailyDestination;
						dailyInventory = jsonPlayer.dailyInventory;
						secretLabStage=jsonPlayer.secretLabStage;
						specialWorkingOn=jsonPlayer.specialWorkingOn;
						specialItems = jsonPlayer.specialItems;
						areAdvancedSecretsUnlocked=jsonPlayer.areAdvancedSecretsUnlocked;
						boughtSpecials=jsonPlayer.boughtSpecials;
						labStory=jsonPlayer.labStory;
						aliensCompleted=jsonPlayer.aliensCompleted;
						secretLabStageUnlocked=jsonPlayer.secretLabStageUnlocked;
						isDailyAlienSet = jsonPlayer.isDailyAlienSet;
						dailyAlienType=jsonPlayer.dailyAlienType;
						dailyAlienLocation=jsonPlayer.dailyAlienLocation;
						dayOfTheYearForAlien=jsonPlayer.dayOfTheYearForAlien;
						yearForAlien=jsonPlayer.yearForAlien;
						yearForSpecialMission = jsonPlayer.yearForSpecialMission;
						dayOfTheYearForSpecialMission=jsonPlayer.dayOfTheYearForSpecialMission;
						achievementsScore=jsonPlayer.achievementsScore;
						name = jsonPlayer.name;
						gender = jsonPlayer.gender;
						didAskForMorePermisions=jsonPlayer.didAskForMorePermisions;
						milisForLifes=jsonPlayer.milisForLifes;
						didTellThatYouWillUnlock=jsonPlayer.didTellThatYouWillUnlock;
						isFBTriedReal = jsonPlayer.isFBTriedReal;
						wereSpecialsSwapped = jsonPlayer.wereSpecialsSwapped;
						areAddsDisabled = jsonPlayer.areAddsDisabled;
						isChallengeRewardConsumed=jsonPlayer.isChallengeRewardConsumed;
						challenges=jsonPlayer.challenges;
					System.out.println("LOADING without errors");
			}
			catch(Exception e){
				// Any exception is logged and pauses the game. Nothing is rolled back, so fields
				// assigned before the failure keep their new values and the rest keep their old
				// ones.
				Gdx.app.error("AUTHINX", "Unable to read Missions: " + e.getMessage());
				mainGame.paused=true;
			}
			System.out.println("LOADING");
		}else{
			System.out.println("nothing to load");
		}
	}

	/**
	 * Each construction rewrites the shared ammountNecessary entries and allocates arrays at the
	 * lengths the rest of the class indexes into, then calls newPlayer(true) so the instance is
	 * complete before any load.
	 */
	public Player() {
		ammountNecessary[0]=10;
		ammountNecessary[1]=20;
		ammountNecessary[2]=5;
		ammountNecessary[3]=5;
		ammountNecessary[4]=50;
		ammountNecessary[5]=3;
		ammountNecessary[6]=7;
		ammountNecessary[7]=7;

		// Reads Gdx.files, so libGDX must be initialized before a Player is built.
		filehandle = Gdx.files.local("bin/saveFile.json");
		filehandleStrings = Gdx.files.local("bin/Strings.json");

		wasInfoShown = new boolean[100];
		cityInventory = new short[200][10];
		playerInventory = new short[20];
		isChallengeRewardConsumed=new boolean[100];// Has 100 challenges
		isCityUnlocked = new boolean[200];
		pathStage = new short[200];
		challenges=new boolean[200];

		missionStage = new short[500];
		isVehicleUnlocked = new boolean[100];
		isVehicleUnlockable = new boolean[100];

		isHorseUnlocked = new boolean[50];
		isChariotUnlocked = new boolean[50];
		isCamelUnlocked = new boolean[50];
		isWagonUnlocked = new boolean[50];

		isSpecialButtonEnabled = new boolean[4];
		specialOnButton= new int[4];
		specialLevel = new int[50];
		cityInventorySize = new short[200];
		achievement=new int[200];
		isAchievementVisible=new boolean[200];
		wasAchievementUnlocked=new boolean[200];
		dailyInventory = new int[10];
		newPlayer(true);
	}

	/**
	 * Resets the profile in place, writing into the existing arrays rather than allocating new
	 * ones, so references held elsewhere see the reset. When newly is true it also resets
	 * achievement counts and flags, challenge 0, language, the first-time flag, the license flag,
	 * the Facebook-tried flag and the Google fields; when false those survive. In both cases the
	 * whole challenges array is cleared and achievementsScore returns to 0, while name, gender,
	 * wagon, aliensCompleted and milisForLifes are left untouched.
	 */
	public void newPlayer(boolean newly){
		coins= 0;
		currentBackground = 0;
		currentVehicle = 0;
		highScore = 0;
		lifes = 3;
		year = 2100;
		for(int i = 0; i < 200; i++) {
			isCityUnlocked[i] = false;
			for(int j = 0; j < 10; j++) {
				cityInventory[i][j]=-1;
			}
		}
		// Sets slots 0 to 9 of the 20 to -1; slots 10 to 19 keep their values.
		for(int i = 0; i < 10; i++) playerInventory[i]=-1;
		// Five starting cities are unlocked, and currentPosition below is set to 25, one of them.
		isCityUnlocked[28] = true;
		isCityUnlocked[21] = true;
		isCityUnlocked[25] = true;
		isCityUnlocked[27] = true;

		isCityUnlocked[8] = true;

		currentPosition = 25;
		dailyAlien=-1;
		isFBTriedReal=false;
		for(int i = 0; i < 200; i++) {
			pathStage[i] = 0;
		}
		StoryProgress = -1;
		currentMission = -1;
		// Starts at 1 so that mission 0 can be set to 0 on its own afterwards, leaving it the only
		// mission at the unlockMission value.
		for(int i = 1; i < 500; i++) {
			missionStage[i] = -1;
		}
		missionStage[0] = 0;
		isBetatester = true;
		mapZoomState = 2;
		didAskForMorePermisions=false;
		achievementsScore=0;
		wereSpecialsSwapped = true;
		horse = 0;
		chariot = 0;
		chariotHorse = 0;
		wagonHorse = 0;
		camel = 0;
		currentStory = 74;

		// The three 100-entry arrays share one loop, so none of them may be made shorter than 100.
		for(int i=0;i<100;i++){
			isVehicleUnlocked[i]=false;
			isVehicleUnlockable[i]=false;
			isChallengeRewardConsumed[i]=false;
		}
		for(int i=0;i<50;i++){
			isHorseUnlocked[i]=false;
			isChariotUnlocked[i]=false;
			isCamelUnlocked[i]=false;
			isWagonUnlocked[i]=false;
		}
		// Index 0 of each vehicle and animal array is set after the clearing loops above; moved
		// before them, these entries would be cleared again.
		isVehicleUnlocked[0]=true;
		isVehicleUnlockable[0]=true;
		isHorseUnlocked[0]=true;
		isChariotUnlocked[0]=true;
		isWagonUnlocked[0]=true;
		isCamelUnlocked[0]=true;

		pathStageUnlocked=0;

		boughtSpecials=0;

		isRoadUpgradingUnlocked = false;

		secretLabLocation=-1;
		secretLabStage=-1;
		isDailyAlienSet=false;

		// Only buttons 0 and 1 of the four are written; buttons 2 and 3 keep their previous
		// values.
		isSpecialButtonEnabled[0]=true;
		isSpecialButtonEnabled[1]=false;
		specialOnButton[0]=0;
		specialOnButton[1]=-1;
		for(int i=0;i<100;i++){
			wasInfoShown[i]=false;
		}
		for(int i=0;i<50;i++){
			specialLevel[i]=-1;
		}
		specialLevel[0]=0;

		// These sizes are stored apart from the array lengths of 20 and 10 and are saved as their
		// own fields.
		playerInventorySize = 2;
		for(int i=0;i<200;i++){
			cityInventorySize[i] = 6;
		}
		areAdvancedSecretsUnlocked=false;
		musicVolume=.6f;
		soundsVolume=1;
		skippedRoads=0;
		didTellThatYouWillUnlock=false;
		areAddsDisabled=false;
		// Info entries 22 and 24 start as already shown.
		wasInfoShown[22]=true;
		wasInfoShown[24]=true;
		numberOfFastLevelsPlayed=0;
		numberOfStoryLevelsPlayed=0;

		for(int i=0;i<200;i++){
			challenges[i]=false;
		}

		if(newly){
			System.out.println("IT IS BRAND NEW");
			for(int i = 0; i < 200; i++) {
				achievement[i] = 0;
				isAchievementVisible[i]= true;
				wasAchievementUnlocked[i]=false;
			}
			challenges[0]=true;
			language=1;
			// Achievements 19 to 23 start hidden while the loop above leaves every other one
			// visible.
			isAchievementVisible[19]=false;
			isAchievementVisible[20]= false;
			isAchievementVisible[21]=false;
			isAchievementVisible[22]=false;
			isAchievementVisible[23]=false;
			isItTheFirstTimePlaying = true;
			isLicenseDeniedHard = false;
			// The Google fields start as the four-letter text "null", not a null reference, so
			// they serialize as strings.
			googleName = "null";
			googleID="null";
			triedFacebookLogin = true;

		}
		boughtWelcomePackage=false;

		dayOfTheYearForAds=0;
		yearForAds=0;
		numberOfAdsPlayed=0;

		dayOfTheYearForAlien=0;
		yearForAlien=0;

		dayOfTheYearForDailies=0;
		yearForDailies=0;
		numberOfDailiesCompleted=0;
		yearForSpecialMission=0;
		dayOfTheYearForSpecialMission=0;

		isDailyMissionSet=false;
		dailyOrigin = -1;
		dailyDestination=-1;
		for(int i=0;i<10;i++){
			dailyInventory[i]=-1;
		}

		specialWorkingOn=-1;
		specialItems = 0;
		labStory=0;
		secretLabStageUnlocked=-1;
		dailyAlienType=-1;
		dailyAlienLocation=-1;
	}

	public void resetSpecialItems() {
		this.specialItems = 0;
	}

	/**
	 * Builds a new JsonPlayer on every call and copies the saved fields into it; arrays are
	 * assigned by reference, so their contents are read only when Json serializes. In states 2 to
	 * 4 the output is compact JSON run through Base64 and then XOR; otherwise it is indented plain
	 * JSON from prettyPrint. The false argument overwrites the file instead of appending.
	 */
	public void save(Game2 mainGame){
		Json json = new Json();
		this.jsonPlayer = new JsonPlayer();
		jsonPlayer.jBackground = currentBackground;
		jsonPlayer.jVehicle = currentVehicle;
		jsonPlayer.jCoins = coins;
		jsonPlayer.jLifes = lifes;
		jsonPlayer.jHighScore = highScore;
		jsonPlayer.jLanguage = language;
		jsonPlayer.isJCityUnlocked = isCityUnlocked ;
		jsonPlayer.jPathStage = pathStage;
		jsonPlayer.jCurrentPosition = currentPosition;
		jsonPlayer.jStoryProgress= StoryProgress;
		jsonPlayer.jYear= year;
		jsonPlayer.jCurrentMission= currentMission;
		jsonPlayer.jCurrentStory=currentStory;
		jsonPlayer.jMissionStage = missionStage;
		jsonPlayer.jMapZoomState = mapZoomState;
		jsonPlayer.jHorse=horse;
		jsonPlayer.jChariotHorse=chariotHorse;
		jsonPlayer.jWagonHorse=wagonHorse;
		jsonPlayer.jWagon=wagon;
		jsonPlayer.jCamel=camel;
		jsonPlayer.dayOfTheYearForAlien=dayOfTheYearForAlien;
		jsonPlayer.yearForAlien=yearForAlien;
		jsonPlayer.skippedRoads=skippedRoads;
		jsonPlayer.jChariot=chariot;
		jsonPlayer.isChariotUnlocked= isChariotUnlocked;
		jsonPlayer.isWagonUnlocked= isWagonUnlocked;
		jsonPlayer.isHorseUnlocked= isHorseUnlocked;
		jsonPlayer.isVehicleUnlocked= isVehicleUnlocked;
		jsonPlayer.isVehicleUnlockable= isVehicleUnlockable;
		jsonPlayer.isCamelUnlocked= isCamelUnlocked;
		jsonPlayer.jPathStageUnlocked = pathStageUnlocked;
		jsonPlayer.jisRoadUpgradingUnlocked= isRoadUpgradingUnlocked;
		jsonPlayer.jSecretLabLocation= secretLabLocation;
		jsonPlayer.jIsSpecialButtonEnabled=isSpecialButtonEnabled;
		jsonPlayer.jSpecialOnButton=specialOnButton;
		jsonPlayer.wasInfoShown=wasInfoShown;
		jsonPlayer.jSpecialLevel=specialLevel;
		jsonPlayer.googleID=googleID;
		jsonPlayer.googleName=googleName;
		jsonPlayer.isLicenseDeniedHard=isLicenseDeniedHard;
		jsonPlayer.jCityInventory = cityInventory;
		jsonPlayer.jPlayerInventory = playerInventory;
		jsonPlayer.jPlayerInventorySize = playerInventorySize;
		jsonPlayer.jCityInventorySize = cityInventorySize;
		jsonPlayer.musicVolume=musicVolume;
		jsonPlayer.soundsVolume=soundsVolume;
		jsonPlayer.isItTheFirstTimePlaying=isItTheFirstTimePlaying;
		jsonPlayer.numberOfFastLevelsPlayed=numberOfFastLevelsPlayed;
		jsonPlayer.numberOfStoryLevelsPlayed=numberOfStoryLevelsPlayed;
		jsonPlayer.achievement=achievement;
		jsonPlayer.isAchievementVisible=isAchievementVisible;
		jsonPlayer.wasAchievementUnlocked=wasAchievementUnlocked;
		jsonPlayer.boughtWelcomePackage=boughtWelcomePackage;
		jsonPlayer.dayOfTheYearForAds=dayOfTheYearForAds;
		jsonPlayer.yearForAds=yearForAds;
		jsonPlayer.numberOfAdsPlayed=numberOfAdsPlayed;
		jsonPlayer.triedFacebookLogin=triedFacebookLogin;
		jsonPlayer.dayOfTheYearForDailies=dayOfTheYearForDailies;
		jsonPlayer.yearForDailies=yearForDailies;
		jsonPlayer.numberOfDailiesCompleted=numberOfDailiesCompleted;
		jsonPlayer.isDailyMissionSet=isDailyMissionSet;
		jsonPlayer.dailyOrigin=dailyOrigin;
		jsonPlayer.dailyDestination=dailyDestination;
		jsonPlayer.dailyInventory = dailyInventory;
		jsonPlayer.isBetatester =isBetatester;
		jsonPlayer.aliensCompleted=aliensCompleted;
		jsonPlayer.isDailyAlienSet=isDailyAlienSet;
		jsonPlayer.secretLabStage=secretLabStage;
		jsonPlayer.specialWorkingOn=specialWorkingOn;
		jsonPlayer.specialItems=specialItems;
		jsonPlayer.areAdvancedSecretsUnlocked =areAdvancedSecretsUnlocked;
		jsonPlayer.labStory=labStory;
		jsonPlayer.dailyAlien=dailyAlien;
		jsonPlayer.boughtSpecials=boughtSpecials;
		jsonPlayer.secretLabStageUnlocked=secretLabStageUnlocked;
		jsonPlayer.dailyAlienType=dailyAlienType;
		jsonPlayer.dailyAlienLocation=dailyAlienLocation;
		jsonPlayer.dayOfTheYearForSpecialMission=dayOfTheYearForSpecialMission;
		jsonPlayer.yearForSpecialMission=yearForSpecialMission;
		jsonPlayer.achievementsScore=achievementsScore;
		jsonPlayer.name=name;
		jsonPlayer.gender=gender;
		jsonPlayer.didAskForMorePermisions=didAskForMorePermisions;
		jsonPlayer.milisForLifes=milisForLifes;
		jsonPlayer.didTellThatYouWillUnlock=didTellThatYouWillUnlock;
		jsonPlayer.isFBTriedReal=isFBTriedReal;
		jsonPlayer.wereSpecialsSwapped=wereSpecialsSwapped;
		jsonPlayer.areAddsDisabled=areAddsDisabled;
		jsonPlayer.challenges = challenges;
		jsonPlayer.isChallengeRewardConsumed=isChallengeRewardConsumed;
		boolean encrypted=false;
		// Game states 2, 3 and 4 keep the save file encrypted
		if(mainGame.gameState==2||mainGame.gameState==3||mainGame.gameState==4){
			encrypted=true;
		}
		if(encrypted){
			// The JSON text goes through Base64Coder.encodeString first and encryptDecrypt second. Load runs
			// them in the reverse order, so the two sequences have to stay mirrored.
			filehandle.writeString(encryptDecrypt(Base64Coder.encodeString(json.toJson(jsonPlayer))), false);
		}else{
			// A write failure makes FileHandle.writeString throw GdxRuntimeException, which is not
			// caught here and reaches the caller.
			filehandle.writeString(json.prettyPrint(jsonPlayer), false);
		}
	}


	public void setAchievementsScore(int score) {
		this.achievementsScore = score;
	}

	public void setAliensCompleted(int aliensCompleted) {
		this.aliensCompleted = aliensCompleted;
	}

	public void setAreAddsDisabled(boolean areAddsDisabled) {
		this.areAddsDisabled = areAddsDisabled;
	}

	public void setAreAdvancedSecretsUnlocked(boolean areAdvancedSecretsUnlocked) {
		this.areAdvancedSecretsUnlocked = areAdvancedSecretsUnlocked;
	}

	public void setBoughtSpecials(int boughtSpecials) {
		this.boughtSpecials = boughtSpecials;
	}

	public void setBoughtWelcomePackage(boolean boughtWelcomePackage) {
		this.boughtWelcomePackage = boughtWelcomePackage;
	}

	public void setCamel(int camel) {
		this.camel= (short) camel;
	}

	public void setChariot(int chariot) {
		this.chariot = (short) chariot;
	}

	public void setChariotHorse(int chariotHorse) {
		this.chariotHorse = (short) chariotHorse;
	}

	/**
	 * Arguments are row (below 200), slot (below 10) and the value to store, which is narrowed to
	 * short.
	 */
	public void setCityInventory(int position,int slot, int city){
		this.cityInventory[position][slot] = (short)city;
	}

	/**
	 * Replaces the array reference, so the caller's array becomes the saved one; newPlayer later
	 * writes 200 entries into whatever array is set here.
	 */
	public void setCityInventorySize(short[] cityInventorySize) {
		this.cityInventorySize = cityInventorySize;
	}

	public void setCurrentBackground(int currentBackground) {
		this.currentBackground = currentBackground;
	}
	public void setCurrentMission(short currentMission) {
		this.currentMission = currentMission;
	}

	public void setCurrentPosition(short currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void setCurrentStory(int currentStory) {
		this.currentStory = (short)currentStory;
	}

	public void setCurrentVehicle(short currentVehicle) {
		this.currentVehicle = currentVehicle;
	}
	public void setDailyAlien(int dailyAlien) {
		this.dailyAlien = dailyAlien;
	}

	public void setDailyAlienLocation(int dailyAlienLocation) {
		this.dailyAlienLocation = dailyAlienLocation;
	}

	public void setDailyAlienSet(boolean isDailyAlienSet) {
		this.isDailyAlienSet = isDailyAlienSet;
	}

	public void setDailyDestination(int dailyDestination) {
		this.dailyDestination = dailyDestination;
	}

	/**
	 * The index must be below 10; newPlayer sets every entry to -1.
	 */
	public void setDailyInventory(int index, int dailyInventory) {
		this.dailyInventory[index] = dailyInventory;
	}

	public void setDailyMissionSet(boolean isDailyMissionSet) {
		this.isDailyMissionSet = isDailyMissionSet;
	}

	public void setDailyOrigin(int dailyOrigin) {
		this.dailyOrigin = dailyOrigin;
	}

	public void setDayOfTheYearForAds(int dayAds) {
		this.dayOfTheYearForAds = dayAds;
	}

	public void setDayOfTheYearForAlien(int dayOfTheYearForAlien) {
		this.dayOfTheYearForAlien = dayOfTheYearForAlien;
	}

	public void setDayOfTheYearForDailies(int dayForDailies) {
		this.dayOfTheYearForDailies = dayForDailies;
	}

	public void setDayOfTheYearForSpecialMission(int dayOfTheYearForSpecialMission) {
		this.dayOfTheYearForSpecialMission = dayOfTheYearForSpecialMission;
	}

	public void setDidTellThatYouWillUnlock(boolean didTellThatYouWillUnlock) {
		this.didTellThatYouWillUnlock = didTellThatYouWillUnlock;
	}

	public void setGoogleID(String googleID) {
		this.googleID = googleID;
	}

	public void setGoogleName(String googleName) {
		this.googleName = googleName;
	}

	public void setHighScore(long highScore) {
		this.highScore = highScore;
	}

	public void setHorse(int horse) {
		this.horse = (short) horse;
	}

	public void setIsAchievementVisible(int id, boolean isAchievementVisible) {
		this.isAchievementVisible[id] = isAchievementVisible;
	}

	/**
	 * Array setters replace the reference, so later changes the caller makes to its array are
	 * saved too; newPlayer writes 50 entries into it.
	 */
	public void setIsCamelUnlocked(boolean[] isCamelUnlocked) {
		this.isCamelUnlocked = isCamelUnlocked;
	}

	public void setIsCamelUnlockedSpecific(int specificID, boolean isCamelUnlockedSpecific) {
		this.isCamelUnlocked[specificID] = isCamelUnlockedSpecific;
	}
	public void setIsChariotUnlocked(boolean[] isChariotUnlocked) {
		this.isChariotUnlocked = isChariotUnlocked;
	}
	public void setIsChariotUnlockedSpecific(int specificID, boolean isChariotUnlockedSpecific) {
		this.isChariotUnlocked[specificID] = isChariotUnlockedSpecific;
	}

	public void setIsCityUnlocked(boolean[] isCityUnlocked) {
		this.isCityUnlocked = isCityUnlocked;
	}

	public void setIsCityUnlockedSpecific(int city, boolean isCityUnlockedSpecific){
		this.isCityUnlocked[city] = isCityUnlockedSpecific;
	}

	public void setIsHorseUnlocked(boolean[] isHorseUnlocked) {
		this.isHorseUnlocked = isHorseUnlocked;
	}

	public void setIsHorseUnlockedSpecific(int specificID, boolean isHorseUnlockedSpecific) {
		this.isHorseUnlocked[specificID] = isHorseUnlockedSpecific;
	}

	public void setIsLicenseDeniedHard(boolean isLicenseDeniedHard) {
		this.isLicenseDeniedHard = isLicenseDeniedHard;
	}

	public void setIsSpecialButtonEnabledSpecific(int specificID,
			boolean isSpecialButtonEnabledSpecific) {
		this.isSpecialButtonEnabled[specificID] = isSpecialButtonEnabledSpecific;
	}

	/**
	 * Writes the same value to both arrays, so marking a vehicle unlockable also unlocks it, and
	 * clearing the flag locks it again.
	 */
	public void setIsVehicleUnlockable(int vehicleID, boolean isVehicleUnlockable) {
		this.isVehicleUnlockable[vehicleID] = isVehicleUnlockable;
		this.isVehicleUnlocked[vehicleID] = isVehicleUnlockable;
	}

	public void setIsVehicleUnlockedSpecific(int specificID, boolean isVehicleUnlockedSpecific) {
		this.isVehicleUnlocked[specificID] = isVehicleUnlockedSpecific;
	}

	public void setItTheFirstTimePlaying(boolean isItTheFirstTimePlaying) {
		this.isItTheFirstTimePlaying = isItTheFirstTimePlaying;
	}
	public void setLabStory(int labStory) {
		this.labStory = labStory;
	}
	public void setLanguage(short language){
		this.language = language;
	}

	public void setMapZoomState(short state) {
		this.mapZoomState = state;
	}

	public void setMilisForLifes(long milisForLifes) {
		this.milisForLifes = milisForLifes;
	}

	public void setMusicVolume(float musicVolume) {
		this.musicVolume = musicVolume;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores -10 in currentStory, which save and load carry like any other story number; newPlayer
	 * starts it at 74.
	 */
	public void setNoStory() {
		this.currentStory = -10;
	}

	public void setNumberOfAdsPlayed(int numberOfAdsPlayed) {
		this.numberOfAdsPlayed = numberOfAdsPlayed;
	}

	public void setNumberOfDailiesCompleted(int numberOfDailiesCompleted) {
		this.numberOfDailiesCompleted = numberOfDailiesCompleted;
	}

	public void setPathStageUnlocked(short pathUnlocked) {
		this.pathStageUnlocked = pathUnlocked;
	}

	/**
	 * Stores a city number in one of the 20 player slots, narrowed to short.
	 */
	public void setPlayerInventory(int index, int cityId) {
		this.playerInventory[index] = (short)cityId;
	}

	public void setPlayerInventorySize(short inventorysize){
		this.playerInventorySize=inventorysize;
	}

	public void setRoadUpgradingUnlocked(boolean unlocked){
		this.isRoadUpgradingUnlocked=unlocked;
	}

	public void setSecretLabLocation(short location) {
		this.secretLabLocation = location;
	}

	public void setSecretLabStage(int secretLabStage) {
		this.secretLabStage = secretLabStage;
	}

	public void setSecretLabStageUnlocked(int secretLabStageUnlocked) {
		this.secretLabStageUnlocked = secretLabStageUnlocked;
	}

	public void setSkippedRoads(int skippedRoads) {
		this.skippedRoads = skippedRoads;
	}
	public void setSoundsVolume(float soundsVolume) {
		this.soundsVolume = soundsVolume;
	}

	/**
	 * Index below 50; newPlayer leaves every level at -1 except level 0.
	 */
	public void setSpecialLevelSpecific(int specificID, int specialLevelSpecific) {
		this.specialLevel[specificID] = specialLevelSpecific;
	}

	/**
	 * Index below 4, the number of special buttons.
	 */
	public void setSpecialOnButtonSpecific(int specificID, int specialOnButtonSpecific) {
		this.specialOnButton[specificID] = specialOnButtonSpecific;
	}

	public void setSpecialWorkingOn(int specialWorkingOn) {
		this.specialWorkingOn = specialWorkingOn;
	}

	public void setStoryProgress(int StoryProgress) {
		this.StoryProgress = (short)StoryProgress;
	}
	public void setTriedFacebookLogin(boolean triedFacebookLogin) {
		this.triedFacebookLogin = triedFacebookLogin;
	}

	public void setWagon(short wagon) {
		this.wagon = wagon;
	}
	public void setWagonHorse(int wagonHorse) {
		this.wagonHorse = (short) wagonHorse;
	}

	public void setWagonUnlockedSpecific(int specificID, boolean isWagonUnlockedSpecific) {
		this.isWagonUnlocked[specificID] = isWagonUnlockedSpecific;
	}

	public void setWasAchievementUnlocked(int id, boolean wasAchievementUnlocked) {
		this.wasAchievementUnlocked[id] = wasAchievementUnlocked;
	}

	public void setWasInfoShown(boolean[] wasInfoShown) {
		this.wasInfoShown = wasInfoShown;
	}

	public void setWasInfoShownSpecific(int specificID, boolean wasInfoShownSpecific) {
		this.wasInfoShown[specificID] = wasInfoShownSpecific;
	}

	public void setWereSpecialsSwapped(boolean wereSpecialsSwapped) {
		this.wereSpecialsSwapped = wereSpecialsSwapped;
	}

	public void setYear(short year){
		this.year = year;
	}
	public void setYearForAds(int yearForAds) {
		this.yearForAds = yearForAds;
	}

	public void setYearForAlien(int yearForAlien) {
		this.yearForAlien = yearForAlien;
	}

	public void setYearForDailies(int yearForDailies) {
		this.yearForDailies = yearForDailies;
	}

	public void setYearForSpecialMission(int yearForSpecialMission) {
		this.yearForSpecialMission = yearForSpecialMission;
	}

	/**
	 * The index must be below 200; newPlayer sets only challenge 0, and only for a brand-new
	 * player.
	 */
	public void unlockChallenge(int challenge){
		challenges[challenge]=true;
	}

	/**
	 * Writes 0, the value finishMission later raises to 1; called on a finished mission it brings
	 * the stage back to 0.
	 */
	public void unlockMission(int missionToUnlock){
		System.out.println("unlocked mission "+missionToUnlock);
		missionStage[missionToUnlock]=0;
		System.out.println("missionStage " + missionStage[missionToUnlock]);
	}

	/**
	 * Increments the stage, and for the nine listed paths also copies the new stage into the next
	 * path, overwriting rather than incrementing it. For example, with pathStage[10]=2 and
	 * pathStage[11]=0, upgradePath(10) leaves both at 3. Path 55 writes index 56, so each listed
	 * path plus one must stay below 200.
	 */
	public void upgradePath(int path){
		this.pathStage[path]++;
		// These paths share their stage with the following path
		if(path==0||path==10||path==12||path==20||path==26||path==44||path==48||path==50||path==55){
			this.pathStage[path+1]=this.pathStage[path];
		}
	}
}
