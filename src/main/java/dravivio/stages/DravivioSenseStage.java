/*
 * Reads one server message per call and turns it into world model updates. Messages are dropped
 * until one carries a game state with a team side. That message and every later one gets the next
 * sensation count and is stored with its vision and localization, the time is recorded, and
 * listeners are told about the new message.
 */
package dravivio.stages;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.core.DravivioAgent;
import dravivio.localization.Localization;
import dravivio.network.ConnSocket;
import dravivio.percept.GameStatePercept;
import dravivio.percept.Message;
import dravivio.percept.SimsparkMessage;
import dravivio.worldmodel.SimsparkWorldModel;

import java.beans.PropertyChangeEvent;

public class DravivioSenseStage extends Stage {
    /**
     * Stays null until the first message that has a game state with a team side; after that the
     * check is skipped.
     */
    private Message startUpMessage;

    public DravivioSenseStage(Agent agent) {
        super(agent);
    }
    public DravivioAgent getAgent() {
        return (DravivioAgent) agent;
    }

    @Override
    public void execute(Object... params) {
        ConnSocket socket = getAgent().getSocket();
        SimsparkWorldModel wm = getAgent().getWorldModel();
        SimsparkCommandBuffer effector = getAgent().getCommandBuffer();

        String message = null;
        long initialTime = 0;
        try {
            message = socket.read();
        } catch (Exception e) {
            agent.getLogger().fatal("ERROR: Could not read socket.", e);
            System.exit(1);
        }

        Message msg = getAgent().getMessageFactory().getMessageInstance(message);

        GameStatePercept GS = ((SimsparkMessage) msg).getGameStatePercept();

        if (startUpMessage == null) {
            if (GS != null && GS.getTeamSide() != null) {
                startUpMessage = msg;
                wm.updateOneTimeInfo(msg);
                wm.setStartUpMessage(startUpMessage);
                System.out.println("Startup");
            } else {
                // Skipped messages leave the sensation count, command buffer and listeners
                // untouched.
                return;
            }
        }

        // The startup message also falls through to here, so it is counted as sensation 1 and
        // becomes the first message and the source of the first localization.
        wm.setSensationCount(wm.getSensationCount() + 1);
        msg.setSensationId(wm.getSensationCount());

        effector.prepare();

        // Timing starts after the command buffer is prepared, so only storing, vision and
        // localization are measured.
        initialTime = System.currentTimeMillis();

        wm.addMessage(wm.getSensationCount(), msg);
        if (wm.getSensationCount() == 1) {
            wm.setFirstMessage(msg);
        }

        wm.updateVision(msg);

        Localization localization = getAgent().getLocalizationFactory().getLocalizationInstance(msg);
        wm.addLocalization(wm.getSensationCount(), localization);
        if (wm.getSensationCount() == 1) {
            wm.setFirstLocalization(localization);
        }
        
        wm.addTimeSense(wm.getSensationCount(), System.currentTimeMillis() - initialTime);

        // The old value is the message stored under the previous count, which is null for
        // sensation 1.
        PropertyChangeEvent event = new PropertyChangeEvent(this, "message", wm.getMessage(wm.getSensationCount() - 1), wm.getMessage());
        agent.firePropertyChange(event);
    }
}
