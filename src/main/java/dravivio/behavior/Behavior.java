/*
 * Base for behaviors: each holds its agent, a done flag and named parameters in insertion order.
 * Subclasses supply execute, and reset here only clears the parameters, leaving done unchanged.
 */
package dravivio.behavior;

import dravivio.core.Agent;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Behavior {

    protected Map<String, Object> mapParameters;
    protected boolean done;
    protected Agent agent;

    public Behavior(Agent agent) {
        this.agent = agent;
        mapParameters = new LinkedHashMap<String, Object>();
    }

    public void addParameter(String name, Object value) {
        mapParameters.put(name, value);
    }

    public void removeParameter(String name) {
        mapParameters.remove(name);
    }

    public Object getParameter(String name) {
        return mapParameters.get(name);
    }

    public void clearParameters() {
        mapParameters.clear();
    }

    /**
     * Overrides that call this first and then add their defaults keep those defaults; calling it
     * afterwards would wipe them.
     */
    public void reset() {
        clearParameters();
    }

    public boolean isDone() {
        return done;
    }

    protected void setDone(boolean done) {
        this.done = done;
    }

    public abstract void execute();
    
}
