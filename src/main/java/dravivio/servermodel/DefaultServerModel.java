/*
 * Server model that passes the fixed string DefaultServerModel to ServerModel.
 */
package dravivio.servermodel;

public class DefaultServerModel extends ServerModel {
    public DefaultServerModel() {
        super("DefaultServerModel");
    }
}
