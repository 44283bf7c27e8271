package dravivio.percept;

/**
 * Implementación por defecto de percepción; útil cuando el simulador o agente simplemente no
 * distinguen percepciones.
 *
 * @see IPercept
 */
public class DefaultPercept implements IPercept {

    /**
     * Every instance reports the same fixed name, so this percept cannot tell one source from
     * another.
     */
    @Override
    public String getName() {
        return "DefaultPercept";
    }

}
