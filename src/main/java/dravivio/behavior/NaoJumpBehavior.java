/*
 * Holds a one-sided pose for a fixed time. Each execute call sends the same joint targets again:
 * both shoulders go to 90, the knee and hip on one leg bend, and the foot and ankle on the other
 * leg roll. The behavior marks itself done once more than 3.5 s of world time have passed since
 * its first call after reset. The side comes from the "side" parameter, and reset clears the start
 * time so the clock restarts on the next execute.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.worldmodel.SimsparkWorldModel;

public class NaoJumpBehavior extends Behavior{
    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private JumpState state;
    private double param[];
    /**
     * A value of -1 means the behavior has not started. The first execute after reset replaces it
     * with the current world time, so `time` counts from that call.
     */
    private double initialTime;
    private double time;
    private double st_time;

    /**
     * The leg and shoulder joints are named by side. This lets drop choose the left or right
     * counterpart of each joint with a single conditional.
     */
    NaoRobotModel.JointID r_foot = JointID.JOINTID_RLEG_6;
    NaoRobotModel.JointID r_ankle = JointID.JOINTID_RLEG_5;
    NaoRobotModel.JointID r_shank = JointID.JOINTID_RLEG_4;
    NaoRobotModel.JointID r_thigh = JointID.JOINTID_RLEG_3;
    NaoRobotModel.JointID r_hip1 = JointID.JOINTID_RLEG_1;
    NaoRobotModel.JointID l_foot = JointID.JOINTID_LLEG_6;
    NaoRobotModel.JointID l_ankle = JointID.JOINTID_LLEG_5;
    NaoRobotModel.JointID l_shank = JointID.JOINTID_LLEG_4;
    NaoRobotModel.JointID l_thigh = JointID.JOINTID_LLEG_3;
    NaoRobotModel.JointID l_hip1 = JointID.JOINTID_LLEG_1;
    NaoRobotModel.JointID r_shoulder = JointID.JOINTID_RARM_1;
    NaoRobotModel.JointID l_shoulder = JointID.JOINTID_LARM_1;

    private enum JumpState{
        ZERO, UP_PREPARE_0, UP_PREPARE_1, UP_DO, UP_FALL, UP_FALL_1 };
    private enum JumpType{
        UP, LEFT, RIGHT };
    
    public NaoJumpBehavior(Agent agent){
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        // reset runs here so the behavior starts with a clear start time and done set to false
        // before execute is ever called.
        reset();
    }

    public void reset(){
        super.reset();
        param = null;
        initialTime = -1;
        done = false;
        state = JumpState.ZERO;
        st_time = 0;
    }

    public void execute(){
        if (initialTime < 0){
            initialTime = wm.getTime();
        }

        // This is elapsed world time since the first call. For example, a start of 12.0 and a
        // current time of 15.6 give 3.6, which is past the 3.5 s limit in drop.
        time = wm.getTime() - initialTime;

        // A missing parameter gives "right". Any other value selects the left side, including
        // "Right", because equals is case-sensitive.
        String side = getParameter("side") == null ? "right" :
                getParameter("side") + "";
        if (side.equals("right")){
            drop(JumpType.RIGHT, time);
        } else {
            drop(JumpType.LEFT, time);
        }
    }

    private void jumpUp(double time){

        double st = 0;
        switch (state){
            case ZERO:
                effector.controlJoint(r_shoulder, -50);
                effector.controlJoint(l_shoulder, -50);
                break;

            case UP_PREPARE_0:
                effector.controlJoint(r_shoulder, -50);
                effector.controlJoint(l_shoulder, -50);

                effector.controlJoint(r_ankle, 15);
                effector.controlJoint(l_ankle, 15);

                effector.controlJoint(r_shank, -30);
                effector.controlJoint(l_shank, -30);

                effector.controlJoint(r_thigh, 35);
                effector.controlJoint(l_thigh, 35);
                break;

            case UP_PREPARE_1:
                effector.controlJoint(r_shoulder, -20);
                effector.controlJoint(l_shoulder, -20);

                effector.controlJoint(r_ankle, 40);
                effector.controlJoint(l_ankle, 40);

                effector.controlJoint(r_shank, -110);
                effector.controlJoint(l_shank, -110);

                effector.controlJoint(r_thigh, 100);
                effector.controlJoint(l_thigh, 100);
                break;

            case UP_DO:
                effector.controlJoint(r_shoulder, 90);
                effector.controlJoint(l_shoulder, 90);

                effector.moveJoint(r_ankle, -2);
                effector.moveJoint(l_ankle, -2);

                effector.moveJoint(r_shank, 10);
                effector.moveJoint(l_shank, 10);

                effector.moveJoint(r_thigh, -5);
                effector.moveJoint(l_thigh, -5);
                break;

            case UP_FALL:
                effector.controlJoint(r_shoulder, 90);
                effector.controlJoint(l_shoulder, 90);

                
                effector.moveJoint(r_ankle, 2.5);
                effector.moveJoint(l_ankle, 2.5);

                effector.moveJoint(r_shank, -1.0);
                effector.moveJoint(l_shank, -1.0);

                effector.moveJoint(r_thigh, 2.5);
                effector.moveJoint(l_thigh, 2.5);

                break;

            case UP_FALL_1:
                effector.controlJoint(r_shoulder, -50);
                effector.controlJoint(l_shoulder, -50);

                effector.controlJoint(r_ankle, 10);
                effector.controlJoint(l_ankle, 10);

                effector.controlJoint(r_shank, -30);
                effector.controlJoint(l_shank, -30);

                effector.controlJoint(r_thigh, 35);
                effector.controlJoint(l_thigh, 35);
                
                break;


        }
        
        // look for the end of the state
        switch (state){

            case ZERO:
                st = 0.5f;
                if (time > st_time + st){
                    state = JumpState.UP_PREPARE_0;
                    st_time += st;
                }
                break;

            case UP_PREPARE_0:
                st = 0.4;
                if (time > st_time + st){
                    state = JumpState.UP_PREPARE_1;
                    st_time += st;
                }
                break;

            case UP_PREPARE_1:
                st = 0.7;
                if (time > st_time + st){
                    state = JumpState.UP_DO;
                    st_time += st;
                }
                break;

            case UP_DO:
                st = 0.5f;
                if (time > st_time + st){
                    state = JumpState.UP_FALL;
                    st_time += st;
                }
                break;

            case UP_FALL:
                st = 0.25f;
                if (time > st_time + st){
                    state = JumpState.UP_FALL_1;
                    st_time += st;
                }

                break;

            case UP_FALL_1:
                st = 1.0f;
                if (time > st_time + st){
                    effector.stopAllJoints();
                    done = true;
                }
                break;

            default:
                st = 0.f;
                break;
        }
    }

    private void drop(JumpType side, double time){
        // The right flag picks the other leg's foot and ankle but this side's shank and thigh. For
        // RIGHT: l_foot gets -25, l_ankle 15, r_shank -60, r_thigh 90. For LEFT: r_foot gets +25,
        // r_ankle 15, l_shank -60, l_thigh 90.
        boolean right = side==JumpType.RIGHT;

        int foot = 25;
        int ankle = 15;
        int shank = -60;
        int thigh = 90;

        effector.controlJoint(r_shoulder, 90);
        effector.controlJoint(l_shoulder, 90);

        // Only the foot target changes sign with the side. The ankle, shank and thigh values are
        // the same for both sides.
        effector.controlJoint(right ? l_foot : r_foot, right ? -1 * foot : foot);

        effector.controlJoint(right ? l_ankle : r_ankle, ankle);
        effector.controlJoint(right ? r_shank : l_shank, shank);
        effector.controlJoint(right ? r_thigh : l_thigh, thigh);

        // The test is strict, so at exactly 3.5 s the pose is still held and not done. The targets
        // are sent on the finishing call as well.
        if (time > 3.5){
            done = true;
        }


    }
}
