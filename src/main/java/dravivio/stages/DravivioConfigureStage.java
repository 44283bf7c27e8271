package dravivio.stages;

import dravivio.core.Agent;
import dravivio.worldmodel.SimsparkWorldModel;

import org.apache.log4j.PropertyConfigurator;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Builds and applies logging properties and shows the agent's about information.
 */
public class DravivioConfigureStage extends Stage {
    private SimsparkWorldModel wm;
    
    public DravivioConfigureStage(Agent agent) {
        super(agent);
        wm = (SimsparkWorldModel)agent.getWorldModel();
    }
    
    private void configureLogger() {
        Properties logProperties = new Properties();
        boolean logging = false;
        
        // configuring logger
        try (FileInputStream in = new FileInputStream("log4j.properties")) {
            logProperties.load(in);
            // A missing file, a missing enableLogging key (null here) or any other failure leaves
            // logging false and falls back to the console settings below.
            logging = logProperties.getProperty("log4j.enableLogging").equalsIgnoreCase("true");
        } catch (Exception ex) {
            // Nothing to do, just use default properties.
        }

        if (!logging) {
            // Drops whatever the file loaded, so only the console settings apply.
            logProperties.clear();

            // Direct log messages to console
            logProperties.setProperty("log4j.rootLogger", "OFF");
            logProperties.setProperty("log4j.logger.Main", "INFO, CONSOLE");
            logProperties.setProperty("log4j.appender.CONSOLE", "org.apache.log4j.ConsoleAppender");
            logProperties.setProperty("log4j.appender.CONSOLE.layout", "org.apache.log4j.PatternLayout");
            logProperties.setProperty("log4j.appender.CONSOLE.layout.ConversionPattern", "%m%n");

            // Avoid "too much information" when in training mode, log warnings only
            if (agent.isTrainingMode()) {
                // Replaces the INFO level set above.
                logProperties.setProperty("log4j.logger.Main", "WARN, CONSOLE");
            }
        }
        
        logProperties.setProperty("agent.unum", "" + wm.getUnum());
        PropertyConfigurator.configure(logProperties);
    }

    @Override
    public void execute(Object... params) {
        // Configuring logger
        configureLogger();

        // Showing "about" information
        agent.about();
    }
}
