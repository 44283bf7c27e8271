/*
 * Holds per-cycle game state for a simulated soccer robot and answers queries about time, ball,
 * goals, players, joints, sensors and play mode. Raw messages come from mapMessages and pose
 * estimates from mapLocalization, both keyed by sensation count. Queries take an offset t that
 * counts back from the current count. Most throw IllegalArgumentException when no entry exists;
 * some fall back to defaults instead. The constructor fixes field and ball constants and the start
 * spots. init() must run before the lookup maps are used, since it builds them, along with one PID
 * controller and last-command entry per joint of the agent's robot model. updateVision caches ball
 * and goal bearings in fields, which isBallVisible and isGoalVisible later read.
 */
package dravivio.worldmodel;

import dravivio.control.IController;
import dravivio.control.PIDController;
import dravivio.core.Agent;
import dravivio.enumerations.Enumerations;
import dravivio.enumerations.SoccerEnumerations;
import dravivio.localization.DravivioLocalization;
import dravivio.math.Matrix;
import dravivio.math.Vector3f;
import dravivio.percept.ForceResistancePercept;
import dravivio.percept.GameStatePercept;
import dravivio.percept.GyroPercept;
import dravivio.percept.HearPercept;
import dravivio.percept.HingeJointPercept;
import dravivio.percept.IPercept;
import dravivio.percept.Message;
import dravivio.percept.Player;
import dravivio.percept.SimsparkMessage;
import dravivio.percept.SinglePointObject;
import dravivio.percept.UniversalJointPercept;
import dravivio.percept.VisionPercept;
import dravivio.robotmodel.HingeJointModel;
import dravivio.robotmodel.JointModel;
import dravivio.robotmodel.NaoRobotModel;
import dravivio.robotmodel.UniversalJointModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @param <S> The Sensing data IDs
 * @param <J> The Joint IDs
 */
public class SimsparkWorldModel<S, J> extends SoccerWorldModel implements IArticulatedRobotWorldModel<S, J>{

    //BALL AND GOAL VISION
    //////////////////////
    public static final double UNKNOWN = 999.999;
    /**
     * Ball bearing, elevation and distance from the latest vision percept, written by
     * updateVision. When the ball is not seen, ballDir and ballDist go back to UNKNOWN, but
     * ballElev keeps its previous value.
     */
    private double ballDir;
    private double ballDist;
    private double ballElev;
    private double lastBallDist;
    private double lastBallDir;
    /**
     * Goal distance and bearing, from one or both opponent goal posts seen in the latest vision
     * percept.
     */
    private double goalDir;
    private double goalDist;
    /**
     * Last goal values taken from a seen post. updateVision falls back to them when neither post
     * is visible. lastGoalDir starts as UNKNOWN, while lastGoalDist starts at 0.0.
     */
    private double lastGoalDist;
    private double lastGoalDir;
    /**
     * Starts at -1 and is only changed through its setter.
     */
    private int lastClosestTeamnameToBall = -1;
    /**
     * True when the last message given to updateVision carried a vision percept.
     */
    private boolean visionUpdated;

    /**
     * Stays null until setStartUpMessage is called; the getter passes null through.
     */
    private Message startUpMessage;
    /**
     * Start spot and heading per uniform number. Only numbers 1 to 4 have entries, and
     * getMyInitialPosition dereferences the lookup, so the agent's number must be one of these.
     */
    private Map<Integer, Vector3f> mapInitialPosition;
    private Map<Integer, Double> mapInitialRotation;

    /**
     * One controller per robot-model joint, filled in init(); null before init() runs.
     */
    private Map<J, IController> mapJointControllers;

    //PERCEPTORS
    ////////////

    public Map<String, SoccerEnumerations.PlayMode> mapPlayMode;
    /**
     * Maps vision labels to flag ids. mapFlagString below is its exact inverse, and the two must
     * be edited together.
     */
    public Map <String, Enumerations.FlagID> mapFlagId;
    public Map <Enumerations.FlagID, String> mapFlagString;

    //EFFECTORS
    ///////////

    public Map<J, Double> mapJointLastCommand;

    /**
     * Every setter runs before the start positions are built, because the first spot reads
     * getFieldLength().
     */
    public SimsparkWorldModel(Agent agent){
        super(agent);

        // This step is handed to every PID controller as its time step in initMapJointControllers,
        // so it must be set before init().
        setSimulationStep(0.02);
        setSensationCount(0);
        setMessageMaxHistory(50);
        setConnectionAddress("127.0.0.1");
        setConnectionPort(3100);
        setUnum(1);
        setTeamname("Dravivio3D");
        setTeamSide(SoccerEnumerations.TeamSide.TEAMSIDE_NONE);
        setFieldLength(12.0);
        setFieldWidth(8.0);
        setGoalWidth(1.4);
        setGoalHeight(0.8);
        setGoalDepth(0.4);
        setPenaltyAreaLength(1.2);
        setPenaltyAreaWidth(2.6);
        setFreeKickDistance(1.3);
        setGoalKickDistance(1.0);
        setBorderSize(10.0);
        setBallRadius(0.042);
        setBallDensity(2.0);
        setBallAngularDrag(0.2);
        setBallLinearDrag(0.4);

        // The sentinel start values make isBallVisible and isGoalVisible return false until a
        // vision percept shows the ball or a goal post.
        startUpMessage = null;
        ballDir = UNKNOWN;
        ballDist = UNKNOWN;
        goalDir = UNKNOWN;
        goalDist = UNKNOWN;
        lastBallDir = UNKNOWN;
        lastGoalDir = UNKNOWN;

        mapInitialPosition = new LinkedHashMap<Integer, Vector3f>();
        // With field length 12.0, player 1 starts at (-6.0 + 0.5, 0, 0) = (-5.5, 0, 0), half a
        // unit in front of its own goal line.
        mapInitialPosition.put(1, new Vector3f(-getFieldLength()/2.0 + 0.5, 0.0, 0.0));
        mapInitialPosition.put(2, new Vector3f(-3.0, 0.8, 0.0));
        mapInitialPosition.put(3, new Vector3f(-4.0, -1.0, 0.0));
        mapInitialPosition.put(4, new Vector3f(-0.15, 0.05, 0.0));

        mapInitialRotation = new LinkedHashMap<Integer, Double>();
        mapInitialRotation.put(1, 0.0d);
        // Equals the bearing of the vector from spot 2 toward the origin. atan2(0.8, -3.0) is
        // about 165.07 degrees, and subtracting 180 gives about -14.93 degrees.
        mapInitialRotation.put(2, -180 + (180.0/Math.PI) * Math.atan2(mapInitialPosition.get(2).getY(), mapInitialPosition.get(2).getX()));
        mapInitialRotation.put(3, 0.0d);
        mapInitialRotation.put(4, 0.0d);
    }

    /**
     * The order matters only within each group. Each map is created before its fill method runs,
     * and the fill methods read the agent's robot model, so that model must already exist.
     */
    public void init(){

        //JOINT CONTROLLERS
        mapJointControllers = new LinkedHashMap< J, IController>();
        initMapJointControllers();

        //PERCEPTORS
        mapPlayMode = new LinkedHashMap<String, SoccerEnumerations.PlayMode>();
        mapFlagId = new LinkedHashMap<String, Enumerations.FlagID>();
        mapFlagString = new LinkedHashMap<Enumerations.FlagID, String>();
        initPerceptorMaps();

        //EFFECTORS
        mapJointLastCommand = new LinkedHashMap<J, Double>();
        initEffectorMaps();
    }

    private void initMapJointControllers(){

        // Every joint gets the same gains: proportional 0.1 and the other two 0. Only
        // setControllerParameters changes them later.
        double Kd = 0.0;
        double Ki = 0.0;
        double Kp = 0.1;
        boolean activateI=true, activateD=true;

        // The cast is unchecked. The elements are treated as J without a check, so a key type that
        // does not match the robot model shows up only when a lookup misses.
        List<J> joints = (List<J>)agent.getRobotModel().getJointList();
        for(J joint : joints){
            mapJointControllers.put(joint, new PIDController(Kp, Ki, Kd, simulationStep, activateI, activateD));
        }
    }
    /**
     * Keys are the exact strings found in game-state and vision percepts; matching is
     * case-sensitive. "unknown" maps to PM_NONE, and any string missing here makes getPlayMode
     * return null.
     */
    private void initPerceptorMaps(){
        mapPlayMode.put("BeforeKickOff",  SoccerEnumerations.PlayMode.PM_BEFORE_KICKOFF);
        mapPlayMode.put("KickOff_Left", SoccerEnumerations.PlayMode.PM_KICKOFF_LEFT);
        mapPlayMode.put("KickOff_Right", SoccerEnumerations.PlayMode.PM_KICKOFF_RIGHT);
        mapPlayMode.put("PlayOn", SoccerEnumerations.PlayMode.PM_PLAYON);
        mapPlayMode.put("KickIn_Left", SoccerEnumerations.PlayMode.PM_KICKIN_LEFT);
        mapPlayMode.put("KickIn_Right", SoccerEnumerations.PlayMode.PM_KICKIN_RIGHT);
        mapPlayMode.put("corner_kick_left", SoccerEnumerations.PlayMode.PM_CORNER_KICK_LEFT);
        mapPlayMode.put("corner_kick_right", SoccerEnumerations.PlayMode.PM_CORNER_KICK_RIGHT);
        mapPlayMode.put("goal_kick_left", SoccerEnumerations.PlayMode.PM_GOAL_KICK_LEFT);
        mapPlayMode.put("goal_kick_right", SoccerEnumerations.PlayMode.PM_GOAL_KICK_RIGHT);
        mapPlayMode.put("offside_left", SoccerEnumerations.PlayMode.PM_OFFSIDE_LEFT);
        mapPlayMode.put("offside_right", SoccerEnumerations.PlayMode.PM_OFFSIDE_RIGHT);
        mapPlayMode.put("GameOver", SoccerEnumerations.PlayMode.PM_GAMEOVER);
        mapPlayMode.put("Goal_Left", SoccerEnumerations.PlayMode.PM_GOAL_LEFT);
        mapPlayMode.put("Goal_Right", SoccerEnumerations.PlayMode.PM_GOAL_RIGHT);
        mapPlayMode.put("free_kick_left", SoccerEnumerations.PlayMode.PM_FREE_KICK_LEFT);
        mapPlayMode.put("free_kick_right", SoccerEnumerations.PlayMode.PM_FREE_KICK_RIGHT);
        mapPlayMode.put("unknown", SoccerEnumerations.PlayMode.PM_NONE);


        mapFlagId.put("F1L", Enumerations.FlagID.FID_FLAG1L);
        mapFlagId.put("F1R", Enumerations.FlagID.FID_FLAG1R);
        mapFlagId.put("F2L", Enumerations.FlagID.FID_FLAG2L);
        mapFlagId.put("F2R", Enumerations.FlagID.FID_FLAG2R);
        mapFlagId.put("G1L", Enumerations.FlagID.FID_GOAL1L);
        mapFlagId.put("G1R", Enumerations.FlagID.FID_GOAL1R);
        mapFlagId.put("G2L", Enumerations.FlagID.FID_GOAL2L);
        mapFlagId.put("G2R", Enumerations.FlagID.FID_GOAL2R);
        mapFlagId.put("B", Enumerations.FlagID.FID_BALL);


        mapFlagString.put(Enumerations.FlagID.FID_FLAG1L, "F1L");
        mapFlagString.put(Enumerations.FlagID.FID_FLAG1R, "F1R");
        mapFlagString.put(Enumerations.FlagID.FID_FLAG2L, "F2L");
        mapFlagString.put(Enumerations.FlagID.FID_FLAG2R, "F2R");
        mapFlagString.put(Enumerations.FlagID.FID_GOAL1L, "G1L");
        mapFlagString.put(Enumerations.FlagID.FID_GOAL1R, "G1R");
        mapFlagString.put(Enumerations.FlagID.FID_GOAL2L, "G2L");
        mapFlagString.put(Enumerations.FlagID.FID_GOAL2R, "G2R");
        mapFlagString.put(Enumerations.FlagID.FID_BALL, "B");
    }
    /**
     * Seeding every joint with 0.0 lets getJointLastCommand unbox a value for each model joint
     * before any command has been sent.
     */
    private void initEffectorMaps(){
        List<J> joints = (List<J>)agent.getRobotModel().getJointList();
        for(J joint : joints){
            mapJointLastCommand.put(joint, 0.0d);
        }
    }

    /**
     * Walks the model's joint list, not the map, so every joint must have received a PIDController
     * in init(); each is cast to PIDController and given the same gains.
     */
    public void setControllerParameters(double Kp, double Ki, double Kd){
        List<J> joints = (List<J>)agent.getRobotModel().getJointList();
        for(J joint : joints){
            ( (PIDController)mapJointControllers.get(joint)).setParameters(Kp, Ki, Kd);
        }
    }

    /**
     * Restores each joint's controller through PIDController's own defaults, using the same
     * joint-list walk as setControllerParameters.
     */
    public void restoreControllerDefaultParameters(){

        List<J> joints = (List<J>)agent.getRobotModel().getJointList();
        for(J joint : joints){
            ( (PIDController)mapJointControllers.get(joint)).restoreDefaultValues();
        }
    }
    /**
     * Retrieve a controller using the joint id as unique identifier
     */
    public IController getJointController(Object jid){
        // Takes Object so callers need not hold a J. An id that is not a model joint gives null.
        return mapJointControllers.get(jid);
    }

    
    public Vector3f getMyDebugPosition() {
        return getMyDebugPosition(0);
    }
    
    /**
     * Returns null, rather than throwing, when no message exists for time t or it holds no seen
     * position.
     */
    public Vector3f getMyDebugPosition(int t) {   
        // An offset t reads message getSensationCount() - t. For example, count 120 with t = 3
        // reads message 117.
        SimsparkMessage message = (SimsparkMessage)mapMessages.get(getSensationCount()- t);
        if(message ==null || message.getVisionPercept() == null || message.getVisionPercept().getMyPosition() == null)
            return null;
        return  message.getVisionPercept().getMyPosition().copy();
    }

    /**
     * Retrieve the time of first game message
     */
    public double getFirstMessageTime(){
        // Reads the simulator clock (the time percept's now), not the game-state time that
        // getGameTime returns.
        return ((SimsparkMessage)getFirstMessage()).getTimePercept().getNow();
    }

    public Message getStartUpMessage(){

        return startUpMessage!=null?startUpMessage.copy():null;
    }

    public void setStartUpMessage(Message startUpMessage){
        this.startUpMessage = startUpMessage;
    }

    public double getTime() {
        return getTime(0);
    }

    /**
     * Returns 0 when no message exists for the offset, so callers cannot tell a missing cycle from
     * time zero.
     */
    public double getTime(int t) {
        SimsparkMessage message = (SimsparkMessage)mapMessages.get(getSensationCount()- t);
        if(message ==null)
            return 0;
        return message.getTimePercept().getNow();
    }

    public double getGameTime() {
        return getGameTime(0);
    }

    /**
     * Game time comes from the game-state percept, with the same 0 fallback as getTime.
     */
    public double getGameTime(int t) {
        SimsparkMessage message = (SimsparkMessage)mapMessages.get(getSensationCount()- t);
        if(message ==null)
            return 0;
        return message.getGameStatePercept().getTime();
    }

    public Vector3f getMyInitialPosition(){
        
        // Looks up the spot for this agent's uniform number; see mapInitialPosition for the valid
        // range.
        return mapInitialPosition.get(getUnum()).copy();
    }

    public Double getMyInitialRotation() {
        // Returns null for uniform numbers without an entry.
        return mapInitialRotation.get(getUnum());
    }

    public Double getBallDistanceXY() {
        return getBallDistanceXY(0);
    }

    /**
     * Both positions come from localization. getBallPosition falls back to the origin and
     * getMyPosition to the start spot, so the null check only fires if localization itself yields
     * null.
     */
    public Double getBallDistanceXY(int t) {
        
        Vector3f ballPosition= getBallPosition(t);
        Vector3f myPosition= getMyPosition(t);
        
        if((ballPosition==null)||(getMyPosition(t)==null))
            throw new IllegalArgumentException("BallDistanceXY information does not exists for time "+ t+ ".");
        
        // Example: ball (1, 2, 0.04) and self (-2, -2, 0.5) give (3, 4, -0.46). Clearing Z leaves
        // (3, 4, 0), whose length is 5.
        Vector3f ballRelPosition = ballPosition.substract(myPosition);
        ballRelPosition.setZ(0.0);

        return ballRelPosition.length();
    }

    public Double getBallDirectionXY() {
        return getBallDirectionXY(0);
    }

    /**
     * Reads the raw horizontal bearing straight from the ball's vision vector. Unlike getBallDir,
     * this throws instead of returning UNKNOWN when the ball is not seen.
     */
    public Double getBallDirectionXY(int t) {
        
        String ball = mapFlagString.get(Enumerations.FlagID.FID_BALL);

        SimsparkMessage msg;

        msg  = (SimsparkMessage)mapMessages.get(getSensationCount()- t);

        if(msg ==null || msg.getVisionPercept() == null || msg.getVisionPercept().getVisibleObject(ball) == null)
            throw new IllegalArgumentException("BallDirectionXY information does not exists for time "+ t + ".");

        return msg.getVisionPercept().getVisibleObject(ball).getVector().getY();
    }

    public double getBallDir() {
        return ballDir;
    }

    public double getBallDist() {
        return ballDist;
    }

    public double getBallElev() {
        return ballElev;
    }

    public void setBallDir(double ballDir) {
        this.ballDir = ballDir;
    }

    public void setBallDist(double ballDist) {
        this.ballDist = ballDist;
    }

    public void setBallElev(double ballElev) {
        this.ballElev = ballElev;
    }

    public boolean isVisionUpdated() {
        return visionUpdated;
    }

    public void setVisionUpdated(boolean visionUpdated) {
        this.visionUpdated = visionUpdated;
    }

    /**
     * Only the current cycle is checked. A missing message throws, while a missing vision percept
     * or an unseen ball returns null.
     */
    public Vector3f getBallVector(){
        Message msg;
        msg  = mapMessages.get(getSensationCount());

        if(msg ==null)
            throw new IllegalArgumentException("Sensor information does not exists for actual time");
        
        String ball = mapFlagString.get(Enumerations.FlagID.FID_BALL);
        
        if(((SimsparkMessage)msg).getVisionPercept()!=null)
        {
            if(((SimsparkMessage)msg).getVisionPercept().getVisibleObject(ball)!=null)
            {
                return ((SimsparkMessage)msg).getVisionPercept().getVisibleObject(ball).getVector();
            }
            else
                return null;
        }
        else
            return null;
    }

    public double getGoalDir() {
        return goalDir;
    }

    public double getGoalDist() {
        return goalDist;
    }

    public void setGoalDir(double goalDir) {
        this.goalDir = goalDir;
    }

    public void setGoalDist(double goalDist) {
        this.goalDist = goalDist;
    }

    public double getLastBallDir() {
        return lastBallDir;
    }

    public double getLastGoalDir() {
        return lastGoalDir;
    }

    public void setLastBallDir(double lastBallDir) {
        this.lastBallDir = lastBallDir;
    }

    public void setLastGoalDir(double lastGoalDir) {
        this.lastGoalDir = lastGoalDir;
    }

    /**
     * The goal tracked is the opponent's: the right-hand posts unless this team plays on the
     * right. A side of NONE is treated like left.
     */
    public void updateVision(Message msg) {

        String ball = mapFlagString.get(Enumerations.FlagID.FID_BALL);

        String g1= mapFlagString.get(Enumerations.FlagID.FID_GOAL1R);
        String g2= mapFlagString.get(Enumerations.FlagID.FID_GOAL2R);
        if(this.getTeamSide() == SoccerEnumerations.TeamSide.TEAMSIDE_RIGHT){
            g1= mapFlagString.get(Enumerations.FlagID.FID_GOAL1L);
            g2= mapFlagString.get(Enumerations.FlagID.FID_GOAL2L);
        }
        // Without a vision percept only the flag is cleared. Ball and goal fields keep their old
        // values, so the visibility checks report the last vision cycle.
        if(((SimsparkMessage)msg).getVisionPercept()!=null){
            
            setVisionUpdated(true);
            
            if(((SimsparkMessage)msg).getVisionPercept().getVisibleObject(ball) != null){

                // The vision vector is polar: component 0 is distance, 1 is horizontal bearing and
                // 2 is elevation.
                Vector3f vBall = ((SimsparkMessage)msg).getVisionPercept().getVisibleObject(ball).getVector();
                setBallDir(vBall.getValue(1));
                setBallElev(vBall.getValue(2));
                // The seen distance is reduced by 0.44 in quadrature, e.g. 1.0 becomes sqrt(1.0 -
                // 0.1936) ≈ 0.898. A seen distance below 0.44 gives 0.
                setBallDist(Math.sqrt(Math.max(0, Math.pow(vBall.getValue(0), 2)
                        - Math.pow(0.44, 2))));
            }else{
                setBallDir(UNKNOWN);
                setBallDist(UNKNOWN);
            }
            // With both posts seen, distance and bearing are their means. For example, posts at
            // distances 4.0 and 5.0 with bearings 10 and -20 give goalDist 4.5 and goalDir -5.
            if(((SimsparkMessage)msg).getVisionPercept().getVisibleObject(g1) != null){
                if(((SimsparkMessage)msg).getVisionPercept().getVisibleObject(g2) != null){
                    Vector3f vg1 = ((SimsparkMessage)msg).getVisionPercept().getVisibleObject(g1).getVector();
                    Vector3f vg2 = ((SimsparkMessage)msg).getVisionPercept().getVisibleObject(g2).getVector();
                    setGoalDist((vg1.getX()+vg2.getX())/2);
                    setGoalDir((vg1.getY()+vg2.getY())/2);
                    this.lastGoalDist= getGoalDist();
                    this.lastGoalDir = getGoalDir();
                }else{
                    Vector3f vg1 = ((SimsparkMessage)msg).getVisionPercept().getVisibleObject(g1).getVector();
                    setGoalDist(vg1.getX());
                    setGoalDir(vg1.getY());
                    this.lastGoalDist= getGoalDist();
                    this.lastGoalDir = getGoalDir();
                }
            }else{
                if(((SimsparkMessage)msg).getVisionPercept().getVisibleObject(g2) != null){
                    Vector3f vg2 = ((SimsparkMessage)msg).getVisionPercept().getVisibleObject(g2).getVector();
                    setGoalDist(vg2.getX());
                    setGoalDir(vg2.getY());
                    this.lastGoalDist= getGoalDist();
                    this.lastGoalDir = getGoalDir();
                }else{
                    // If no post has ever been seen, goalDir becomes UNKNOWN and goalDist 0.0.
                    // Once any post has been seen, isGoalVisible stays true even while neither
                    // post is in view.
                    setGoalDist(lastGoalDist);
                    setGoalDir(lastGoalDir);
                }
            }
        }else{
            setVisionUpdated(false);
        }
    }
    
    public boolean isBallVisible(){
        // The exact double comparison holds because updateVision assigns the UNKNOWN constant
        // itself rather than a computed value.
        return !(this.getBallDir() == UNKNOWN);
    }
    
    public boolean isGoalVisible(){
        return !(this.getGoalDir() == UNKNOWN);
    }
    
    public Vector3f getMyPosition() {

        return getMyPosition(0);
    }
    
    /**
     * With no localization for the offset, this returns the start spot for the agent's uniform
     * number, so it never reports a missing pose.
     */
    public Vector3f getMyPosition(int t) {   
        DravivioLocalization localization = (DravivioLocalization)mapLocalization.get(getSensationCount()- t);
        if(localization==null)
            return getMyInitialPosition();
        return localization.getMyPosition().copy();
    }
    
    public Matrix getMyRotation() {
        return getMyRotation(0);
    }
    
    public Matrix getMyRotation(int t) {
        // Unlike getMyPosition, a missing pose here throws, and the roll, pitch and yaw getters
        // inherit that.
        DravivioLocalization localization = (DravivioLocalization)mapLocalization.get(getSensationCount()- t);
        
        if(localization==null)
            throw new IllegalArgumentException("MyRotation information does not exists for time "+ t+ ".");
            
        return localization.getMyRotation().copy();
    }
    
    public Vector3f getBallPosition() {
        return getBallPosition(0);
    }

    public Vector3f getBallPosition(int t) {
        // Falls back to the origin when no localization exists for the offset.
        DravivioLocalization localization = (DravivioLocalization)mapLocalization.get(getSensationCount()- t);
        if(localization==null)
            return new Vector3f(0.0,0.0,0.0);
        return localization.getBallPosition().copy();
    }

    public Vector3f getPlayerPosition(SoccerEnumerations.Team team, int unum) {
        return getPlayerPosition(team, unum, 0);
    }
    
    /**
     * Without localization, own-team players get their start spot (null for numbers without one)
     * and any other team gets the origin. Localized players are keyed by the uniform number as a
     * string and give null when not tracked. The team check that throws is reached only when
     * localization exists.
     */
    public Vector3f getPlayerPosition(SoccerEnumerations.Team team, int unum, int t) {
        DravivioLocalization localization = (DravivioLocalization)mapLocalization.get(getSensationCount()- t);
        if(localization==null){
            if(team == SoccerEnumerations.Team.MY_TEAM)
                return mapInitialPosition.get(unum);
            else
                return new Vector3f(0.0,0.0,0.0);
        }
        if(team == SoccerEnumerations.Team.MY_TEAM){
            if(localization.getTeammatePosition(""+unum) == null)
                return null;
            else
                return localization.getTeammatePosition(""+unum).copy();

        }else if(team == SoccerEnumerations.Team.ENEMY_TEAM){
            if(localization.getOpponentPosition(""+unum) == null)
                return null;
            else
                return localization.getOpponentPosition(""+unum).copy();
        }
        throw new IllegalArgumentException("Incorrect Team information.");
    }
    

    
    
    public IPercept getSensor(S sid) {
        return getSensor(sid, 0);
    }
    
    /**
     * A missing message throws. A sensor id unknown to the robot model gives null; otherwise the
     * percept is looked up by the model's sensor type and name.
     */
    public IPercept getSensor(S sid, int t) {
        Message message = mapMessages.get(getSensationCount()- t);
        
        if(message ==null)
            throw new IllegalArgumentException("Sensor("+ sid+ ") information does not exists for time "+ t+ ".");


        if(agent.getRobotModel().getSensorModel(sid) == null)
            return null;
            
        //Agarrar sensorName y sensorType del modelo
        String sensorType = agent.getRobotModel().getSensorModel(sid).getType(); 
        String sensorName = agent.getRobotModel().getSensorModel(sid).getName(); 

        return message.getPercept(sensorType, sensorName);
    }
    
    /**
     * Always reads the torso gyro by its NaoRobotModel name, whatever the robot model is, and only
     * for the current cycle. It returns null when the message has no such percept.
     */
    public Vector3f getGyro(){
        Message message = mapMessages.get(getSensationCount());
        if(message == null)
            throw new IllegalArgumentException("Sensor information does not exists for actual time");

        String name = NaoRobotModel.SensorID.GYRO_TORSO.getName();
        GyroPercept gyro = ((SimsparkMessage)message).getGyroPercept(name);
        if(gyro!=null)
            return gyro.getSpeed();
        return null;
    }

    /**
     * Reads the left-foot force percept by its NaoRobotModel name; current cycle only.
     */
    public ForceResistancePercept getFRPLeft() {
        Message message = mapMessages.get(getSensationCount());
        if(message == null)
            throw new IllegalArgumentException("Sensor information does not exists for actual time");
        String name = NaoRobotModel.SensorID.FRP_LEFT_FOOT.getName();
        return ((SimsparkMessage)message).getForceResistancePercept(name);
    }

    /**
     * Same as getFRPLeft, but for the right foot.
     */
    public ForceResistancePercept getFRPRight() {
        Message message = mapMessages.get(getSensationCount());
        if(message == null)
            throw new IllegalArgumentException("Sensor information does not exists for actual time");
        String name = NaoRobotModel.SensorID.FRP_RIGHT_FOOT.getName();
        return ((SimsparkMessage)message).getForceResistancePercept(name);
    }

    /**
     * Returns the hear percepts of the current cycle only.
     */
    public List<HearPercept> getHearPercepts(){
        Message message = mapMessages.get(getSensationCount());
        if(message == null)
            throw new IllegalArgumentException("Hear information does not exists for actual time");
        return ((SimsparkMessage)message).getHearPercepts();
    }

    
    public double getAngle(J jid) {
        return getAngle(jid, 0);
    }
    
    /**
     * A universal joint has one percept carrying two angles. The joint id picks angle 1 when it is
     * the model's id0 and angle 2 when it is id1. A hinge joint has a single angle.
     */
    public double getAngle(J jid, int t) {
        
        Message message = mapMessages.get(getSensationCount()- t);
        
        if(message ==null)
            throw new IllegalArgumentException("Joint("+ jid+ ") information does not exists for time "+ t+ ".");
        
        JointModel jointModel = agent.getRobotModel().getJointModel(jid);
        String sensorName = jointModel.getSensorName();
        IPercept percept = null;
        Double d = null;
        
        if(jointModel instanceof UniversalJointModel){
            percept = message.getPercept(Enumerations.SensorType.JOINT_UNIVERSAL.toString(), sensorName);
            if(((UniversalJointModel) jointModel).getId0().equals(jid)){
                d = ((UniversalJointPercept)percept).getAngle1(); 
            }else if(((UniversalJointModel) jointModel).getId1().equals(jid)){
                d = ((UniversalJointPercept)percept).getAngle2(); 
            }
        } else if (jointModel instanceof HingeJointModel) {
            percept = message.getPercept(Enumerations.SensorType.JOINT_HINGE.toString(), sensorName);
            d = ((HingeJointPercept)percept).getAngle(); 
        }

        // An id that matches neither axis, or a joint model of another kind, reports 0.0, which
        // cannot be told apart from a real zero angle.
        if(d==null)
            return 0.0;
        
        return d;
    }

    /**
     * Unboxes the stored value, so jid must be a joint seeded in init() or one stored through
     * setJointLastCommand.
     */
    public double getJointLastCommand(J jid) {
        return mapJointLastCommand.get(jid).doubleValue();
    }
    
    public void setJointLastCommand(J jid, double d) {
        mapJointLastCommand.put(jid, d);
    }
    
    public double getMyRoll(){
   
        return getMyRoll(0);
    }
   
    /**
     * Roll comes from the rotation matrix's third row, with its sign flipped. For the identity
     * matrix, atan2(0, sqrt(0 + 1)) = 0, giving roll 0.
     */
    public double getMyRoll(int t){
   
        return -Math.toDegrees(Math.atan2( -getMyRotation(t).get(2,0),
                Math.sqrt(Math.pow(getMyRotation(t).get(2,1),2)+Math.pow(getMyRotation(t).get(2,2),2))));
    }
    
    public double getMyPitch(){
   
        return getMyPitch(0);
    }
   
    public double getMyPitch(int t){
   
        // The 0.0001 offset shifts the denominator. With row 2 entries (·, 1, 0), atan2(1, 0.0001)
        // gives about 89.994 degrees; the identity matrix gives 0.
        return Math.toDegrees(Math.atan2( getMyRotation(t).get(2,1), getMyRotation(t).get(2,2) + 0.0001));
    }
    
    public double getMyYaw(){
   
        return getMyYaw(0);
    }
   
    public double getMyYaw(int t){
        // The result is shifted by 90 degrees, so the identity rotation reports yaw 90 and values
        // fall in (-90, 270].
        return Math.toDegrees(Math.atan2( getMyRotation(t).get(1,0), getMyRotation(t).get(0,0) + 0.0001))+90.0;
    }
    
    
    public Map<String, Vector3f> getPlayerRelativeVector (SoccerEnumerations.Team team, int unum){
        return getPlayerRelativeVector(team, unum, 0);
    }
    
    /**
     * Resolves the team to a name. Team values other than the two handled leave the name null. The
     * result is null when vision is missing or the player is not seen; otherwise it maps each seen
     * body point to its vector.
     */
    public Map<String, Vector3f> getPlayerRelativeVector (SoccerEnumerations.Team team, int unum, int t){
        
        SimsparkMessage message = (SimsparkMessage)mapMessages.get(getSensationCount()- t);
        if(message == null)
            throw new IllegalArgumentException("Information does not exists for time "+ t+ ".");
        
        String teamName= null;
        
        if(team == SoccerEnumerations.Team.MY_TEAM){
            teamName = this.getTeamName();
        }else if(team == SoccerEnumerations.Team.ENEMY_TEAM){
            teamName = this.getOpponentTeamName();
        }
        
        Map<String,Vector3f> points =null; 
        
        Player player = message.getVisionPercept() == null ? null : message.getVisionPercept().getPlayer(teamName, ""+unum);
        if(player != null)
            points =player.getPoints();
        
        return points;

    }

    public Vector3f getFlagRelativeVector (Enumerations.FlagID fid){
        return getFlagRelativeVector(fid,0);
    }
    
    /**
     * Returns null when vision is missing or the flag is not seen; a missing message throws.
     */
    public Vector3f getFlagRelativeVector (Enumerations.FlagID fid, int t){
    
        SimsparkMessage message = (SimsparkMessage)mapMessages.get(getSensationCount()- t);
        if(message == null)
            throw new IllegalArgumentException("Information does not exists for time "+ t+ ".");
    
        String name = mapFlagString.get(fid);
    
        Vector3f flag=null;

        VisionPercept vp= message.getVisionPercept();

        SinglePointObject obj=null;
        if(vp != null)
            obj= vp.getVisibleObject(name);
        if(obj!=null)
            flag= obj.getVector();
        
        return flag;
    }

    /**
     * Gives landmark coordinates in a frame where this team's own goal lies at negative x. For a
     * 12 by 8 field, F1L is (-6, 4, 0.375). A right-side team gets every point negated in x and y,
     * so F1L becomes (6, -4, 0.375). FID_BALL and other ids return null.
     */
    public Vector3f getLandmarkAbsoluteLocation(Enumerations.FlagID id){

        Vector3f location=null;

        switch(id){
            case FID_FLAG1L:
                location = new Vector3f(-getFieldLength()/2.0, getFieldWidth()/2.0, 0.375);
                break;
            case FID_FLAG2L:
                location = new Vector3f(-getFieldLength()/2.0, -getFieldWidth()/2.0, 0.375);
                break;
            case FID_FLAG1R:
                location = new Vector3f(getFieldLength()/2.0, getFieldWidth()/2.0, 0.375);
                break;
            case FID_FLAG2R:
                location = new Vector3f(getFieldLength()/2.0, -getFieldWidth()/2.0, 0.375);
                break;
            case FID_GOAL1L:
                location = new Vector3f(-getFieldLength()/2.0, -getGoalWidth()/2.0, 0.375);
                break;
            case FID_GOAL2L:
                location = new Vector3f(-getFieldLength()/2.0, getGoalWidth()/2.0, 0.375);
                break;
            case FID_GOAL1R:
                location = new Vector3f(getFieldLength()/2.0, -getGoalWidth()/2.0, 0.375);
                break;
            case FID_GOAL2R:
                location = new Vector3f(getFieldLength()/2.0, getGoalWidth()/2.0, 0.375);
                break;
            default:
                break;
        }

        if(location != null && getTeamSide() == SoccerEnumerations.TeamSide.TEAMSIDE_RIGHT)
            location= new Vector3f(-location.getX(), -location.getY(), location.getZ());

        return location;
    }

    /**
     * Team side is set from "left" or "right"; any other string gives NONE, and a null side leaves
     * it unchanged. The opponent name is the first seen team name that differs from our own, taken
     * only while no opponent name is set, and the method returns as soon as one is found.
     */
    public void updateOneTimeInfo(Message message){

        /**
         * Team side
         */
        GameStatePercept gameStatePercept =  ((SimsparkMessage)message).getGameStatePercept();
         if(gameStatePercept.getTeamSide() != null){
             if(gameStatePercept.getTeamSide().equals("left"))
                setTeamSide(SoccerEnumerations.TeamSide.TEAMSIDE_LEFT);
             else if(gameStatePercept.getTeamSide().equals("right"))
                setTeamSide(SoccerEnumerations.TeamSide.TEAMSIDE_RIGHT);
             else
                setTeamSide(SoccerEnumerations.TeamSide.TEAMSIDE_NONE);
        }
         /**
         * Opponent team name
         */
        VisionPercept visionPercept = ((SimsparkMessage)message).getVisionPercept();

        if((visionPercept!=null)&&(getOpponentTeamName()==null))
            for(String teamName: visionPercept.getPlayersMap().keySet()){
                if(!teamName.equals(getTeamName())){
                    setOpponentTeamname(teamName);
                    return;
                }
            }
    }
    
    /**
     * Uses the law of cosines to get the gap between two flags from their seen distances and the
     * difference of their absolute bearings. For example, a = b = 5 with a 60 degree gap gives c =
     * 5. The flags F1L, F1R and F2L must all be visible in the current message, since each lookup
     * is dereferenced.
     */
    private void computeFieldDimensions(){
        
        /**
         * Compute the distance by side F1
         */
        double a1 = getFlagRelativeVector(Enumerations.FlagID.FID_FLAG1R).getX();
        double b1 = getFlagRelativeVector(Enumerations.FlagID.FID_FLAG1L).getX();
        
        double angle1 = Math.toRadians(Math.abs(getFlagRelativeVector(Enumerations.FlagID.FID_FLAG1L).getY())-Math.abs(getFlagRelativeVector(Enumerations.FlagID.FID_FLAG1R).getY()));
        
        double c1= Math.sqrt(a1*a1+b1*b1-2*a1*b1*Math.cos(angle1));
        
        /**
         * Compute the distance by side F2
         */
        double a2 = getFlagRelativeVector(Enumerations.FlagID.FID_FLAG1L).getX();
        double b2 = getFlagRelativeVector(Enumerations.FlagID.FID_FLAG2L).getX();
        
        // 360 is added to F2L's bearing before taking its absolute value. For example, F2L at -30
        // and F1L at 40 give 330 - 40 = 290 degrees.
        double angle2 = Math.toRadians(Math.abs(getFlagRelativeVector(Enumerations.FlagID.FID_FLAG2L).getY()+360)-Math.abs(getFlagRelativeVector(Enumerations.FlagID.FID_FLAG1L).getY()));
        
        double c2= Math.sqrt(a2*a2+b2*b2-2*a2*b2*Math.cos(angle2));
    }

    /**
     * Fixed points on the x axis that, unlike getLandmarkAbsoluteLocation, do not depend on team
     * side. Any team other than MY_TEAM gets the far goal, (6, 0, 0) on a 12-long field.
     */
    public Vector3f getGoalPosition(SoccerEnumerations.Team team){

        Vector3f myGoal = new Vector3f(-getFieldLength()/2.0, 0.0, 0.0);
        Vector3f enemyGoal = new Vector3f(getFieldLength()/2.0, 0.0, 0.0);

        if(team == SoccerEnumerations.Team.MY_TEAM)
            return myGoal;

        return enemyGoal;
    }

    /**
     * For the other team, LEFT maps to RIGHT and every other side, including NONE, maps to LEFT.
     */
    public SoccerEnumerations.TeamSide getTeamSide(SoccerEnumerations.Team team){

        if(team == SoccerEnumerations.Team.MY_TEAM)
            return getTeamSide();
        else
            return (getTeamSide() == SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)?SoccerEnumerations.TeamSide.TEAMSIDE_RIGHT:SoccerEnumerations.TeamSide.TEAMSIDE_LEFT;
    }

    public SoccerEnumerations.PlayMode getPlayMode(){
        return getPlayMode(0);
    }
    
    /**
     * Maps the game-state string through mapPlayMode, returning null for strings not listed there;
     * a missing message throws.
     */
    public SoccerEnumerations.PlayMode getPlayMode(int t){
        SimsparkMessage message = (SimsparkMessage)mapMessages.get(getSensationCount()- t);
        if(message ==null)
            throw new IllegalArgumentException("Play Mode does not exists for time "+ t+ ".");
        String playMode = message.getGameStatePercept().getPlayMode();
        return mapPlayMode.get(playMode);
    }
    
    public boolean isKickOff(SoccerEnumerations.Team team){

        SoccerEnumerations.TeamSide teamSide = getTeamSide(team);
        // The team's side picks the left or right kick-off mode. With own side NONE, MY_TEAM
        // compares against the right-hand mode, as the other play-mode checks below also do.
        SoccerEnumerations.PlayMode playMode = (teamSide==SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)?SoccerEnumerations.PlayMode.PM_KICKOFF_LEFT:SoccerEnumerations.PlayMode.PM_KICKOFF_RIGHT;

        return getPlayMode() == playMode;
    }

    public boolean isKickIn(SoccerEnumerations.Team team){

        SoccerEnumerations.TeamSide teamSide = getTeamSide(team);
        // Same side-to-mode choice as isKickOff. Like all these checks, it reads only the current
        // cycle and throws when that message is missing.
        SoccerEnumerations.PlayMode playMode = (teamSide==SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)?SoccerEnumerations.PlayMode.PM_KICKIN_LEFT:SoccerEnumerations.PlayMode.PM_KICKIN_RIGHT;

        return getPlayMode() == playMode;
    }

    public boolean isCornerKick(SoccerEnumerations.Team team){

        SoccerEnumerations.TeamSide teamSide = getTeamSide(team);
        // Same pattern, for corner kicks.
        SoccerEnumerations.PlayMode playMode = (teamSide==SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)?SoccerEnumerations.PlayMode.PM_CORNER_KICK_LEFT:SoccerEnumerations.PlayMode.PM_CORNER_KICK_RIGHT;

        return getPlayMode() == playMode;
    }

    public boolean isGoalKick(SoccerEnumerations.Team team){

        SoccerEnumerations.TeamSide teamSide = getTeamSide(team);
        // Same pattern, for goal kicks.
        SoccerEnumerations.PlayMode playMode = (teamSide==SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)?SoccerEnumerations.PlayMode.PM_GOAL_KICK_LEFT:SoccerEnumerations.PlayMode.PM_GOAL_KICK_RIGHT;

        return getPlayMode() == playMode;
    }

    public boolean isFreeKick(SoccerEnumerations.Team team){

        SoccerEnumerations.TeamSide teamSide = getTeamSide(team);
        // Same pattern, for free kicks.
        SoccerEnumerations.PlayMode playMode = (teamSide==SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)?SoccerEnumerations.PlayMode.PM_FREE_KICK_LEFT:SoccerEnumerations.PlayMode.PM_FREE_KICK_RIGHT;

        return getPlayMode() == playMode;
    }

    public boolean isOffside(SoccerEnumerations.Team team){

        SoccerEnumerations.TeamSide teamSide = getTeamSide(team);
        // Same pattern, for offside.
        SoccerEnumerations.PlayMode playMode = (teamSide==SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)?SoccerEnumerations.PlayMode.PM_OFFSIDE_LEFT:SoccerEnumerations.PlayMode.PM_OFFSIDE_RIGHT;

        return getPlayMode() == playMode;
    }

    public boolean isGoal(SoccerEnumerations.Team team){
        
        SoccerEnumerations.TeamSide teamSide = getTeamSide(team);
        // Same pattern. The mode names the side of the team asked about, so isGoal(MY_TEAM)
        // matches the goal mode for our own side.
        SoccerEnumerations.PlayMode playMode = (teamSide==SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)?SoccerEnumerations.PlayMode.PM_GOAL_LEFT:SoccerEnumerations.PlayMode.PM_GOAL_RIGHT;

        return getPlayMode() == playMode;
    }

    /**
     * Returns the stored value, -1 until the setter is called.
     */
    public int getLastClosestTeamnameToBall() {
        return lastClosestTeamnameToBall;
    }

    public void setLastClosestTeamnameToBall(int lastClosestTeamnameToBall) {
        this.lastClosestTeamnameToBall = lastClosestTeamnameToBall;
    }
    
    
    /**
     * Only passes on to the superclass; no state of this class is released here.
     */
    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
    }
}
