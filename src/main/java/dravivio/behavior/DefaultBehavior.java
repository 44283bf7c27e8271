/*
 * A behavior that does nothing: execute and reset are empty, so parameters are never cleared, and
 * isDone always reports false.
 */
package dravivio.behavior;

import dravivio.core.Agent;

public class DefaultBehavior extends Behavior {

    public DefaultBehavior(Agent agent) {
        super(agent);
    }

    @Override
    public void reset(){
    
    }
    
    @Override
    public void execute() {
    
    }
    
    @Override
    public boolean isDone() {
        return false;
    }

    
}
