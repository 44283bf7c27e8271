/*
 * Makes the robot fall by holding fixed target angles on the hip, knee, ankle, shoulder and elbow
 * pitch joints of both sides, sending them through the command buffer's joint controllers on each
 * execute. reset restores the targets and sets dropDirection to "Front". Once the body pitch
 * exceeds 75 in magnitude the behavior marks itself done, and each later execute also stops all
 * joints. Each execute only adds commands to the current action.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.worldmodel.SimsparkWorldModel;

public class NaoDropBehavior extends Behavior {

    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double[] param;

    public NaoDropBehavior(Agent agent) {
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        reset();
    }

    @Override
    public void reset() {
        super.reset();

        // Initialize parameters
                                                // < hip Pitch, knee pitch, ankle pitch, shoulder pitch, elbow pitch >
        param = new double[] {0, 0, 45, -90, 0};
        done = false;
        addParameter("dropDirection", "Front");
        
    }

    @Override
    public void execute() {

        double setpoint = 0;
        double thetares_hip_p = param[0];
        double thetares_knee_p = param[1];
        double thetares_ankle_p = param[2];
        double thetares_shoulder_p = param[3];
        double thetares_elbow_p = param[4];
        
        setpoint = thetares_hip_p; 
        effector.controlJoint(JointID.JOINTID_RLEG_2, setpoint);
        effector.controlJoint(JointID.JOINTID_LLEG_2, setpoint);
 
        
        setpoint = thetares_knee_p;   
        effector.controlJoint(JointID.JOINTID_RLEG_4, setpoint);
        // The left knee gets the negated target, unlike the other pairs; with the default 0 both
        // sides get the same value.
        effector.controlJoint(JointID.JOINTID_LLEG_4,-setpoint);
        
        setpoint = thetares_ankle_p;
        
        // Example: the default ankle target 45 becomes -45 for "Back"; any other value, "Front"
        // included, keeps 45.
        if(getParameter("dropDirection").equals("Back"))
            setpoint = -1*setpoint;
        
        effector.controlJoint(JointID.JOINTID_RLEG_5, setpoint);
        effector.controlJoint(JointID.JOINTID_LLEG_5, setpoint);
  
        
        setpoint = thetares_shoulder_p;
        effector.controlJoint(JointID.JOINTID_RARM_1,setpoint);
        effector.controlJoint(JointID.JOINTID_LARM_1,setpoint);
        
        setpoint = thetares_elbow_p;
        effector.controlJoint(JointID.JOINTID_RARM_4,setpoint);
        effector.controlJoint(JointID.JOINTID_LARM_4,setpoint);
        
        // done is checked before it is updated, so the stop first happens on the execute after
        // pitch passes 75. stopAllJoints runs after the control commands, so its zero-speed
        // commands replace them under the same effector names.
        if (done) {
            effector.stopAllJoints();
        } else if (Math.abs(wm.getMyPitch()) > 75) {
            done = true;
        }

    }

    /**
     * Returns the array in use, so editing it changes the targets of the next execute.
     */
    public double[] getParam() {
        return param;
    }
    
    

}
