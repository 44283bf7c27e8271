package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.worldmodel.SimsparkWorldModel;

/**
 * This class implements a ball searching method
 * When the ball's direction is equal to 999.999, the searching is active
 */
public class NaoSearchingBehavior extends Behavior{
    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    /**
     * Number of head-yaw positions in one sweep.
     */
    private final int STEPS;
    private double yawAngle;
    private int countSteps;
    private boolean high;

    public NaoSearchingBehavior(Agent agent){
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        STEPS = 30;
        reset();
    }

    public void reset(){
        super.reset();
        done = false;
        yawAngle = 0.0;
        countSteps = 0;
        high = true;
    }

    public void execute(){
    	double setpoint = 0.0;
    	
    	//Stop searching when ball is seen
    	if(wm.getBallDir() != SimsparkWorldModel.UNKNOWN){ 
            done = true;
    		return;
    	}

		// yaw control
		if(high) {
			if(countSteps == 0){ // start of the first sweep
				setpoint = 0.0f;
                effector.controlJoint(JointID.JOINTID_HEAD_PITCH, setpoint);
			}
			// When the counter reaches STEPS-1 the flag flips, and the back sweep below starts in
			// this same call.
			if(countSteps == STEPS-1) { // end of the first sweep
                high = false;
            } else {
				// linear sweep of the head yaw from one side to the other
                setpoint = ((double) countSteps / (STEPS - 1)*2.0-1.0)
						* NaoRobotModel.JointID.JOINTID_HEAD_YAW.getMax();
				effector.controlJoint(NaoRobotModel.JointID.JOINTID_HEAD_YAW, setpoint);
				countSteps++;
			}
		}

		// sweep back with the head pitched down
		if(!high) {
			if(countSteps == STEPS-1){ // start of the sweep back
				// The back sweep runs with the head pitched down to -45.
				setpoint = -45.0f;
				effector.controlJoint(NaoRobotModel.JointID.JOINTID_HEAD_PITCH, setpoint);
			}
			if( countSteps == 0){ // end of parts to look
                reset(); // reset for next time
                done = true; // mov end
            } else {
				setpoint = ((double) countSteps / (STEPS - 1)*2.0-1.0)
						* NaoRobotModel.JointID.JOINTID_HEAD_YAW.getMax();
				effector.controlJoint(NaoRobotModel.JointID.JOINTID_HEAD_YAW, setpoint);
				countSteps--;
			}

        }
    }
}
