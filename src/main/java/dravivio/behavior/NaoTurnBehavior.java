/*
 * Sets up world-model and command-buffer handles and resets a timer and done flag. execute sends
 * no joint commands and leaves done unchanged.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.worldmodel.SimsparkWorldModel;

public class NaoTurnBehavior extends Behavior {

	private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double param[];
    private double initialTime;

    
	public NaoTurnBehavior(Agent agent) {
		super(agent);
		 wm = (SimsparkWorldModel) agent.getWorldModel();
	     effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
	     reset();
	}

	@Override
	public void reset() {
		super.reset();
        param = null;
        // -1 marks the timer as not started, the same convention the other behaviors use.
        initialTime = -1;
        done = false;
	}

	@Override
	public void execute() {
	}
}
