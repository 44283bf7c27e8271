package dravivio.test;

import dravivio.core.SimsparkMonitor;
import dravivio.enumerations.SoccerEnumerations;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MonitorTest {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception {
        SimsparkMonitor monitor = new SimsparkMonitor();
        monitor.connect("127.0.0.1", 3200);

        monitor.setPlayMode(SoccerEnumerations.PlayMode.PM_KICKIN_LEFT.toString());
        monitor.setBall(-2.0, 2.0, 0.0);

        // The loop has no exit: a failed read is logged as SEVERE and reading goes on, so the
        // program runs until it is killed.
        while (true) {
            try {
                String input = monitor.read();
                System.out.println(input);
            } catch (IOException ex) {
                Logger.getLogger(MonitorTest.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
