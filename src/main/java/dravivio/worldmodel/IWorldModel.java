/*
 * Declares an agent's per-cycle history of messages, localizations, actions and sense, think and
 * act timings, together with its behaviors, server connection settings and first-received items.
 * In WorldModel each add stores under the cycle key, the no-argument getters read the entry at the
 * current sensation count, and the map getters hand out read-only views.
 */
package dravivio.worldmodel;

import dravivio.act.Action;
import dravivio.behavior.Behavior;
import dravivio.localization.Localization;
import dravivio.percept.Message;

import java.util.Map;

public interface IWorldModel 
{    
    void init();

    void addAction(int cycle, Action action);
    void addBehavior(String name, Behavior behavior);
    void addLocalization(int cycle, Localization localization);
    void addMessage(int cycle, Message message);
    void addTimeAct(int cycle, Long time);
    void addTimeSense(int cycle, Long time);
    void addTimeThink(int cycle, Long time);
    
    /**
     * In WorldModel the no-argument message, localization and action getters call copy on the
     * current-count entry directly, so one must be stored first; the cycle overloads return null
     * when the cycle is absent.
     */
    Action getAction();    
    Action getAction(int cycle);
    Map<Integer, Action> getActionMap();
    Behavior getActiveBehavior();
    Behavior getBehavior(String name);
    String getConnectionAddress();
    int getConnectionPort();
    Action getFirstAction();
    Localization getFirstLocalization();
    Message getFirstMessage();    
    Localization getLocalization();    
    Localization getLocalization(int cycle);    
    Map<Integer, Localization> getLocalizationMap();
    Message getMessage();
    Message getMessage(int cycle);    
    /**
     * In WorldModel this one cap, 100 by default, bounds all six history maps.
     */
    int getMessageMaxHistory();
    Map<Integer, Message> getMessagesMap();    
    int getSensationCount();
    double getSimulationStep();    
    Long getTimeAct();
    Long getTimeAct(int cycle);    
    Map<Integer, Long> getTimeActMap();    
    Long getTimeSense();    
    Long getTimeSense(int cycle);    
    Map<Integer, Long> getTimeSenseMap();    
    Long getTimeThink();
    Long getTimeThink(int cycle);    
    Map<Integer, Long> getTimeThinkMap();
    
    void setActiveBehavior(Behavior behavior);
    void setConnectionAddress(String connectionAddress);
    void setConnectionPort(int connectionPort);
    void setFirstAction(Action firstAction);
    void setFirstLocalization(Localization firstLocalization);
    void setFirstMessage(Message firstMessage);
    void setSensationCount(int cycle);
    void setSimulationStep(double simulationStep);
}
