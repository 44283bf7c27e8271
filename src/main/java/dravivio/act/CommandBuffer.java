/*
 * Collects an agent's commands into one Action keyed by each command's name, so a later command
 * with the same name replaces an earlier one.
 */
package dravivio.act;

import dravivio.core.Agent;

public abstract class CommandBuffer {
    protected Agent agent;
    protected Action action;

    public CommandBuffer(Agent agent) {
        this.agent = agent;
        action = new Action();
    }
    
    protected void addCommand (ICommand command) {
        action.addCommand (command.getName (), command);
    }
    
    public Action getAction() {
        return action;
    }
}
