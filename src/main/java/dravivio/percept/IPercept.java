package dravivio.percept;

/**
 * Valor informativo que permite definir, o hacer linea de base, de la explicación que
 * proporcionaría un agente artificial con respecto a lo que el agente percibe del ambiente o sus
 * sensaciones.
 */
public interface IPercept {

    /**
     * Factories may use this as the lookup key within a percept type, so it should be stable for
     * one sensor.
     */
    public String getName();

}
