package dravivio.percept;

import dravivio.core.Agent;

/**
 * Representa una fábrica de instancias de mensajes de percepción genéricos.
 *
 * @see IPercept
 * @see Message
 */
public class DefaultMessageFactory extends MessageFactory<Object> {

    /**
     * The agent is only handed to the base class; this factory never reads it.
     */
    public DefaultMessageFactory(Agent agent) {
        super(agent);
    }

    /**
     * Ignores the parameter and always returns an empty message with sensation id -1 and plain
     * text "".
     */
    @Override
    public Message getMessageInstance(Object param) {
        return new DefaultMessage();
    }

}
