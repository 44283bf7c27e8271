/*
 * Turns agent requests into Simspark commands buffered in the current action. prepare starts a
 * fresh action and calls timeShift on each joint's PID controller; beam, say, moveJoint,
 * controlJoint and stopAllJoints then add commands to that action. moveJoint records each joint's
 * last speed in the world model and reads it back to fill the other axis of a universal joint.
 * Call prepare at the start of each cycle: without it, commands from earlier cycles stay in the
 * action, and each name keeps only its latest command.
 */
package dravivio.act;

import dravivio.control.IController;
import dravivio.control.PIDController;
import dravivio.core.Agent;
import dravivio.network.ConnSocket;
import dravivio.robotmodel.HingeJointModel;
import dravivio.robotmodel.JointModel;
import dravivio.robotmodel.UniversalJointModel;
import dravivio.worldmodel.SimsparkWorldModel;

import java.io.IOException;
import java.util.List;

public class SimsparkCommandBuffer extends CommandBuffer {
    private SimsparkWorldModel wm;

    public SimsparkCommandBuffer(Agent agent) {
        super(agent);
        // The agent's world model must be a SimsparkWorldModel, or this cast throws
        // ClassCastException.
        wm = (SimsparkWorldModel) agent.getWorldModel();
    }

    public void prepare() {
        action = new Action(); // new empty action
        // Update world model controllers
        List<Object> joints = agent.getRobotModel().getJointList();
        // Every joint's controller must be a PIDController, or the cast throws.
        for (Object jid : joints) {
            ((PIDController) wm.getJointController(jid)).timeShift();
        }
    }

    public void beam(double x, double y, double rotation) {
        beam(x, y, rotation, false);
    }

    /**
     * With send false the beam waits in the action; with send true it bypasses the action and is
     * written straight to the agent's socket, and a write failure is only printed.
     */
    public void beam(double x, double y, double rotation, boolean send) {
        ICommand beam = new BeamCommand(x, y, rotation);
        if (!send) {
            action.addCommand(beam.getName(), beam);
        } else {
            try {
                ConnSocket socket = agent.getSocket();
                socket.write(beam.toString());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void say(String message) {
        ICommand say = new SayCommand(message);
        action.addCommand(say.getName(), say);
    }

    public void stopAllJoints() {
        List<Object> joints = agent.getRobotModel().getJointList();
        for (Object jid : joints) {
            moveJoint(jid, 0);
        }
    }

    public void moveJoint(Object jid, double speed) {
        JointModel jointModel = agent.getRobotModel().getJointModel(jid);
        String effectorName = jointModel.getEffectorName();
        ICommand command = null;
        // One effector command drives both axes, so the axis not being moved repeats its last
        // recorded speed. Example: partner id0 last got 0.5, moving id1 to 1.2 gives speed1 0.5
        // and speed2 1.2.
        if (jointModel instanceof UniversalJointModel) {
            Object jidPair = ((UniversalJointModel) jointModel).getPartnerId(jid);
            double lastCommand = wm.getJointLastCommand(jidPair);
            if (((UniversalJointModel) jointModel).getId0().equals(jid)) {
                command = new UniversalJointCommand(effectorName, speed, lastCommand);
            } else if (((UniversalJointModel) jointModel).getId1().equals(jid)) {
                command = new UniversalJointCommand(effectorName, lastCommand, speed);
            }
        } else if (jointModel instanceof HingeJointModel) {
            command = new HingeJointCommand(effectorName, speed);
        } else {
            throw new IllegalArgumentException("Unsupported joint model: " + jointModel);
        }
        // Commands are keyed by effector name, so moving both axes in one cycle leaves a single
        // command: the second replaces the first but carries its speed along.
        action.addCommand(command.getName(), command);
        // Recorded after building the command, so the partner axis picks it up on its next move.
        wm.setJointLastCommand(jid, speed);
    }

    public double controlJoint(Object jid, double setpoint) {
        IController controller = wm.getJointController(jid);
        // The control signal is sent as a joint speed, and that speed is what this method returns.
        double controlSignal = controller.getControlSignal(setpoint, wm.getAngle(jid));
        moveJoint(jid, controlSignal);
        return controlSignal;
    }
    
}
