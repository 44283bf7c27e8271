/*
 * A no-op stage: execute ignores its parameters and changes nothing.
 */
package dravivio.stages;

import dravivio.core.Agent;

public class DefaultStage extends Stage {

	public DefaultStage(Agent agent) {
		super(agent);
	}

	@Override
	public void execute(Object... params) {	
		
	}

}
