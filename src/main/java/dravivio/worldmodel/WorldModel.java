package dravivio.worldmodel;

import dravivio.act.Action;
import dravivio.behavior.Behavior;
import dravivio.behavior.DefaultBehavior;
import dravivio.core.Agent;
import dravivio.localization.Localization;
import dravivio.percept.Message;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base world model holding the connection settings, the behaviors and six bounded histories keyed
 * by cycle number.
 */
public abstract class WorldModel 
    implements IWorldModel
{
    /**
     * The agent that owns this worldmodel.
     */
    protected Agent agent;
    
    /**
     * The simulation step.
     */
    protected double simulationStep;
    
    /**
     * The sequence number of the current sensation.
     */
    protected int sensationCount;
    
    /**
     * Amount of historical data to maintain.
     */
    private int maxHistory;
    
    /**
     * Map of messages at each sensation.
     */
    protected Map<Integer, Message> mapMessages;
    
    /**
     * Map of localization at each sensation.
     */
    protected Map<Integer, Localization> mapLocalization;
    
    /**
     * Map of actions at each sensation.
     */
    protected Map<Integer, Action> mapActions;

    /**
     * Map of sense time at each sensation.
     */
    protected Map<Integer, Long> mapTimeSense;
    
    /**
     * Map of think time at each sensation.
     */
    protected Map<Integer, Long> mapTimeThink;
    
    /**
     * Map of act time at each sensation.
     */
    protected Map<Integer, Long> mapTimeAct;
    
    /**
     * Server connection address.
     */
    protected String connectionAddress;

    /**
     * Server connection port.
     */
    protected int connectionPort;
    
    /**
     * The first message received from the server.
     */
    protected Message firstMessage;
    
    /**
     * The first localization received from the server.
     */
    protected Localization firstLocalization;
    
    /**
     * The first action sent to the server.
     */
    protected Action firstAction;

    /**
     * The behavior that is active for the agent.
     */
    protected Behavior activeBehavior;

    /**
     * The behaviors available for the agent.
     */
    protected Map<String, Behavior> mapBehaviors;
    
    public WorldModel(Agent agent)
    {
        this.agent = agent;
        this.simulationStep = 1.0;
        this.sensationCount = 0;
        // The anonymous maps below read this field on every put, so a later change of the limit
        // applies to all six without rebuilding them.
        this.maxHistory = 100;
        
        // LinkedHashMap calls removeEldestEntry after each put. Once the size passes maxHistory
        // the earliest inserted entry is dropped, so with the limit at 100 the 101st distinct
        // cycle evicts the first and the size stays at 100.
        this.mapMessages = new LinkedHashMap<Integer, Message>()
        {
            // Eldest means first inserted, not lowest cycle. Putting an existing cycle again
            // replaces its value without moving it, and cycles added out of order are evicted in
            // insertion order.
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest)
            {
                return size() > maxHistory;
            }
        };
        
        // Same eviction rule as mapMessages. Each of the six maps is trimmed on its own, so a
        // cycle evicted from one may still be present in another.
        this.mapLocalization = new LinkedHashMap<Integer, Localization>()
        {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest)
            {
                return size() > maxHistory;
            }
        };
        
        this.mapActions = new LinkedHashMap<Integer, Action>()
        {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest)
            {
                return size() > maxHistory;
            }
        };
        
        this.mapTimeSense = new LinkedHashMap<Integer, Long>()
        {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest)
            {
                return size() > maxHistory;
            }
        };
        
        this.mapTimeThink = new LinkedHashMap<Integer, Long>()
        {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest)
            {
                return size() > maxHistory;
            }
        };
        
        this.mapTimeAct = new LinkedHashMap<Integer, Long>()
        {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest)
            {
                return size() > maxHistory;
            }
        };
        
        // These defaults stay until setConnectionAddress or setConnectionPort is called.
        this.connectionAddress = "127.0.0.1";
        this.connectionPort = 3100;
        // A fresh DefaultBehavior per world model, so getActiveBehavior returns non-null from the
        // start.
        this.activeBehavior = new DefaultBehavior(agent);
        // Insertion-ordered. The default active behavior is not registered here under any name.
        this.mapBehaviors = new LinkedHashMap<String, Behavior>();
    }
    
    /**
     * Gets the simulation step.
     * @return double, the simulation step.
     */
    public double getSimulationStep()
    {
        return this.simulationStep;
    }
    
    /**
     * Sets the simulation step.
     * @param simulationStep double, the simulation step.
     */
    public void setSimulationStep(double simulationStep)
    {
        // No check is made, so 0 or a negative step is stored as given.
        this.simulationStep = simulationStep;
    }
    
    /**
     * Gets the sensation count.
     * @return int, the sensation count.
     */
    public int getSensationCount()
    {
        return this.sensationCount;
    }
    
    /**
     * Sets the sensation count.
     * @param sensationCount int, the sensation count.
     */
    public void setSensationCount(int sensationCount)
    {
        // Changing the count moves which entry every no-argument getter reads; it neither adds nor
        // removes history.
        this.sensationCount = sensationCount;
    }
    
    /**
     * Gets the amount of historical data to maintain.
     * @return int, the amount of historical data to maintain.
     */
    public int getMessageMaxHistory()
    {
        // Applies to all six history maps.
        return this.maxHistory;
    }
    
    /**
     * Sets the amount of historical data to maintain.
     * @param messageMaxHistory int, the amount of historical data to maintain.
     */
    protected void setMessageMaxHistory(int messageMaxHistory)
    {
        // Lowering the limit does not trim the maps at once. Each put removes at most one eldest
        // entry, so a map already above the new limit keeps its size as new cycles are added. A
        // limit of 0 makes each put into an empty map drop the entry just put, so that map stays
        // empty.
        this.maxHistory = messageMaxHistory;
    }
    
    /**
     * Receives a message from the server.
     * @param cycle int, the cycle when the message was received from the server.
     * @param message Message, the message from the server.
     */
    public void addMessage(int cycle, Message message)
    {
        // Putting a cycle already present replaces that cycle's previous message. A null message
        // is stored and later reads as absent.
        this.mapMessages.put(cycle, message);
    }
    
    /**
     * Gets the current message received from the server.
     * @return Message, the current message received from the server.
     */
    public Message getMessage()
    {
        // Precondition: a message must be stored for the current sensation count and must not yet
        // have been evicted.
        return this.mapMessages.get(this.getSensationCount()).copy();
    }
    
    /**
     * Gets the message that was received from the server.
     * @param cycle int, the cycle when the message to retrieve was received from the server.
     * @return Message, the message from the server.
     */
    public Message getMessage(int cycle)
    {
        // Returns null when the cycle was never added, has been evicted, or holds a stored null.
        // Otherwise the caller receives what copy() returns for the stored entry.
        if (this.mapMessages.get(cycle) == null) return null;
        return this.mapMessages.get(cycle).copy();
    }

    /**
     * Gets the entire messages map.
     * @return Map of Message.
     */
    public Map<Integer, Message> getMessagesMap()
    {
        // A read-only view, not a snapshot: later adds and evictions show through, and iteration
        // follows insertion order.
        return Collections.unmodifiableMap(this.mapMessages);
    }
    
    /**
     * Adds the localization to the worldmodel.
     * @param cycle int, the cycle of the localization.
     * @param localization Localization, the localization.
     */
    public void addLocalization(int cycle, Localization localization)
    {
        this.mapLocalization.put(cycle, localization);
    }
    
    /**
     * Gets the current localization.
     * @return Localization, the current localization.
     */
    public Localization getLocalization()
    {
        // Same precondition as getMessage(): a localization must be stored for the current
        // sensation count.
        return this.mapLocalization.get(this.getSensationCount()).copy();
    }
    
    /**
     * Gets the localization for the specified cycle.
     * @param cycle int, the cycle for which to retrieve the localization.
     * @return Localization, the localization for the specified cycle.
     */
    public Localization getLocalization(int cycle)
    {
        // Same null rules as getMessage(int).
        if (this.mapLocalization.get(cycle) == null) return null;
        return this.mapLocalization.get(cycle).copy();         
    }
    
    /**
     * Gets the entire localization map.
     * @return Map of Localization.
     */
    public Map<Integer, Localization> getLocalizationMap()
    {
        return Collections.unmodifiableMap(this.mapLocalization);
    }
    
    /**
     * Adds the action to the worldmodel.
     * @param cycle int, the cycle of the action.
     * @param action Action, the action.
     */
    public void addAction(int cycle, Action action)
    {
        this.mapActions.put(cycle, action);
    }
    
    /**
     * Gets the current action.
     * @return Action, the current action.
     */
    public Action getAction()
    {
        // Same precondition as getMessage(): an action must be stored for the current sensation
        // count.
        return this.mapActions.get(this.getSensationCount()).copy();
    }
    
    /**
     * Gets the action for the specified cycle.
     * @param cycle int, the cycle for which to retrieve the action.
     * @return Action, the action for the specified cycle.
     */
    public Action getAction(int cycle)
    {
        // Same null rules as getMessage(int).
        if (this.mapActions.get(cycle) == null) return null;
        return this.mapActions.get(cycle).copy();         
    }

    /**
     * Gets the entire action map.
     * @return Map of Action.
     */
    public Map<Integer, Action> getActionMap()
    {
        return Collections.unmodifiableMap(this.mapActions);
    }
    
    /**
     * Adds the perceive time to the worldmodel.
     * @param cycle int, the cycle of the perceive time.
     * @param time Long, the perceive time.
     */
    public void addTimeSense(int cycle, Long time)
    {
        this.mapTimeSense.put(cycle, time);
    }
    
    /**
     * Gets the current perceive time.
     * @return Long, the current perceive time.
     */
    public Long getTimeSense()
    {
        // Long is immutable, so the stored value is returned as is. The result is null when the
        // current count has no entry.
        return this.mapTimeSense.get(this.getSensationCount());
    }
    
    /**
     * Gets the perceive time for the specified cycle.
     * @param cycle int, the cycle for which to retrieve the perceive time.
     * @return Long, the perceive time for the specified cycle.
     */
    public Long getTimeSense(int cycle)
    {
        // The result equals a single get: null for an absent, evicted or null-valued cycle.
        if (this.mapTimeSense.get(cycle) == null) return null;
        return this.mapTimeSense.get(cycle); 
    }

    /**
     * Gets the entire perceive time map.
     * @return Map of Long.
     */
    public Map<Integer, Long> getTimeSenseMap()
    {
        return Collections.unmodifiableMap(this.mapTimeSense);
    }
    
    /**
     * Adds the think time to the worldmodel.
     * @param cycle int, the cycle of the think time.
     * @param time Long, the think time.
     */
    public void addTimeThink(int cycle, Long time)
    {
        this.mapTimeThink.put(cycle, time);
    }
    
    /**
     * Gets the current think time.
     * @return Long, the current think time.
     */
    public Long getTimeThink()
    {
        return this.mapTimeThink.get(this.getSensationCount());
    }
    
    /**
     * Gets the think time for the specified cycle.
     * @param cycle int, the cycle for which to retrieve the think time.
     * @return Long, the think time for the specified cycle.
     */
    public Long getTimeThink(int cycle)
    {
        if (this.mapTimeThink.get(cycle) == null) return null;
        return this.mapTimeThink.get(cycle);        
    }

    /**
     * Gets the entire think time map.
     * @return Map of Long.
     */
    public Map<Integer, Long> getTimeThinkMap()
    {
        return Collections.unmodifiableMap(this.mapTimeThink);
    }
    
    /**
     * Adds the act time to the worldmodel.
     * @param cycle int, the cycle of the act time.
     * @param time Long, the act time.
     */
    public void addTimeAct(int cycle, Long time)
    {
        this.mapTimeAct.put(cycle, time);
    }
    
    /**
     * Gets the current act time.
     * @return Long, the current act time.
     */
    public Long getTimeAct()
    {
        return this.mapTimeAct.get(this.getSensationCount());
    }
    
    /**
     * Gets the act time for the specified cycle.
     * @param cycle int, the cycle for which to retrieve the act time.
     * @return Long, the act time for the specified cycle.
     */
    public Long getTimeAct(int cycle)
    {
        if (this.mapTimeAct.get(cycle) == null) return null;
        return this.mapTimeAct.get(cycle); 
    }
    
    /**
     * Gets the entire act time map.
     * @return Map of Long.
     */
    public Map<Integer, Long> getTimeActMap()
    {
        return Collections.unmodifiableMap(this.mapTimeAct);
    }
    
    /**
     * Gets the connection server address.
     * @return String, the connection server address.
     */
    public String getConnectionAddress()
    {
        return this.connectionAddress;
    }
    
    /**
     * Sets the connection server address.
     * @param connectionAddress String, the connection server address.
     */    
    public void setConnectionAddress(String connectionAddress)
    {
        this.connectionAddress = connectionAddress;
    }
    
    /**
     * Gets the connection port.
     * @return int, the port number.
     */
    public int getConnectionPort()
    {
        return this.connectionPort;
    }
    
    /**
     * Sets the server port number.
     * @param connectionPort int, the connection port to set.
     */
    public void setConnectionPort(int connectionPort)
    {
        this.connectionPort = connectionPort;
    }  

    /**
     * Gets the first message received from the server.
     * @return Message, the first message received from the server.
     */
    public Message getFirstMessage()
    {
        return this.firstMessage;
    }
            
    /**
     * Sets the first message received from the server.
     * @param firstMessage Message, the first message received from the server.
     */
    public void setFirstMessage(Message firstMessage)
    {
        // The first* fields are set only through these setters; addMessage and the other add
        // methods never fill them.
        this.firstMessage = firstMessage;
    }
    
    /**
     * Gets the first localization received.
     * @return Localization, the first localization received.
     */
    public Localization getFirstLocalization()
    {
        return this.firstLocalization;
    }
        
    /**
     * Sets the first localization received from the server.
     * @param firstLocalization Localization, the first localization received from the server.
     */
    public void setFirstLocalization(Localization firstLocalization)
    {
        this.firstLocalization = firstLocalization;
    }
    
    /**
     * Gets the first action.
     * @return Action, the first action.
     */
    public Action getFirstAction()
    {
        return this.firstAction;
    }
        
    /**
     * Sets the first action.
     * @param firstAction Action, the first action.
     */
    public void setFirstAction(Action firstAction)
    {
        this.firstAction = firstAction;
    }

    /**
     * Gets the active behavior.
     * @return Behavior, the active behavior.
     */
    public Behavior getActiveBehavior()
    {
        return this.activeBehavior;
    }
    
    /**
     * Sets the active behavior.
     * @param behavior Behavior, the behavior to be active.
     */
    public void setActiveBehavior(Behavior behavior)
    {
        // Accepts any behavior, whether or not it is registered in mapBehaviors, and also null.
        this.activeBehavior = behavior;
    }
    
    /**
     * Adds a behavior to be used during the match.
     * @param name String, the name of the behavior.
     * @param behavior Behavior, the behavior to add.
     */
    public void addBehavior(String name, Behavior behavior)
    {
        // A second behavior under the same name replaces the first, and registering a behavior
        // does not make it active.
        this.mapBehaviors.put(name, behavior);
    }
    
    /**
     * Gets a behavior to be used during the match.
     * @param name String, the name of the behavior.
     * @return Behavior, the behavior to be used during the match.
     */
    public Behavior getBehavior(String name)
    {
        // Null for a name that was never added.
        return this.mapBehaviors.get(name);
    }
}
