/*
 * Holds the commands of one action in an insertion-ordered map keyed by name. Adding a command
 * under a name that is already present replaces that command but keeps its original position, and
 * toString joins the text of the commands in that order.
 */
package dravivio.act;

import java.util.LinkedHashMap;
import java.util.Map;

public class Action {
    private Map<String, ICommand> mapCommands;
    
    public Action () {
        mapCommands = new LinkedHashMap<String, ICommand> ();
    }
    
    /**
     * This constructor and copy both give the new action its own map, so adding to one action
     * leaves the other unchanged, though the command objects themselves are shared.
     */
    public Action (Action a) {
        mapCommands = new LinkedHashMap<String, ICommand> (a.mapCommands);
    }
    
    public Action copy () {
        Action a = new Action ();
        a.mapCommands = new LinkedHashMap<String, ICommand> (this.mapCommands);
        return a;
    }
    
    public void addCommand (String name, ICommand command) {
        mapCommands.put (name, command);
    }
    
    public Map<String, ICommand> getMapCommands () {
        return mapCommands;
    }
    
    public ICommand getCommand (String name) {
        return mapCommands.get (name);
    }
    
    public boolean isEmpty () {
        return mapCommands.size () == 0;
    }
    
    /**
     * Throws on an empty action, so check isEmpty first.
     */
    public ICommand getFirstCommand () {
        return (ICommand) mapCommands.values().toArray()[0];
    }
    
    @Override
    public String toString () {
        String s = "";
        
        for (Map.Entry<String, ICommand> entry : mapCommands.entrySet()) {
            ICommand command = entry.getValue ();
            s += command.toString ();
        }
        
        return s;
    }
}
