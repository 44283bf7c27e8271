package dravivio.test;

import dravivio.core.DefaultAgent;
import dravivio.logger.AgentLogger;
import dravivio.logger.ConsoleAgentLogger;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * This class will simply test the logging of some information properly.
 * 
 */
public class LoggerTest {

     // create a new logger in the console for the specific agent class.
    private static AgentLogger logger = new ConsoleAgentLogger(new DefaultAgent());

    /**
     * Loads the logging properties and writes a few test messages.
     * 
     * @param argv the command line arguments
     * @throws Exception if the properties file cannot be read
     */
    public static void main(String[] argv) throws Exception {

        Properties logProperties = new Properties();
        // Reads log4j.properties from the working directory; a missing file throws here, before
        // either message is written.
        try (FileInputStream in = new FileInputStream("log4j.properties")) {
            logProperties.load(in);
        }

        // Both messages go through the console logger built for a DefaultAgent at class load.
        logger.debug("Hello world.");
        logger.info("Testing logger...");
    }
}
