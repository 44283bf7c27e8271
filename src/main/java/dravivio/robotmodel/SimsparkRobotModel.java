/*
 * Robot model with an rsg file string that anyone can read but only subclasses or this package can
 * set; it stays null until set.
 */
package dravivio.robotmodel;

public abstract class SimsparkRobotModel extends RobotModel {
    protected String rsgFile;

    public SimsparkRobotModel(String name) {
        super(name);
    }

    public String getRsgFile() {
        return rsgFile;
    }
    
    protected void setRsgFile(String rsgFile) {
        this.rsgFile = rsgFile;
    }
}
