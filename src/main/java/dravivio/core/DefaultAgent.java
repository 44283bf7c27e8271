package dravivio.core;

import dravivio.act.CommandBuffer;
import dravivio.act.DefaultCommandBuffer;
import dravivio.localization.DefaultLocalizationFactory;
import dravivio.localization.LocalizationFactory;
import dravivio.logger.AgentLogger;
import dravivio.logger.DefaultAgentLogger;
import dravivio.percept.DefaultMessageFactory;
import dravivio.percept.MessageFactory;
import dravivio.robotmodel.DefaultRobotModel;
import dravivio.robotmodel.RobotModel;
import dravivio.servermodel.DefaultServerModel;
import dravivio.servermodel.ServerModel;
import dravivio.stages.DefaultStage;
import dravivio.stages.Stage;
import dravivio.termination.DefaultTerminationCondition;
import dravivio.termination.TerminationCondition;
import dravivio.worldmodel.DefaultWorldModel;
import dravivio.worldmodel.WorldModel;

/**
 * Agent built entirely from default components, with each stage a separate DefaultStage instance.
 * It runs the same loop as any Agent, and that loop ends only when DefaultTerminationCondition
 * says so or a stage throws.
 */
public class DefaultAgent extends Agent {

    // Components
    // World Model
    private WorldModel wm = new DefaultWorldModel(this);
    // Command Buffer
    private CommandBuffer commandBuffer = new DefaultCommandBuffer(this);
    // Termination Condition
    private TerminationCondition tc = new DefaultTerminationCondition(this);
    // Server Model
    private ServerModel sm = new DefaultServerModel();
    // Robot Model
    private RobotModel rm = new DefaultRobotModel();
    // Message Factory
    private MessageFactory mf = new DefaultMessageFactory(this);
    // Localization Factory
    private LocalizationFactory lf = new DefaultLocalizationFactory(this);
    // Agent logger
    private AgentLogger logger = new DefaultAgentLogger(this);
    // Agent Stages
    // Configure
    private Stage configureStage = new DefaultStage(this);
    // Init
    private Stage initStage = new DefaultStage(this);
    // Sense
    private Stage senseStage = new DefaultStage(this);
    // Think
    private Stage thinkStage = new DefaultStage(this);
    // Act
    private Stage actStage = new DefaultStage(this);
     // Extra
    private Stage extraStage = new DefaultStage(this);
    // Terminate
    private Stage terminateStage = new DefaultStage(this);

    
    // Methods
    // World Model
    /**
     * Returns the agent's world model.
     * @return the agent's world model
     */
    public WorldModel getWorldModel() {
        // Returns the general WorldModel type. act() still requires its getActiveBehavior() to be
        // non-null.
        return wm;
    }
    // Command Buffer
    /**
     * Returns the agent's command buffer.
     * @return the agent's command buffer
     */
    public CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }
    // Termination Condition
    /**
     * Returns the current termination condition.
     * @return the current termination condition
     */
    public TerminationCondition getTerminationCondition() {
        return tc;
    }

    /**
     * Set the current termination condition.
     * @param t the new termination condition
     */
    public void setTerminationCondition(TerminationCondition t) {
        // Takes effect at the next checkTermination(). A null ends run() with a
        // NullPointerException at that check.
        tc = t;
    }
    // Server Model
    /**
     * Returns thr agent's server model.
     * @return the agent's server model
     */
    public ServerModel getServerModel() {
        return sm;
    }
    // Robot Model
    /**
     * Returns the agent's robot model.
     * @return the agent's robot model
     */
    public RobotModel getRobotModel() {
        return rm;
    }
    // Message Factory
    /**
     * Returns the agent's message factory.
     * @return the agent's message factory
     */
    public MessageFactory getMessageFactory() {
        return mf;
    }
    // Localization Factory
    /**
     * Returns the agent's localization factory.
     * @return the agent's localization factory
     */
    public LocalizationFactory getLocalizationFactory() {
        return lf;
    }
    // Logger
    /**
     * Returns the agent's logger.
     * @return the agent's logger
     */
    public AgentLogger getLogger() {
        return logger;
    }
    // About..
    /**
     * Returns information about this agent.
     * @return a string describing this agent
     */
    public String about() {
        return "Dravivio Agent.\n" +
               "Default Agent Implementation.\n" +
               "Copyright 2008. All rights reserved.";
    }

    // Component Stages
    // Configure Stage
    /**
     * Returns the agent's configure stage.
     * @return the agent's configure stage
     */
    protected Stage getConfigureStage() {
        // Every stage getter returns the same instance on each call. Stages are created once with
        // the agent and, unlike the termination condition, are never replaced.
        return configureStage;
    }
    // Init Stage
    /**
     * Returns the agent's init stage.
     * @return the agent's init stage
     */
    protected Stage getInitStage() {
        return initStage;
    }
    // Sense Stage
    /**
     * Returns the agent's sense stage.
     * @return the agent's sense stage
     */
    protected Stage getSenseStage() {
        return senseStage;
    }
    // Think Stage
    /**
     * Returns the agent's think stage.
     * @return the agent's think stage
     */
    protected Stage getThinkStage() {
        return thinkStage;
    }
    // Act Stage
    /**
     * Returns the agent's act stage.
     * @return the agent's act stage
     */
    protected Stage getActStage() {
        return actStage;
    }
    // Extra Stage
    /**
     * Returns the agent's extra stage.
     * @return the agent's extra stage
     */
    protected Stage getExtraStage() {
        return extraStage;
    }
    // Terminate Stage
    /**
     * Returns the agent's terminate stage.
     * @return the agent's terminate stage
     */
    protected Stage getTerminateStage() {
        return terminateStage;
    }


    /**
     * Ignores every argument, so main accepts any command line without error. Connection settings
     * stay at whatever DefaultWorldModel holds.
     */
    public void readOptions(String[] args){
        // Do nothing
    }

    // Main
    /**
     * The main method of the program.
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception {
        // Create de agent
        Agent agent = new DefaultAgent();

        // Parse input parameters
        agent.readOptions(args);

        // Initialize the agent
        agent.init();
        // Run the agent loop
        agent.run();
    }

}
