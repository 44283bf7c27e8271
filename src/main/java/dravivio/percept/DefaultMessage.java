package dravivio.percept;

/**
 * Representa un mensaje genérico, útil para simuladores o agentes nuevos que aún vayan a definir
 * su estructura de percepción.
 */
public class DefaultMessage extends Message {

}
