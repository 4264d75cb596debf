/*
 * Outgoing message: the Mensajes fields plus a send time held as a raw Map rather than the Long
 * that MensajeRecibir uses.
 */
package com.obnelia.carnavalradio.Models;

import java.util.Map;

public class MensajeEnviar extends Mensajes {
    private Map msHora;

    /**
     * Sets only the time; the inherited fields stay null.
     */
    public MensajeEnviar(Map msHora) {
        this.msHora = msHora;
    }

    public MensajeEnviar() {
    }

    public MensajeEnviar(String id, String usMensaje, String usSourceSent, String usName, String usPhoto, String type_mensaje, Map msHora) {
        super(id, usMensaje, usSourceSent, usName, usPhoto, type_mensaje);
        this.msHora = msHora;
    }

    public Map getMsHora() {
        return msHora;
    }

    public void setMsHora(Map msHora) {
        this.msHora = msHora;
    }
}
