package dravivio.percept;

import dravivio.core.Agent;

/**
 * Fábrica abstracta para instanciar {@linkplain Message} a partir de un mensaje.
 *
 * @param <T> Tipo de dato para el mensaje a decodificar
 * @see Message
 */
public abstract class MessageFactory<T> {

    /**
     * This may be null. SimsparkEventDrivenMessageFactory's no-arg constructor passes null here.
     */
    protected Agent agent;

    public MessageFactory(Agent agent) {
        this.agent = agent;
    }

    /**
     * Permite construir un mensaje a partir de uno plano.
     *
     * @return mensaje con información que puede ser utilizada a voluntad por el agente
     */
    public abstract Message getMessageInstance(T message);
}
