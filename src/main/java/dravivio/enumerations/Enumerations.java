/*
 * Groups integer-coded enums for server, robot, flag, sensor, effector and behavior kinds. In
 * every one of them the stored value equals the constant's declaration position, so getValue()
 * matches ordinal(), and reordering constants changes both. BehaviorType also carries a display
 * name.
 */
package dravivio.enumerations;

public interface Enumerations {

	public enum ServerType {
		SERVERTYPE_SIMSPARK(0),
		SERVERTYPE_WEBOTS(1);
		int value;
		ServerType(int value){
			this.value=value;
		}
		public int getValue(){return value;}
	};
	
	public enum RobotType {
		ROBOTTYPE_SOCCERBOT_058 (0),
		ROBOTTYPE_NAO (1);
		int value;
		RobotType(int value) {
			this.value=value;
		}
		public int getValue() {return value;}
	};
	
	/**
	 * DravivioLocalizationFactory walks positions 0 to 7 by index, and its case tables and
	 * nextFlag depend on these numbers. The FLAG entries sit at 0, 3, 4 and 7; FID_BALL and
	 * FID_NONE lie outside that range.
	 */
	public enum FlagID {
		FID_FLAG1R(0),
		FID_GOAL1R(1),
		FID_GOAL2R(2),
		FID_FLAG2R(3),
		FID_FLAG2L(4),
		FID_GOAL2L(5),
		FID_GOAL1L(6),
		FID_FLAG1L(7),
		FID_BALL(8),
		FID_NONE(9);
		int value;
		FlagID(int value) {
			this.value=value;
		}
		public int getValue() {return value;}
	};
	
	public enum SensorType {
		TIME(0),
		GAMESTATE(1),
		VISION(2),
		JOINT_HINGE(3),
		JOINT_UNIVERSAL(4),
		GYROSCOPE(5),
		FRP(6),
		HEAR(7);
		int value;
		SensorType(int value) {
			this.value=value;
		}
		public int getValue() {return value;}
	};
	
	public enum EffectorType {
		JOINT_HINGE(0),
		JOINT_UNIVERSAL(1),
		BEAM(2);
		int value;
		EffectorType(int value) {
			this .value=value;
		}
		public int getValue() {return value;}
	};
	public enum BehaviorType {
		BEHAVIORTYPE_REST(0,"Rest"),
		BEHAVIORTYPE_GOTO(1,"GoTo"),
		BEHAVIORTYPE_KICK(2,"Kick"),
		BEHAVIORTYPE_TURN(3,"Turn"),
		BEHAVIORTYPE_STANDUP(4,"StandUp"),
		BEHAVIORTYPE_DROP(5,"Drop"),
		BEHAVIORTYPE_JUMP(6,"Jump"),
		BEHAVIORTYPE_SEARCHING(7,"Searching"),
		BEHAVIORTYPE_TRACKING(8,"Tracking"),
		BEHAVIORTYPE_SIDESTEP(9,"SideStep"),
		BEHAVIORTYPE_SIDESTEP_RIGHT(10,"SideStepRight"),
		BEHAVIORTYPE_SIDESTEP_LEFT(11,"SideStepLeft");
		int value;
		String name;
		
		BehaviorType(int value,String name) {
			this .value=value;
			this .name=name;
		}
		public int getValue() {return value;}
		public String getName() {return name;}
		/**
		 * Returns the display name, such as "SideStepRight", while the inherited name() still
		 * returns the constant name.
		 */
		public String toString() {return name;}
		
			
	}

	
 	
	
}
