/*
 * Declares a soccer agent's identity (number, team names, side) and its queries for time, own
 * pose, ball, other players and play mode. Each query has an overload taking a cycle number
 * besides the one for the current state.
 */
package dravivio.worldmodel;

import dravivio.enumerations.SoccerEnumerations;

public interface ISoccerWorldModel 
{    
    int getUnum();
    void setUnum(int unum);
    
    String getTeamName();
    void setTeamname(String teamName);
    
    SoccerEnumerations.TeamSide getTeamSide();
    void setTeamSide(SoccerEnumerations.TeamSide teamSide);
    
    void setOpponentTeamname(String teamName);
    String getOpponentTeamName();
    
    double getTime();
    double getTime(int cycle);
    
    double getGameTime();
    double getGameTime(int cycle);
    
    Object getMyInitialPosition();
    Object getMyInitialRotation();

    Object getMyPosition();
    Object getMyPosition(int cycle);
    
    Object getMyRotation();
    Object getMyRotation(int cycle);

    Object getBallPosition();
    Object getBallPosition(int cycle);
    
    /**
     * Ball distance and direction use boxed Double so an implementation can report no value as
     * null, as DefaultSoccerWorldModel does.
     */
    Double getBallDistanceXY();
    Double getBallDistanceXY(int cycle);

    Double getBallDirectionXY();
    Double getBallDirectionXY(int cycle);
    
    Object getPlayerPosition(SoccerEnumerations.Team team, int unum);
    Object getPlayerPosition(SoccerEnumerations.Team team, int unum, int cycle);
    
    SoccerEnumerations.PlayMode getPlayMode();
    SoccerEnumerations.PlayMode getPlayMode(int cycle);    
}
