package dravivio.test;

import dravivio.network.ConnSocket;
import dravivio.percept.Message;
import dravivio.percept.SimsparkMessageFactory;
import dravivio.robotmodel.NaoRobotModel;
import dravivio.robotmodel.SimsparkRobotModel;
import dravivio.util.Util;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sample client that connects to the simulator and logs the messages it receives.
 * 
 */
public class SampleTest {

    /**
     * The message factory for the simulator.
     */
    private static final SimsparkMessageFactory mf = new SimsparkMessageFactory();
    /**
     * The agent / robot model being used.
     */
    private static final SimsparkRobotModel nao = new NaoRobotModel();
    /**
     * -1 marks that no simulation time has been seen yet, so the first call only records it.
     */
    private static double lastSimulationTime = -1;
    /**
     * Expected simulation seconds between messages; logSimulationTime warns when the rounded gap
     * exceeds it.
     */
    private static double step = 0.02;
    /**
     * Null until the first loop pass ends; computeInformation reads it only from the second
     * message on.
     */
    private static String lastInput = null;

    private static void log(int sensation, String message, PrintStream stream) {
        stream.println("[" + sensation + "] " + message);
    }
    
    private static void log(int sensation, String message) {
        log(sensation, message, System.out);
    }

    /**
     * Connects to the simulator, initializes the agent and logs every incoming message.
     * 
     * @param args the command line arguments
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        String input = null;
        long lastRealTime = -1;
        long currentTimeMillis = 0;
        String teamName = "Dravivio3D";
        int uniformNumber = 1;
        String effector = "rae1";
        String perceptor = "raj1";
        String sceneCmd = "(scene " + nao.getRsgFile() + ")";
        // With the values above this reads (init (unum 1)(teamname Dravivio3D)); it is sent only
        // after the server has answered the scene command.
        String initCmd = "(init (unum " + uniformNumber + ")(teamname " + teamName + "))";
        
        // create the socket connection to the server, by the address and port number.
        ConnSocket socket = new ConnSocket("127.0.0.1", 3100);
        try {
            // open the connection to the server.
            socket.open();
            log(-1, getTimestampedMessage("Wrote: " + sceneCmd));
            socket.write(sceneCmd);

            // read the first message coming from the simulator.
            input = socket.read();

            // Starting the clock at the first reply lets the first loop pass report a real gap.
            lastRealTime = System.currentTimeMillis();

            log(0, getTimestampedMessage("Input: " + input));
            socket.write(initCmd);

            // The scene write is logged as -1 and its reply as 0, so loop messages count from 1.
            int sensation = 1;

            // Ends only when read returns null; an exception goes to the catch, and the socket is
            // closed in the finally block.
            while ((input = socket.read()) != null) {

                log(sensation, "Input: " + input);

                currentTimeMillis = System.currentTimeMillis();
                if (lastRealTime != -1) {
                    log(sensation, getTimestampedMessage("Time since last message: " + (currentTimeMillis - lastRealTime) + " ms."));
                }
                lastRealTime = currentTimeMillis;

                // *** Place logic of the robot that you would like to design ***
                // Look at readMessage(int, String), logSimulationTime(int, String), and 
                // computeInformation(int, String, String, String) for examples.
                readMessage(sensation, input);

                // Here we set the desired velocity of the effector joint to zero.
                String desiredSpeedInRadsPerSecond = "0";
                String action = "(" + effector + " " + desiredSpeedInRadsPerSecond + ")";

                // The first cycle after init sends a beam command instead of a joint speed; later
                // cycles drive the effector.
                if (sensation == 1) {
                    action = "(beam -6 0 0)";
                }

                // write the action command that we wish to set our joints to be.
                socket.write(action);

                // store the last input received from the server.
                lastInput = input;

                // increment the simulation step.
                sensation += 1;
            }

            // once for some reason the loop quits, close the socket connection to the server.
            socket.close();
        } catch (Exception e) {
            // print the exception if any abnormal situations occur.
            e.printStackTrace();
        } finally {
            socket.close();
        }
    }

    /**
     * Simply gets the timestamped message.
     * @param message The message to get the timestamp for.
     * @return The timestamped message.
     */
    public static String getTimestampedMessage(String message) {
        return "[" + Util.getDateTime() + "] " + message;
    }

    /**
     * Log the simulation time elapsed since the last message.
     * @param sensation The index of the current message.
     * @param input The message received from the server.
     */
    public static void logSimulationTime(int sensation, String input) {
        // "(now " is five characters, and the time must be followed by "))(GS"; the value is
        // rounded to two decimals.
        double currentSimulationTime = new BigDecimal(input.substring(input.indexOf("(now") + 5, input.indexOf("))(GS"))).
                setScale(2, RoundingMode.HALF_UP).doubleValue();
        if (lastSimulationTime != -1) {
            // Example: 0.06 after 0.02 gives 0.04, which exceeds the 0.02 step and logs a warning.
            double diff = new BigDecimal(currentSimulationTime - lastSimulationTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
            log(sensation, "Simulation time since last message: " + diff + " secs.");
            if (diff > step) {
                log(sensation, "WARNING: Simulation Step Exceeded. Before: " + lastSimulationTime + ", After: " + currentSimulationTime + ", Diff: " + diff);
            }
        }
        lastSimulationTime = currentSimulationTime;
    }

    /**
     * Read the message and determine the kind of percepts in the message.
     * @param sensation The index of the current message.
     * @param input The input to read and understand.
     */
    public static void readMessage(int sensation, String input) {

        // Measures how many milliseconds the factory takes to parse the message.
        long currentTimeMillis = System.currentTimeMillis();
        Message msg = mf.getMessageInstance(input);
        log(sensation, "GetMessageInstanceTime: " + (System.currentTimeMillis() - currentTimeMillis));
        log(sensation, "Percept: " + msg.getPlainMessage());
    }

    /**
     * Example of how to compute information from the current message and the last message:
     * the angular speed of a hinge joint, from the change of its angle over the change
     * in simulation time.
     * 
     * Example SEXP Input: (HJ (n raj1) (ax 0.15))(time (now 0.02))
     * 
     * @param sensation The index of the current message.
     * @param input The message received from the server.
     * @param effector The effector name.
     * @param perceptor The hinge joint perceptor name.
     */
    public static void computeInformation(int sensation, String input, String effector, String perceptor) {

        // The first message has no predecessor in lastInput to compare with.
        if (sensation > 1) {

            // HJ (n rae1) (ax -16.75)
            int ca_i0 = input.indexOf("(HJ (n " + perceptor + ") (ax ") + 17;
            // The offset 17 is the prefix length only for a four-character perceptor such as raj1:
            // 7 + 4 + 6.
            int ca_i1 = input.indexOf(")", ca_i0);
            double currentAngle = Double.parseDouble(input.substring(ca_i0, ca_i1));

            // Same parse on the previous message; both messages must contain the named joint.
            int la_i0 = lastInput.indexOf("(HJ (n " + perceptor + ") (ax ") + 17;
            int la_i1 = lastInput.indexOf(")", la_i0);
            double lastAngle = Double.parseDouble(lastInput.substring(la_i0, la_i1));
            
            // "(time (now " is eleven characters, so the index lands on the first digit of the
            // time.
            int ct_i0 = input.indexOf("(time (now ") + 11;
            int ct_i1 = input.indexOf(")", ct_i0);
            double currentTime = Double.parseDouble(input.substring(ct_i0, ct_i1));
            
            int lt_i0 = lastInput.indexOf("(time (now ") + 11;
            int lt_i1 = lastInput.indexOf(")", lt_i0);
            // angleDifference below wraps across 180: last 179 and current -179 give 2 degrees,
            // not -358. Equal times give dt 0 and an infinite or NaN speed.
            double lastTime = Double.parseDouble(lastInput.substring(lt_i0, lt_i1));
            

            // difference in radians
            double dx = Math.toRadians(Util.angleDifference( currentAngle, lastAngle ));
            
            // change in time
            double dt = Util.round(currentTime - lastTime, 2);
            
            // compute speed
            double speed = dx / dt;

            // print speed
            log(sensation, "Speed=" + speed);
        }
    }
}
