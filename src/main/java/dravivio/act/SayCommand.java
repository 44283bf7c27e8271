/*
 * Builds a say command whose text is "(say message)" and adjusts the message every time it is set:
 * null or empty becomes "null", spaces become underscores, and text longer than maxLength is cut
 * to that length with a severe log entry. In the constructor the limit is always 512.
 */
package dravivio.act;

import dravivio.core.SimsparkMonitor;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SayCommand implements ICommand {
    private String name;
    private String message;
    private int maxLength;

    
    public SayCommand (String message) {
        name = "say";
        maxLength = 512;
        setMessage (message);
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage (String message) {
        // Example: "go left now" becomes "go_left_now".
        this.message = (message == null || message.equals(""))? "null" : message.replaceAll(" ", "_");
        
        if(this.message.length() > maxLength) {
            Logger.getLogger (SimsparkMonitor.class.getName()).log(Level.SEVERE, "Truncated Say Command message from " + this.message.length() + " to " + maxLength + " (max length) character(s).");
            this.message = this.message.substring(0, maxLength);
        }
        
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * A new limit applies only to later setMessage calls, not to the message already stored;
     * values below 1 become 1.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        
        if(this.maxLength < 1)
            this.maxLength = 1;
    }
    
    public String toString () {
        return "(" + name + " " + message + ")";
    }
}
