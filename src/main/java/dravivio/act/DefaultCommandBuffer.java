/*
 * A command buffer whose addCommand discards every command, so nothing passed to it reaches its
 * action.
 */
package dravivio.act;

import dravivio.core.Agent;

public class DefaultCommandBuffer extends CommandBuffer{

    public DefaultCommandBuffer (Agent agent) {
        super (agent);
    }
    
    @Override
    public void addCommand(ICommand command) {
    }
    
}
