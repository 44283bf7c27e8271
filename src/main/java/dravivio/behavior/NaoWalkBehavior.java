/*
 * Produces a Nao walking gait on each cycle and chooses the next gait mode from ball and goal
 * geometry. execute reads target parameters and foot-pressure percepts, updates hysteresis flags
 * and support-phase timing, and lets the current WalkState fill lastParam with amplitudes. walk
 * turns those amplitudes into joint commands through four phase oscillators coupled to the center
 * of pressure. A second switch then picks the next state; a change sets initialTime to -1, so the
 * next call restarts t and copies lastParam into startParam, where the new state's amplitudes
 * begin. Player number 1 uses raw distance and angle thresholds and returns before any searching
 * behavior runs; other players use the hysteresis flags.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.enumerations.Enumerations;
import dravivio.enumerations.SoccerEnumerations;
import dravivio.math.Vector3f;
import dravivio.percept.ForceResistancePercept;
import dravivio.robotmodel.NaoRobotModel;
import dravivio.util.Util;
import dravivio.worldmodel.SimsparkWorldModel;

import java.util.Arrays;

/**
 * Walking behavior driven by a central pattern generator whose oscillators
 * are coupled to the center of pressure measured by the foot sensors.
 */
public class NaoWalkBehavior extends Behavior {

  /** World model */
  private SimsparkWorldModel wm;
  /** Effector */
  private SimsparkCommandBuffer effector;

  /** Walk parameters */
  private double[] param;
  /** Default walk parameters */
  private double[] paramOriginal;
  /** Trained walk parameters */
  public double[] trainParam;
  /** Set of last parameters */
  private double[] lastParam;
  /** Set of beginning parameters */
  private double[] startParam;
  /** Rest parameters */
  private double[] restParam;
  /** Center of pressure */
  private double[] cop;
  /** Phase offsets of the oscillators */
  private double[] alpha;
  /** Phase positions */
  private double[] phiC;
  /** Initial time */
  private double initialTime;
  /** Oscillator's frequency */
  private double wc;
  /** Feedback gain */
  private double Kc;
  /** Torso inclination */
  private double torso;
  /** Maximum torso change */
  private double torsoMax;
  /** Print header */
  private boolean printHeader;

  /** Walk state */
  private WalkState state;
  
  /** Walk phase */
  private WalkPhase walkPhase;
  
  /**
   * Running sums of the absolute roll, pitch and yaw, one term per execute call; with the square
   * sums and myOrientationCount a caller can derive the mean and variance of each angle.
   */
  public double myRollSum = 0;
  public double myPitchSum = 0;
  public double myYawSum = 0;
  
  /**
   * Sums of squared orientation angles, paired with the absolute sums above for a variance.
   */
  public double myRollSquareSum = 0;
  public double myPitchSquareSum = 0;
  public double myYawSquareSum = 0;
  
  /**
   * Number of execute calls that have fed the orientation sums; reset sets it back to 0 with them.
   */
  public int myOrientationCount = 0;
  
  /**
   * World time of the most recent support-phase change; the next change charges the time since
   * then to the phase being left.
   */
  private double timeWalkPhaseChange = 0;
  /**
   * Accumulated world time spent in each support phase; reset does not clear these totals.
   */
  public double timeSingleSupportRight = 0;
  public double timeSingleSupportLeft = 0;
  public double timeDoubleSupport = 0;
  
  // for side step
  private Double myPosX0;
  private Double myPosX1;
  private Double myTime0;
  private Double myTime1;
  private boolean sideStep;

  // ############################################################################
  // parameters for sidestep
  private double Astrafe = 4;
  private double Ahip_ankle_s_max = 25;
  /**
   * Lower bound for the hip and ankle sway amplitudes in WALK, and the numerator of the slope that
   * scales them with ball distance.
   */
  private double Ahip_ankle_s_min = 5;
  private int tempo = 0;

  /** Destination point */
  private Vector3f destinationPoint;
  /** View point */
  private Vector3f viewPoint;

  /** parameters */
  private double distance;
  /**
   * Angle to the ball as given by the "direction" parameter, or 0 when that parameter is absent on
   * this call.
   */
  private double direction;
  /**
   * Goal angle and distance are read from parameters on every call, like distance and direction,
   * and fall back to 0 when absent.
   */
  private double goaldirection;
  private double goaldistance;
  private double coneWidth;

  private String lastState = "";

  private int lastSingleSupportSimStep;

  /** Walk state enumeration */
  private enum WalkState {
    /** Inital state */
    INIT,
    /** Balancing state */
    BALANCING,
    /** Walking state */
    WALK,
    /** Backwards state */
    BACKWARDS,
    /** Turning state */
    TURN,
    /** Surround state */
    SURROUND,
    /** Side-step state */
    SIDESTEP,
    /** Approach state */
    APPROACH,
    /** Stop state */
    STOP
  };

  /** Walk direction enumeration */
  private enum WalkDirection {
    /** Forward */
    FORWARD(0),
    /** Backward */
    BACKWARD(1),
    /** None */
    NONE(2);
    
    /** Value */
    int value;
    
    /**
     * Contructor for a walk direction
     * 
     * @param value	The value of the walk direction enumeration
     */
    WalkDirection(int value) {
      this.value = value;
    }

    /**
     * Getter for the walk direction value
     * 
     * @return	The value
     */
    public int getValue() {
      return value;
    }
  };

  /** Turn walk direction enumeration */
  private enum TurnDirection {
    /** Left */
    LEFT(0),
    /** Right */
    RIGHT(1),
    /** None */
    NONE(2);

    /** Value */
    int value;
    
    /**
     * Constructor of a turn walk direction
     * 
     * @param value	The value
     */
    TurnDirection(int value) {
      this.value = value;
    }
    
    /**
     * Getter of the walk direction value
     * 
     * @return	The value
     */
    public int getValue() {
      return value;
    }
  };

  /** Surround walk direction enumeration */
  private enum SurroundDirection {
    /** Left */
    LEFT(0),
    /** Right */
    RIGHT(1),
    NONE(2);

    /** Value */
    int value;
    
    /**
     * Constructor of a surround walk direction
     * 
     * @param value	The value
     */
    SurroundDirection(int value) {
      this.value = value;
    }
    
    /**
     * Getter of the walk direction value
     * 
     * @return	The value
     */
    public int getValue() {
      return value;
    }
  };

  /** Sidestep walk direction enumeration */
  private enum SideStepDirection {
    /** Left */
    LEFT(0),
    /** Right */
    RIGHT(1),
    /** None */
    NONE(2);
    
    /** Value */
    int value;

    /**
     * Constructor of a side step walk direction
     * 
     * @param value	The value
     */
    SideStepDirection(int value) {
      this.value = value;
    }
    
    /**
     * Getter of the walk direction value
     * 
     * @return	The value
     */
    public int getValue() {
      return value;
    }
  };
  
  /** Walk phase enumeration */
  private enum WalkPhase {
    /** Only the right foot touches the ground */
    SINGLE_SUPPORT_RIGHT(0),
    /** Only the left foot touches the ground */
    SINGLE_SUPPORT_LEFT(1),
    /** Both feet touch the ground */
    DOUBLE_SUPPORT(2),
    /** None */
    NONE(3);
    
    /** Value */
    int value;

    /**
     * Constructor of a walk phase
     * 
     * @param value	The value
     */
    WalkPhase(int value) {
      this.value = value;
    }
    
    /**
     * Getter of the walk phase value
     * 
     * @return	The value
     */
    public int getValue() {
      return value;
    }
  };
  
  /** Whether the ball is very close */
  private boolean veryCloseToBall = false;
  
  /** Whether the ball is close */
  private boolean closeToBall = false;
  
  /** Whether the goal is close */
  private boolean closeToGoal = false;
  
  /** Whether the agent is facing the ball */
  private boolean towardsBall = false;

  /** Whether the agent is facing the goal */
  private boolean towardsGoal = false;

  /**
   * Set once the agent has been close to, facing and very close to the ball without facing the
   * goal for more than 3 s of world time; in BALANCING it forces STOP instead of SURROUND.
   */
  private boolean forceStop = false;
  
  /**
   * World time at which the forceStop condition began to hold, or -1 while it does not hold.
   */
  private double initialTimeTryingToStop;
  
  /**
   * Constructor of the walk behavior
   * 
   * @param agent
   *          Agent with the walk behavior
   */
  public NaoWalkBehavior(Agent agent) {

    // The casts below throw ClassCastException if the agent's world model or command buffer is not
    // the Simspark type.
    super(agent);

    this.wm = (SimsparkWorldModel) agent.getWorldModel();
    this.effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
    // Defaults by index: 0 and 1 are the hip and ankle lift amplitudes, 2 the step amplitude, 3
    // and 4 the hip and ankle sway, 5 the turn amplitude, 6 the frequency factor and 7 the
    // feedback gain Kc.
    this.paramOriginal = new double[] { 5, 5, 12, 35., 26.25, 8, 6.0, 5.0 };
    this.reset();
  }

  /**
   * @see Behavior#reset()
   */
  @Override
  public void reset() {

    super.reset();
    // Working from a copy keeps later writes to param, such as the player-1 override in execute,
    // out of the defaults and trainParam; trainParam, when set, replaces the defaults wholesale,
    // so it must have at least eight entries.
    if (this.trainParam == null)
      this.param = Arrays.copyOf(this.paramOriginal, this.paramOriginal.length);
    else
      this.param = Arrays.copyOf(this.trainParam, this.trainParam.length);
    // A fresh zero array, so the first startParam snapshot is all zeros and INIT begins from no
    // motion.
    this.lastParam = new double[this.param.length];
    // Oscillator angular frequency; with the default 6.0 it is 3π rad/s, a cycle of 2/3 s. wc and
    // Kc are read only here, so a change to trainParam takes effect only after reset.
    this.wc = this.param[6] * Math.PI / 2.0;
    this.Kc = this.param[7];
    // Null makes the next INIT cycle capture the current joint angles as the rest posture.
    this.restParam = null;
    this.cop = new double[3]; // C_p_zmp
    // Index 0 of alpha and phiC is unused; oscillators 1 to 4 take phase offsets 0, π/2, π and
    // 3π/2, so 1 and 3 run half a cycle apart.
    this.alpha = new double[5];
    this.phiC = new double[5]; // phicL
    // -1 marks that execute has not yet started timing the current state.
    this.initialTime = -1;
    this.initialTimeTryingToStop = -1;
    this.done = false;
    this.alpha[1] = 0.0;
    this.alpha[2] = Math.PI / 2.0;
    this.alpha[3] = Math.PI;
    this.alpha[4] = 3.0 * Math.PI / 2.0;
    this.torsoMax = 10.0;
    this.printHeader = true;
    this.state = WalkState.INIT;
    this.walkPhase = WalkPhase.DOUBLE_SUPPORT;
    this.sideStep = false;
    // Only the orientation statistics are cleared here; the support-phase totals, the ball and
    // goal flags and forceStop carry over a reset.
    this.myRollSum = 0;
    this.myPitchSum = 0;
    this.myYawSum = 0;
    this.myRollSquareSum = 0;
    this.myPitchSquareSum = 0;
    this.myYawSquareSum = 0;
    this.myOrientationCount = 0;
  }

  /**
   * @see Behavior#execute()
   */
  @Override
  public void execute() {

    // First call after reset or after a state change: start the state's clock and drop startParam
    // so it is re-snapshotted from lastParam below.
    if (this.initialTime == -1) {

      this.initialTime = this.wm.getTime();
      this.startParam = null;
    }

    // Seconds spent in the current state; the linear ramps and the INIT and STOP time limits use
    // it.
    double t = this.wm.getTime() - this.initialTime;

    // Player 1 overrides the hip and ankle sway amplitudes to 15 and 11.25 on every call, keeping
    // the 0.75 ratio of the defaults 35 and 26.25.
    if (wm.getUnum() == 1) {

      param[3] = 15.0;
      param[4] = 11.25;
    }
   
    this.myRollSum += Math.abs(this.wm.getMyRoll());
    this.myPitchSum += Math.abs(this.wm.getMyPitch());
    this.myYawSum += Math.abs(this.wm.getMyYaw());

    this.myRollSquareSum += this.wm.getMyRoll() * this.wm.getMyRoll();
    this.myPitchSquareSum += this.wm.getMyPitch() * this.wm.getMyPitch();
    this.myYawSquareSum += this.wm.getMyYaw() * this.wm.getMyYaw();
    
    this.myOrientationCount++;
    
    // A null percept counts as that foot reporting no contact this cycle.
    ForceResistancePercept frpLF = 
            (ForceResistancePercept) wm.getSensor(NaoRobotModel.SensorID.FRP_LEFT_FOOT);
    ForceResistancePercept frpRF =
            (ForceResistancePercept) wm.getSensor(NaoRobotModel.SensorID.FRP_RIGHT_FOOT);
    
    // If neither foot reports contact, the previous phase is kept, so no time is charged on that
    // cycle.
    WalkPhase newWalkPhase = this.walkPhase;
    if ((frpLF != null) && (frpRF != null)) {
        newWalkPhase = WalkPhase.DOUBLE_SUPPORT;
    } else if (frpLF != null) {
        newWalkPhase = WalkPhase.SINGLE_SUPPORT_LEFT;
    } else if (frpRF != null) {
        newWalkPhase = WalkPhase.SINGLE_SUPPORT_RIGHT;
    }
    
    // On a phase change the duration of the phase that just ended is added to its total. The
    // durations are measured in wm time, since t restarts with every walk state.
    if (!newWalkPhase.equals(this.walkPhase)) {
        
        // NONE is never assigned here, so the empty default only guards the switch.
        switch (this.walkPhase) {
            case DOUBLE_SUPPORT:
                this.timeDoubleSupport += this.wm.getTime() - this.timeWalkPhaseChange;
                break;
            case SINGLE_SUPPORT_LEFT:
                this.timeSingleSupportLeft += this.wm.getTime() - this.timeWalkPhaseChange;
                break;
            case SINGLE_SUPPORT_RIGHT:
                this.timeSingleSupportRight += this.wm.getTime() - this.timeWalkPhaseChange;
                break;
            default:
        }
        
        this.timeWalkPhaseChange = this.wm.getTime();
    }
    
    this.walkPhase = newWalkPhase;
    
    // Numeric targets restart at 0 each call, unlike the two points, which keep their last value
    // when their parameter is absent.
    this.distance = 0.;
    this.direction = 0.;
    this.goaldirection = 0.;
    this.goaldistance = 0.;
		// Default cone width is 70% of half the goal width; a goal width of 2.1 gives 0.735.
		this.coneWidth = 0.7 * (this.wm.getGoalWidth()/2.);
    
    // A parameter of the wrong type throws ClassCastException, which the empty catch swallows; the
    // assignments after the failing one then keep their reset values.
    try {
      
      this.destinationPoint = (this.getParameter("destinationPoint") != null) ? 
              (Vector3f) this.getParameter("destinationPoint") :
                this.destinationPoint;
      this.viewPoint = (this.getParameter("viewPoint") != null) ?
              (Vector3f) this.getParameter("viewPoint") :
                this.viewPoint;
      this.distance = (this.getParameter("distance") != null) ?
              (Double) this.getParameter("distance") :
                this.distance;
      this.direction = (this.getParameter("direction") != null) ?
              (Double) this.getParameter("direction") :
                this.direction;
      this.goaldirection = (this.getParameter("goaldirection") != null) ? 
              (Double) this.getParameter("goaldirection") : 
                this.goaldirection;
      this.goaldistance = (this.getParameter("goaldistance") != null) ? 
              (Double) this.getParameter("goaldistance") :
                this.goaldistance;
			this.coneWidth = (this.getParameter("coneWidth") != null) ?
							(Double) this.getParameter("coneWidth") :
									this.coneWidth;
    } catch (Exception e) {
    }

    // With no destination given, the ball position is used; with no view point, the enemy goal
    // position.
    if (this.destinationPoint == null) 
      this.destinationPoint = this.wm.getBallPosition();
    
    if (this.viewPoint == null)
      this.viewPoint = this.wm.getGoalPosition(SoccerEnumerations.Team.ENEMY_TEAM);
    
    // setZ flattens the stored targets themselves.
    this.destinationPoint.setZ(0.);
    this.viewPoint.setZ(0.);
    
    // We get ready main parameters to decide what to do
    double myDistanceToBall = this.distance;
    double myDistanceToGoal = this.goaldistance;
    double myAngleToBall = this.direction;
    double myAngleToGoal = this.goaldirection;
    
    // thresholds for different behaviors
    double myDistanceToBallLargeThreshold = 0.17;
    double myDistanceToBallSmallThreshold = 0.15;
    double myAngleToBallLargeThreshold = 13;
    double myAngleToGoalLargeThreshold = 2;

    // Player 1 leaves BALANCING only once the sway amplitudes lastParam[3] and [4] have ramped to
    // 0.01 or below.
    double balancingAdvanceThreshold = 0.01;
    // Ball distance at which the WALK sway amplitude reaches its minimum; see the slope m in WALK.
    double walkSlowThreshold = 0.3;
    
    double shootErrorThreshold = 10;
    
    // thresholds for different situations (hysteresis)
    double[] distanceToBallThreshold = {0.13, 0.20, 0.25};
    double[] distanceToGoalThreshold = {5.0, 10.0};
    double[] angleToBallThreshold = {2, 10};
    double[] angleToGoalThreshold = {10, 20};
    
    // general situations
	
    if (this.wm.isBallVisible()) {
            
        // Example: at 0.12 veryCloseToBall becomes true; at 0.16 it stays as it was; at 0.21 it
        // becomes false.
        if (myDistanceToBall <= distanceToBallThreshold[0])
            this.veryCloseToBall = true;
        else if (myDistanceToBall >= distanceToBallThreshold[1])
            this.veryCloseToBall = false;
        // closeToBall uses the band 0.20 to 0.25, so once veryCloseToBall is set, closeToBall is
        // also set and cannot be cleared without clearing it too.
        if (myDistanceToBall <= distanceToBallThreshold[1])
            this.closeToBall = true;
        else if (myDistanceToBall >= distanceToBallThreshold[2])
            this.closeToBall = false;
        if (Math.abs(myAngleToBall) <= angleToBallThreshold[0])
            this.towardsBall = true;
        else if (Math.abs(myAngleToBall) >= angleToBallThreshold[1])
            this.towardsBall = false;
    }

    // Goal flags follow the same rule, with distance bands 5 to 10 and angle bands 10 to 20.
    if (this.wm.isGoalVisible()) {
        if (myDistanceToGoal <= distanceToGoalThreshold[0])
            this.closeToGoal = true;
        else if (myDistanceToGoal >= distanceToGoalThreshold[1])
            this.closeToGoal = false;
        if (Math.abs(myAngleToGoal) <= angleToGoalThreshold[0])
            this.towardsGoal = true;
        else if (Math.abs(myAngleToGoal) >= angleToGoalThreshold[1])
            this.towardsGoal = false;
    }
    
    // forceStop needs this combination to hold without a break for over 3 s of world time; any
    // cycle outside it restarts the timer.
    if (this.closeToBall && this.towardsBall && 
            this.veryCloseToBall && !this.towardsGoal) {

        if (this.initialTimeTryingToStop == -1)
            this.initialTimeTryingToStop = wm.getTime();
        // this is stopped only for the movement. It keeps tracking
        if ((wm.getTime() - this.initialTimeTryingToStop) > 3)
            this.forceStop = true;
    } else {

        this.initialTimeTryingToStop = -1;
        this.forceStop = false;
    }
    
    // dt is the ramp duration given to Util.linearChange; each state sets its own value.
    double dt = 1.0;

    // Snapshot of the amplitudes in effect when the state began, so the new state's ramps start
    // from where the previous state left off.
    if (this.startParam == null) {

      this.startParam = Arrays.copyOf(this.lastParam, this.lastParam.length);

    }
    // ###############################################################
    // ###############################################################
    double turnDirection = Math.signum(myAngleToBall) == 0.0 ? 1.0 : 
      Math.signum(myAngleToBall);
    // Same sign rule for the goal angle; SURROUND and SIDESTEP use it for the turn and strafe
    // direction.
    double surroundDirection = Math.signum(myAngleToGoal) == 0.0 ? 1.0 :
      Math.signum(myAngleToGoal);

    // The ball angle is compared signed against 10, while the goal angle must lie within ±8.
    boolean shoot = ((myAngleToBall < shootErrorThreshold) && 
            (Math.abs(myAngleToGoal) < 8));
    // Rectangle arguments come from the field length and width; WALK uses the result to decide
    // whether to keep the full sway amplitude.
    boolean isBallInMiddleField =
        Util.isPointInRectangle(wm.getBallPosition().getX(), wm.getBallPosition().getY(),
            -wm.getFieldLength() / 4, wm.getFieldWidth() / 2 - 1, wm.getFieldLength() / 2, wm.getFieldWidth() - 2);
    // The penalty-area rectangle starts at x = L/2 minus the penalty-area length for a left-side
    // team, and at x = -L/2 otherwise.
    boolean isBallInEnemyPenaltyArea = false;
    if (wm.getTeamSide() == SoccerEnumerations.TeamSide.TEAMSIDE_LEFT)
        isBallInEnemyPenaltyArea =
            Util.isPointInRectangle(wm.getBallPosition().getX(), wm.getBallPosition().getY(),
                wm.getFieldLength() / 2 - wm.getPenaltyAreaLength(), wm.getPenaltyAreaWidth() / 2, wm.getPenaltyAreaLength(),
                wm.getPenaltyAreaWidth());
    else
        isBallInEnemyPenaltyArea =
            Util.isPointInRectangle(wm.getBallPosition().getX(), wm.getBallPosition().getY(), -wm.getFieldLength() / 2,
                wm.getPenaltyAreaWidth() / 2, wm.getPenaltyAreaLength(), wm.getPenaltyAreaWidth());
    
    // ###############################################################
    // ###############################################################

    switch (this.state) {

      case INIT:

        // Rest posture is captured once from the current right-leg and right-arm angles; walk
        // applies these offsets to both sides.
        if (this.restParam == null) {

          this.restParam = new double[5];
          this.restParam[0] = this.wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_3);
          this.restParam[1] = this.wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_4);
          this.restParam[2] = this.wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_5);
          this.restParam[3] = this.wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1);
          this.restParam[4] = this.wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_4);
        }

        dt = 1.5;
        // INIT brings lift and step toward param over 1.5 s, while sway and turn are held at 0.
        this.lastParam[0] = 
                Util.linearChange(this.param[0], this.startParam[0], dt, t); // lift
                                                                             // z
        this.lastParam[1] = 
                Util.linearChange(this.param[1], this.startParam[1], dt, t); // lift
                                                                             // y
        this.lastParam[2] = 
                Util.linearChange(this.param[2], this.startParam[2], dt, t);// step
                                                                            // length
        this.lastParam[3] = 0;         
        this.lastParam[4] = 0;         
        this.lastParam[5] = 0;             
        // Torso lean goes from 0 toward torsoMax (10) and is added to the rest hip angle in walk;
        // only INIT and BACKWARDS change torso, so other states keep its last value.
        this.torso = Util.linearChange(this.torsoMax, 0.0, dt, t);
        this.sideStep = false;
        this.walk(this.restParam, this.lastParam);
        break;

      case BALANCING:

        // BALANCING keeps lift and step at param while sway and turn return to 0 within 1 s.
        dt = 1.;
        this.lastParam[0] = 
                Util.linearChange(this.param[0], this.startParam[0], dt, t);
        this.lastParam[1] = 
                Util.linearChange(this.param[1], this.startParam[1], dt, t);
        this.lastParam[2] = 
                Util.linearChange(this.param[2], this.startParam[2], dt, t);
        this.lastParam[3] = 
                Util.linearChange(0, this.startParam[3], dt, t);
        this.lastParam[4] = 
                Util.linearChange(0, this.startParam[4], dt, t);
        this.lastParam[5] = 
                Util.linearChange(0, this.startParam[5], dt, t);
        
        this.sideStep = false;
        this.walk(this.restParam, this.lastParam);
        break;
        
      case WALK:

        dt = 2.0;
        // Slope 5 / 0.3 ≈ 16.67 per unit of distance: at distance 0.6 the sway is 10, at 0.1 the
        // product 1.67 is clamped up to 5, and at 3 the product 50 is clamped down to param[3].
        double m = this.Ahip_ankle_s_min / walkSlowThreshold;
        
        double Ahip_ankle3 = Util.clamp(m * myDistanceToBall, this.Ahip_ankle_s_min,
          this.param[3]);
        double Ahip_ankle4 = Util.clamp(m * myDistanceToBall, this.Ahip_ankle_s_min,
          this.param[4]);

        this.lastParam[0] = 
                Util.linearChange(this.param[0], this.startParam[0], dt, t);
        this.lastParam[1] = 
                Util.linearChange(this.param[1], this.startParam[1], dt, t);
        this.lastParam[2] = 
                Util.linearChange(this.param[2], this.startParam[2], dt, t);
        this.lastParam[3] = 
                Util.linearChange(Ahip_ankle3, this.startParam[3], dt, t);
        this.lastParam[4] = 
                Util.linearChange(Ahip_ankle4, this.startParam[4], dt, t);
        
        // With the ball in the middle-field rectangle and the goal within 90, or in the penalty
        // area with shoot true, the full sway amplitudes replace the distance-scaled ones.
        if ((isBallInMiddleField && (Math.abs(myAngleToGoal) <= 90)) ||
                (isBallInEnemyPenaltyArea && shoot)) {

          this.lastParam[3] = 
              Util.linearChange(this.param[3], this.startParam[3], dt, t);
          this.lastParam[4] = 
              Util.linearChange(this.param[4], this.startParam[4], dt, t);
        }
        
        // Turn amplitude follows the ball angle directly, clamped to ±2.5, with no ramp.
        this.lastParam[5] = Util.clamp(1.0 * myAngleToBall, 
                -2.5, 2.5);
        
        this.sideStep = false;
        this.walk(this.restParam, this.lastParam);
        break;

      case BACKWARDS:

        dt = 2.0;

        this.lastParam[0] = 
                Util.linearChange(this.param[0], this.startParam[0], dt, t);
        this.lastParam[1] = 
                Util.linearChange(this.param[1], this.startParam[1], dt, t);
        this.lastParam[2] = 
                Util.linearChange(this.param[2], this.startParam[2], dt, t);
        // Negative sway targets, the sign-flipped player-1 values, drive the gait backwards.
        this.lastParam[3] = 
                Util.linearChange(-15, this.startParam[3], dt, t);
        this.lastParam[4] = 
                Util.linearChange(-11.25, this.startParam[4], dt, t);
        this.lastParam[5] = 
                Util.linearChange(0, this.startParam[5], dt, t);
        // Torso lean goes from torsoMax back toward 0 while walking backwards.
        this.torso = Util.linearChange(0.0, this.torsoMax, dt, t);

        this.sideStep = false;
        this.walk(this.restParam, this.lastParam);
        break;

      case TURN:

        dt = 2.0;

        this.lastParam[0] = 
                Util.linearChange(this.param[0], this.startParam[0], dt, t);
        this.lastParam[1] = 
                Util.linearChange(this.param[1], this.startParam[1], dt, t);
        this.lastParam[2] = 
                Util.linearChange(this.param[2], this.startParam[2], dt, t);
        this.lastParam[3] = 
                Util.linearChange(0., this.startParam[3], dt, t);        
        this.lastParam[4] = 
                Util.linearChange(0., this.startParam[4], dt, t);
        // Turn is set at once to param[5] times the ball-angle sign; the default 8 gives ±8.
        this.lastParam[5] = 
                this.param[5] * turnDirection;

        this.sideStep = false;
        this.walk(this.restParam, this.lastParam);
        break;

      case SURROUND:

        dt = 1.0;

        this.lastParam[0] =
                Util.linearChange(this.param[0], this.startParam[0], dt, t);
        this.lastParam[1] = 
                Util.linearChange(this.param[1], this.startParam[1], dt, t);
        // SURROUND uses a fixed step target of 13, a turn of 6 toward the goal-angle sign, and
        // lateral strafing.
        this.lastParam[2] = 
                Util.linearChange(13, this.startParam[2], dt, t);
        this.lastParam[3] = 
                Util.linearChange(0, this.startParam[3], dt, t);
        this.lastParam[4] = 
                Util.linearChange(0, this.startParam[4], dt, t);
        this.lastParam[5] = 
                6.0 * surroundDirection;
        
        // Only the sign of Astrafe changes; its magnitude stays 4, and walk uses the sign to pick
        // which leg gets the 0.9 factor.
        this.Astrafe = surroundDirection * Math.abs(this.Astrafe);

        this.sideStep = true;
        this.walk(this.restParam, this.lastParam);
        break;

      case SIDESTEP:

        dt = 1.0;

        this.lastParam[0] = 
                Util.linearChange(this.param[0], this.startParam[0], dt, t);
        this.lastParam[1] = 
                Util.linearChange(this.param[1], this.startParam[1], dt, t);
        this.lastParam[2] = 
                Util.linearChange(this.param[2], this.startParam[2], dt, t);
        this.lastParam[3] = 
                Util.linearChange(0, this.startParam[3], dt, t);
        this.lastParam[4] = 
                Util.linearChange(0, this.startParam[4], dt, t);
        this.lastParam[5] = 
                Util.linearChange(0, this.startParam[5], dt, t);
        
        // SIDESTEP strafes like SURROUND but ramps the turn amplitude to 0.
        this.Astrafe = surroundDirection * Math.abs(this.Astrafe);

        this.sideStep = true;
        this.walk(this.restParam, this.lastParam);
        break;

      case APPROACH:

        dt = 0.5;

        this.lastParam[0] = 
                Util.linearChange(this.param[0], this.startParam[0], dt, t);
        this.lastParam[1] = 
                Util.linearChange(this.param[1], this.startParam[1], dt, t);
        this.lastParam[2] = 
                Util.linearChange(this.param[2], this.startParam[2], dt, t);
        // Sway shrinks as the ball gets closer: distance 0.2 gives 5 × (1 − e^-0.4) ≈ 1.65, and
        // 0.15 gives about 1.30.
        this.lastParam[3] = 
                Util.linearChange(
                5.0 * (1.0 - Math.exp(-2.0 * myDistanceToBall)), 
                this.startParam[3], dt, t);
        this.lastParam[4] =
                Util.linearChange(
                5.0 * (1.0 - Math.exp(-2.0 * myDistanceToBall)), 
                this.startParam[4], dt, t);
        
        this.lastParam[5] =
          Util.linearChange(0.0, this.startParam[5], dt, t);

        this.sideStep = false;
        this.walk(this.restParam, this.lastParam);
        break;
        
      // STOP ramps every amplitude to 0 within 0.5 s, the same window in which the transition
      // stage may still cancel the stop.
      case STOP:

        dt = 0.5;

        this.lastParam[0] = 
            Util.linearChange(0, this.startParam[0], dt, t);
        this.lastParam[1] = 
            Util.linearChange(0, this.startParam[1], dt, t);
        this.lastParam[2] = 
            Util.linearChange(0, this.startParam[2], dt, t);
        this.lastParam[3] = 
            Util.linearChange(0, this.startParam[3], dt, t);
        this.lastParam[4] = 
            Util.linearChange(0, this.startParam[4], dt, t);
        this.lastParam[5] = 
            Util.linearChange(0, this.startParam[5], dt, t);

        this.sideStep = false;
        this.walk(this.restParam, this.lastParam);
      default :
        ;
    }

    // ################# current state
    if (wm.getUnum() == 1) {

      // Player 1 transitions: the decision applies from the next call, because walk has already
      // run with the current state.
      switch (this.state) {

        case INIT:

          // INIT lasts 1.5 s, matching its ramp duration.
          if (t >= 1.5) {
            
            this.initialTime = -1;
            this.state = WalkState.BALANCING;
          }
          break;

        case BALANCING:

          // if we are not doing a test or during the last test, balancing ended
          // (this tells us if this is the last test//
          if ((this.getParameter("doBalancing") == null)
                  && (this.lastParam[3] <= balancingAdvanceThreshold) 
                  &&
                  (this.lastParam[4] <= balancingAdvanceThreshold)) {
            
            // Choices are tried in order: a "side" parameter forces SIDESTEP; then far and aligned
            // gives WALK, far and misaligned TURN, close with goal angle above 2 SURROUND, else
            // STOP. Player 1 never enters APPROACH or BACKWARDS.
            this.initialTime = -1;
            if (this.getParameter("side") != null) {

              this.state = WalkState.SIDESTEP;
            } else if ((myDistanceToBall > myDistanceToBallLargeThreshold) &&
                    (Math.abs(myAngleToBall) <= myAngleToBallLargeThreshold)) {
              
              this.state = WalkState.WALK;
            } else if ((myDistanceToBall > myDistanceToBallLargeThreshold) &&
                    (Math.abs(myAngleToBall) > myAngleToBallLargeThreshold)) {
              
              this.state = WalkState.TURN;
            } else if ((myDistanceToBall <= myDistanceToBallLargeThreshold) &&
                    (Math.abs(myAngleToGoal) > myAngleToGoalLargeThreshold)) {
              
              this.state = WalkState.SURROUND;
            } else {

              this.state = WalkState.STOP;
            }
          }

          break;

        case WALK:
          // WALK ends once within 0.17 of the ball or when the ball angle exceeds 13.
          if ((this.getParameter("doBalancing") != null) || 
                  (((myDistanceToBall <= myDistanceToBallLargeThreshold) ||
                  (Math.abs(myAngleToBall) > myAngleToBallLargeThreshold)))) {
            this.initialTime = -1;
            this.state = WalkState.BALANCING;
          }
          break;

        case TURN:

          // TURN ends once the ball angle is within 13, or the ball is within 0.17.
          if ((this.getParameter("doBalancing") != null) || 
                  (myDistanceToBall <= myDistanceToBallLargeThreshold)
                  || (Math.abs(myAngleToBall) <= myAngleToBallLargeThreshold)) {
            
            this.initialTime = -1;
            this.state = WalkState.BALANCING;
          }
          break;

        case SURROUND:

          // Leaves when the ball is more than 0.34 away or the goal angle is within 2.
          if ((this.getParameter("doBalancing") != null) || 
                  (myDistanceToBall > (2.0 * myDistanceToBallLargeThreshold)) ||
                  (Math.abs(myAngleToGoal) <= myAngleToGoalLargeThreshold)) {
            
            this.initialTime = -1;
            this.state = WalkState.BALANCING;
          }
          break;

        case SIDESTEP:

          if ((this.getParameter("doBalancing") != null) || 
                  (myDistanceToBall > (2.0 * myDistanceToBallLargeThreshold)) ||
                  (Math.abs(myAngleToGoal) <= myAngleToGoalLargeThreshold)) {
            
            this.initialTime = -1;
            this.state = WalkState.BALANCING;
          }
          break;
          
        case STOP:
          // During the first 0.5 s the stop can still be cancelled; after that done is set, and it
          // is set again on every later call while the state stays STOP.
          if (t < 0.5) {

            if ((this.getParameter("doBalancing") != null)
                    ||
                    (myDistanceToBall > (2.0 * myDistanceToBallLargeThreshold))
                    || (Math.abs(myAngleToGoal) > (10.0 * myAngleToGoalLargeThreshold))) {

              this.initialTime = -1;
              this.state = WalkState.BALANCING;
            }
          } else
            this.done = true;
          break;
        default : 
          ;
      }

      // With "searching" set, player 1 only stops tracking; the searching behavior runs solely in
      // the branch for other players.
      if (this.getParameter("searching") == null)
        this.wm.getBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_TRACKING.getName())
          .execute();
      else 
        ((NaoTrackingBehavior) 
        this.wm.getBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_TRACKING.getName())).stop();

      // Returning here keeps the general state machine below from also running for player 1.
      return;
    } // ######################## current state end if
    
    // ######################## state 	if
    switch (this.state) {

      // General transitions, driven by the hysteresis flags and forceStop.
      case INIT:

        if (t >= 1.5) {
          
          this.initialTime = -1;
          this.state = WalkState.BALANCING;
        }
        break;

      case BALANCING:

        // if we are not doing a test or during the last test, balancing ended
        // (this tells us if this is the last test//
        if (this.getParameter("doBalancing") == null) {

          // Tried in order. When forceStop is true the first four tests fail, because forceStop
          // implies close, facing and very close, and SURROUND excludes it, so STOP is chosen.
          // Because && binds tighter than ||, the last test reads (all four flags) or forceStop.
          if ((!this.towardsBall) && wm.isBallVisible())
            this.state = WalkState.TURN;
          else if (!this.towardsBall && !wm.isBallVisible())
            this.state = WalkState.BACKWARDS;
          else if (!this.closeToBall && this.towardsBall)
            this.state = WalkState.WALK;
          else if (this.closeToBall && this.towardsBall 
                  && !this.veryCloseToBall)
            this.state = WalkState.APPROACH;
          else if (this.closeToBall && this.towardsBall 
                  && this.veryCloseToBall
                  && !this.towardsGoal
                  && !this.forceStop)
             this.state = WalkState.SURROUND;
          else if (this.closeToBall && this.towardsBall 
                  && this.veryCloseToBall 
                  && this.towardsGoal
                  || this.forceStop)
            this.state = WalkState.STOP;
          // Like every other transition, leaving BALANCING restarts t for the new state.
          if (this.state != WalkState.BALANCING)
            this.initialTime = -1;
        }

        break;

      case WALK:
        // The condition reduces to: stay while doBalancing is absent, the agent faces the ball and
        // is not close to it.
        if (!((this.getParameter("doBalancing") == null) && 
                (!(this.closeToBall) || !(this.towardsBall))
                &&
                ((this.towardsBall) || (!this.closeToBall && this.towardsBall)))) {
          
          this.initialTime = -1;
          this.state = WalkState.BALANCING;
        }
        break;

      case BACKWARDS:
        // Walking backwards continues until the ball becomes visible again.
        if ((this.getParameter("doBalancing") != null) || 
                ((wm.isBallVisible()))) {
          
          this.initialTime = -1;
          this.state = WalkState.BALANCING;
        }
        
        break;

      case TURN:

        // TURN ends as soon as the towardsBall flag is set, that is, once the ball angle has come
        // within 2.
        if ((this.getParameter("doBalancing") != null) 
                || 
                (this.towardsBall)) {
          
          this.initialTime = -1;
          this.state = WalkState.BALANCING;
        }
        break;

      case SURROUND:

        // Stays while doBalancing is absent, the agent is very close to and facing the ball, is
        // not facing the goal, and forceStop is not set.
        if (!((this.getParameter("doBalancing") == null) 
                && 
                ((!this.towardsGoal && this.veryCloseToBall && this.towardsBall && !this.forceStop)))) {
          
          this.initialTime = -1;
          this.state = WalkState.BALANCING;
        }
        break;

      case APPROACH:

        // Stays while close to but not very close to the ball and facing it.
        if (!((this.getParameter("doBalancing") == null)
                && ((!this.veryCloseToBall) && (this.closeToBall)
              && (this.towardsBall)))) {
          
          this.initialTime = -1;
          this.state = WalkState.BALANCING;
        }
        break;
        
      case STOP:
        
        if (t < 0.5) {

          // A forced stop is never cancelled here; otherwise losing any flag or sight of the ball
          // in the first 0.5 s returns to BALANCING.
          if ((!this.forceStop) && ((this.getParameter("doBalancing") != null)
                  || 
                  !this.closeToBall || !this.towardsBall  || !this.veryCloseToBall || 
                  !this.towardsGoal
                  || (!this.wm.isBallVisible()))) {

            this.initialTime = -1;
            this.state = WalkState.BALANCING;
          }
        } else
          this.done = true;
        break;
      default:
        ;
    }

    // ######end of state selection
    if (this.getParameter("searching") == null) {
      // Without "searching" only tracking runs; with it, tracking is stopped and the searching
      // behavior runs instead.
      this.wm.getBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_TRACKING.getName())
        .execute();
    } else {
      ((NaoTrackingBehavior) 
      this.wm.getBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_TRACKING.getName()))
        .stop();
      this.wm.getBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_SEARCHING.getName())
        .execute();
    }
  }

  /**
   * Walk through a trajectory guided by the central pattern generator
   * 
   * 
   * @param restParam
   *          Rest parameters of the robot
   * @param param
   *          Current walking parameters
   */
  private void walk(double[] restParam, double[] param) {

    ForceResistancePercept frp1LeftLeg;
    ForceResistancePercept frp1RightLeg;
    ForceResistancePercept frp2LeftLeg;
    ForceResistancePercept frp2RightLeg;
    ForceResistancePercept frp3LeftLeg;
    ForceResistancePercept frp3RightLeg;

    // Integration step: the gap between wm.getTime() and wm.getTime(1); it feeds both the CoP
    // slope and the oscillator update.
    double dt = this.wm.getTime() - this.wm.getTime(1);

    // Rest angles from restParam; the torso lean adds only to the index-3 hip rest angle.
    double thetares_hip_p = restParam[0] + this.torso;
    double thetares_knee_p = restParam[1];
    double thetares_ankle_p = restParam[2];
    double thetares_shoulder_p = restParam[3];
    double thetares_elbow_p = restParam[4];

    // Indices match paramOriginal: lift (hip, ankle), step, sway (hip, ankle) and turn.
    double Ahip_r = param[0]; // lift
    double Aankle_r = param[1]; // lift
    double Ap = param[2]; // step
    double Ahip_s = param[3]; // sidestep or angle turn
    double Aankle_s = param[4];
    double Aturn = param[5];

    // The three percept pairs, at history indices 0, 1 and 2, give three CoP samples; index 1
    // fills cop[1], which the slope below does not read.
    frp1LeftLeg = (ForceResistancePercept) 
            this.wm.getSensor(NaoRobotModel.SensorID.FRP_LEFT_FOOT);
    frp1RightLeg = (ForceResistancePercept) 
            this.wm.getSensor(NaoRobotModel.SensorID.FRP_RIGHT_FOOT);

    frp2LeftLeg = (ForceResistancePercept) 
            this.wm.getSensor(NaoRobotModel.SensorID.FRP_LEFT_FOOT, 1);
    frp2RightLeg = (ForceResistancePercept) 
            this.wm.getSensor(NaoRobotModel.SensorID.FRP_RIGHT_FOOT, 1);

    frp3LeftLeg = (ForceResistancePercept) 
            this.wm.getSensor(NaoRobotModel.SensorID.FRP_LEFT_FOOT, 2);
    frp3RightLeg = (ForceResistancePercept) 
            this.wm.getSensor(NaoRobotModel.SensorID.FRP_RIGHT_FOOT, 2);

    // A missing percept counts as zero force.
    double force1LeftLeg = frp1LeftLeg != null ? 
            frp1LeftLeg.getForce().length() : 0;
    double force1RightLeg = frp1RightLeg != null ?
            frp1RightLeg.getForce().length() : 0;
    // CoP in the range −1 to 1: left minus right force over their sum. Left 30 and right 10 give
    // 0.5. The 1e-6 term keeps the result 0 when neither foot has contact.
    this.cop[0] = (force1LeftLeg - force1RightLeg) / 
    (force1LeftLeg + force1RightLeg + 0.000001);

    force1LeftLeg = frp2LeftLeg != null ? frp2LeftLeg.getForce().length() : 0;
    force1RightLeg = frp2RightLeg != null ? frp2RightLeg.getForce().length() : 0;
    this.cop[1] = (force1LeftLeg - force1RightLeg) / 
    (force1LeftLeg + force1RightLeg + 0.000001);

    force1LeftLeg = frp3LeftLeg != null ? frp3LeftLeg.getForce().length() : 0;
    force1RightLeg = frp3RightLeg != null ? frp3RightLeg.getForce().length() : 0;
    this.cop[2] = (force1LeftLeg - force1RightLeg) / 
            (force1LeftLeg + force1RightLeg + 0.000001); 

    // Slope of the CoP between the newest and the index-2 sample, taken over two intervals of dt.
    double copVel = (this.cop[0] - this.cop[2]) / (2.0 * dt);
    // Phase of the CoP in the plane of its value and its rate of change; the oscillators lock onto
    // it.
    double phiR = -Math.atan2(copVel, this.cop[0]);

    // Euler step of each phase: dφ/dt = wc + Kc·sin(phiR − φ − α), which pulls φ toward phiR − α.
    // With no feedback and dt = 0.02, φ advances about 0.19 rad per step at wc = 3π. The phases
    // are never wrapped, which sin tolerates.
    this.phiC[1] = this.phiC[1] + (this.wc + this.Kc * 
            Math.sin(phiR - this.phiC[1] - this.alpha[1])) * dt;
    this.phiC[2] = this.phiC[2] + (this.wc + this.Kc * 
            Math.sin(phiR - this.phiC[2] - this.alpha[2])) * dt;
    this.phiC[3] = this.phiC[3] + (this.wc + this.Kc * 
            Math.sin(phiR - this.phiC[3] - this.alpha[3])) * dt;
    this.phiC[4] = this.phiC[4] + (this.wc + this.Kc * 
            Math.sin(phiR - this.phiC[4] - this.alpha[4])) * dt;

    // Index 0 of each array is unused, so indices match the joint numbers.
    double rarm[] = new double[5];
    double larm[] = new double[5];
    double rleg[] = new double[7];
    double lleg[] = new double[7];

    // Both legs share lift on joints 2 and 6, driven by oscillator 1 and opposite in sign between
    // hip and ankle.
    rleg[2] = lleg[2] = Ahip_r * Math.sin(this.phiC[1]);

    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_2, rleg[2]);
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_2, lleg[2]);

    rleg[6] = lleg[6] = -Aankle_r * Math.sin(this.phiC[1]);

    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_6, rleg[6]);
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_6, lleg[6]);

    // The left leg follows oscillators 1 and 2 and the right leg oscillators 3 and 4, half a cycle
    // apart, so the legs alternate.
    lleg[3] = Ap * Math.sin(this.phiC[1]) + Ahip_s 
            * Math.sin(this.phiC[2]) + thetares_hip_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_3, lleg[3]);

    rleg[3] = Ap * Math.sin(this.phiC[3]) + Ahip_s 
            * Math.sin(this.phiC[4]) + thetares_hip_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_3, rleg[3]);

    // Joint 4 moves at twice the step amplitude with the opposite sign, around its rest angle.
    lleg[4] = -2.0 * Ap * Math.sin(this.phiC[1]) + thetares_knee_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_4, lleg[4]);

    rleg[4] = -2.0 * Ap * Math.sin(this.phiC[3]) + thetares_knee_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_4, rleg[4]);

    // Joint 5 takes the step term like joint 3 but subtracts the sway term.
    lleg[5] = Ap * Math.sin(this.phiC[1]) - Aankle_s 
            * Math.sin(this.phiC[2]) + thetares_ankle_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_5, lleg[5]);

    rleg[5] = Ap * Math.sin(this.phiC[3]) - Aankle_s 
            * Math.sin(this.phiC[4]) + thetares_ankle_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_5, rleg[5]);

    // Each arm follows the opposite leg's oscillators: left arm 3 and 4, right arm 1 and 2.
    larm[1] = Ap * Math.sin(this.phiC[3]) + Ahip_s 
            * Math.sin(this.phiC[4]) + thetares_shoulder_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LARM_1, larm[1]);
								
    rarm[1] = Ap * Math.sin(this.phiC[1]) + Ahip_s 
            * Math.sin(this.phiC[2]) + thetares_shoulder_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RARM_1, rarm[1]);

    // Joint 4 of each arm swings with the step amplitude only, following the opposite leg's step
    // oscillator.
    larm[4] = Ap * Math.sin(this.phiC[3]) + thetares_elbow_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LARM_4, larm[4]);

    rarm[4] = Ap * Math.sin(this.phiC[1]) + thetares_elbow_p;
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RARM_4, rarm[4]);

    // Turn is applied on joint 1 with opposite signs per leg, driven by oscillators 2 and 4.
    lleg[1] = -Aturn * Math.sin(this.phiC[2]);
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_1, lleg[1]);

    rleg[1] = Aturn * Math.sin(this.phiC[4]);
    this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_1, rleg[1]);

    // In strafing states, joint-2 commands are sent again after the lift commands for the same
    // joints on this cycle.
    if (this.sideStep) {

      // The leg on the side of the strafe sign gets 0.9 of the amplitude: with Astrafe 4 the right
      // leg gets 3.6·sin(φ2) and the left 4·sin(φ4); with −4 the factor moves to the left leg.
      if (this.Astrafe >= 0.0) {
        this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_2, 
                0.9 * this.Astrafe * Math.sin(this.phiC[2]));
        this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_2, 
                this.Astrafe * Math.sin(this.phiC[4]));
      } else {
        this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_2, 
                this.Astrafe * Math.sin(this.phiC[2]));
        this.effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_2, 
                0.9 * this.Astrafe * Math.sin(this.phiC[4]));
      }
    }
  }
}
