/*
 * Declares sensor and joint-angle lookups keyed by the type parameters, for now or a given cycle,
 * plus last-command storage.
 */
package dravivio.worldmodel;

import dravivio.percept.IPercept;

public interface IArticulatedRobotWorldModel<S, J>
{
    IPercept getSensor(S sensor);
    IPercept getSensor(S sensor, int cycle);
    
    double getAngle(J joint);
    double getAngle(J joint, int cycle);
    
    double getJointLastCommand(J joint);
    void setJointLastCommand(J joint, double value);
}
