/*
 * Opens the agent's connection to the server and registers it. It initialises the world model,
 * builds a scene command from the robot model's rsg file and an init command from the player
 * number and team name, then sends both over the socket.
 */
package dravivio.stages;

import dravivio.core.Agent;
import dravivio.core.DravivioAgent;
import dravivio.network.ConnSocket;
import dravivio.robotmodel.SimsparkRobotModel;
import dravivio.util.Util;
import dravivio.worldmodel.SimsparkWorldModel;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DravivioInitStage extends Stage {

    public DravivioInitStage(Agent agent) {
        super(agent);
    }
    
    public DravivioAgent getAgent() {
        return (DravivioAgent)agent;
    }

    @Override
    public void execute(Object... params) {
        if (!agent.isTrainingMode()) {
            agent.getLogger().info(System.getProperty("line.separator") + agent.about());
        }
        
        SimsparkWorldModel wm = getAgent().getWorldModel();
        wm.init();
        SimsparkRobotModel rm = (SimsparkRobotModel)agent.getRobotModel();
        
        String sceneCmd = "(scene " + rm.getRsgFile() + ")";
        // For example, unum 3 and team name X give (init (unum 3)(teamname X)).
        String initCmd = "(init (unum " + wm.getUnum() + ")(teamname " + wm.getTeamName() + "))";
        
        try {
            ConnSocket socket = agent.getSocket();
            socket.open(wm.getConnectionAddress(), wm.getConnectionPort());
            System.out.println("scene[" + Util.getDateTime() + "]");
            socket.write(sceneCmd);
            // One message is read after the scene command and before init is sent, and its content
            // is discarded.
            socket.read();
            socket.write(initCmd);
        } catch (Exception ex) {
            // Any failure, whether opening, writing or reading, is logged and ends the process
            // with status 1.
            Logger.getLogger(DravivioInitStage.class.getName()).log(Level.SEVERE, null, ex);
            
            System.exit(1);
        }
    }
}
