package dravivio.core;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.behavior.NaoDropBehavior;
import dravivio.behavior.NaoFramesBehavior;
import dravivio.behavior.NaoJumpBehavior;
import dravivio.behavior.NaoKickBehavior;
import dravivio.behavior.NaoRestBehavior;
import dravivio.behavior.NaoSearchingBehavior;
import dravivio.behavior.NaoSideStepBehavior;
import dravivio.behavior.NaoStandUpBehavior;
import dravivio.behavior.NaoTrackingBehavior;
import dravivio.behavior.NaoTurnBehavior;
import dravivio.behavior.NaoWalkBehavior;
import dravivio.enumerations.Enumerations;
import dravivio.localization.DravivioLocalizationFactory;
import dravivio.logger.AgentLogger;
import dravivio.logger.ConsoleAgentLogger;
import dravivio.percept.MessageFactory;
import dravivio.percept.SimsparkEventDrivenMessageFactory;
import dravivio.robotmodel.NaoRobotModel;
import dravivio.robotmodel.SimsparkRobotModel;
import dravivio.servermodel.ServerModel;
import dravivio.servermodel.SimsparkServerModel;
import dravivio.stages.DravivioActStage;
import dravivio.stages.DravivioConfigureStage;
import dravivio.stages.DravivioExtraStage;
import dravivio.stages.DravivioInitStage;
import dravivio.stages.DravivioSenseStage;
import dravivio.stages.DravivioTerminateStage;
import dravivio.stages.DravivioThinkStage;
import dravivio.stages.Stage;
import dravivio.termination.DravivioTerminationCondition;
import dravivio.termination.TerminationCondition;
import dravivio.worldmodel.SimsparkWorldModel;

/**
 * DravivioAgent is an Agent implementation for RoboCup 3D Soccer Simulation.
 * DravivioAgent is provided with components that implement given interfaces.
 * @see dravivio.core.Agent
 */
public class DravivioAgent extends Agent {

    // Components
    // World Model
    private SimsparkWorldModel wm = new SimsparkWorldModel(this);
    // Command Buffer
    private SimsparkCommandBuffer commandBuffer = new SimsparkCommandBuffer(this);
    // Termination Condition
    private TerminationCondition tc = new DravivioTerminationCondition(this);
    // Server Model
    private ServerModel sm = new SimsparkServerModel();
    // Robot Model
    private SimsparkRobotModel rm = new NaoRobotModel();
    // Message Factory
    private MessageFactory mf = new SimsparkEventDrivenMessageFactory(this);
    // Localization Factory
    private DravivioLocalizationFactory lf = new DravivioLocalizationFactory(this);
    // Agent logger
    private AgentLogger logger = new ConsoleAgentLogger(this);
    // Agent Stages
    // Configure
    private Stage configureStage = new DravivioConfigureStage(this);
    // Init
    private Stage initStage = new DravivioInitStage(this);
    // Sense
    private Stage senseStage = new DravivioSenseStage(this);
    // Think
    private Stage thinkStage = new DravivioThinkStage(this);
    // Act
    private Stage actStage = new DravivioActStage(this);
    // Extra
    private Stage extraStage = new DravivioExtraStage(this);
    // Terminate
    private Stage terminateStage = new DravivioTerminateStage(this);
    // Agent-specific properties
    // Server Type
    private Enumerations.ServerType serverType = Enumerations.ServerType.SERVERTYPE_SIMSPARK;
    // Robot Type
    private Enumerations.RobotType robotType = Enumerations.RobotType.ROBOTTYPE_NAO;

    // Constructor

    /**
     * Instantiates a new DravivioAgent.
     */
    public DravivioAgent() {
        // Field initializers have already run, so wm exists here. Behaviors are keyed by the enum
        // constant's toString(), so any lookup must use that same string form.
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_REST.toString(), new NaoRestBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_GOTO.toString(), new NaoWalkBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_KICK.toString(), new NaoKickBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_TURN.toString(), new NaoTurnBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_STANDUP.toString(), new NaoStandUpBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_DROP.toString(), new NaoDropBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_JUMP.toString(), new NaoJumpBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_SEARCHING.toString(), new NaoSearchingBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_TRACKING.toString(), new NaoTrackingBehavior(this));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_SIDESTEP.toString(), new NaoSideStepBehavior(this));
        // Both sidestep directions use NaoFramesBehavior and differ only in the frames file they
        // load. The same 20 is passed to both.
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_SIDESTEP_RIGHT.toString(), new NaoFramesBehavior(this, "MoveRight.csv", 20));
        wm.addBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_SIDESTEP_LEFT.toString(), new NaoFramesBehavior(this, "MoveLeft.csv", 20));
    }

    // World Model
    /**
     * Returns the agent's world model.
     * @return the agent's world model
     */
    public SimsparkWorldModel getWorldModel() {
        // Narrows the return type to SimsparkWorldModel, so callers holding a DravivioAgent reach
        // its specific methods without a cast.
        return wm;
    }
    // Command Buffer

    /**
     * Returns the agent's command buffer.
     * @return the agent's command buffer
     */
    public SimsparkCommandBuffer getCommandBuffer() {
        // Fields are assigned in declaration order. If this is called from the constructor of a
        // component created in an earlier field initializer, such as the world model, it returns
        // null.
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
        // checkTermination() fetches the condition again each cycle, so a replacement takes effect
        // at the next check. A null here ends run() with a NullPointerException at that check.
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
    public SimsparkRobotModel getRobotModel() {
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
    public DravivioLocalizationFactory getLocalizationFactory() {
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
     * Returns information about Dravivio team.
     * @return a string describing Dravivio team
     */
    public String about() {
        return "==========================================================================================\n" +
                "Dravivio3D RoboCup Humanoid Simulation Team\n" +
                "Center for Intelligent Systems, Tecnológico de Monterrey\n" +
                "Monterrey, Nuevo León, México (C) 2007-2009.\n" +
                "Team Leader: Alex Rivera\n" +
                "Members 2009: Sam Ortiz, Lee Navarro (CEM), Kim Duarte (CEM), Ray Campos (CEM)\n" +
                "Members 2008: Max Soto, Dana Vega, Robin Lara, Chris Mora, Jamie Reyes\n" +
                "Members 2007: Toni Salas\n" +
                "Advisor: Ph.D. Pat Moreno\n" +
                "==========================================================================================\n\n";
    }

    // Component Stages
    // Configure Stage

    /**
     * Returns the agent's configure stage.
     * @return the agent's configure stage
     */
    protected Stage getConfigureStage() {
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
     * @returns the agent's think stage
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

    // Specific agent configuration methods

    /**
     * Returns the server type for which this agent was designed.
     * @return the server type for which this agent was designed
     */
    public Enumerations.ServerType getServerType() {
        // The server type and robot type are only stored. Changing them does not replace the
        // Simspark server model or the Nao robot model built with the agent.
        return serverType;
    }

    /**
     * Set the server type for which this agent was designed.
     * @param serverType the new server type for which this agent was designed
     */
    public void setServerType(Enumerations.ServerType serverType) {
        this.serverType = serverType;
    }

    /**
     * Returns the robot type for which this agent was designed.
     * @return the robot type for which this agent was designed
     */
    public Enumerations.RobotType getRobotType() {
        return robotType;
    }

    /**
     * Sets the robot type for which this agent was designed.
     * @param robotType the new robot type for which this agent was designed.
     */
    public void setRobotType(Enumerations.RobotType robotType) {
        this.robotType = robotType;
    }

    /**
     * Arguments are read left to right, and a later repeat of a flag overrides an earlier one.
     * Unrecognized arguments are skipped without error. Each flag must be followed by its value: a
     * flag in last position makes args[i] throw ArrayIndexOutOfBoundsException. Values go to the
     * world model as soon as they are read, so they are in place before init().
     */
    public void readOptions(String[] args) {
        // Temporal variables
        String teamName = null;
        String server = null;
        int port;
        int unum;
        // Parameter reading
        for (int i = 0; i < args.length; i++) {
            // Matching is exact and case-sensitive, so "-T" is ignored. The i++ consumes the
            // value, so it is not read as a flag on the next pass.
            if (args[i].equals("-t") || args[i].equals("-teamname")) {
                // Team name
                i++;
                teamName = args[i];
                // Set teamname
                wm.setTeamname(teamName);
            } else if (args[i].equals("-u") || args[i].equals("-uniform")) {
                // Unum
                i++;
                // Integer.parseInt throws NumberFormatException for a non-numeric value such as
                // "-u 3a", and that exception leaves main.
                unum = Integer.parseInt(args[i]);
                // Set uniform number
                wm.setUnum(unum);
            } else if (args[i].equals("-s") || args[i].equals("-server")) {
                // Server
                i++;
                // Stored as given, whether a name or an address; it is not resolved here.
                server = args[i];
                // Set server
                wm.setConnectionAddress(server);
            } else if (args[i].equals("-p") || args[i].equals("-port")) {
                // Port
                i++;
                // The range is not checked here, so "-p 70000" reaches setConnectionPort
                // unchanged.
                port = Integer.parseInt(args[i]);
                // Set server's port
                wm.setConnectionPort(port);
            }
        }
    }

    // Main
    /**
     * The main method of the program.
     * @param args the command line arguments. Accepted arguments:
     *              -t, -teamname: the teamname of the agent
     *              -u, -uniform: uniform number of the agent
     *              -s, -server: domain name or IP address of the server
     *              -p, -port: port of the server to connect to
     */
    public static void main(String[] args) throws Exception {
        // Create de agent
        Agent agent = new DravivioAgent();

        // Parse input parameters
        agent.readOptions(args);

        // Initialize the agent
        agent.init();
        // Run the agent loop
        agent.run();
    }
}
