/*
 * Plays a recorded motion from a comma-separated file under "Motions/", resolved against the
 * working directory. Each row after the first is one frame of target angles for the 22 joints, in
 * the order fillJointsArray adds them. Each execute sends one frame's targets through the joint
 * controllers and holds that frame for speedFrames executes before moving on. After the last frame
 * the behavior is done. reset rebuilds the joint list, rewinds to the first frame and rereads the
 * file.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.worldmodel.SimsparkWorldModel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class NaoFramesBehavior extends Behavior {

    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double[] param, currentParam;
    private double initialTime;
    private String[] servoNames;
    private String[] tokens;
    private String MotionFile;
    private ArrayList<ArrayList<String>> frames;
    private ArrayList<Object> joints;
    private String motionFileName;
    private int speedFrames;
    private int counter = 0;
    private int i;

    public NaoFramesBehavior(Agent agent, String motionFileName, int speedFrames) {
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        this.motionFileName = motionFileName;
        this.speedFrames = speedFrames;

        reset();
    }

    @Override
    public void reset() {
        super.reset();

        // Initialize parameters
        currentParam = null;
        frames = new ArrayList<ArrayList<String>>();
        // joints is recreated before it is filled, so repeated resets do not add the joints twice.
        // It must be filled before readMotionFile, which pads each row to its size.
        joints = new ArrayList<Object>();
        fillJointsArray();
        initialTime = -1;
        done = false;
        i = 0;
        counter = 0;
        // A read failure is printed and leaves only the rows read before it. An empty or missing
        // file gives no frames, so execute reports done at once.
        readMotionFile();
    }

    public void fillJointsArray() {
        joints.add(JointID.JOINTID_HEAD_YAW);
        joints.add(JointID.JOINTID_HEAD_PITCH);
        joints.add(JointID.JOINTID_RARM_1);
        joints.add(JointID.JOINTID_RARM_2);
        joints.add(JointID.JOINTID_RARM_3);
        joints.add(JointID.JOINTID_RARM_4);
        joints.add(JointID.JOINTID_LARM_1);
        joints.add(JointID.JOINTID_LARM_2);
        joints.add(JointID.JOINTID_LARM_3);
        joints.add(JointID.JOINTID_LARM_4);
        joints.add(JointID.JOINTID_RLEG_1);
        joints.add(JointID.JOINTID_RLEG_2);
        joints.add(JointID.JOINTID_RLEG_3);
        joints.add(JointID.JOINTID_RLEG_4);
        joints.add(JointID.JOINTID_RLEG_5);
        joints.add(JointID.JOINTID_RLEG_6);
        joints.add(JointID.JOINTID_LLEG_1);
        joints.add(JointID.JOINTID_LLEG_2);
        joints.add(JointID.JOINTID_LLEG_3);
        joints.add(JointID.JOINTID_LLEG_4);
        joints.add(JointID.JOINTID_LLEG_5);
        joints.add(JointID.JOINTID_LLEG_6);
    }

    public void readMotionFile() {
        String line = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("Motions/" + this.motionFileName))) {
            // The first line is read and dropped as a header; frames start on the second line.
            line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                tokens = line.split(",");
                ArrayList<String> values = new ArrayList<String>();
                // Each row is fitted to the joint count: extra columns are ignored, and missing
                // ones become "". Example: "10,20" sends 10 to head yaw and 20 to head pitch and
                // nothing to the other 20 joints.
                for (int i = 0; i < joints.size(); i++) {
                    if (i >= tokens.length) {
                        values.add("");
                    } else {
                        values.add(tokens[i]);
                    }
                }
                frames.add(values);
            }
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    public void executeJoint(Object jointID, String value) {
        // An empty cell leaves that joint without a command on this execute; any other text must
        // parse as a double, or NumberFormatException is thrown.
        if (!value.equals("")) {
            effector.controlJoint(jointID, Double.parseDouble(value));
        }
    }

    @Override
    public void execute() {

        // With no frame left to play, as with an empty or unreadable file, the motion is done.
        if (i >= frames.size()) {
            setDone(true);
            return;
        }
        for (int j = 0; j < joints.size(); j++) {
            executeJoint(joints.get(j), frames.get(i).get(j));
        }
        // Example: with speedFrames 3, frame 0 is sent on three executes before i moves to 1;
        // speedFrames of 0 or 1 advances every execute.
        counter++;
        if (counter >= speedFrames) {
            counter = 0;
            i++;
        }
        // done becomes true on the same execute that sends the last frame; both branches restore
        // the controllers' default parameters.
        if (i >= frames.size()) {
            setDone(true);
            wm.restoreControllerDefaultParameters();
        } else {
            wm.restoreControllerDefaultParameters();
            setDone(false);
        }
    }

    public double[] getParam() {
        return param;
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
