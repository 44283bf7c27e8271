/*
 * Extends the generic localization with a ball position and two name-keyed position maps, one for
 * teammates and one for opponents. The map fields start null, so subclasses must install both maps
 * through the protected setters before any per-name get or set is called.
 */
package dravivio.localization;

import java.util.Collections;
import java.util.Map;

public abstract class SoccerLocalization<P, R> extends Localization<P, R> {
    private P ballPosition;
    private Map<String, P> teammatesPosition;
    private Map<String, P> opponentsPosition;

    public SoccerLocalization() {
    }

    public SoccerLocalization(SoccerLocalization l) {
        super(l);
    }

    public P getBallPosition() {
        return ballPosition;
    }

    public void setBallPosition(P ballPosition) {
        this.ballPosition = ballPosition;
    }

    public P getTeammatePosition(String name) {
        return teammatesPosition.get(name);
    }

    public void setTeammatePosition(String name, P position) {
        this.teammatesPosition.put(name, position);
    }

    public P getOpponentPosition(String name) {
        return opponentsPosition.get(name);
    }

    public void setOpponentPosition(String name, P position) {
        this.opponentsPosition.put(name, position);
    }

    /**
     * Returns a read-only view that still shows later puts into the underlying map.
     */
    public Map<String, P> getTeammatesPositionMap() {
        return Collections.unmodifiableMap(teammatesPosition);
    }

    /**
     * Stores the given map itself, so the caller and this object share its entries.
     */
    protected void setTeammatesPositionMap(Map<String, P> teammatesPosition) {
        this.teammatesPosition = teammatesPosition;
    }

    public Map<String, P> getOpponentsPositionMap() {
        return Collections.unmodifiableMap(opponentsPosition);
    }

    protected void setOpponentsPositionMap(Map<String, P> opponentsPosition) {
        this.opponentsPosition = opponentsPosition;
    }

}
