/*
 * Keeps a soccer agent's identity and the field and ball dimensions as plain fields on top of
 * WorldModel's per-cycle history, leaving the time, pose, ball and play-mode queries of
 * ISoccerWorldModel to subclasses. Each setter stores its argument as given, with no range or null
 * check, and each getter returns the last stored value. Until a setter runs, numbers read 0 and
 * the strings and side read null, as Java field defaults.
 */
package dravivio.worldmodel;

import dravivio.core.Agent;
import dravivio.enumerations.SoccerEnumerations;

public abstract class SoccerWorldModel 
    extends WorldModel
    implements ISoccerWorldModel
{
    /**
     * Shirt number of this agent; 0 until setUnum is called.
     */
    private int unum;
    private String teamName;
    private SoccerEnumerations.TeamSide teamSide;
    private String opponentTeamName;
    
    /**
     * Field, goal and area sizes with no unit fixed here; nothing derives one from another, so
     * each must be set on its own.
     */
    private double fieldLength;
    private double fieldWidth;
    private double goalWidth;
    private double goalHeight;
    private double goalDepth;
    private double penaltyAreaLength;
    private double penaltyAreaWidth;
    private double freeKickDistance;
    private double goalKickDistance;
    private double borderSize;    
    /**
     * Ball properties, stored only; nothing in this class reads them.
     */
    private double ballRadius;
    private double ballDensity;
    private double ballAngularDrag;
    private double ballLinearDrag;
    
    /**
     * WorldModel's constructor sets simulation step 1.0, sensation count 0, a history cap of 100
     * per map, default connection settings and a DefaultBehavior as the active behavior.
     */
    public SoccerWorldModel(Agent agent)
    {
        super(agent);
    }

    public int getUnum() 
    {
        return this.unum;
    }
    
    public void setUnum(int unum) 
    {
        this.unum = unum;
    }

    public String getTeamName() 
    {
        return this.teamName;
    }
    
    /**
     * Setter paired with getTeamName, declared with this spelling in ISoccerWorldModel, so
     * renaming it needs both changed.
     */
    public void setTeamname(String teamName) 
    {
        this.teamName = teamName;
    }

    public SoccerEnumerations.TeamSide getTeamSide() 
    {
        return this.teamSide;
    }
    
    public void setTeamSide(SoccerEnumerations.TeamSide teamSide) 
    {
        this.teamSide = teamSide;
    }
    
    /**
     * The opponent name is kept apart from teamName; setting one never alters the other.
     */
    public void setOpponentTeamname(String teamName) 
    {
        this.opponentTeamName = teamName;
    }
    
    public String getOpponentTeamName()
    {
        return this.opponentTeamName;
    }

    public double getFieldLength()
    {
        return this.fieldLength;
    }
    
    /**
     * Accepts zero or negative lengths; callers that divide by a size must guard against zero
     * themselves.
     */
    public void setFieldLength(double value)
    {
        this.fieldLength = value;
    }
    
    public double getFieldWidth()
    {
        return this.fieldWidth;
    }
    
    public void setFieldWidth(double value)
    {
        this.fieldWidth = value;
    }
    
    public double getGoalWidth()
    {
        return this.goalWidth;
    }
    
    public void setGoalWidth(double value)
    {
        this.goalWidth = value;
    }
    
    public double getGoalHeight()
    {
        return this.goalHeight;
    }
    
    public void setGoalHeight(double value)
    {
        this.goalHeight = value;
    }
    
    public double getGoalDepth()
    {
        return this.goalDepth;
    }
    
    public void setGoalDepth(double value)
    {
        this.goalDepth = value;
    }

    public double getPenaltyAreaLength()
    {
        return this.penaltyAreaLength;
    }
    
    public void setPenaltyAreaLength(double penaltyAreaLength)
    {
        this.penaltyAreaLength = penaltyAreaLength;
    }

    public double getPenaltyAreaWidth()
    {
        return this.penaltyAreaWidth;
    }
    
    public void setPenaltyAreaWidth(double penaltyAreaWidth)
    {
        this.penaltyAreaWidth = penaltyAreaWidth;
    }

    public double getFreeKickDistance()
    {
        return this.freeKickDistance;
    }
    
    public void setFreeKickDistance(double freeKickDistance)
    {
        this.freeKickDistance = freeKickDistance;
    }

    public double getGoalKickDistance()
    {
        return this.goalKickDistance;
    }
    
    public void setGoalKickDistance(double goalKickDistance)
    {
        this.goalKickDistance = goalKickDistance;
    }

    public double getBorderSize()
    {
        return this.borderSize;
    }
    
    public void setBorderSize(double value)
    {
        this.borderSize = value;
    }
    
    public double getBallRadius()
    {
        return this.ballRadius;
    }
    
    public void setBallRadius(double value)
    {
        this.ballRadius = value;
    }
    
    public double getBallDensity()
    {
        return this.ballDensity;
    }
    
    public void setBallDensity(double value)
    {
        this.ballDensity = value;
    }
    
    public double getBallAngularDrag()
    {
        return this.ballAngularDrag;
    }
    
    public void setBallAngularDrag(double value)
    {
        this.ballAngularDrag = value;
    }
    
    public double getBallLinearDrag()
    {
        return this.ballLinearDrag;
    }
    
    public void setBallLinearDrag(double value)
    {
        this.ballLinearDrag = value;
    }
}
