/*
 * Drives a group of leg and arm joints toward one shared setpoint that rises over time. Time is
 * measured from the first execute after reset. Once elapsed time reaches 20, every joint is
 * stopped and the behavior reports done.
 */
package dravivio.behavior;

import dravivio.act.SimsparkCommandBuffer;
import dravivio.core.Agent;
import dravivio.robotmodel.NaoRobotModel.JointID;
import dravivio.worldmodel.SimsparkWorldModel;

public class NaoFailBehavior extends Behavior {

    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double initialTime;
    private double progreso,setpoint;
    

    public NaoFailBehavior(Agent agent) {
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        reset();
    }

    @Override
    public void reset() {
        super.reset();

        // Initialize parameters
        initialTime = -1;
        done = false;
        progreso=0;
        setpoint=0;
    }

    @Override
    public void execute() {

        // -1 marks that the behavior has not started; the first execute records the world time, so
        // t starts at 0.
        if (initialTime == -1) {
            initialTime = wm.getTime();
        }

        double t = wm.getTime() - initialTime;
        
        effector.controlJoint(JointID.JOINTID_RLEG_2, setpoint);
        effector.controlJoint(JointID.JOINTID_LLEG_2, setpoint);
 
        effector.controlJoint(JointID.JOINTID_RLEG_4,setpoint);
        effector.controlJoint(JointID.JOINTID_LLEG_4,setpoint);

        effector.controlJoint(JointID.JOINTID_RLEG_5, setpoint);
  

        
        effector.controlJoint(JointID.JOINTID_RARM_1,setpoint);
        effector.controlJoint(JointID.JOINTID_LARM_1,setpoint);
        
    
        effector.controlJoint(JointID.JOINTID_RARM_4,setpoint);
        effector.controlJoint(JointID.JOINTID_LARM_4,setpoint);
        
         // progreso is the next time mark and advances by 1 per raise, so each execute raises the
         // setpoint by at most 20. Example: the first execute targets 0 and raises the setpoint to
         // 20; the next execute at t 1 or later targets 20 and raises it to 40.
         if(t>=progreso)
         {
            setpoint=setpoint+20;
            progreso=progreso+1;
            
         }
    
        // The stop runs after the control commands, so its zero-speed commands replace them under
        // the same effector names; later calls repeat the stop.
        if (t >= 20) {
            effector.stopAllJoints();
            done = true;
           
        } 
      

    }

   

}
