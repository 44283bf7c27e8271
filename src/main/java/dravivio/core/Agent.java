package dravivio.core;

import dravivio.act.CommandBuffer;
import dravivio.localization.LocalizationFactory;
import dravivio.logger.AgentLogger;
import dravivio.network.ConnSocket;
import dravivio.percept.MessageFactory;
import dravivio.robotmodel.RobotModel;
import dravivio.servermodel.ServerModel;
import dravivio.stages.Stage;
import dravivio.termination.TerminationCondition;
import dravivio.worldmodel.IWorldModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the agent's cycle: readOptions, then init, then run. Subclasses supply every component
 * and stage through the abstract getters; this class only fixes the order in which the stages run.
 */
public abstract class Agent implements Runnable {

    // Property Change Support
    private PropertyChangeSupport pcSupport = new PropertyChangeSupport(this);
    // Agent active
    protected boolean agentActive = true;
    // Agent initialized
    private boolean agentInitialized = false;
    // Socket
    private ConnSocket socket = new ConnSocket();
    // Training mode
    private boolean trainingMode;
    private double trainingTime;

    // Property Change support methods
    /**
     * Fire a PropertyChangeEvent on this agent
     * @param evt The PropertyChangeEvent to be fired
     */
    public void firePropertyChange(PropertyChangeEvent evt) {
        // Listeners are called synchronously on the caller's thread, so a slow listener delays
        // whatever stage fired the event. An event whose old and new values are equal and non-null
        // is not delivered.
        pcSupport.firePropertyChange(evt);
    }

    /**
     * Add a PropertyChangeListener to this agent
     * @param lst The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener lst){
        pcSupport.addPropertyChangeListener(lst);
    }

    // Agent active
    public synchronized boolean isAgentActive() {
        // Synchronized so that a value written from another thread is seen by the loop in run().
        // The loop reads the flag only at the top of each cycle, so a cycle that has started
        // always runs to its end.
        return agentActive;
    }

    public synchronized void setAgentActive(boolean agentActive) {
        this.agentActive = agentActive;
    }

    // Socket
    public ConnSocket getSocket() {
        return socket;
    }

    // Training Mode
    public boolean isTrainingMode() {
        return trainingMode;
    }

    public void setTrainingMode(boolean trainingMode) {
        this.trainingMode = trainingMode;
    }

    // Training time
    public double getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(double trainingTime) {
        this.trainingTime = trainingTime;
    }

    // Composite agent components methods
    // Each group of methods are an interface between the agent and its components
    /**
     * @return This agent's world model
     */
    public abstract IWorldModel getWorldModel();
    /**
     * @return This agent's command buffer
     */
    public abstract CommandBuffer getCommandBuffer();
    /**
     * @return This agent's termination condition
     */
    public abstract TerminationCondition getTerminationCondition();
    /**
     * Set the current termination condition
     */
    public abstract void setTerminationCondition(TerminationCondition t);
    /**
     * @return This agent's server model
     */
    public abstract ServerModel getServerModel();
    /**
     * @return This agent's robot model
     */
    public abstract RobotModel getRobotModel();
    /**
     * @return This agent's message factory
     */
    public abstract MessageFactory getMessageFactory();
    /**
     * @return This agent's localization factory
     */
    public abstract LocalizationFactory getLocalizationFactory();
    /**
     * @return This agent's agent logger
     */
    public abstract AgentLogger getLogger();
    /**
     * @return text describing this agent
     */
    public abstract String about();

    // Cycle component methods
    // Stage creation

    /**
     * Creates the Configure Stage.
     * @return the configure stage
     */
    protected abstract Stage getConfigureStage();

    /**
     * Creates the Init Stage.
     * @return the init stage
     */
    protected abstract Stage getInitStage();

    /**
     * Creates the Sense Stage.
     * @return the sense stage
     */
    protected abstract Stage getSenseStage();

    /**
     * Creates the Think Stage.
     * @return the think stage
     */
    protected abstract Stage getThinkStage();

    /**
     * Creates the Act Stage.
     * @return the act stage
     */
    protected abstract Stage getActStage();

    /**
     * Creates the Extra Stage.
     * @return the extra stage
     */
    protected abstract Stage getExtraStage();

    /**
     * Creates the Terminate Stage.
     * @return the terminate stage
     */
    protected abstract Stage getTerminateStage();
    // Command Line Arguments

    /**
     * Called to consume command line arguments passed to the program.
     * @param args an array of command-line arguments
     */
    public abstract void readOptions(String[] args);

    /**
     * Initializes the current agent.
     */
    public void init() {
        // Configure agent
        getConfigureStage().execute();

        // Init the current agent enviroment
        getInitStage().execute();

        // Agent initialized
        agentInitialized = true;
    }

    /**
     * Executes the sense method of the agent.
     */
    protected void sense() {
        getSenseStage().execute();
    }

    /**
     * Executes the think method of the agent.
     */
    protected void think() {
        getThinkStage().execute();
    }

    /**
     * Executes the act method of the agent.
     */
    protected void act() {
        // Run the active behavior
        getWorldModel().getActiveBehavior().execute();
        // Execute the act stage
        getActStage().execute();
    }

    /**
     * Checks if the current termination condition is satisfied and will be
     * able to drop out of the agent loop
     */
    protected void checkTermination() {
        // The condition can only stop the agent, so a false written by another thread earlier in
        // the cycle stands.
        if (getTerminationCondition().terminate()) setAgentActive(false);
    }

    /**
     * Executes instructions that are out of the Sense-Think-Act cycle
     */
    protected void extra() {
        getExtraStage().execute();
    }

    /**
     * Terminate and clean the agent
     */
    protected void terminate() {
        // Runs once, and only after the loop ends normally. An exception from any stage leaves
        // run() without reaching it.
        getTerminateStage().execute();
    }

    /**
     * Runs the agent loop until a termination condition is reached
     */
    public void run() {
        // init() sets the flag only after both the configure stage and the init stage return
        // normally. If either of them throws, run() refuses to start.
        if (!agentInitialized) throw new Error("Trying to run agent without a previous call to init() method.");

        // Sense-Think-Act-Extra
        while (isAgentActive()) {
            sense(); // Sense the environment
            think(); // Think
            // Inside act() the active behavior runs before the act stage in the same cycle.
            // getActiveBehavior() must never return null, or the loop stops with a
            // NullPointerException.
            act(); // Act
            // Termination is decided before extra(), so the extra stage still runs once in the
            // final cycle.
            checkTermination(); // Termination
            // Extra information and actions
            extra(); // Extra Stage
        }

        // This cycle is out, the agent has reached a termination condition
        terminate();
    }

}
