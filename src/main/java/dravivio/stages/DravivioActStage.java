/*
 * Sends the agent's action for the current cycle to the server. It takes the action from the
 * command buffer, fills it if empty, records it in the world model under the current sensation
 * count, writes its text to the socket, and stores how long the step took.
 */
package dravivio.stages;

import dravivio.act.Action;
import dravivio.act.HingeJointCommand;
import dravivio.act.ICommand;
import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.network.ConnSocket;
import dravivio.worldmodel.SimsparkWorldModel;

import java.io.IOException;

public class DravivioActStage extends Stage {
    SimsparkWorldModel wm;
    SimsparkCommandBuffer effector;
    
    public DravivioActStage(Agent agent) {
        super(agent);
        wm = (SimsparkWorldModel)agent.getWorldModel();
        effector = (SimsparkCommandBuffer)agent.getCommandBuffer();
    }

    @Override
    public void execute(Object... params) {
        long initialTime = System.currentTimeMillis();
        // Get the Action
        Action action = effector.getAction();
        
        // If no command is issued, the action will be empty
        // Therefore, we copy the last issued action
        if (action.isEmpty()) {
            // The lookup uses the previous count, so at sensation 5 it repeats the first command
            // of the action stored under 4.
            Action lastAction = wm.getAction(wm.getSensationCount() - 1);
            ICommand command = null;
            if (lastAction == null) {
                // Before any action has been stored, it falls back to a hinge command named rae3
                // with value 0.0.
                command = new HingeJointCommand("rae3", 0.0);
            } else {
                command = lastAction.getFirstCommand();
            }
            action.addCommand(command.getName(), command);
        }
        
        wm.addAction(wm.getSensationCount(), action);
        // The first action is set once and never replaced.
        if (wm.getFirstAction() == null) {
            wm.setFirstAction(action);
        }
        
        // Send it to the server
        try {
            ConnSocket socket = agent.getSocket();
            socket.write(action.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        // The time is recorded even when the write failed, and it includes the socket write.
        wm.addTimeAct(wm.getSensationCount(), System.currentTimeMillis() - initialTime);
    }
}
