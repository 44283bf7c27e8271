/*
 * Each command's name is the key under which Action stores it.
 */
package dravivio.act;

public interface ICommand {
    public String getName ();
}
