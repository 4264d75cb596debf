/*
 * Incoming message as the chat adapter reads it: the Mensajes fields plus msHora as a Long.
 */
package com.obnelia.carnavalradio.Models;

public class MensajeRecibir extends Mensajes {
    /**
     * Boxed, so it may be null, but the adapter turns it into a Date of epoch milliseconds and
     * needs it non-null.
     */
    private Long msHora;

    public MensajeRecibir(Long msHora) {
        this.msHora = msHora;
    }

    public MensajeRecibir() {
    }


    public MensajeRecibir(String id, String usMensaje, String usSourceSent, String usName, String usPhoto, String type_mensaje, Long msHora) {
        super(id, usMensaje, usSourceSent, usName, usPhoto, type_mensaje);
        this.msHora = msHora;
    }

    public Long getMsHora() {
        return msHora;
    }

    public void setMsHora(Long msHora) {
        this.msHora = msHora;
    }
}
