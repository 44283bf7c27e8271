package dravivio.percept;

import java.util.HashMap;
import java.util.Map;

/**
 * Representa un mensaje genérico a recibir de un ambiente. Un mensaje puede ser una lista de
 * percepciones mapeadas para que puedan ser localizadas luego por un tipo de percepción y un nombre
 * de las mismas.
 */
public class Message {

    /**
     * The default is -1 when the constructor gets no id.
     */
    private int sensationId;
    private String plainMessage; // transmite mensajes como lo recibe el agente

    /**
     * Mapa de objetos perceptuales.
     * <ul>
     * <li>String1 Tipo de percepción; ej: VISION, FRP, etc.</li>
     * <li>String2 Nombre de objeto asociado al tipo; ej: Balón, B1, B2, etc.</li>
     * <li>IPercept Objeto percibido en forma de ontología</li>
     * </ul>
     */
    private Map<String, Map<String, IPercept>> mapPercept;

    public Message() {
        this(-1, "");
    }

    public Message(String plainMessage) {
        this(-1, plainMessage);
    }

    /**
     * The outer map starts empty. Each percept type gets its own inner map the first time one is
     * added.
     */
    public Message(int sensationId, String plainMessage) {
        this.sensationId = sensationId;
        this.plainMessage = plainMessage;
        mapPercept = new HashMap<>();
    }

    /**
     * Only the outer map is copied. The inner per-type maps stay shared with the source, so adding
     * to an existing type in one message also shows in the other.
     */
    public Message(Message m) {
        this.sensationId = m.getSensationId();
        this.plainMessage = m.getPlainMessage();
        this.mapPercept = new HashMap<>(m.mapPercept);
    }

    /**
     * Realiza una copia simple, al menos del mapa de mensajes
     *
     * @return la instancia actual como una copia que puede ser alterada
     */
    public Message copy() {
        // This makes the same shallow copy as the copy constructor, but the result is always a
        // plain Message, even when this object is a subclass.
        Message m = new Message();
        m.sensationId = this.getSensationId();
        m.plainMessage = this.getPlainMessage();
        m.mapPercept = new HashMap<>(mapPercept);
        return m;
    }

    /**
     * Obtiene el ID de la sensación asociada a este mensaje.
     */
    public int getSensationId() {
        return sensationId;
    }

    public void setSensationId(int sensationId) {
        this.sensationId = sensationId;
    }

    public String getPlainMessage() {
        return plainMessage;
    }

    public void setPlainMessage(String plainMessage) {
        this.plainMessage = plainMessage;
    }

    /**
     * Obtiene una percepción, si existe, del tipo y nombre especificados.
     */
    public IPercept getPercept(String type, String name) {
        // Returns null when the type or the name is absent. A null percept stored under that key
        // also returns null.
        Map<String, IPercept> mapNamePercept = mapPercept.get(type);
        if (mapNamePercept == null) {
            return null;
        }
        return mapNamePercept.get(name);
    }

    /**
     * Añade una percepción, y sobrescribe aquella que comparte el mismo tipo y nombre.
     */
    public void addPercept(String type, String name, IPercept percept) {
        // Creates the inner map only on first use for a type. Putting it back into the outer map
        // every time is harmless for an existing map.
        Map<String, IPercept> mapNamePercept = mapPercept.get(type);
        if (mapNamePercept == null) {
            mapNamePercept = new HashMap<>();
        }
        mapNamePercept.put(name, percept);
        mapPercept.put(type, mapNamePercept);
    }

    @Override
    public String toString() {
        // A null plain message prints as an empty string, so callers never get null from this
        // method.
        return (this.getPlainMessage() == null) ? "" : this.getPlainMessage();
    }
}
