/*
 * Server model that passes the fixed string Simspark to ServerModel.
 */
package dravivio.servermodel;

public class SimsparkServerModel extends ServerModel {
    public SimsparkServerModel() {
        super("Simspark");
    }
}
