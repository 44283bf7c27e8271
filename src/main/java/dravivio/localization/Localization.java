package dravivio.localization;

public abstract class Localization<P,R> {
    private P myPosition;
    private R myRotation;
    /**
     * Create a new empty localization
     */
    public Localization() {
    }

    /**
     * Copy constructor
     * @param l Localization object to copy
     */
    public Localization(Localization l) {
    }

    /**
     * It is recommended to implement this method for every localization.
     * @return Copy of this instance
     */
    abstract public Localization<P, R> copy();

    /**
     * Get position of the agent in the agent coordinate system
     * @return Position of the agent in the agent coordinate system
     */

    public P getMyPosition() {
        return myPosition;
    }

    /**
     * Set my position
     * @param myPosition My position
     */
    public void setMyPosition(P myPosition) {
        this.myPosition = myPosition;
    }
    /**
     * Get rotation of the agent in the agent coordinate system
     * @return Rotation of the agent in the agent coordinate system
     */

    public R getMyRotation() {
        return myRotation;
    }

    /**
     * Set my rotation
     * @param myRotation My rotation
     */
    public void setMyRotation(R myRotation) {
        this.myRotation = myRotation;
    }

}
