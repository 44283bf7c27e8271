/*
 * Declares the soccer enums for play mode, team side and own versus opposing team, each storing an
 * int code equal to its declaration position. PlayMode and TeamSide print readable labels through
 * toString().
 */
package dravivio.enumerations;

public interface SoccerEnumerations {
	/**
	 * 
	 * PlayMode -- enum
	 *	creates an easy to handle enum that contains the play modes
	 */
	public enum PlayMode {
		PM_BEFORE_KICKOFF(0,"BeforeKickOff"),
		PM_KICKOFF_LEFT(1,"KickOff_Left"),
		PM_KICKOFF_RIGHT(2,"KickOff_Right"),
		PM_PLAYON(3,"PlayOn"),
		PM_KICKIN_LEFT(4,"KickIn_Left"),
		PM_KICKIN_RIGHT(5,"KickIn_Right"),
		PM_CORNER_KICK_LEFT(6,"CornerKick_Left"),
		PM_CORNER_KICK_RIGHT(7,"CornerKick_Right"),
		PM_GOAL_KICK_LEFT(8,"GoalKick_Left"),
		PM_GOAL_KICK_RIGHT(9,"GoalKick_Right"),
		PM_OFFSIDE_LEFT(10,"Offside_Left"),
		PM_OFFSIDE_RIGHT(11,"Offside_Right"),
		PM_GAMEOVER(12,"GameOver"),
		PM_GOAL_LEFT(13,"Goal_Left"),
		PM_GOAL_RIGHT(14,"Goal_Right"),
		PM_FREE_KICK_LEFT(15,"FreeKick_Left"),
		PM_FREE_KICK_RIGHT(16,"FreeKick_Right"),
		PM_NONE(17,"Unknown");
		
		int value;
		String name;
		PlayMode(int value,String name){
			this.value=value;
			this.name=name;
			}
		public int getValue(){return value;}
		public String getName(){return name;}
		/**
		 * Prints the label, so PM_NONE shows as "Unknown" while name() still gives "PM_NONE".
		 */
		public String toString(){return name;};
	};
	
	/**
	 * 
	 * TeamSide -- enum 
	 */
	public enum TeamSide {
		TEAMSIDE_NONE(0),
		TEAMSIDE_LEFT (1),
		TEAMSIDE_RIGHT (2);
		
		int value;
		TeamSide(int value){
			this.value=value;
		}
		public int getValue(){return value;}
		
		public String toString(){
			switch(this){
			case TEAMSIDE_NONE:return "None";
			case TEAMSIDE_LEFT: return "Left";
			case TEAMSIDE_RIGHT: return "Right";
			// Not reached with the three current constants; only a constant added without its own
			// case would print "Unknown".
			default: return "Unknown";
			}
		}
	};
	
	/**
	 * DravivioLocalizationFactory iterates values() in this order, MY_TEAM first.
	 */
	public enum Team {
		MY_TEAM(0),
		ENEMY_TEAM(1);
		int value;
		Team(int value) {
			this.value=value;
		}
		public int getValue(){return value;}
	};
}
