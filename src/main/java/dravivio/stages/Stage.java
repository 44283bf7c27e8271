/*
 * Base stage that keeps the agent passed to its constructor; subclasses implement execute.
 */
package dravivio.stages;

import dravivio.core.Agent;

public abstract class Stage {
	
	protected Agent agent;
	
	public Stage(Agent agent) {
		this.agent = agent;
	}
	
	public abstract void execute(Object... params);

}
