/*
 * Moves the legs and arms over one second from the angles read on the first call to fixed rest
 * targets. The right-side joint angles are sampled and the same setpoint is sent to both sides,
 * except that arm joint 3 is negated on the left. When elapsed time reaches the duration, all
 * joints are stopped and done is set.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.util.Util;
import dravivio.worldmodel.SimsparkWorldModel;

public class NaoRestBehavior extends Behavior{
    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double param[];
    private double [] currentParam;
    private double initialTime;

    public NaoRestBehavior(Agent agent) {
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        reset();
    }

    public void reset() {
        super.reset();

        // The six targets correspond, in order, to RLEG_3, RLEG_4, RLEG_5, RARM_1, RARM_4 and
        // RARM_3. reset builds a new array each time.
        param = new double[] {35, -40, 23, -80, 10, 90};
        currentParam = null;
        initialTime = -1;
        done = false;
    }

    public void execute() {
        double setpoint = 0;

        if(initialTime == -1){
            initialTime = wm.getTime();
        }
        double t = wm.getTime()-initialTime;

        // The start pose is read only once, from right-side joints. The left side is driven with
        // the same values.
        if(currentParam == null){
            currentParam = new double[6];
            currentParam[0] = wm.getAngle(JointID.JOINTID_RLEG_3);
            currentParam[1] = wm.getAngle(JointID.JOINTID_RLEG_4);
            currentParam[2] = wm.getAngle(JointID.JOINTID_RLEG_5);
            currentParam[3] = wm.getAngle(JointID.JOINTID_RARM_1);
            currentParam[4] = wm.getAngle(JointID.JOINTID_RARM_4);
            currentParam[5] = wm.getAngle(JointID.JOINTID_RARM_3);
        }

        
        /* TODO: change dt to param */
        double dt = 1;
        
        // Each setpoint comes from Util.linearChange, given the target, the start angle, the
        // duration dt and the elapsed time t.
        setpoint = Util.linearChange(param[0],currentParam[0],dt,t); //right leg_3
        effector.controlJoint(JointID.JOINTID_RLEG_3, setpoint);
        effector.controlJoint(JointID.JOINTID_LLEG_3, setpoint);

        setpoint = Util.linearChange(param[1],currentParam[1],dt,t); //right leg_4
        effector.controlJoint(JointID.JOINTID_RLEG_4, setpoint);
        effector.controlJoint(JointID.JOINTID_LLEG_4, setpoint);

        setpoint = Util.linearChange(param[2],currentParam[2],dt,t); //right leg_5
        effector.controlJoint(JointID.JOINTID_RLEG_5, setpoint);
        effector.controlJoint(JointID.JOINTID_LLEG_5, setpoint);

        setpoint = Util.linearChange(param[3],currentParam[3],dt,t); //right arm_1
        effector.controlJoint(JointID.JOINTID_RARM_1, setpoint);
        effector.controlJoint(JointID.JOINTID_LARM_1, setpoint);

        setpoint = Util.linearChange(param[4],currentParam[4],dt,t); //right arm_4
        effector.controlJoint(JointID.JOINTID_RARM_4, setpoint);
        effector.controlJoint(JointID.JOINTID_LARM_4, setpoint);

        setpoint = Util.linearChange(param[5],currentParam[5],dt,t); //right arm_3
        effector.controlJoint(JointID.JOINTID_RARM_3, setpoint);
        // The left arm_3 receives the negated setpoint, so the two arms mirror each other instead
        // of matching.
        effector.controlJoint(JointID.JOINTID_LARM_3, -setpoint);

        // This check comes after the setpoints are sent, so the call that finishes the behavior
        // also sends its final targets.
        if(t>=dt) {
            effector.stopAllJoints();
            done = true; // next mov
        }
    }

    /**
     * This returns the field itself, so a caller that changes the array changes the targets until
     * the next reset.
     */
    public double[] getParam() {
        return param;
    }

    
}
