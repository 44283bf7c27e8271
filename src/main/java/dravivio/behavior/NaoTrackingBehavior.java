package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel;
import dravivio.worldmodel.SimsparkWorldModel;

/**
 * This class implements a ball tracking method
 * If direction of the ball is != 999.999 this implies that the ball is seen
 * Else the ball isn't seen
 */
public class NaoTrackingBehavior extends Behavior{
    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double ballDir;
    private double ballElev;

    public NaoTrackingBehavior(Agent agent){
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        // The constructor does not call reset; it only clears done.
        done = false;
    }

    public void reset(){
        super.reset();
    }

    public void execute(){
        // UNKNOWN is an exact sentinel meaning the ball is not seen. While it holds, no command is
        // sent and the head keeps its last target.
        ballDir = wm.getBallDir();
        ballElev = wm.getBallElev();
        if(ballDir != SimsparkWorldModel.UNKNOWN){
            //motion to track the ball
            effector.controlJoint(NaoRobotModel.JointID.JOINTID_HEAD_YAW, ballDir);
            // Pitch follows the ball elevation plus 0.25.
            effector.controlJoint(NaoRobotModel.JointID.JOINTID_HEAD_PITCH, ballElev+0.25);
        }
    }
    
    /**
     * Sends a relative move of 0.0 to both head joints.
     */
    public void stop(){
    	effector.moveJoint(NaoRobotModel.JointID.JOINTID_HEAD_YAW, 0.0);
    	effector.moveJoint(NaoRobotModel.JointID.JOINTID_HEAD_PITCH, 0.0);
    }
}
