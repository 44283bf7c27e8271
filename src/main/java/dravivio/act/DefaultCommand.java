/*
 * A command with no data whose name is always "DefaultCommand".
 */
package dravivio.act;

public class DefaultCommand implements ICommand{

    @Override
    public String getName() {
        return "DefaultCommand";
    }
    
}
