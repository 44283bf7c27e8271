package dravivio.percept;

/**
 * Representa una percepción de tecnología SimSpark 3D, conteniendo información sobre el estado del
 * juego: tiempo, modo de juego, equipo y ID de jugador del agente.
 */
public class GameStatePercept implements IPercept {

    /**
     * The fields keep the parser's defaults when a predicate is absent: time 0, play mode null,
     * unum -1, team null.
     */
    private double time;
    private String playMode;
    private int unum;
    private String teamSide;

    /**
     * @param time tiempo de juego transcurrido
     * @param playMode modo de juego actual
     * @param unum ID de jugador del agente
     * @param teamSide nombre de equipo del agente
     */
    public GameStatePercept(double time, String playMode, int unum, String teamSide) {
        this.time = time;
        this.playMode = playMode;
        this.unum = unum;
        this.teamSide = teamSide;
    }

    /**
     * Obtiene el tiempo de juego transcurrido.
     *
     * @return tiempo en escala de simulación
     */
    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    /**
     * Obtiene el modo de juego actual.
     */
    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    /**
     * Obtiene el ID de jugador del agente
     *
     * @return uniform number del jugador
     */
    public int getUnum() {
        return unum;
    }

    public void setUnum(int unum) {
        this.unum = unum;
    }

    /**
     * Obtiene el nombre del equipo del agente
     *
     * @return nombre de equipo
     */
    public String getTeamSide() {
        return teamSide;
    }

    public void setTeamSide(String teamSide) {
        this.teamSide = teamSide;
    }

    /**
     * This is Object's default text, the class name plus an identity hash code, so it differs
     * between instances. The SimSpark factory stores this percept under the key "" and does not
     * use this name.
     */
    @Override
    public String getName() {
        return super.toString();
    }
}
