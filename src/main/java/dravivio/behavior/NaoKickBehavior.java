/*
 * Runs a kick as a five-state machine. Each state has its own timer and is driven by repeated
 * execute calls. The kicking foot is chosen once from the sign of the ball direction. Each call
 * first writes the current state's joint targets, then checks that state's elapsed time. On a
 * transition the code calls stopAllJoints and sets initialTime back to -1, so the next call
 * restarts the clock for the new state. Durations are 0.5, 0.5, 0.09, 0.5 and 0.5 s, about 2.09 s
 * of world time in all, before done is set.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.worldmodel.SimsparkWorldModel;

public class NaoKickBehavior extends Behavior {

	private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double param[];
    private double initialTime;

    /**
     * These are the RLEG_3, RLEG_4 and RLEG_5 angles, captured once in the first state. Later
     * states use them as the reference pose for whichever foot kicks.
     */
    private double[] restParam;

    private KickState state;

    /**
     * A null value means the foot is not chosen yet. It is set on the first execute after reset
     * and then kept for the whole kick.
     */
    private KickFoot kickFoot;

    /**
     * The states run strictly in declaration order. The int values are carried but not used by the
     * transitions.
     */
    private enum KickState {
        KICK_STATE_COM_OPPOSITE_FOOT(0),
        KICK_STATE_LEG_BACK(1),
        KICK_STATE_LEG_FORWARD(2),
        KICK_STATE_LEG_NORMAL(3),
        KICK_STATE_COM_NORMAL(4);

        int _value;

        KickState(int value) {
            _value = value;
        }

        public int getValue() {
            return _value;
        }
    }

    private enum KickFoot {
        LEFT(0),
        RIGHT(1);

        int _value;

        KickFoot(int value) {
            _value = value;
        }

        public int getValue() {
            return _value;
        }
    }

    public NaoKickBehavior(Agent agent) {
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        reset();
    }

    @Override
    public void reset() {
        super.reset();
        param = null;
        initialTime = -1;
        done = false;


        restParam = null;
        // reset returns the machine to its first state and clears the foot and rest pose, so the
        // next kick chooses its foot and captures its rest pose again.
        state = KickState.KICK_STATE_COM_OPPOSITE_FOOT;
        kickFoot = null;
    }

    @Override
	public void execute() {		
		// Fresh arrays are made on every call, so no values carry over between calls. Only indices
		// 3 to 6 are written, as scratch for the targets sent in the same call.
		double[] rleg = new double[7];
		double[] lleg = new double[7];
        // The exact comparison with -1 works because reset and every state transition store
        // exactly -1.
        if (initialTime == -1) {
            initialTime = wm.getTime();
        }

        double t = wm.getTime() - initialTime;

        // Aside is 10 again on every call. The first state negates it for the left foot, and
        // LEG_NORMAL negates it again for that foot, so each foot's ankle roll keeps its sign.
        double Aside = 10; // ang size for known position for comp
        if (kickFoot == null) {
            // A direction of zero or more chooses the left foot, and a negative one the right. A
            // ball straight ahead (0) is therefore kicked with the left foot.
            if (wm.getBallDir() >= 0) {
                kickFoot = KickFoot.LEFT;
            } else {
                kickFoot = KickFoot.RIGHT;
            }
        }

        switch (state) {
            case KICK_STATE_COM_OPPOSITE_FOOT:
                // The null check means the angles are read only on the first call of this state.
                // Later calls in the same 0.5 s window reuse them instead of reading a pose the
                // state is already changing.
                if (restParam == null) {
                    restParam = new double[3];
                    restParam[0] = wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_3);
                    restParam[1] = wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_4);
                    restParam[2] = wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_5);
                }

                if (kickFoot == KickFoot.LEFT) { // inverted Aside
                    Aside *= -1;
                }

                // inc of ang comp (legs)
                lleg[3] = -Aside;
                rleg[3] = -Aside;
                lleg[6] = Aside;
                rleg[6] = Aside;

                // write all legs comp in way
                effector.controlJoint(JointID.JOINTID_RLEG_2, rleg[3]);
                effector.controlJoint(JointID.JOINTID_LLEG_2, lleg[3]);
                effector.controlJoint(JointID.JOINTID_RLEG_6, rleg[6]);
                effector.controlJoint(JointID.JOINTID_LLEG_6, lleg[6]);

                break;

            case KICK_STATE_LEG_BACK:
                // for recalculate direction kick, update pos foot:
                lleg[3] = 4;
                // The right foot gets +4 on both LEG_2 joints and the left foot gets -4, so both
                // legs shift together toward the same side.
                rleg[3] = 4;
                if (kickFoot == KickFoot.LEFT) {
                    lleg[3] *= -1;
                    rleg[3] *= -1;
                }

                // write changes:
                effector.controlJoint(JointID.JOINTID_LLEG_2, lleg[3]);
                effector.controlJoint(JointID.JOINTID_RLEG_2, rleg[3]);

                if (kickFoot == KickFoot.RIGHT) {
                    // The knee target is an offset from the captured rest angle, not an absolute
                    // value. For example, a rest angle of -60 gives -90. rleg[5] keeps the
                    // captured ankle angle.
                    rleg[4] = -30 + restParam[1];
                    rleg[5] = 0 + restParam[2];
                    effector.controlJoint(JointID.JOINTID_RLEG_4, rleg[4]);
                    effector.controlJoint(JointID.JOINTID_RLEG_5, rleg[5]);
                } else if (kickFoot == KickFoot.LEFT) {
                    lleg[4] = -30 + restParam[1];
                    lleg[5] = 0 + restParam[2];
                    effector.controlJoint(JointID.JOINTID_LLEG_4, lleg[4]);
                    effector.controlJoint(JointID.JOINTID_LLEG_5, lleg[5]);
                }
                break;

            case KICK_STATE_LEG_FORWARD:
                // Only this state uses moveJoint, not controlJoint, for the hip and knee of the
                // kicking leg. It lasts 0.09 s, the shortest window in the sequence.
                if (kickFoot == KickFoot.RIGHT) {
                    effector.moveJoint(JointID.JOINTID_RLEG_3, 13.5);
                    effector.moveJoint(JointID.JOINTID_RLEG_4, 7);
                } else if (kickFoot == KickFoot.LEFT) {
                    effector.moveJoint(JointID.JOINTID_LLEG_3, 13.5);
                    effector.moveJoint(JointID.JOINTID_LLEG_4, 7);
                }
                break;

            case KICK_STATE_LEG_NORMAL:

                // change the controller parameters while returning the leg
                wm.setControllerParameters(0.09, 0, 0);

                if (kickFoot == KickFoot.RIGHT) {
                    // The kicking leg is sent back to the captured rest angles, and its foot roll
                    // target is set to match the sign used in the first state.
                    effector.controlJoint(JointID.JOINTID_RLEG_3, this.restParam[0]);
                    effector.controlJoint(JointID.JOINTID_RLEG_4, this.restParam[1]);
                    effector.controlJoint(JointID.JOINTID_RLEG_5, this.restParam[2]);
                    effector.controlJoint(JointID.JOINTID_RLEG_6, Aside);
                } else if (kickFoot == KickFoot.LEFT) {
                    effector.controlJoint(JointID.JOINTID_LLEG_3, this.restParam[0]);
                    effector.controlJoint(JointID.JOINTID_LLEG_4, this.restParam[1]);
                    effector.controlJoint(JointID.JOINTID_LLEG_5, this.restParam[2]);
                    effector.controlJoint(JointID.JOINTID_LLEG_6, -Aside);

                }

                // restore controller default parameters
                wm.restoreControllerDefaultParameters();
                break;

            case KICK_STATE_COM_NORMAL:
                // All four roll and lateral targets are set to zero, which undoes the shift made
                // in the first two states.
                lleg[3] = 0;
                rleg[3] = 0;
                lleg[6] = 0;
                rleg[6] = 0;
                effector.controlJoint(JointID.JOINTID_RLEG_2, rleg[3]);
                effector.controlJoint(JointID.JOINTID_LLEG_2, lleg[3]);
                effector.controlJoint(JointID.JOINTID_RLEG_6, rleg[6]);
                effector.controlJoint(JointID.JOINTID_LLEG_6, lleg[6]);
                break;

            default:
                break;
        }

        // States control and state machine

        switch (state) {

            case KICK_STATE_COM_OPPOSITE_FOOT:
                // t is measured from the start of this state only. For example, a state begun at
                // world time 20.0 moves on at the first call at 20.5 or later.
                if (t >= 0.5) { // Check condition for new state
                    initialTime = -1;

                    effector.stopAllJoints();

                    state = KickState.KICK_STATE_LEG_BACK; // Change to next state
                }
                break;

            case KICK_STATE_LEG_BACK:
                if (t >= 0.5) { // Check condition for new state
                    initialTime = -1;

                    effector.stopAllJoints();

                    state = KickState.KICK_STATE_LEG_FORWARD; // Change to next state
                }
                break;

            case KICK_STATE_LEG_FORWARD:
                if (t >= 0.09) { // Check condition for new state
                    initialTime = -1;

                    effector.stopAllJoints();

                    state = KickState.KICK_STATE_LEG_NORMAL; // Change to next state
                }
                break;

            case KICK_STATE_LEG_NORMAL:
                if (t >= 0.5) { // Check condition for new state
                    initialTime = -1;

                    effector.stopAllJoints();

                    state = KickState.KICK_STATE_COM_NORMAL; // Change to next state
                }
                break;

            case KICK_STATE_COM_NORMAL:
                if (t >= 0.5) { // Check condition for new state
                    initialTime = -1;

                    effector.stopAllJoints();

                    // stopAllJoints runs before done is set, so no joint command from the machine
                    // stays active after the kick.
                    this.done = true; // end of state machine
                }
                break;
        }
    }
}
