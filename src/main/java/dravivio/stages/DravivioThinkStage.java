package dravivio.stages;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.behavior.Behavior;
import dravivio.core.Agent;
import dravivio.enumerations.Enumerations;
import dravivio.enumerations.Enumerations.BehaviorType;
import dravivio.enumerations.SoccerEnumerations.PlayMode;
import dravivio.enumerations.SoccerEnumerations.TeamSide;
import dravivio.math.Vector3f;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.util.Util;
import dravivio.worldmodel.SimsparkWorldModel;

/**
 * Per-cycle decision stage: picks a play-mode handler, then drives a DecisionState machine that
 * swaps the world model's active behavior.
 */
public class DravivioThinkStage extends Stage {

	private SimsparkCommandBuffer effector;
	private SimsparkWorldModel wm;
	private DecisionState state;
	private Behavior behavior;
	protected boolean beamed; // cleared in every play mode except before kick-off
	protected boolean scored; // cleared in every play mode except the goal modes
	/**
	 * Set when GOTO finishes; cleared after a kick or stand-up.
	 */
	private boolean canKick;
	private boolean canJump;

	private Vector3f strategicPosition;
	/**
	 * Sidestep counter: finished right steps add 1, finished left steps subtract 1.
	 */
	private int goaliePosition = 0;

	/**
	 * ZERO is used only on the first cycle, which moves to REST.
	 */
	private enum DecisionState {
		DECISION_STATE_ZERO, 
		DECISION_STATE_REST, 
		DECISION_STATE_GOTO, 
		DECISION_STATE_KICK, 
		DECISION_STATE_STANDUP, 
		DECISION_STATE_GOALIE_JUMP,
		DECISION_STATE_SIDESTEP,
		DECISION_STATE_STILL
		}


		public DravivioThinkStage(Agent agent) {
			super(agent);

			effector = (SimsparkCommandBuffer)agent.getCommandBuffer();
			wm = (SimsparkWorldModel)agent.getWorldModel();		
			state = DecisionState.DECISION_STATE_ZERO;
			// Starts from the world model's active behavior, so the removals in execute have a
			// target before the first state change.
			behavior = wm.getActiveBehavior();
		}

		@Override
		public void execute(Object... params) {
			// Nothing is decided or timed until the start-up message has arrived.
			if (wm.getStartUpMessage() == null)
				return;


			long initialTime = System.currentTimeMillis();


			// Both per-cycle flags are dropped before think(), so doBalancing and searching stay
			// set only when this cycle's branch adds them again.
			behavior.removeParameter("doBalancing");

			behavior.removeParameter("searching");

			think();


			// Think time in milliseconds is logged against the current sensation count.
			wm.addTimeThink(wm.getSensationCount(),
					System.currentTimeMillis() - initialTime);

		}

		public void think() {
			TeamSide teamSide = wm.getTeamSide();
			PlayMode myKickOff = teamSide == TeamSide.TEAMSIDE_LEFT ? 
					PlayMode.PM_KICKOFF_LEFT : PlayMode.PM_KICKOFF_RIGHT;
					PlayMode myKickIn = teamSide== TeamSide.TEAMSIDE_LEFT ? 
							PlayMode.PM_KICKIN_LEFT : PlayMode.PM_KICKIN_RIGHT;
							PlayMode myCornerKick = teamSide == TeamSide.TEAMSIDE_LEFT ? 
									PlayMode.PM_CORNER_KICK_LEFT : PlayMode.PM_CORNER_KICK_RIGHT;
									PlayMode myGoalKick = teamSide == TeamSide.TEAMSIDE_LEFT ? 
											PlayMode.PM_GOAL_KICK_LEFT : PlayMode.PM_GOAL_KICK_RIGHT;
											PlayMode myOffside = teamSide == TeamSide.TEAMSIDE_LEFT ? 
													PlayMode.PM_OFFSIDE_LEFT : PlayMode.PM_OFFSIDE_RIGHT;
													PlayMode myGoal = teamSide == TeamSide.TEAMSIDE_LEFT ? 
															PlayMode.PM_GOAL_LEFT : PlayMode.PM_GOAL_RIGHT;
															PlayMode myFreeKick = teamSide == TeamSide.TEAMSIDE_LEFT ? 
																	PlayMode.PM_FREE_KICK_LEFT : PlayMode.PM_FREE_KICK_RIGHT;

																	PlayMode p = wm.getPlayMode();

																	switch(p) {
																	case PM_BEFORE_KICKOFF:
																		break;
																	default:		
																		// Clearing beamed outside before-kick-off makes the
																		// agent beam again the next time the mode returns to
																		// before-kick-off.
																		beamed = false;
																	}	  



																	switch(wm.getPlayMode()) {
																	case PM_GOAL_LEFT:
																		break;
																	case PM_GOAL_RIGHT:
																		break;
																	default:
																		// Stays set only while a goal mode lasts.
																		scored = false;
																	}

																	// Do my behaviors based on PlayMode
																	PlayMode playMode = wm.getPlayMode();

																	// Team-specific modes are split by comparing with
																	// this team's variant from teamSide; modes not
																	// listed do nothing.
																	switch(playMode) {
																	case PM_BEFORE_KICKOFF:
																		behaveBeforeKickOff();
																		break;
																	case PM_GOAL_LEFT:
																	case PM_GOAL_RIGHT:
																		if (playMode == myGoal)
																			behaveMyGoal();
																		else
																			behaveTheirGoal();
																		break;
																	case PM_KICKOFF_LEFT:
																	case PM_KICKOFF_RIGHT:
																		if (playMode == myKickOff)
																			behaveMyKickOff();
																		else
																			behaveTheirKickOff();
																		break;
																	case PM_PLAYON:
																		behavePlayOn();
																		break;
																	case PM_KICKIN_LEFT:
																	case PM_KICKIN_RIGHT:
																		if (playMode == myKickIn)
																			behaveMyKickIn();
																		else
																			behaveTheirKickIn();
																		break;

																	case PM_CORNER_KICK_LEFT:
																	case PM_CORNER_KICK_RIGHT:
																		if (playMode == myCornerKick)
																			behaveMyCornerKick();
																		else
																			behaveTheirCornerKick();
																		break;	
																	case PM_GOAL_KICK_LEFT:
																	case PM_GOAL_KICK_RIGHT:
																		if (playMode == myGoalKick)
																			behaveMyGoalKick();
																		else
																			behaveTheirGoalKick();
																		break;
																	case PM_OFFSIDE_LEFT:
																	case PM_OFFSIDE_RIGHT:
																		if (playMode == myOffside)
																			behaveMyOffside();
																		else
																			behaveTheirOffside();
																		break;
																	case PM_GAMEOVER:
																		behaveGameOver();
																		break;
																	case PM_FREE_KICK_LEFT:
																	case PM_FREE_KICK_RIGHT:
																		if (playMode == myFreeKick)
																			behaveMyFreeKick();
																		else
																			behaveTheirFreeKick();
																		break;
																	default:
																		break;
																	}	

		}

		// Helper function to change states...
		private void changeState(DecisionState state, BehaviorType type) {
			// The behavior already running in the same state keeps running; the goalie's REST
			// state calls this every cycle.
			if (state == this.state && behavior == wm.getBehavior(type.toString()))
				return;
			this.state = state;
			behavior = wm.getBehavior(type.toString());
			behavior.reset();
			wm.setActiveBehavior(behavior);
		}

		// Called before kick-off: beam once, then balance
		protected void behaveBeforeKickOff() {
			// The first before-kick-off cycle only sends the beam and returns; later cycles
			// balance in place through the normal player logic.
			if (!beamed) {
				effector.beam(
						wm.getMyInitialPosition().getX(), 
						wm.getMyInitialPosition().getY(), 
						wm.getMyInitialRotation(),
						true);
				beamed = true;
				return;
			}
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		// Called if my team kicks off
		protected void behaveMyKickOff() {
			behavePlayOn();		
		} 
		// Called if the other team kicks off
		protected void behaveTheirKickOff() {
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		} 

		// Called if my team starts the kick in
		protected void behaveMyKickIn() {
			behavePlayOn();
		} 
		// Called if the other team starts the kick in
		protected void behaveTheirKickIn()
		{
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		// Called if my team starts the corner kick
		protected void behaveMyCornerKick() {
			behavePlayOn();
		}

		protected void behaveTheirCornerKick() 
		{
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		// Called if my team starts the goal kick
		protected void behaveMyGoalKick() {
			behavePlayOn();
		}

		protected void behaveTheirGoalKick() 
		{
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		// Called if my team starts the offside 
		protected void behaveMyOffside() {
			behavePlayOn();
		}

		protected void behaveTheirOffside() 
		{
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		// Called when the game is over
		protected void behaveGameOver() 
		{
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		// Called if my team scored
		protected void behaveMyGoal() {
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		// Called if opponent scored
		protected void behaveTheirGoal() {
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		// Called if my team starts the freekick 
		protected void behaveMyFreeKick() {
			behavePlayOn();
		}

		// Called if the other team starts the freekick 
		protected void behaveTheirFreeKick() 
		{
			behavior.addParameter("doBalancing", true);
			behavePlayOn();
		}

		//Called if the play mode changes to PM_PLAYON
		protected void behavePlayOn() 
		{
			// Only uniform numbers 1 and 2 act; any other number does nothing.
			if(wm.getUnum() == 1){
				behaveGoalie();
			}
			else if(wm.getUnum() == 2){
				behaveFieldPlayer();
			}
		}

		protected void behaveGoalie(){

			// Si me di cuenta de la posicion de la pelota
			double ballDir = wm.getBallDir();
			// Con que distancia se que la pelota esta
			double ballDist = wm.getBallDist();
			// En que direccion esta el GOL
			double goalDir = wm.getGoalDir();
			// A que distancia estoy del GOL
			double goalDist = wm.getGoalDist();
			// UNKNOWN marks an unknown direction
			boolean ballVisible = (ballDir != SimsparkWorldModel.UNKNOWN);
			boolean goalVisible = (goalDir != SimsparkWorldModel.UNKNOWN);
			if(ballVisible){
				// Adding head yaw makes the angle relative to the body instead of the head; e.g.
				// ball at 10 with head yaw 20 gives 30 before normalizing.
				ballDir = Util.normalizeAngle180(wm.getBallDir() + wm.getAngle(JointID.JOINTID_HEAD_YAW));
			}
			if(goalVisible){
				goalDir = Util.normalizeAngle180(wm.getGoalDir() + wm.getAngle(JointID.JOINTID_HEAD_YAW));
			}
			//-----------------------------
			// Checa si me cai
			boolean fell = false;
			// A fall is assumed when any gyro axis reads above 200 either way; without gyro data,
			// fell stays false.
			if (wm.getGyro() != null)
				fell = (Math.abs(wm.getGyro().getX()) > 200 || Math.abs(wm.getGyro().getY()) > 200) || Math.abs(wm.getGyro().getZ()) > 200;
			//-----------------------------

			switch(state) {
			case DECISION_STATE_ZERO: 
			{
				changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
			} break;		

			case DECISION_STATE_REST: 
			{
				// Sidesteps toward the ball's side while it is within 3. The counter moves only
				// when a step finishes and is checked before moving, so it stays between -4 and 4.
				if((ballDir >= 2) && goaliePosition <= 3 && ballDist < 3){	
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_SIDESTEP_RIGHT);
					if(wm.getActiveBehavior().isDone())
						goaliePosition++;
				}
				else if(ballDir < 2 && goaliePosition >= -3 && ballDist < 3){
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_SIDESTEP_LEFT);
					if(wm.getActiveBehavior().isDone())
							goaliePosition--;
				}
				else{
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
				}
				// Read before the reset, which restarts a finished behavior for the next cycle.
				boolean restDone = wm.getActiveBehavior().isDone();
				if(restDone)
				{
					behavior.reset();
				}	
				
				// I felt, I must get-up
				if (fell) {
					// A fall overrides the sidestep chosen above and replaces it with stand-up.
					changeState(DecisionState.DECISION_STATE_STANDUP, Enumerations.BehaviorType.BEHAVIORTYPE_STANDUP);
				}else if (restDone) {
					if(!canJump){
						changeState(DecisionState.DECISION_STATE_GOTO, Enumerations.BehaviorType.BEHAVIORTYPE_GOTO);
					} else if (canJump && ballDist <= 15.0){						
					} else if(canJump && ballDist <= 1.5){
					}
				}
			} break;

			case DECISION_STATE_GOTO: 
			{
				//-----------------------------
				// Adding parameters to determine new TargetPose				
				behavior.addParameter("distance", 0.0);
				behavior.addParameter("direction", 0.0);
				behavior.addParameter("goaldirection", goalDir);
				behavior.addParameter("goaldistance", goalDist);
				// The cone is a fifth of half the goal width; a goal 2 wide gives 0.2.
				behavior.addParameter("coneWidth", 0.2 * (wm.getGoalWidth() / 2.0));
			

				// I felt, I must get-up
				if (fell) {
					changeState(DecisionState.DECISION_STATE_STANDUP, Enumerations.BehaviorType.BEHAVIORTYPE_STANDUP);
					// I can't find the ball
				} else if (!ballVisible) {
					behavior.addParameter("doBalancing", true);
					behavior.addParameter("searching", true);
					// I reached the position
				} else if (wm.getActiveBehavior().isDone()) {
					// A finished GOTO sets canJump, so later REST cycles no longer fall through to
					// GOTO.
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
					// I'm ready to jump
					canJump = true;
				} 
			} break;

			case DECISION_STATE_GOALIE_JUMP:
			{
				// A finished jump returns to REST and clears canJump.
				if (wm.getActiveBehavior().isDone()) {
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
					canJump = false;
				}
			} break;

			case DECISION_STATE_STANDUP: 
			{
				if (wm.getActiveBehavior().isDone()) {
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
					canJump = false;
				}
			} break;	

			case DECISION_STATE_SIDESTEP:
			{
				if (wm.getActiveBehavior().isDone()) {
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
					canJump = false;
				}
			} break;
			default:
				break;
			}
			return;
		}

		protected void behaveFieldPlayer() 
		{			
			// Si me di cuenta de la posicion de la pelota
			double ballDir = wm.getBallDir();
			// Con que distancia se que la pelota esta
			double ballDist = wm.getBallDist();
			// En que direccion esta el GOL
			double goalDir = wm.getGoalDir();
			// A que distancia estoy del GOL
			double goalDist = wm.getGoalDist();
			
			// UNKNOWN marks an unknown direction
			boolean ballVisible = (ballDir != SimsparkWorldModel.UNKNOWN);
			boolean goalVisible = (goalDir != SimsparkWorldModel.UNKNOWN);
			if(ballVisible){
				ballDir = Util.normalizeAngle180(wm.getBallDir() + wm.getAngle(JointID.JOINTID_HEAD_YAW));
			}
			if(goalVisible){
				goalDir = Util.normalizeAngle180(wm.getGoalDir() + wm.getAngle(JointID.JOINTID_HEAD_YAW));
			}
			//-----------------------------
			// Checa si me cai
			boolean fell = false;
			
			// A missing foot sensor counts as zero force in the fall test.
			double frpLeftForce = wm.getFRPLeft() != null ? wm.getFRPLeft().getForce().length() : 0.0;
			double frpRightForce = wm.getFRPRight() != null ? wm.getFRPRight().getForce().length() : 0.0;
			
			if (wm.getGyro() != null) {
  // The gyro only gates this test. A fall means neither foot reports, or both feet feel under 0.2
  // force, and it is never reported before kick-off.
  fell = ( (wm.getFRPLeft() == null && wm.getFRPRight() == null) ||
           (frpLeftForce < 0.2 && frpRightForce < 0.2)) &&
         !wm.getPlayMode().equals(PlayMode.PM_BEFORE_KICKOFF);
			}
			//-----------------------------


			switch(state) {
			case DECISION_STATE_ZERO: 
			{
				changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
			} break;		

			case DECISION_STATE_REST: 
			{
				// I felt, I must get-up
				if (fell) {

					changeState(DecisionState.DECISION_STATE_STANDUP, Enumerations.BehaviorType.BEHAVIORTYPE_STANDUP);
				}
				else if (wm.getActiveBehavior().isDone())
				{
					// I can't kick, just walk...
					if(!canKick)
					{
						changeState(DecisionState.DECISION_STATE_GOTO, Enumerations.BehaviorType.BEHAVIORTYPE_GOTO);
					}// I can hit the ball! Kiiiyaaa!!!!
					else
					{
						changeState(DecisionState.DECISION_STATE_KICK, Enumerations.BehaviorType.BEHAVIORTYPE_KICK);						
					}
				}
			} break;

			case DECISION_STATE_GOTO: 
			{
				//-----------------------------
				// Adding parameters to determine new TargetPose				
				double coneWidth = 0.3;
				behavior.addParameter("distance", ballDist);
				behavior.addParameter("direction", ballDir);
				behavior.addParameter("goaldirection", goalDir);
				behavior.addParameter("goaldistance", goalDist);
				behavior.addParameter("coneWidth", coneWidth * (wm.getGoalWidth() / 2.0));
				//-----------------------------

				// I felt, I must get-up
				if (fell) {
					changeState(DecisionState.DECISION_STATE_STANDUP, Enumerations.BehaviorType.BEHAVIORTYPE_STANDUP);
					// I can't find the ball
				} else if (!ballVisible) {

					behavior.addParameter("distance", 0.0);
					// With the ball lost, walk distance 0 and turn 16 toward the side it was last
					// seen: a positive last direction gives +16, otherwise -16.
					double direction = wm.getLastBallDir() > 0 ? 16.0 : -16.0;
					behavior.addParameter("direction", direction);
					behavior.addParameter("searching", true);
					// I reached the position
				} else if (wm.getActiveBehavior().isDone()) {
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
					// A finished GOTO arms the kick, so the next REST cycle with a done behavior
					// switches to KICK.
					canKick = true;
				} 
			} break;

			case DECISION_STATE_STANDUP: {
				if (wm.getActiveBehavior().isDone()) {
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
					// This matches the state changeState has already set.
					state = DecisionState.DECISION_STATE_REST;
					// Stand-up and kick both disarm canKick, so the player goes back through GOTO
					// before another kick.
					canKick = false;
				}
			} break;
			case DECISION_STATE_KICK: {
				if (wm.getActiveBehavior().isDone()) {
					changeState(DecisionState.DECISION_STATE_REST, Enumerations.BehaviorType.BEHAVIORTYPE_REST);
					canKick = false;
				}
			} break;
			default:
				break;
			}
			return;
		}

}
