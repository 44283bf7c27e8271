package dravivio.percept;

import dravivio.enumerations.Enumerations;

import java.util.ArrayList;
import java.util.List;

/**
 * Representa una lista de percepciones asociadas a un mensaje de percepción de un simulador gestión
 * de mensajes SimSpark 3D. Esta clase puede utilizar las características básicas implementadas por
 * {@linkplain Message} y sus auxiliares.
 *
 * @see Message
 */
public class SimsparkMessage extends Message {

    /**
     * The sensation id defaults to -1.
     */
    public SimsparkMessage(String plainMessage) {
        super(plainMessage);
    }

    public SimsparkMessage(int sensationId, String plainMessage) {
        super(sensationId, plainMessage);
    }

    public SimsparkMessage(Message m) {
        super(m);
    }

    /**
     * Obtiene la percepción de tiempo del simulador.
     *
     * @return objeto Percept asociado a esta clase
     */
    public TimePercept getTimePercept() {
        // These lookups find the factory's percepts only if the SensorType strings equal the
        // PredName constant names used as keys. Single-instance percepts live under the key "".
        return (TimePercept) getPercept(Enumerations.SensorType.TIME.toString(), "");
    }

    /**
     * Si está disponible, obtiene la percepción de estado de juego para un mensaje.
     *
     * @return objeto Percept asociado a esta clase
     */
    public GameStatePercept getGameStatePercept() {
        return (GameStatePercept) getPercept(Enumerations.SensorType.GAMESTATE.toString(), "");
    }

    /**
     * Si está disponible, obtiene la percepción de visión para un mensaje.
     *
     * @return objeto Percept asociado a esta clase
     */
    public VisionPercept getVisionPercept() {
        return (VisionPercept) getPercept(Enumerations.SensorType.VISION.toString(), "");
    }

    /**
     * Obtiene la percepción de bisagra para un jugador específico. En caso de no existir la
     * percepción, ésta se regresa como un objeto nulo.
     *
     * @param name nombre de objeto asociado
     * @return objeto Percept asociado a esta clase
     */
    public HingeJointPercept getHingeJointPercept(String name) {
        // Returns null when no joint percept has that name. The cast fails if a different percept
        // type is stored under the same key.
        return (HingeJointPercept) getPercept(Enumerations.SensorType.JOINT_HINGE.toString(), name);
    }

    /**
     * Obtiene la percepción de articulación universal para un jugador específico. En caso de no
     * existir la percepción, ésta se regresa como un objeto nulo.
     *
     * @param name nombre de objeto asociado
     * @return objeto Percept asociado a esta clase
     */
    public UniversalJointPercept getUniversalJointPercept(String name) {
        return (UniversalJointPercept) getPercept(Enumerations.SensorType.JOINT_UNIVERSAL.toString(), name);
    }

    /**
     * Obtiene la percepción de giroscopio para un jugador específico. En caso de no existir la
     * percepción, ésta se regresa como un objeto nulo.
     *
     * @param name nombre de objeto asociado
     * @return objeto Percept asociado a esta clase
     */
    public GyroPercept getGyroPercept(String name) {
        return (GyroPercept) getPercept(Enumerations.SensorType.GYROSCOPE.toString(), name);
    }

    /**
     * Obtiene la percepción de fuerza en resistencia para un jugador específico. No todos los
     * jugadores cuentan con esta percepción. En caso de no existir la percepción, ésta se regresa
     * como un objeto nulo.
     *
     * @param name nombre de objeto asociado
     * @return objeto Percept asociado a esta clase
     */
    public ForceResistancePercept getForceResistancePercept(String name) {
        return (ForceResistancePercept) getPercept(Enumerations.SensorType.FRP.toString(), name);
    }

    /**
     * Obtiene una lista de percepciones auditivas para esta sensación; se consultan como máximo
     * las tres primeras.
     */
    public List<HearPercept> getHearPercepts() {
        // Only the keys "0", "1" and "2" are read, matching the factory's per-message numbering
        // from 0. Any fourth or later hear percept is ignored. The list is empty when none is
        // present.
        List<HearPercept> hearPerceptList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HearPercept percept = (HearPercept) getPercept(Enumerations.SensorType.HEAR.toString(), "" + i);
            if (percept != null) {
                hearPerceptList.add(percept);
            }
        }
        return hearPerceptList;
    }
}
