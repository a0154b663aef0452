package com.ixnomex.GameWorld;

import com.badlogic.gdx.utils.ObjectMap;
import com.ixnomex.MMHelpers.SaveManager;
import com.ixnomex.MMInterfaces.Device;
import com.ixnomex.Screens.GameScreen;

public class Settings
{
	// Toggleable settings that need to be changed for gameplay
	private final boolean EDITORENABLED = false;
	private final int SAVEVERSION = 3; // Current format of the score save
	private final int SETTINGSVERSION = 2;
	private final int EMULATEDPLATFORM = 2;
	
	public boolean[] perfect;
	
	private Device device; // Mobile platform object
	private GameScreen screen;
	private GameWorld world; // Main game world object
	private ObjectMap<String, Object> score; // Stores saved values
	private SaveManager save; // Save files. Settings writes raw data
	private SaveManager encode; // Save file. Saves scores with encoded keys, standard values
	private int[] best; // Array of best scores per level
	private int nextLevel; // The next level to be played. Used by LevelSelect menu
	private int maxLevel;
	private boolean fullVersion = false;
	private boolean levelsUnlocked = false;
	private boolean perfected;
	private boolean confirmed;
	
	// Settings
	private int musicTrack = 0; // Which music to play
	private boolean soundEnabled; // Should sound play
	private boolean musicEnabled; // Is the music playing or not?
	private boolean editorOn; // Set to false at startup
	private boolean swipeEnabled; // Swipe gesture controls on or off
	private boolean sensorEnabled; // Is auto-rotation enabled or not?
	private boolean portrait; // Is the game in portrait or landscape mode
	private boolean flipped; // Is it right-side-up or upside-down
	private boolean needleOff; // Turns off the compass needles on the buttons
	private boolean compassFlipped; // Should the compass be flipped (on left side)
	
	private ObjectMap<String, Object> data;
	
	public Settings( Device device, GameWorld world )
	{
		this.world = world;
		this.device = device;
		
		// Load the data
		save = new SaveManager("prefs", false, 1);
		encode = new SaveManager("save", true, 1);
		// Sized 106 so levels 1 to 105 can be used directly as indices.
		best = new int[ 106 ]; // up to 105 levels
		perfect = new boolean[ 106 ];
		
		// Each setting below is read with a default and written straight back, so a first run
		// stores every default.
		data = save.getAllData();
		
		editorOn = false;
		
			// Grab the saved data, or set to default
			swipeEnabled = (Boolean)( data.get( "Swipe Controls", true ) );
			save.saveDataValue( "Swipe Controls", swipeEnabled );
			musicEnabled = (Boolean)( data.get( "Music On", true ) );
			save.saveDataValue( "Music On", musicEnabled );
			soundEnabled = (Boolean)( data.get( "Sound On", true ) );
			save.saveDataValue( "Sound On", soundEnabled );
			needleOff = (Boolean)( data.get( "Disable Compass Buttons", false ) );
			save.saveDataValue( "Disable Compass Buttons", needleOff );
			compassFlipped = (Boolean)( data.get( "Compass on Left", false ) );
			save.saveDataValue( "Compass on Left", compassFlipped );
			musicTrack = (Integer)( data.get( "Music Track", 0 ) );
			save.saveDataValue( "Music Track", musicTrack );
			// On platform 4 the "Auto-Rotate" key is neither read nor written.
			if( getPlatform() == 4 )
			{
				sensorEnabled = false; // Auto-rotation is never enabled on this platform
			}
			else
			{
				sensorEnabled = (Boolean)( data.get( "Auto-Rotate", true ) );
				save.saveDataValue( "Auto-Rotate", sensorEnabled );
			}
			portrait = (Boolean)( data.get( "Portrait", true ) );
			save.saveDataValue( "Portrait", portrait );
			flipped = (Boolean)( data.get( "Flipped", false ) );
			save.saveDataValue( "Flipped", flipped );

		System.out.println("Data Loaded");
		// Orientation codes used here: 0 follows the sensor, 1 portrait, 3 portrait flipped, 2
		// landscape, 4 landscape flipped.
		if( sensorEnabled )
			device.setOrientation( 0 );
		else
		{
			if( portrait )
			{
				if( flipped )
					device.setOrientation( 3 );
				else
					device.setOrientation( 1 );
			}
			else
			{
				if( flipped )
					device.setOrientation( 4 );
				else
					device.setOrientation( 2 );
			}
		}
	}
	
	public void setScreen(GameScreen screen) {
		this.screen = screen;
	}
	
	/**
	 * Rewrites scores saved in an older format into the current key layout; callers pass the saved
	 * "Version", and the platform argument is not read here.
	 */
	public void updateScoreVersion( int versionFrom, int platform )
	{
		System.out.println("I update now " + score.get("Levels"));
		
		if( versionFrom == 1 )
		{
			// Move scores stored by level index to keys by level name
			int levels = (Integer)score.get( "Levels", 0 );
			// Book 1 names exist only for indices 0 to 29, so the count is capped at 30; a higher
			// index would give an empty name and a "Best " key.
			if( levels > 30 ) levels = 30;
			for( int i = 0; i < levels; i++ ) {
				System.out.println( "Level " + i + ": " + getLevelName( 1, i ) + ", " + score.get( "Best " + Integer.toString(i) )
								+ " at: Best " + Integer.toString(i) );
				// Version 1 keyed scores as "Best <index>"; they are copied to "Best <level
				// name>", and a missing old score is written as 0.
				encode.saveDataValue( "Best " + getLevelName( 1, i ), score.get( "Best " + Integer.toString(i), 0 ) );
				}
		}
		
		// This runs for both version 1 and version 2 saves, after any index-to-name move, so a
		// version 1 "Back to Basics" score is copied too.
		if( versionFrom <= 2 )
		{
			// Copy the Back to Basics score to Seeing Red
			encode.saveDataValue( "Best Seeing Red", score.get( "Best Back to Basics", 0 ) );
		}
		
		// Reloads the map so the reads in loadScore see the keys just written.
		score = encode.getAllData();
	}
	
	public void loadScore()
	{
		// Load the saved scores
		score = encode.getAllData();
		
		System.out.println(score);
		
		// A save with no "Version" defaults to the current version and is not migrated.
		if( (Integer)score.get( "Version", SAVEVERSION ) < SAVEVERSION )
		{
			updateScoreVersion( (Integer)score.get( "Version" ), getPlatform() );
		}
		
		nextLevel = 1; // findNextLevel() will set this properly
		
		// Set each of the level's score value
		for( int i = 1; i <= GameWorld.LEVELS; i++ )
		{
			// Read the level's data
			world.readLevel( i, true );
			// Set the best score of the current level
			if( !world.getLevelName().equals("") && !world.getLevelName().equals("New Level")) {
				best[ i ] = (Integer)score.get( "Best " + world.getLevelName(), 0 );
			}
			if( best[ i ] == 0 )
				perfect[ i ] = false;
			else
			{
				// A best at or below the level's perfect count marks it perfect; for example best
				// 6 with perfect 7 is perfect.
				if( best[ i ] <= world.getPerfect() )
					perfect[ i ] = true;
				else
					perfect[ i ] = false;
				// Find the highest level open or beaten
				maxLevel = i;
				// Raise a Best score below the perfect count up to it
				if( best[ i ] < world.getPerfect() )
					best[ i ] = world.getPerfect();
			}
		}
		findNextLevel(); // Determine which is the highest open, unbeaten, level
		// Set the secrets bool
		confirmed = (Boolean)score.get( "Confirmed", false );
		perfected = (Boolean)score.get( "Perfected", false );
		// The version is written only after any migration, so migration runs once per save.
		encode.saveDataValue("Version", SAVEVERSION);
	}
	
	/**
	 * Sets nextLevel to the first level with no best score; if every level 1 to 105 has one, it
	 * falls back to maxLevel.
	 */
	public void findNextLevel()
	{
		// If all levels are completed, go to the highest level
		// Find and set the next unbeaten level
		int i = 1;
		while( i <= GameWorld.LEVELS )
		{
			if( best[ i ] == 0 )
			{
				nextLevel = i;
				// maxLevel never drops here; an unbeaten level above it becomes the new maximum.
				maxLevel = ( maxLevel < i ) ? i : maxLevel;
				break;
			}
			else if( world.level == GameWorld.LEVELS )
			{
				nextLevel = i;
				maxLevel = ( maxLevel < i ) ? i : maxLevel;
			}
			i++;
		}
		if( i > GameWorld.LEVELS ) {
			nextLevel = maxLevel; // set to the highest level
		}
		// Runs on every call, so the level batch is rebuilt after the next level changes.
		world.getButtons().resetLevelBatch();
	}
	
	public int getNextLevel()
	{
		return nextLevel;
	}
	
	public boolean isSensorEnabled()
	{
		return sensorEnabled;
	}
	
	public int getScreen()
	{
		return device.getOrientation();
	}
	
	public void loadAd()
	{
		if( this.getPlatform() == 1 )
			device.sendMessage( 4 ); // Load Ad
		else if (this.getPlatform() == 4 && !fullVersion)
		{
			device.setAdStatus( 1 );
		}
	}

	public void showAd()
	{
		device.sendMessage( 1 ); // Display Ad
	}
	
	public void setScreenSize( int width, int height )
	{
		device.setAdSize( width, height );
	}
	
	public int getPlatform()
	{
		// Both branches return the device's own platform value.
		if( device.getPlatform() != EMULATEDPLATFORM )
			return device.getPlatform();
		return EMULATEDPLATFORM;
	}
	
	/**
	 * Switching auto-rotate either way resets to upright portrait, and that state is saved too.
	 */
	public void setSensorEnabled(boolean sensorEnabled)
	{
		this.sensorEnabled = sensorEnabled;
		if( sensorEnabled )
			device.setOrientation( 0 );
		else
			device.setOrientation( 1 );
		portrait = true;
		flipped = false;
		save.saveDataValue( "Auto-Rotate", sensorEnabled );
		save.saveDataValue( "Portrait", portrait );
		save.saveDataValue( "Flipped", flipped );
	}

	public boolean isPortrait() {
		return portrait;
	}

	public void setPortrait( boolean portrait ) {
		this.portrait = portrait;
		// Changing between portrait and landscape always clears the flip.
		flipped = false;
		if( portrait )
			device.setOrientation( 1 );
		else
			device.setOrientation( 2 );
		// On platform 4 this uses screen, so setScreen must have been called first.
		if( getPlatform() == 4 ) {
			screen.resetRenderer();
		}
		save.saveDataValue( "Portrait", portrait );
		save.saveDataValue( "Flipped", flipped );
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setFlipped( boolean flipped )
	{
		this.flipped = flipped;
		if( portrait )
		{
			if( flipped )
				device.setOrientation( 3 );
			else
				device.setOrientation( 1 );
		}
		else
		{
			if( flipped )
				device.setOrientation( 4 );
			else
				device.setOrientation( 2 );
		}
		if( getPlatform() == 4 )
			screen.resetRenderer();
		save.saveDataValue( "Flipped", flipped );
	}
	
	public boolean panAudio()
	{
		return device.isHeadsetConnected();
	}
	
	public int getAdWidth()
	{
		return device.getAdWidth();
	}
	
	public int getAdHeight()
	{
		return device.getAdHeight();
	}
	
	public void setAdStatus( int status )
	{
		device.sendMessage( status );
	}
	
	public int getAdStatus()
	{
		return device.getAdStatus();
	}
	
	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	public void setSwipeEnabled( boolean swipeEnabled )
		{
			this.swipeEnabled = swipeEnabled;
			save.saveDataValue( "Swipe Controls", swipeEnabled );
		}
		
		public boolean isMusicEnabled() {
			return musicEnabled;
		}
	
		public void setMusicEnabled( boolean musicEnabled )
		{
			this.musicEnabled = musicEnabled;
			save.saveDataValue( "Music On", musicEnabled );
		}
	
		public boolean isSoundEnabled() {
			return soundEnabled;
		}
	
		public void setSoundEnabled( boolean soundEnabled )
		{
			this.soundEnabled = soundEnabled;
			save.saveDataValue( "Sound On", soundEnabled );
		}
		
		public boolean isNeedleOff()
		{
			return needleOff;
		}
		
		public void setNeedleOff( boolean needleOff )
		{
			this.needleOff = needleOff;
			save.saveDataValue( "Disable Compass Buttons", needleOff );
		}
		
		public boolean isCompassFlipped() {
			return compassFlipped;
		}
	
		public void setCompassFlipped( boolean compassFlipped )
		{
			this.compassFlipped = compassFlipped;
			save.saveDataValue( "Compass on Left", compassFlipped );
			// Flags the renderer to resize the level layout for the moved compass.
			GameRenderer.instance.sizeLevel = true;
		}
	
		public int getBest( int level ) {
			return best[ level ];
		}
	
		/**
		 * Saves under the name of the level currently loaded in world, so that level must be the
		 * one being scored.
		 */
		public void setBest( int level, int moves )
		{
			best[ level ] = moves; // store the value in the array
			// This only sets perfect; a worse score never clears a perfect already recorded.
			if( best[ level ] <= world.getPerfect() )
				perfect[ level ] = true;
			encode.saveDataValue( "Best " + world.getLevelName(), best[ level ] ); // encodes and saves the value
			System.out.println("Best Saved: " + best[level] + " (" + world.getLevelName() + ")");
		}
	
		public boolean isEDITORENABLED() {
			return EDITORENABLED;
		}
	
		public boolean isEditorOn() {
			return editorOn;
		}
	
		public void setEditorOn(boolean editorOn) {
			this.editorOn = editorOn;
		}
		
		public boolean isLevelsUnlocked() {
			return levelsUnlocked;
		}
	
		public void setLevelsUnlocked( boolean levelsUnlocked ) {
			this.levelsUnlocked = levelsUnlocked;
		}
	
		public boolean isConfirmed() {
			return confirmed;
		}
	
		/**
		 * The value is saved before the field changes.
		 */
		public void setConfirmed( boolean confirmed ) {
			encode.saveDataValue( "Confirmed", confirmed );
			this.confirmed = confirmed;
		}
	
		public boolean isPerfected() {
			return perfected;
		}
	
		public void setPerfected( boolean perfected ) {
			encode.saveDataValue( "Perfected", perfected );
			this.perfected = perfected;
		}
	
		public GameWorld getWorld() {
			return world;
		}
	
		public void setWorld( GameWorld world ) {
			this.world = world;
		}
	
		public int getMaxLevel() {
			return maxLevel;
		}
		
		public boolean getPerfect( int level )
		{
			return perfect[ level ];
		}

		public boolean isFullVersion() {
			return fullVersion;
		}

		public void setFullVersion(boolean fullVersion) {
			this.fullVersion = fullVersion;
		}
		
		public void sendEmail( String recipient, String subject, String body )
		{
			device.sendEmail( recipient, subject, body );
		}

		public void setPerfect( int level, boolean perfect )
		{
			this.perfect[ level ] = perfect;
		}

		public int getSAVEVERSION() {
			return SAVEVERSION;
		}
		
		public int getMusicTrack()
		{
			return musicTrack;
		}
		
		public void setMusicTrack( int musicTrack )
		{
			this.musicTrack = musicTrack;
			save.saveDataValue( "Music Track", musicTrack );
		}
		
		/**
		 * Returns an empty string for any book other than 1 or an index outside 0 to 29.
		 */
		public String getLevelName( int book, int index )
		{
			// Look up a level name by book and index
			String levelName = "";
			switch( book )
			{
			case 1: // Book 1
				switch (index)
				{
				case 0:
					levelName = "Navigation 101";
					break;
				case 1:
					levelName = "Magnetic Boogaloo";
					break;
				case 2:
					levelName = "Sliding 'round";
					break;
				case 3:
					levelName = "To the Top";
					break;
				case 4:
					levelName = "When Given a Choice";
					break;
				case 5:
					levelName = "U-Turn";
					break;
				case 6:
					levelName = "Loop the Loop";
					break;
				case 7:
					levelName = "Taking a Turn";
					break;
				case 8:
					levelName = "20 GOTO 10";
					break;
				case 9:
					levelName = "Around the World";
					break;
				case 10:
					levelName = "Spiral";
					break;
				case 11:
					levelName = "Wrong Part of Town";
					break;
				case 12:
					levelName = "Moving In";
					break;
				case 13:
					levelName = "Ceiling Decor";
					break;
				case 14:
					levelName = "Complications";
					break;
				case 15:
					levelName = "You Repulse Me";
					break;
				case 16:
					levelName = "Friendly Push";
					break;
				case 17:
					levelName = "Click";
					break;
				case 18:
					levelName = "Conservation";
					break;
				case 19:
					levelName = "Cradle";
					break;
				case 20:
					levelName = "Because Teamwork";
					break;
				case 21:
					levelName = "Bouncerang";
					break;
				case 22:
					levelName = "Stopping Point";
					break;
				case 23:
					levelName = "Crop Circle";
					break;
				case 24:
					levelName = "Newton Squared";
					break;
				case 25:
					levelName = "Flower Power";
					break;
				case 26:
					levelName = "Compass Rose";
					break;
				case 27:
					levelName = "Back to Basics";
					break;
				case 28:
					levelName = "Somewhere Over the Rainbow";
					break;
				case 29:
					levelName = "Switch and Slide";
					break;
				}
			}
			
			return levelName;
		}
}
