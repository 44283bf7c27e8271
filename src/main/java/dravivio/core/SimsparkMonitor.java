/*
 * Opens a socket to a simulation server, stores its first message as the init message, and sends
 * text commands written as parenthesised expressions to kick off, set the play mode, place agents
 * or the ball, and drop the ball. connect and disconnect check the connected flag, so repeated
 * calls do nothing. The command methods skip that check and log any IOException instead of
 * throwing it. read hands raw server messages to the caller unparsed.
 */
package dravivio.core;

import dravivio.network.ConnSocket;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SimsparkMonitor {

    // Socket
    private ConnSocket socket = new ConnSocket();
    // Connected
    private boolean connected;
    // Init message
    private String initMessage;

    /**
     * The init message is read before connected is set, so a failed open or read leaves the
     * monitor disconnected and a later call tries again from scratch.
     */
    public void connect(String address, int port){
        // Not if already connected
        if (connected) return;

        try {
            // Connect to server
            socket.open(address, port);
            // Read the init message
            setInitMessage(socket.read());
            // Mark as connected
            connected = true;

            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.INFO, "Monitor connected.");
        } catch (IOException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
            // A socket left open by a failed first read is closed, so a retry opens it anew
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * If close throws, connected stays true and the init message is kept, so a later call repeats
     * the whole attempt.
     */
    public void disconnect(){
        // Not if already disconnected
        if (!connected) return;

        try {
            // Disconnect server
            socket.close();
            // Remove the init message
            initMessage = null;
            // Mark as disconnected
            connected = false;

            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.INFO, "Monitor disconnected.");
        } catch (IOException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getInitMessage() {
        return initMessage;
    }

    protected void setInitMessage(String initMessage) {
        this.initMessage = initMessage;
    }

    public String read() throws IOException{
        return socket.read();
    }

    public void kickOff(){
        try {
            // Send command
            socket.write("(kickOff)");
        } catch (IOException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The name goes in unquoted, so a value containing spaces or parentheses would change the
     * structure of the expression.
     */
    public void setPlayMode(String name){
        try {
            // Send command
            socket.write("(playMode " + name + ")");
        } catch (IOException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Doubles print through string concatenation, so setAgent("A", 1, 0, 1.5, 0.3, 0, 0, 0) writes
     * "(agent(team A)(unum 1)(pos 0.0 1.5 0.3)(vel 0.0 0.0 0.0))".
     */
    public void setAgent(String team, int unum, double px, double py, double pz, double vx, double vy, double vz){
        try {
            // Send command
            socket.write("(agent" +
                            "(team " + team + ")" +
                            "(unum " + unum + ")" +
                            "(pos " + px + " " + py + " " + pz + ")" +
                            "(vel " + vx + " " + vy + " " + vz + "))");
        } catch (IOException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void setBall(double x, double y, double z){
        try {
            // Send command
            socket.write("(ball (pos " + x + " " + y + " " + z + "))");
        } catch (IOException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void dropBall(){
        try {
            // Send command
            socket.write("(dropBall)");
        } catch (IOException ex) {
            Logger.getLogger(SimsparkMonitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Closes the connection if it is still open when the object is collected; the finally block
     * lets the superclass cleanup run even if disconnect throws.
     */
    public void finalize() throws Throwable{
        try {
            disconnect();
        } finally{
            super.finalize();
        }
    }

}
