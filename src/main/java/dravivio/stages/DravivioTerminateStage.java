/*
 * Closes the agent's socket at the end of the run, and any exception from closing is ignored.
 */
package dravivio.stages;

import dravivio.core.Agent;
import dravivio.core.DravivioAgent;
import dravivio.network.ConnSocket;

public class DravivioTerminateStage extends Stage {

    public DravivioTerminateStage(Agent agent) {
        super(agent);
    }
    
    public DravivioAgent getAgent() {
        return (DravivioAgent)agent;
    }

    @Override
    public void execute(Object... params) {
        ConnSocket socket = getAgent().getSocket();
        try {
            socket.close();
        } catch (Exception e) {}
    }
}
