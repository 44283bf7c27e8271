/*
 * Concrete general world model adding an empty init to WorldModel.
 */
package dravivio.worldmodel;

import dravivio.core.Agent;

public class DefaultWorldModel extends WorldModel {

    public DefaultWorldModel(Agent agent) {
        super(agent);
    }

    public void init()
    {
    }
}
