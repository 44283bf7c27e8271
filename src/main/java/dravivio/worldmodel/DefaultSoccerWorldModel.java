/*
 * Supplies a concrete soccer world model whose soccer queries return fixed results: every time and
 * game-time getter returns 0, and every position, rotation, ball and play-mode getter returns null
 * whatever cycle is passed. Team identity, field sizes and the per-cycle history come unchanged
 * from SoccerWorldModel and WorldModel.
 */
package dravivio.worldmodel;

import dravivio.core.Agent;
import dravivio.enumerations.SoccerEnumerations;

public class DefaultSoccerWorldModel 
    extends SoccerWorldModel
{
    public DefaultSoccerWorldModel(Agent agent) 
    {
        super(agent);
    }

    /**
     * Does nothing, so identity and field values keep their zero or null defaults until a setter
     * is called.
     */
    public void init()
    {
    }
    
    public double getTime()
    {
        return 0;
    }
    
    public double getTime(int cycle)
    {
        return 0;
    }
    
    public double getGameTime()
    {
        return 0;
    }
    
    public double getGameTime(int cycle)
    {
        return 0;
    }
    
    public Object getMyInitialPosition()
    {
        return null;
    }
    
    public Object getMyInitialRotation()
    {
        return null;
    }
    
    public Object getMyPosition()
    {
        return null;
    }
    
    public Object getMyPosition(int cycle)
    {
        return null;
    }
    
    public Object getMyRotation()
    {
        return null;
    }
    
    public Object getMyRotation(int cycle)
    {
        return null;
    }
    
    public Object getBallPosition()
    {
        return null;
    }
    
    public Object getBallPosition(int cycle)
    {
        return null;
    }
    
    /**
     * Returns a boxed Double null rather than a number, so unboxing the result into a double
     * throws NullPointerException.
     */
    public Double getBallDistanceXY()
    {        
        return null;
    }
    
    public Double getBallDistanceXY(int cycle)
    {
        return null;
    }
    
    public Double getBallDirectionXY()
    {
        return null;
    }
    
    public Double getBallDirectionXY(int cycle)
    {
        return null;
    }
    
    public Object getPlayerPosition(SoccerEnumerations.Team team, int unum)
    {
        return null;
    }
    
    public Object getPlayerPosition(SoccerEnumerations.Team team, int unum, int cycle)
    {
        return null;
    }
    
    public SoccerEnumerations.PlayMode getPlayMode()
    {
        return null;
    }
    
    public SoccerEnumerations.PlayMode getPlayMode(int cycle)
    {
        return null;
    }
}
