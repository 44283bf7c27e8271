package dravivio.servermodel;

/**
 * Describes the simulator an agent runs against, by name.
 */
public abstract class ServerModel {

    protected String name;

    public ServerModel(String name) {
        this.name = name;
    }
}
