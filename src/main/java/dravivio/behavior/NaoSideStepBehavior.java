/*
 * Drives a Nao side step as a fixed timetable of nine 0.2-second phases, replayed from the first
 * execute() after reset(). Each execute() takes elapsed simulation time from the world model, and
 * updatePhase() maps it to a phase. sideStep() then sends that phase's listed leg joints a
 * setpoint from Util.linearChange, built from the phase target, the joint's current angle and the
 * time spent in the phase. Targets are written for a right step; for a left step mirror() and
 * sign() swap the legs and flip joints 2 and 6 on both the reading and the command, so one table
 * serves both sides. From 1.6 seconds on it only reports done.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.util.Util;
import dravivio.worldmodel.SimsparkWorldModel;

/**
 * One instance performs one step per reset(); its timing fields and phase are per-run state that
 * reset() puts back to the start.
 */
public class NaoSideStepBehavior extends Behavior {
    
    /**
     * Source of the simulation clock and of every joint angle read through angle().
     */
    private SimsparkWorldModel wm;
    /**
     * Receives one controlJoint call per listed joint on each tick of a moving phase.
     */
    private SimsparkCommandBuffer effector;

    /**
     * Written only by reset() and updatePhase(); sideStep() reads it on the same tick it was set.
     */
    private State state;
    private double[] param;
    
    /**
     * -1 means the step has not started; the first execute() after reset() stores the simulation
     * time here and every phase time is measured from it.
     */
    private double initialTime;
    /**
     * Seconds since initialTime, refreshed at the start of each execute() before the phase is
     * chosen.
     */
    private double time;
    private double st_time;
    
    /**
     * Phase order is fixed by time alone: updatePhase() picks the phase from elapsed seconds, and a
     * phase is never chosen from the robot's measured pose.
     */
    private enum State {
        /**
         * Each constant covers a 0.2 s window of elapsed time: S0 is [0, 0.2), S1 is [0.2, 0.4)
         * and so on to S7 [1.4, 1.6); S8 covers everything from 1.6 on and is the finishing phase.
         */
        S0,
        S1,
        S2,
        S3,
        S4,
        S5,
        S6,
        S7,
        S8
    }
    
    /**
     * Chooses whether the right-step table is applied as written or mirrored onto the other leg.
     */
    private enum StepSide {
        LEFT,
        RIGHT
    }
    
    /**
     * Casting to the Simspark world model and command buffer means an agent built with other types
     * fails here with ClassCastException; reset() then puts the timing into its starting state.
     */
    public NaoSideStepBehavior(Agent agent) {
        super(agent);
        
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        
        reset();
    }

    @Override
    public void reset() {
        // Clearing initialTime to -1 makes the next execute() restart the timetable at S0 from the
        // then-current simulation time, and clearing done lets the step run again.
        super.reset();
        param = null;
        initialTime = -1;
        done = false;
        state = State.S0;
    }

    @Override
    public void execute() {
        // On the first tick after reset() the timetable is anchored to the current simulation
        // time, so time is 0 on this tick and the step starts in S0.
        if (initialTime < 0) {
            initialTime = wm.getTime();
        }
        
        // updatePhase() has to run before sideStep(), which switches on state; without it the
        // previous tick's phase would be replayed. Example: simulation time 12.73 with initialTime
        // 12.0 gives 0.73, which maps to S3.
        time = wm.getTime() - initialTime;
        updatePhase(time);
        
        // A missing side parameter means a right step. Any other value is turned into a string
        // with "" + and only the exact text "right" selects RIGHT, so "left", "Right" or any other
        // object all give a left step.
        String side = getParameter("side") == null ? "right" : "" + getParameter("side");
        
        if (side.equals("right")) {
            this.sideStep(StepSide.RIGHT, time);
        }
        else {
            this.sideStep(StepSide.LEFT, time);            
        }
    }
    
    /**
     * Upper bounds are tested in rising order, so each window includes its lower edge and excludes
     * its upper one: exactly 1.0 fails time < 1d and falls into S5, not S4. A negative time falls
     * into S0.
     */
    private void updatePhase(double time) {
        if (time < 0.2d) {
            state = State.S0;
        }
        else if (time < 0.4d) {
            state = State.S1;
        }
        else if (time < 0.6d) {
            state = State.S2;
        }
        else if (time < 0.8d) {
            state = State.S3;
        }
        else if (time < 1d) {
            state = State.S4;
        }
        else if (time < 1.2d) {
            state = State.S5;
        }
        else if (time < 1.4d) {
            state = State.S6;
        }
        else if (time < 1.6d) {
            state = State.S7;
        }
        else {
            // S8 has no upper bound, so every execute() from 1.6 s until the next reset() lands
            // here.
            state = State.S8;
        }
   
    }
    
    /**
     * A left step mirrors the right one: each leg joint stands for its twin on the other leg, and
     * the roll joints 2 and 6 change sign.
     */
    private JointID mirror(StepSide side, JointID jid) {
        // A right step uses the table as written, so the joint is returned unchanged.
        if (side == StepSide.RIGHT) {
            return jid;
        }
        // The leg tag in the enum name is swapped: JOINTID_LLEG_6 becomes JOINTID_RLEG_6 and
        // JOINTID_RLEG_3 becomes JOINTID_LLEG_3. A name with neither tag is looked up unchanged,
        // and valueOf throws IllegalArgumentException if the swapped name is not a JointID
        // constant.
        String name = jid.name();
        return JointID.valueOf(name.contains("_LLEG") ? name.replace("_LLEG", "_RLEG") : name.replace("_RLEG", "_LLEG"));
    }

    /**
     * Returns -1 only for a left step on a joint whose name ends in _2 or _6; every other joint,
     * and every joint of a right step, gets 1. The test uses the table joint, and because
     * mirroring keeps the joint number, both legs give the same result.
     */
    private double sign(StepSide side, JointID jid) {
        return side == StepSide.LEFT && (jid.name().endsWith("_2") || jid.name().endsWith("_6")) ? -1 : 1;
    }

    /**
     * Reads the real joint that the table entry maps to and expresses its value in the table's
     * right-step frame. Example: left step, table joint JOINTID_LLEG_2, real JOINTID_RLEG_2 at 7
     * gives -7.
     */
    private double angle(StepSide side, JointID jid) {
        return sign(side, jid) * wm.getAngle(mirror(side, jid));
    }

    /**
     * Inverse of angle(): the setpoint, computed in the table frame, goes to the mirrored joint
     * with the same sign flip. A left step with table target 10 on JOINTID_RLEG_2 therefore
     * commands JOINTID_LLEG_2 toward -10. The flip must stay identical here and in angle(), or the
     * current-angle input and the command would disagree.
     */
    private void control(StepSide side, JointID jid, double setpoint) {
        effector.controlJoint(mirror(side, jid), sign(side, jid) * setpoint);
    }

    /**
     * Each call passes Util.linearChange four things: the phase target; the joint's angle, read
     * again from the world model on that call; 0.2, the phase length; and the time already spent
     * in the phase, which is t minus the phase start, 0.2 times its index. At t = 0.73 in S3 that
     * last value is 0.13. The result is sent through control().
     */
    private void sideStep(StepSide side, double t) {
        double setpoint = 0;
        
        switch (state) {
            // S0 starts at 0, so t itself is the time into the phase. Its targets are 35 for joint
            // 3, -40 for 4 and 23 for 5, with 2 and 6 at 0 on both legs and joint 1 at 0 on the
            // left; S7 returns to this pose.
            case S0:
                // Preparation
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_1), 0.2, t);
                control(side, JointID.JOINTID_LLEG_1, setpoint);
            
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_LLEG_3), 0.2, t);
                control(side, JointID.JOINTID_LLEG_3, setpoint);
                
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_2), 0.2, t);
                control(side, JointID.JOINTID_LLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_LLEG_4), 0.2, t);
                control(side, JointID.JOINTID_LLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_LLEG_5), 0.2, t);
                control(side, JointID.JOINTID_LLEG_5, setpoint);
                
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_6), 0.2, t);
                control(side, JointID.JOINTID_LLEG_6, setpoint);
                
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_RLEG_3), 0.2, t);
                control(side, JointID.JOINTID_RLEG_3, setpoint);
                
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_RLEG_2), 0.2, t);
                control(side, JointID.JOINTID_RLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_RLEG_4), 0.2, t);
                control(side, JointID.JOINTID_RLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_RLEG_5), 0.2, t);
                control(side, JointID.JOINTID_RLEG_5, setpoint);
                
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_RLEG_6), 0.2, t);
                control(side, JointID.JOINTID_RLEG_6, setpoint);
                
                break;
            // Compared with S0, only joints 2 and 6 change: on both legs joint 2 goes to 10 and
            // joint 6 to -10.
            case S1:
                // Leaning on left foot
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_1), 0.2, t-0.2);
                control(side, JointID.JOINTID_LLEG_1, setpoint);
            
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_LLEG_3), 0.2, t-0.2);
                control(side, JointID.JOINTID_LLEG_3, setpoint);
                
                setpoint = Util.linearChange(10, angle(side, JointID.JOINTID_LLEG_2), 0.2, t-0.2);
                control(side, JointID.JOINTID_LLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_LLEG_4), 0.2, t-0.2);
                control(side, JointID.JOINTID_LLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_LLEG_5), 0.2, t-0.2);
                control(side, JointID.JOINTID_LLEG_5, setpoint);
                
                setpoint = Util.linearChange(-10, angle(side, JointID.JOINTID_LLEG_6), 0.2, t-0.2);
                control(side, JointID.JOINTID_LLEG_6, setpoint);
                
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_RLEG_3), 0.2, t-0.2);
                control(side, JointID.JOINTID_RLEG_3, setpoint);
                
                setpoint = Util.linearChange(10, angle(side, JointID.JOINTID_RLEG_2), 0.2, t-0.2);
                control(side, JointID.JOINTID_RLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_RLEG_4), 0.2, t-0.2);
                control(side, JointID.JOINTID_RLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_RLEG_5), 0.2, t-0.2);
                control(side, JointID.JOINTID_RLEG_5, setpoint);
                
                setpoint = Util.linearChange(-10, angle(side, JointID.JOINTID_RLEG_6), 0.2, t-0.2);
                control(side, JointID.JOINTID_RLEG_6, setpoint);
                
                break;
            // The right-leg table joints keep their S1 targets while the left-leg ones change:
            // joint 1 to 5, 3 to 20, 5 to 20, 2 to 30 and 6 to -30.
            case S2:
                // Right foot stop
                setpoint = Util.linearChange(5, angle(side, JointID.JOINTID_LLEG_1), 0.2, t-0.4);
                control(side, JointID.JOINTID_LLEG_1, setpoint);
            
                setpoint = Util.linearChange(20, angle(side, JointID.JOINTID_LLEG_3), 0.2, t-0.4);
                control(side, JointID.JOINTID_LLEG_3, setpoint);
                
                setpoint = Util.linearChange(30, angle(side, JointID.JOINTID_LLEG_2), 0.2, t-0.4);
                control(side, JointID.JOINTID_LLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_LLEG_4), 0.2, t-0.4);
                control(side, JointID.JOINTID_LLEG_4, setpoint);
                
                setpoint = Util.linearChange(20, angle(side, JointID.JOINTID_LLEG_5), 0.2, t-0.4);
                control(side, JointID.JOINTID_LLEG_5, setpoint);
                
                setpoint = Util.linearChange(-30, angle(side, JointID.JOINTID_LLEG_6), 0.2, t-0.4);
                control(side, JointID.JOINTID_LLEG_6, setpoint);
                
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_RLEG_3), 0.2, t-0.4);
                control(side, JointID.JOINTID_RLEG_3, setpoint);
                
                setpoint = Util.linearChange(10, angle(side, JointID.JOINTID_RLEG_2), 0.2, t-0.4);
                control(side, JointID.JOINTID_RLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_RLEG_4), 0.2, t-0.4);
                control(side, JointID.JOINTID_RLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_RLEG_5), 0.2, t-0.4);
                control(side, JointID.JOINTID_RLEG_5, setpoint);
                
                setpoint = Util.linearChange(-10, angle(side, JointID.JOINTID_RLEG_6), 0.2, t-0.4);
                control(side, JointID.JOINTID_RLEG_6, setpoint);
                
                break;
                
            // The left leg holds its S2 targets. On the right leg joint 3 goes to 40, 4 to -80
            // (the largest joint 4 target in the table) and 5 to 40, while 2 and 6 stay at 10 and
            // -10.
            case S3:
                // Right foot up
                setpoint = Util.linearChange(5, angle(side, JointID.JOINTID_LLEG_1), 0.2, t-0.6);
                control(side, JointID.JOINTID_LLEG_1, setpoint);
            
                setpoint = Util.linearChange(20, angle(side, JointID.JOINTID_LLEG_3), 0.2, t-0.6);
                control(side, JointID.JOINTID_LLEG_3, setpoint);
                
                setpoint = Util.linearChange(30, angle(side, JointID.JOINTID_LLEG_2), 0.2, t-0.6);
                control(side, JointID.JOINTID_LLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_LLEG_4), 0.2, t-0.6);
                control(side, JointID.JOINTID_LLEG_4, setpoint);
                
                setpoint = Util.linearChange(20, angle(side, JointID.JOINTID_LLEG_5), 0.2, t-0.6);
                control(side, JointID.JOINTID_LLEG_5, setpoint);
                
                setpoint = Util.linearChange(-30, angle(side, JointID.JOINTID_LLEG_6), 0.2, t-0.6);
                control(side, JointID.JOINTID_LLEG_6, setpoint);
                
                setpoint = Util.linearChange(40, angle(side, JointID.JOINTID_RLEG_3), 0.2, t-0.6);
                control(side, JointID.JOINTID_RLEG_3, setpoint);
                
                setpoint = Util.linearChange(10, angle(side, JointID.JOINTID_RLEG_2), 0.2, t-0.6);
                control(side, JointID.JOINTID_RLEG_2, setpoint);
                
                setpoint = Util.linearChange(-80, angle(side, JointID.JOINTID_RLEG_4), 0.2, t-0.6);
                control(side, JointID.JOINTID_RLEG_4, setpoint);
                
                setpoint = Util.linearChange(40, angle(side, JointID.JOINTID_RLEG_5), 0.2, t-0.6);
                control(side, JointID.JOINTID_RLEG_5, setpoint);
                
                setpoint = Util.linearChange(-10, angle(side, JointID.JOINTID_RLEG_6), 0.2, t-0.6);
                control(side, JointID.JOINTID_RLEG_6, setpoint);
                
                
                break;
            // Joints 3, 4 and 5 on both legs return to 35, -40 and 23. Joint 2 on both legs goes
            // to -10 and joint 6 to 10, the S1 shift reversed, and left joint 1 stays at 5.
            case S4:
                // Right in the air
                setpoint = Util.linearChange(5, angle(side, JointID.JOINTID_LLEG_1), 0.2, t-0.8);
                control(side, JointID.JOINTID_LLEG_1, setpoint);
            
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_LLEG_3), 0.2, t-0.8);
                control(side, JointID.JOINTID_LLEG_3, setpoint);
                
                setpoint = Util.linearChange(-10, angle(side, JointID.JOINTID_LLEG_2), 0.2, t-0.8);
                control(side, JointID.JOINTID_LLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_LLEG_4), 0.2, t-0.8);
                control(side, JointID.JOINTID_LLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_LLEG_5), 0.2, t-0.8);
                control(side, JointID.JOINTID_LLEG_5, setpoint);
                
                setpoint = Util.linearChange(10, angle(side, JointID.JOINTID_LLEG_6), 0.2, t-0.8);
                control(side, JointID.JOINTID_LLEG_6, setpoint);
               
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_RLEG_3), 0.2, t-0.8);
                control(side, JointID.JOINTID_RLEG_3, setpoint);
                
                setpoint = Util.linearChange(-10, angle(side, JointID.JOINTID_RLEG_2), 0.2, t-0.8);
                control(side, JointID.JOINTID_RLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_RLEG_4), 0.2, t-0.8);
                control(side, JointID.JOINTID_RLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_RLEG_5), 0.2, t-0.8);
                control(side, JointID.JOINTID_RLEG_5, setpoint);
                
                setpoint = Util.linearChange(10, angle(side, JointID.JOINTID_RLEG_6), 0.2, t-0.8);
                control(side, JointID.JOINTID_RLEG_6, setpoint);
                
                break;
            // Left leg: joint 1 back to 0, 2 to -20 and 6 to 20. Right leg: joint 3 to 20, 5 to
            // 10, 2 to -30 and 6 to 30, with 4 kept at -40.
            case S5:
                // Right foot on ground left foot starting back pos
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_1), 0.2, t-1.0);
                control(side, JointID.JOINTID_LLEG_1, setpoint);
            
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_LLEG_3), 0.2, t-1.0);
                control(side, JointID.JOINTID_LLEG_3, setpoint);
                
                setpoint = Util.linearChange(-20, angle(side, JointID.JOINTID_LLEG_2), 0.2, t-1.0);
                control(side, JointID.JOINTID_LLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_LLEG_4), 0.2, t-1.0);
                control(side, JointID.JOINTID_LLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_LLEG_5), 0.2, t-1.0);
                control(side, JointID.JOINTID_LLEG_5, setpoint);
                
                setpoint = Util.linearChange(20, angle(side, JointID.JOINTID_LLEG_6), 0.2, t-1.0);
                control(side, JointID.JOINTID_LLEG_6, setpoint);
               
                setpoint = Util.linearChange(20, angle(side, JointID.JOINTID_RLEG_3), 0.2, t-1.0);
                control(side, JointID.JOINTID_RLEG_3, setpoint);
                
                setpoint = Util.linearChange(-30, angle(side, JointID.JOINTID_RLEG_2), 0.2, t-1.0);
                control(side, JointID.JOINTID_RLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_RLEG_4), 0.2, t-1.0);
                control(side, JointID.JOINTID_RLEG_4, setpoint);
                
                setpoint = Util.linearChange(10, angle(side, JointID.JOINTID_RLEG_5), 0.2, t-1.0);
                control(side, JointID.JOINTID_RLEG_5, setpoint);
                
                setpoint = Util.linearChange(30, angle(side, JointID.JOINTID_RLEG_6), 0.2, t-1.0);
                control(side, JointID.JOINTID_RLEG_6, setpoint);
                
                break;
            // Left-leg targets repeat S5. The right leg's 3 and 5 go back to 35 and 23, and its 2
            // and 6 to -20 and 20, so both legs share the same targets apart from joint 1; t - 1.2
            // is the time into the phase.
            case S6:
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_1), 0.2, t-1.2);
                control(side, JointID.JOINTID_LLEG_1, setpoint);
            
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_LLEG_3), 0.2, t-1.2);
                control(side, JointID.JOINTID_LLEG_3, setpoint);
                
                setpoint = Util.linearChange(-20, angle(side, JointID.JOINTID_LLEG_2), 0.2, t-1.2);
                control(side, JointID.JOINTID_LLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_LLEG_4), 0.2, t-1.2);
                control(side, JointID.JOINTID_LLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_LLEG_5), 0.2, t-1.2);
                control(side, JointID.JOINTID_LLEG_5, setpoint);
                
                setpoint = Util.linearChange(20, angle(side, JointID.JOINTID_LLEG_6), 0.2, t-1.2);
                control(side, JointID.JOINTID_LLEG_6, setpoint);
               
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_RLEG_3), 0.2, t-1.2);
                control(side, JointID.JOINTID_RLEG_3, setpoint);
                
                setpoint = Util.linearChange(-20, angle(side, JointID.JOINTID_RLEG_2), 0.2, t-1.2);
                control(side, JointID.JOINTID_RLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_RLEG_4), 0.2, t-1.2);
                control(side, JointID.JOINTID_RLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_RLEG_5), 0.2, t-1.2);
                control(side, JointID.JOINTID_RLEG_5, setpoint);
                
                setpoint = Util.linearChange(20, angle(side, JointID.JOINTID_RLEG_6), 0.2, t-1.2);
                control(side, JointID.JOINTID_RLEG_6, setpoint);
                
                break;
            // Every target equals the S0 value, and t - 1.4 is the time into this last moving
            // phase.
            case S7:
                // Back pos
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_1), 0.2, t-1.4);
                control(side, JointID.JOINTID_LLEG_1, setpoint);
            
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_LLEG_3), 0.2, t-1.4);
                control(side, JointID.JOINTID_LLEG_3, setpoint);
                
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_2), 0.2, t-1.4);
                control(side, JointID.JOINTID_LLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_LLEG_4), 0.2, t-1.4);
                control(side, JointID.JOINTID_LLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_LLEG_5), 0.2, t-1.4);
                control(side, JointID.JOINTID_LLEG_5, setpoint);
                
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_LLEG_6), 0.2, t-1.4);
                control(side, JointID.JOINTID_LLEG_6, setpoint);
                
                setpoint = Util.linearChange(35, angle(side, JointID.JOINTID_RLEG_3), 0.2, t-1.4);
                control(side, JointID.JOINTID_RLEG_3, setpoint);
                
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_RLEG_2), 0.2, t-1.4);
                control(side, JointID.JOINTID_RLEG_2, setpoint);
                
                setpoint = Util.linearChange(-40, angle(side, JointID.JOINTID_RLEG_4), 0.2, t-1.4);
                control(side, JointID.JOINTID_RLEG_4, setpoint);
                
                setpoint = Util.linearChange(23, angle(side, JointID.JOINTID_RLEG_5), 0.2, t-1.4);
                control(side, JointID.JOINTID_RLEG_5, setpoint);
                
                setpoint = Util.linearChange(0, angle(side, JointID.JOINTID_RLEG_6), 0.2, t-1.4);
                control(side, JointID.JOINTID_RLEG_6, setpoint);
                
                break;
            // No joint is commanded here, so from 1.6 s on the behavior only sets done; reset() is
            // needed before it moves the legs again.
            case S8:
                done = true;
                break;
            default:
                break;
        }
    }

}
